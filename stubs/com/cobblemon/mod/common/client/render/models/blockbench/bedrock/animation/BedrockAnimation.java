// Stand-in for Cobblemon.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import java.util.Map;

public record BedrockAnimation(String getName, double getAnimationLength, Map<String, BedrockBoneTimeline> getBoneTimelines) {}

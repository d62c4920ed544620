// Stand-in for Cobblemon.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import com.cobblemon.mod.common.client.render.models.blockbench.animation.PoseAnimation;

public record BedrockPoseAnimation(BedrockAnimation getAnimation) implements PoseAnimation {}

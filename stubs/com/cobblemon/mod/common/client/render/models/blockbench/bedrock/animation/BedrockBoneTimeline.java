// Stand-in for Cobblemon.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

public record BedrockBoneTimeline(BedrockBoneValue getPosition, BedrockBoneValue getRotation, BedrockBoneValue getScale) {}

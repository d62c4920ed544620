// Stand-in for Cobblemon.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

public interface BedrockBoneValue {}

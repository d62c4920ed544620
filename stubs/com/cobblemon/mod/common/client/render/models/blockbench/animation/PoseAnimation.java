// Stand-in for Cobblemon.
package com.cobblemon.mod.common.client.render.models.blockbench.animation;

public interface PoseAnimation {}

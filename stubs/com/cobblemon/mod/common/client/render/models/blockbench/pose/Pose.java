// Stand-in for Cobblemon.
package com.cobblemon.mod.common.client.render.models.blockbench.pose;

import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.PoseAnimation;
import com.cobblemon.mod.common.entity.PoseType;

import java.util.List;
import java.util.Map;
import java.util.Set;

public record Pose(Set<PoseType> getPoseTypes, Map<String, ActiveAnimation> getNamedAnimations, List<PoseAnimation> getAnimations) {}

// Stand-in for Cobblemon: render draws one vertex.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Pose;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;

import org.joml.Vector3f;

public record PosableModel(Map<String, Pose> getPoses, Map<String, ActiveAnimation> getAnimations) {

	public ActiveAnimation getAnimation(FloatingState state, String name, Object runtime) {
		ActiveAnimation found = getAnimations.get(name);
		for (Pose pose : getPoses.values()) {
			if (found == null) found = pose.getNamedAnimations().get(name);
		}
		return found;
	}

	public void setContext(RenderContext context) {}

	/**
	 * The tint setters do nothing here, unlike Cobblemon, whose model stores the colour.
	 */
	public void setRed(float red) {}

	public void setGreen(float green) {}

	public void setBlue(float blue) {}

	public void setAlpha(float alpha) {}

	/**
	 * Bones are left unposed here, unlike Cobblemon, which moves them.
	 */
	public void applyAnimations(Object entity, FloatingState state, float limbSwing, float limbSwingAmount,
			float ageInTicks, float headYaw, float headPitch) {}

	public void render(RenderContext context, PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color) {
		Vector3f point = poseStack.last().transformPosition(new Vector3f(1f, 1f, 0f));
		buffer.addVertex(point.x, point.y, point.z, color, overlay, light);
	}

	public void setDefault() {}
}

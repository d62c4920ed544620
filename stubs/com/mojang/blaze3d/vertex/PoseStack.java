// Stand-in for Minecraft.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {

	private final Deque<Matrix4f> stack = new ArrayDeque<>(List.of(new Matrix4f()));

	public void pushPose() { stack.push(new Matrix4f(stack.peek())); }

	public void popPose() { stack.pop(); }

	public void mulPose(Quaternionf rotation) { stack.peek().rotate(rotation); }

	public void scale(float x, float y, float z) { stack.peek().scale(x, y, z); }

	public void translate(double x, double y, double z) { stack.peek().translate((float) x, (float) y, (float) z); }

	/**
	 * Gives the matrix itself; Minecraft's last returns a Pose holding it.
	 */
	public Matrix4f last() { return stack.peek(); }
}

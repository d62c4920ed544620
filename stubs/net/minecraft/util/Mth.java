// Stand-in for Minecraft.
package net.minecraft.util;

public final class Mth {

	private Mth() {}

	public static float clamp(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }

	public static int clamp(int value, int min, int max) { return Math.max(min, Math.min(max, value)); }
}

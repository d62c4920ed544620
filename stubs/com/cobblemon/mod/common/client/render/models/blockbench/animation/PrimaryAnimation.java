// Stand-in for Cobblemon.
package com.cobblemon.mod.common.client.render.models.blockbench.animation;

public class PrimaryAnimation implements ActiveAnimation {

	private final float duration;
	private float started;

	public PrimaryAnimation(float duration) { this.duration = duration; }

	@Override
	public float getDuration() { return duration; }

	public float getStarted() { return started; }

	public void setStarted(float started) { this.started = started; }
}

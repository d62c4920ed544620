// Stand-in for Cobblemon.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;

public record BedrockActiveAnimation(BedrockAnimation getAnimation) implements ActiveAnimation {

	@Override
	public float getDuration() { return (float) getAnimation.getAnimationLength(); }

	/**
	 * Ignored here; Cobblemon stores the start.
	 */
	public void setStartedSeconds(float seconds) {}
}

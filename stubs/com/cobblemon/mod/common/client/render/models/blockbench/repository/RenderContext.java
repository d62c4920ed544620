// Stand-in for Cobblemon.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

public class RenderContext {

	/**
	 * Drops values; Cobblemon's context stores each one by key.
	 */
	public void put(String key, Object value) {}

	public enum RenderState { WORLD }

	public static final class Companion {

		public static String getRENDER_STATE() { return "render_state"; }

		public static String getSPECIES() { return "species"; }

		public static String getASPECTS() { return "aspects"; }

		public static String getPOSABLE_STATE() { return "posable_state"; }

		public static String getTEXTURE() { return "texture"; }

		public static String getDO_QUIRKS() { return "do_quirks"; }
	}
}

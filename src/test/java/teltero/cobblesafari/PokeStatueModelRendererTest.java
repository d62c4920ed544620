/*
 * Checks the statue renderer through the lines StatueExample.run prints: two drawing styles,
 * species caching with a substitute fallback, frozen clip timing, and a balanced pose stack when
 * drawing fails.
 */
package teltero.cobblesafari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static teltero.cobblesafari.StatueExample.run;
import static teltero.cobblesafari.client.renderer.PokeStatueModelRenderer.resolve;

import com.cobblemon.mod.common.client.render.models.blockbench.animation.PrimaryAnimation;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import teltero.cobblesafari.block.pokestatue.PokeStatueRenderStyle;
import teltero.cobblesafari.client.renderer.CsBossModelRenderer;
import teltero.cobblesafari.client.renderer.PokeStatueModelRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class PokeStatueModelRendererTest {

	static {
		StatueExample.registerHostData();
	}

	@Test
	public void drawsAFormFrozenInAClipGreyThenTinted() {
		// Half of the 0.6 s walk clip is 0.3 s, or 6 ticks, and alpha 0.5 packs to 7F.
		assertEquals(List.of("species cobblemon:charizard [gmax], fit scale 0.25",
				"animations [cry, idle, look, walk]",
				"pose walk, BedrockActiveAnimation, 0.3 s = 6 ticks + 0.0",
				"entity_cutout cobblesafari:greyscale/cobblemon/textures/charizard.png",
				"colour FFFFFFFF at (0.217, -0.250, 0.125)",
				"entity_translucent cobblemon:textures/charizard.png",
				"colour 7F66CCFF at (0.217, -0.250, 0.125)"), run("Charizard GMAX", "walk", "0.5"));
		// from opaque red, then blue at alpha 128
		var grey = Minecraft.getInstance().getTextureManager()
				.getTexture(ResourceLocation.tryParse("cobblesafari:greyscale/cobblemon/textures/charizard.png")).getPixels();
		// For blue, 255*114/1000 = 29, which is 0x1D, under the kept alpha 0x80.
		assertEquals(List.of(0xFF4C4C4C, 0x801D1D1D), List.of(grey.getPixelRGBA(0, 0), grey.getPixelRGBA(1, 0)));
	}

	@Test
	public void resolvesOnceOrToTheSubstitute() {
		var cache = new HashMap<String, PokeStatueModelRenderer.StatueSpecies>();
		assertSame(resolve("charizard", cache), resolve("charizard", cache));
		// With charizard these make 128 keys, and the test expects the next new key to leave only
		// itself.
		for (int i = 1; i < 128; i++) resolve("missingno " + i, cache);
		resolve("missingno", cache);
		assertEquals(Set.of("missingno"), cache.keySet());
		// Null, blank, an invalid id and an unregistered species all fall back to substitute.
		for (String species : new String[] {null, " ", "char!zard", "missingno"}) {
			assertEquals("species cobblemon:substitute [], fit scale 1.0", run(species).get(0));
		}
		assertNull(CsBossModelRenderer.resolve("char!zard", new HashMap<>()));
	}

	@Test
	public void freezesAtAPointOfTheAnimationFromStartZero() {
		var cry = (PrimaryAnimation) PokeStatueModelRenderer.freeze(resolve("charizard", new HashMap<>()), "cry", 0f).animation();
		// freeze hands back the model's shared cry instance, so the next freeze must reset its
		// start to 0.
		cry.setStarted(3f);
		// 0.55 of the 1.5 s cry is 0.825 s, so 16 ticks plus 0.5.
		assertEquals("pose portrait, PrimaryAnimation, 0.82500005 s = 16 ticks + 0.5", run("charizard", "cry", "0.55").get(2));
		assertEquals(0f, cry.getStarted(), 0f);
		// With no name, the point is taken as seconds: 2 s is 40 ticks.
		assertEquals("pose portrait, none, 2.0 s = 40 ticks + 0.0", run("charizard", "", "2").get(2));
		// idle has length 0, so its 1.3 s comes from the last keyframe, and half of that is 0.65
		// s.
		assertEquals("pose portrait, BedrockActiveAnimation, 0.65 s = 13 ticks + 0.0", run("charizard", "idle", "0.5").get(2));
	}

	@Test
	public void aFailedRenderLeavesThePoseStackBalanced() {
		var ps = new PoseStack();
		var root = ps.last();
		var info = resolve("charizard", new HashMap<>());
		// The buffer source throws; render must not pass the failure on and must pop what it
		// pushed.
		PokeStatueModelRenderer.render(ps, type -> { throw new IllegalStateException(); }, 0, info,
				PokeStatueModelRenderer.freeze(info, null, 0f), 1f, new PokeStatueRenderStyle(false, 0, 1f, false), 0f);
		assertSame(root, ps.last());
		// Negative alpha clamps to 0 and replaces the top byte of the colour.
		assertEquals(0x00345678, PokeStatueModelRenderer.packColor(0x12345678, -0.5f));
	}
}

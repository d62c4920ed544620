/*
 * Makes greyscale copies of textures: grey reads a source image once, sets each pixel to its
 * luminance, registers the copy as a dynamic texture under a new id and caches that id, so later
 * calls only look it up.
 */
package teltero.cobblesafari.client.renderer;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import teltero.cobblesafari.CobbleSafari;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

public final class GreyscaleTextureCache {

	// A texture that can't be read maps to itself, so it is not read again on every frame.
	private static final Map<ResourceLocation, ResourceLocation> GREY = new HashMap<>();

	private GreyscaleTextureCache() {}

	public static ResourceLocation grey(ResourceLocation texture) {
		return GREY.computeIfAbsent(texture, GreyscaleTextureCache::greyCopy);
	}

	private static ResourceLocation greyCopy(ResourceLocation texture) {
		Minecraft minecraft = Minecraft.getInstance();
		try (InputStream in = minecraft.getResourceManager().open(texture)) {
			NativeImage image = NativeImage.read(in);
			for (int y = 0; y < image.getHeight(); y++) {
				for (int x = 0; x < image.getWidth(); x++) {
					// ABGR pixels turn grey by luminance; alpha is kept so cut-outs stay cut out.
					int abgr = image.getPixelRGBA(x, y);
					// Weights are per thousand: opaque red, 0xFF0000FF here, gives 255*299/1000 =
					// 76, so 0xFF4C4C4C.
					int luma = ((abgr & 0xFF) * 299 + ((abgr >> 8) & 0xFF) * 587 + ((abgr >> 16) & 0xFF) * 114) / 1000;
					image.setPixelRGBA(x, y, (abgr & 0xFF000000) | (luma << 16) | (luma << 8) | luma);
				}
			}
			// The source namespace goes into the path, so equal paths under two namespaces get
			// separate copies.
			ResourceLocation grey = ResourceLocation.fromNamespaceAndPath(CobbleSafari.MOD_ID,
					"greyscale/" + texture.getNamespace() + "/" + texture.getPath());
			minecraft.getTextureManager().register(grey, new DynamicTexture(image));
			return grey;
		} catch (IOException e) {
			// A missing or unreadable resource lands here, and returning the source id lets the
			// statue draw in colour.
			CobbleSafari.LOGGER.debug("[PokeStatue] could not grey texture '{}'", texture, e);
			return texture;
		}
	}
}

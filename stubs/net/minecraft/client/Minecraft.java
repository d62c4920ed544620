// Stand-in for Minecraft.
package net.minecraft.client;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.ResourceManager;

public record Minecraft(ResourceManager getResourceManager, TextureManager getTextureManager) {

	private static final Minecraft INSTANCE = new Minecraft(new ResourceManager(), new TextureManager());

	public static Minecraft getInstance() { return INSTANCE; }
}

// Stand-in for Minecraft: reads assets/ from the classpath.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {

	public InputStream open(ResourceLocation id) throws FileNotFoundException {
		String name = "assets/" + id.getNamespace() + "/" + id.getPath();
		InputStream in = ResourceManager.class.getClassLoader().getResourceAsStream(name);
		if (in == null) throw new FileNotFoundException(name);
		return in;
	}
}

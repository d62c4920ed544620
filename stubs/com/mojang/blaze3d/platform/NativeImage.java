// Stand-in for Minecraft, on javax.imageio; pixels are ABGR.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public record NativeImage(BufferedImage image) {

	public static NativeImage read(InputStream in) throws IOException {
		BufferedImage image = ImageIO.read(in);
		if (image == null) throw new IOException("not an image");
		return new NativeImage(image);
	}

	public int getWidth() { return image.getWidth(); }

	public int getHeight() { return image.getHeight(); }

	public int getPixelRGBA(int x, int y) { return swapRedBlue(image.getRGB(x, y)); }

	public void setPixelRGBA(int x, int y, int abgr) { image.setRGB(x, y, swapRedBlue(abgr)); }

	private static int swapRedBlue(int color) {
		return (color & 0xFF00FF00) | ((color & 0xFF) << 16) | ((color >> 16) & 0xFF);
	}
}

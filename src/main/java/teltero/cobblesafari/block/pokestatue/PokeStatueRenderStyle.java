/*
 * A statue's drawing settings: greyscale, RGB tint, alpha and translucency.
 */
package teltero.cobblesafari.block.pokestatue;

public record PokeStatueRenderStyle(boolean greyscale, int rgb, float alpha, boolean translucent) {}

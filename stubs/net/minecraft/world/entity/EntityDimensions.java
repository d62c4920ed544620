// Stand-in for Minecraft.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height) {}

// Stand-in for Cobblemon.
package com.cobblemon.mod.common.pokemon;

import net.minecraft.world.entity.EntityDimensions;

public record FormData(String name, EntityDimensions getHitbox) {}

// Stand-in for Cobblemon.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class PokemonSpecies {

	private static final Map<ResourceLocation, Species> SPECIES = new HashMap<>();

	private PokemonSpecies() {}

	public static void register(ResourceLocation id, Species species) { SPECIES.put(id, species); }

	public static Species getByIdentifier(ResourceLocation id) { return SPECIES.get(id); }
}

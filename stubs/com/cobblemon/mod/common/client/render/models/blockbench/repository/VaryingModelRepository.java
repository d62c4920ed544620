// Stand-in for Cobblemon.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public enum VaryingModelRepository {
	INSTANCE;

	private final Map<ResourceLocation, Map.Entry<PosableModel, ResourceLocation>> species = new HashMap<>();

	public void register(ResourceLocation id, PosableModel model, ResourceLocation texture) { species.put(id, Map.entry(model, texture)); }

	/**
	 * The state is ignored here; Cobblemon picks the variant by its aspects.
	 */
	public PosableModel getPoser(ResourceLocation id, FloatingState state) { return species.get(id).getKey(); }

	public ResourceLocation getTexture(ResourceLocation id, FloatingState state) { return species.get(id).getValue(); }
}

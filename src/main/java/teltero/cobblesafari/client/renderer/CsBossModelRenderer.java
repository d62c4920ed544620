package teltero.cobblesafari.client.renderer;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class CsBossModelRenderer {

	private CsBossModelRenderer() {}

	public record SpeciesInfo(ResourceLocation species, Set<String> aspects) {}

	// "[namespace:]name [aspect ...]"; the species is not looked up, and an invalid name gives null.
	public static SpeciesInfo resolve(String specie, Map<String, SpeciesInfo> cache) {
		// A null result is not stored by computeIfAbsent, so invalid text is parsed again on every
		// call.
		return cache.computeIfAbsent(specie, text -> {
			List<String> words = List.of(text.trim().toLowerCase(Locale.ROOT).split("\\s+"));
			String name = words.get(0);
			// Ids default to the cobblemon namespace, not the game's.
			ResourceLocation species = ResourceLocation.tryParse(name.contains(":") ? name : "cobblemon:" + name);
			// Set.copyOf merges repeated aspects instead of throwing.
			return species == null ? null : new SpeciesInfo(species, Set.copyOf(words.subList(1, words.size())));
		});
	}
}

/*
 * Turns a statue render into text lines: resolved species and fit scale, animation names, frozen
 * pose and time, then for two styles the render type and each vertex's colour and position.
 * registerHostData must run before run, because the species and model data the renderer looks up
 * live in static registries it fills.
 */
package teltero.cobblesafari;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.PrimaryAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockBoneTimeline;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockKeyFrameBoneValue;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockPoseAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Pose;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joml.Vector3f;

import teltero.cobblesafari.block.pokestatue.PokeStatueRenderStyle;
import teltero.cobblesafari.client.renderer.PokeStatueModelRenderer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

// Plays the host: registers a species, its model and texture, then prints what the statue renderer gives.
public final class StatueExample {

	private StatueExample() {}

	/**
	 * Arguments are the species text, then an optional animation name and an optional point within
	 * it.
	 */
	public static void main(String[] args) {
		registerHostData();
		run(args).forEach(System.out::println);
	}

	static List<String> run(String... args) {
		List<String> out = new ArrayList<>();
		var info = PokeStatueModelRenderer.resolve(args[0], new HashMap<>());
		out.add("species " + info.species() + " " + info.aspects() + ", fit scale " + info.fitScale());
		out.add("animations " + PokeStatueModelRenderer.listAnimations(info));
		// Missing arguments become a null name and 0, and a third argument that isn't a number
		// throws NumberFormatException.
		var pose = PokeStatueModelRenderer.freeze(info, args.length > 1 ? args[1] : null, args.length > 2 ? Float.parseFloat(args[2]) : 0f);
		var animation = pose.animation() == null ? "none" : pose.animation().getClass().getSimpleName();
		out.add("pose " + pose.state().getCurrentPose() + ", " + animation + ", " + pose.seconds() + " s = "
				+ pose.state().getAge() + " ticks + " + pose.state().getPartialTicks());
		// An opaque greyscale style, then a half-alpha translucent tint.
		for (var style : List.of(new PokeStatueRenderStyle(true, 0xFFFFFF, 1f, false), new PokeStatueRenderStyle(false, 0x66CCFF, 0.5f, true))) {
			// The buffer source records each render type it is asked for, and its consumer records
			// each vertex's packed colour as eight hex digits.
			PokeStatueModelRenderer.render(new PoseStack(), type -> {
				out.add(type.name() + " " + type.texture());
				return (x, y, z, color, overlay, light) -> out.add(String.format("colour %08X at (%.3f, %.3f, %.3f)", color, x, y, z));
			}, 0xF000F0, info, pose, info.fitScale(), style, 30f);
		}
		return out;
	}

	static void registerHostData() {
		// The gmax form's larger hitbox is picked by the gmax aspect through Species.getForm.
		PokemonSpecies.register(ResourceLocation.tryParse("cobblemon:charizard"), new Species(
				new FormData("normal", new EntityDimensions(1.2f, 1.7f)), List.of(new FormData("gmax", new EntityDimensions(4.0f, 2.5f)))));
		// The walk pose comes second and shares the portrait's idle clip.
		var idle = clip("animation.charizard.idle", 1.3);
		// Insertion order counts: idle is in both poses, and the test expects it under portrait,
		// the first.
		Map<String, Pose> poses = new LinkedHashMap<>();
		poses.put("portrait", new Pose(Set.of(PoseType.PORTRAIT), Map.of("look", new PrimaryAnimation(1f)), List.of(idle)));
		poses.put("walk", new Pose(Set.of(PoseType.STAND), Map.of(), List.of(clip("animation.charizard.walk", 0.6), idle)));
		// cry belongs to the model and look to a pose; listAnimations gives both, along with the
		// clips' short names.
		var model = new PosableModel(poses, Map.of("cry", new PrimaryAnimation(1.5f)));
		var texture = ResourceLocation.tryParse("cobblemon:textures/charizard.png");
		// substitute gets the same model and texture but no species entry, and the tests expect
		// its fit scale to be 1.0.
		for (String species : List.of("charizard", "substitute")) {
			VaryingModelRepository.INSTANCE.register(ResourceLocation.tryParse("cobblemon:" + species), model, texture);
		}
	}

	// a clip with no length: one bone turns until its last keyframe
	private static BedrockPoseAnimation clip(String name, double lastKeyframe) {
		var rotation = new BedrockKeyFrameBoneValue();
		rotation.put(0.0, new Vector3f());
		// The tests' timings take this time as the clip's length, for example 0.6 s for walk.
		rotation.put(lastKeyframe, new Vector3f(0f, 15f, 0f));
		return new BedrockPoseAnimation(new BedrockAnimation(name, 0.0, Map.of("body", new BedrockBoneTimeline(null, rotation, null))));
	}
}

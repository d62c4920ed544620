/*
 * Turns a species string into a Cobblemon model identity with a fit scale, holds that model still
 * at one point of a chosen animation, and draws it as a tinted statue. Callers resolve a species
 * through a cache map they own, may list its animation names, call freeze with a name and a
 * progress fraction, then pass the resulting FrozenPose to render on each draw. The FloatingState
 * inside a FrozenPose carries the clock, pose and animations that render re-applies. Any failure
 * while sizing, listing or drawing is logged at debug level rather than thrown.
 */
package teltero.cobblesafari.client.renderer;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.PoseAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.PrimaryAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockBoneTimeline;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockBoneValue;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockKeyFrameBoneValue;
import com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation.BedrockPoseAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.pose.Pose;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import teltero.cobblesafari.CobbleSafari;
import teltero.cobblesafari.block.pokestatue.PokeStatueRenderStyle;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityDimensions;

public final class PokeStatueModelRenderer {

	/**
	 * Fallback species used when a species string is blank, unknown or cannot be sized.
	 */
	private static final ResourceLocation SUBSTITUTE = ResourceLocation.fromNamespaceAndPath("cobblemon", "substitute");

	/**
	 * Length in seconds that progress spans when the animation has no measurable duration.
	 */
	private static final float STATIC_WINDOW_SECONDS = 2.0f;
	/**
	 * When the cache reaches this size it is cleared in full rather than trimmed entry by entry.
	 */
	private static final int MAX_CACHED_SPECIES = 128;

	private PokeStatueModelRenderer() {}

	// resolved species and aspects, with the scale that brings the largest hitbox side to one unit
	public record StatueSpecies(ResourceLocation species, Set<String> aspects, float fitScale) {}

	/**
	 * A null species is keyed as an empty string. Fallback results are cached too, so a failing
	 * name is not resolved again until the cache is cleared. Clearing before the put keeps the map
	 * at or below MAX_CACHED_SPECIES entries.
	 */
	public static StatueSpecies resolve(String species, Map<String, StatueSpecies> cache) {
		String key = species == null ? "" : species;
		StatueSpecies cached = cache.get(key);
		if (cached != null) return cached;
		StatueSpecies resolved = resolveUncached(key);
		if (cache.size() >= MAX_CACHED_SPECIES) cache.clear();
		cache.put(key, resolved);
		return resolved;
	}

	/**
	 * The fit scale is the inverse of the largest hitbox side: a hitbox 0.5 wide and 2 high gives
	 * 1 / 2 = 0.5. A largest side of 0.001 or less keeps the scale at 1 to avoid dividing by
	 * nearly zero.
	 */
	private static StatueSpecies resolveUncached(String specie) {
		StatueSpecies fallback = new StatueSpecies(SUBSTITUTE, Set.of(), 1.0f);
		if (specie.isBlank()) return fallback;
		CsBossModelRenderer.SpeciesInfo info = CsBossModelRenderer.resolve(specie, new HashMap<>());
		if (info == null) return fallback;
		try {
			Species dataSpecies = PokemonSpecies.getByIdentifier(info.species());
			if (dataSpecies == null) return fallback;
			EntityDimensions hitbox = dataSpecies.getForm(info.aspects()).getHitbox();
			float largest = Math.max(hitbox.width(), hitbox.height());
			float fit = largest > 0.001f ? (1.0f / largest) : 1.0f;
			return new StatueSpecies(info.species(), info.aspects(), fit);
		} catch (Exception e) {
			CobbleSafari.LOGGER.debug("[PokeStatue] could not size specie '{}'", specie, e);
			return fallback;
		}
	}

	/**
	 * Gathers names from three places: the named animations of the first pose suitable for
	 * PORTRAIT, the model's own animation table, and bedrock clips inside any pose. The TreeSet
	 * sorts the names and drops duplicates. If anything throws, the names gathered so far are
	 * returned, which may be an empty list.
	 */
	public static List<String> listAnimations(StatueSpecies info) {
		Set<String> names = new TreeSet<>();
		try {
			FloatingState state = new FloatingState();
			state.setCurrentAspects(info.aspects());
			PosableModel model = VaryingModelRepository.INSTANCE.getPoser(info.species(), state);
			state.setCurrentModel(model);
			state.setPoseToFirstSuitable(PoseType.PORTRAIT);
			String current = state.getCurrentPose();
			if (current != null) {
				Pose pose = model.getPoses().get(current);
				if (pose != null) names.addAll(pose.getNamedAnimations().keySet());
			}
			names.addAll(model.getAnimations().keySet());
			names.addAll(poseBedrockAnimations(model).keySet());
		} catch (Exception e) {
			CobbleSafari.LOGGER.debug("[PokeStatue] could not list animations for '{}'", info.species(), e);
		}
		return new ArrayList<>(names);
	}

	// bedrock animations found inside the model's poses, keyed by short name; the first pose wins
	private static Map<String, PoseClip> poseBedrockAnimations(PosableModel model) {
		// LinkedHashMap keeps the model's pose order, so with putIfAbsent a short name shared by
		// several poses maps to the clip of the first pose.
		Map<String, PoseClip> found = new LinkedHashMap<>();
		for (Map.Entry<String, Pose> entry : model.getPoses().entrySet()) {
			for (PoseAnimation poseAnimation : entry.getValue().getAnimations()) {
				if (poseAnimation instanceof BedrockPoseAnimation bedrock) {
					BedrockAnimation animation = bedrock.getAnimation();
					found.putIfAbsent(shortName(animation.getName()), new PoseClip(entry.getKey(), animation));
				}
			}
		}
		return found;
	}

	private record PoseClip(String poseName, BedrockAnimation animation) {}

	/** keeps the part after the last dot, "animation.species.idle" -> "idle" */
	private static String shortName(String fullName) {
		int dot = fullName.lastIndexOf('.');
		// A name with no dot, or one ending in a dot, is returned unchanged.
		return dot >= 0 && dot < fullName.length() - 1 ? fullName.substring(dot + 1) : fullName;
	}

	public record FrozenPose(FloatingState state, ActiveAnimation animation, float seconds) {}

	/**
	 * The clock time is the clamped progress times the duration. With a 1.0 second clip and
	 * progress 0.53, the clock is 0.53 seconds, which is 10.6 ticks: age 10 and partial ticks of
	 * about 0.6. With no duration and progress 0.25, the fixed 2 second window gives 0.5 seconds,
	 * which is exactly 10 ticks.
	 */
	public static FrozenPose freeze(StatueSpecies info, String animationName, float progress) {
		FloatingState state = new FloatingState();
		state.setCurrentAspects(info.aspects());
		PosableModel model = VaryingModelRepository.INSTANCE.getPoser(info.species(), state);
		state.setCurrentModel(model);

		boolean named = animationName != null && !animationName.isBlank();
		// The clip is looked up even when the model resolves the name itself, because its pose
		// name later decides which pose the state is put in.
		PoseClip clip = named ? poseBedrockAnimations(model).get(animationName) : null;
		ActiveAnimation active = null;
		float duration = 0f;
		if (named) {
			active = resolveNamed(model, state, animationName);
			// fall back to the pose's bedrock clip if the model couldn't resolve the name
			if (active == null && clip != null) active = new BedrockActiveAnimation(clip.animation());
			duration = active == null ? 0f : effectiveDuration(active);
		}
		// progress spans the animation, or a fixed window when no duration can be measured
		float clockSeconds = Mth.clamp(progress, 0f, 1f) * (duration > 0f ? duration : STATIC_WINDOW_SECONDS);

		int wholeTicks = (int) Math.floor(clockSeconds * 20f);
		state.updateAge(wholeTicks);
		state.updatePartialTicks((clockSeconds * 20f) - wholeTicks);

		// Using the clip's own pose keeps the state in the pose that holds that bedrock animation.
		// Without a clip, the portrait pose is used.
		if (clip != null) state.setPose(clip.poseName());
		else state.setPoseToFirstSuitable(PoseType.PORTRAIT);

		// With no animation, only the clock and pose are frozen. Render then skips applyAnimation.
		if (active == null) return new FrozenPose(state, null, clockSeconds);

		applyAnimation(state, active);
		return new FrozenPose(state, active, clockSeconds);
	}

	private static ActiveAnimation resolveNamed(PosableModel model, FloatingState state, String name) {
		try {
			return model.getAnimation(state, name, state.getRuntime());
		} catch (Exception e) {
			CobbleSafari.LOGGER.debug("[PokeStatue] animation '{}' failed to resolve", name, e);
			return null;
		}
	}

	/**
	 * A positive reported duration is used first. A bedrock animation reporting zero is measured
	 * by its last keyframe. Anything else returns 0, which makes freeze use the fixed window.
	 */
	private static float effectiveDuration(ActiveAnimation anim) {
		if (anim.getDuration() > 0f) return anim.getDuration();
		if (anim instanceof BedrockActiveAnimation bedrock) return lastKeyframeSeconds(bedrock.getAnimation());
		return 0f;
	}

	/**
	 * Looks at the position, rotation and scale values of every bone. Only keyframed values count,
	 * and an animation with none yields 0.
	 */
	private static float lastKeyframeSeconds(BedrockAnimation animation) {
		double last = 0.0;
		for (BedrockBoneTimeline timeline : animation.getBoneTimelines().values()) {
			for (BedrockBoneValue value : new BedrockBoneValue[]{
					timeline.getPosition(), timeline.getRotation(), timeline.getScale()}) {
				if (value instanceof BedrockKeyFrameBoneValue keyframes && !keyframes.isEmpty()) {
					last = Math.max(last, keyframes.lastKey());
				}
			}
		}
		return (float) last;
	}

	/**
	 * This is called both in freeze and on every render with the same animation object. A primary
	 * animation is added as primary. Any other animation replaces the whole active set. In both
	 * cases the start time is set to zero, so the frozen clock alone decides the frame.
	 */
	public static void applyAnimation(FloatingState state, ActiveAnimation anim) {
		if (anim instanceof PrimaryAnimation primary) {
			state.addPrimaryAnimation(primary);
			primary.setStarted(0f);
		} else {
			state.setActiveAnimations(new ActiveAnimation[]{ anim });
			if (anim instanceof BedrockActiveAnimation bedrock) bedrock.setStartedSeconds(0f);
		}
	}

	/**
	 * The model and texture are looked up from the frozen state on every call, and the texture is
	 * swapped for a grey copy when the style asks for greyscale. The colour channels are reset to
	 * white both before and after drawing, so the model is left untinted even when drawing throws.
	 */
	public static void render(PoseStack ps, MultiBufferSource buffer, int packedLight,
							  StatueSpecies info, FrozenPose pose, float scale, PokeStatueRenderStyle style, float bodyYaw) {
		ResourceLocation species = info.species();
		FloatingState state = pose.state();
		PosableModel model = VaryingModelRepository.INSTANCE.getPoser(species, state);
		ResourceLocation texture = VaryingModelRepository.INSTANCE.getTexture(species, state);
		ResourceLocation drawn = style.greyscale() ? GreyscaleTextureCache.grey(texture) : texture;

		RenderContext ctx = new RenderContext();
		model.setContext(ctx);
		ctx.put(RenderContext.Companion.getRENDER_STATE(), RenderContext.RenderState.WORLD);
		ctx.put(RenderContext.Companion.getSPECIES(), species);
		ctx.put(RenderContext.Companion.getASPECTS(), info.aspects());
		ctx.put(RenderContext.Companion.getPOSABLE_STATE(), state);
		ctx.put(RenderContext.Companion.getTEXTURE(), drawn);
		ctx.put(RenderContext.Companion.getDO_QUIRKS(), false);
		state.setCurrentModel(model);

		model.setRed(1f);
		model.setGreen(1f);
		model.setBlue(1f);
		model.setAlpha(1f);

		if (pose.animation() != null) applyAnimation(state, pose.animation());

		int argb = packColor(style.rgb(), style.alpha());
		ps.pushPose();
		try {
			// turn to the body yaw, flip into model space and lift it slightly
			ps.mulPose(Axis.YP.rotationDegrees(180f - bodyYaw));
			// The negative x and y scale mirrors world space into model space, paired with the 180
			// degree turn above.
			ps.scale(-scale, -scale, scale);
			ps.translate(0.0, -0.001, 0.0);

			// The frozen clock is passed as age in ticks, so 0.5 seconds becomes 10.
			model.applyAnimations(null, state, 0f, 0f, pose.seconds() * 20f, 0f, 0f);

			RenderType renderType = style.translucent()
					? RenderType.entityTranslucent(drawn)
					: RenderType.entityCutout(drawn);
			VertexConsumer vc = buffer.getBuffer(renderType);
			model.render(ctx, ps, vc, packedLight, OverlayTexture.NO_OVERLAY, argb);
			// Restores the model's default bone transforms after the draw, so the posed state is
			// not carried into the next use of the model.
			model.setDefault();
		} catch (Exception e) {
			CobbleSafari.LOGGER.debug("[PokeStatue] render failed for species '{}'", species, e);
		} finally {
			model.setRed(1f);
			model.setGreen(1f);
			model.setBlue(1f);
			model.setAlpha(1f);
			ps.popPose();
		}
	}

	/**
	 * Alpha 0.5 becomes 127 in the top byte. Values outside 0 to 1 clamp to 0 or 255, and rgb is
	 * masked to its low 24 bits so it cannot overwrite the alpha byte.
	 */
	public static int packColor(int rgb, float alpha) {
		int a = Mth.clamp((int) (alpha * 255f), 0, 255);
		return (a << 24) | (rgb & 0xFFFFFF);
	}
}

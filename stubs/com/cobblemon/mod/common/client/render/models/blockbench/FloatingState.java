// Stand-in for Cobblemon.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.client.render.models.blockbench.animation.ActiveAnimation;
import com.cobblemon.mod.common.client.render.models.blockbench.animation.PrimaryAnimation;
import com.cobblemon.mod.common.entity.PoseType;

import java.util.Set;

public class FloatingState {

	private PosableModel currentModel;
	private String currentPose;
	private int age;
	private float partialTicks;

	/**
	 * Aspects are dropped in this stub, while Cobblemon's state keeps them to pick model variants.
	 */
	public void setCurrentAspects(Set<String> aspects) {}

	public void setCurrentModel(PosableModel currentModel) { this.currentModel = currentModel; }

	public void setPoseToFirstSuitable(PoseType poseType) {
		currentModel.getPoses().entrySet().stream().filter(pose -> pose.getValue().getPoseTypes().contains(poseType))
				.findFirst().ifPresent(pose -> currentPose = pose.getKey());
	}

	public String getCurrentPose() { return currentPose; }

	public void setPose(String pose) { currentPose = pose; }

	public int getAge() { return age; }

	public void updateAge(int age) { this.age = age; }

	public float getPartialTicks() { return partialTicks; }

	public void updatePartialTicks(float partialTicks) { this.partialTicks = partialTicks; }

	public Object getRuntime() { return null; }

	public void addPrimaryAnimation(PrimaryAnimation animation) {}

	public void setActiveAnimations(ActiveAnimation[] animations) {}
}

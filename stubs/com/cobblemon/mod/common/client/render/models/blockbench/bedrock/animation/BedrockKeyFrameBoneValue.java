// Stand-in for Cobblemon.
package com.cobblemon.mod.common.client.render.models.blockbench.bedrock.animation;

import java.util.TreeMap;

import org.joml.Vector3f;

public class BedrockKeyFrameBoneValue extends TreeMap<Double, Vector3f> implements BedrockBoneValue {}

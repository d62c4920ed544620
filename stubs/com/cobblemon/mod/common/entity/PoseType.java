// Stand-in for Cobblemon.
package com.cobblemon.mod.common.entity;

public enum PoseType { STAND, PORTRAIT }

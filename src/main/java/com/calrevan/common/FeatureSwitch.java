/*
 * Holds one mutable global boolean flag, true unless reassigned.
 */
package com.calrevan.common;

/**
 * 功能开关
 * 
 */
public final class FeatureSwitch {

	public static boolean enabled = true;

}

/*
 * Declares the image viewer's scale modes, each holding an int code that fromNativeInt maps back
 * by position, falling back to NONE; nested callback interfaces declare no methods.
 */
package com.calrevan.imagepreview;

public interface IntensifyImage {

	public static enum ScaleType {
		NONE(0),

		FIT_AUTO(1),

		FIT_CENTER(2), ;

		ScaleType(int ni) {
			this.nativeInt = ni;
		}

		final int nativeInt;

		/** 超出范围的值返回 NONE */
		static ScaleType fromNativeInt(int nativeInt) {
			return nativeInt >= 0 && nativeInt < ScaleType.values().length ? ScaleType
					.values()[nativeInt] : NONE;
		}
	}

	public static interface Observer2 {
	}

	public static interface Listener {
	}

	public static interface Callback {
	}
}

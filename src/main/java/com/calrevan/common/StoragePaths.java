/*
 * Builds the app's directory paths under external storage as string constants, computed once when
 * the class loads. Every constant except IM_DIR ends with a separator, so callers can append a
 * file name directly; IM_DIR has none, and AUDIO_DIR adds one before audio. Nothing here creates
 * the directories.
 */
package com.calrevan.common;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {

	public static final String ROOT_DIR = Environment
			.getExternalStorageDirectory().getPath()
			+ File.separator
			+ "sampleUserClient" + File.separator;
	public static final String RES_DIR = ROOT_DIR + "res" + File.separator;
	public static final String PUBLIC_ORDER_DIR = ROOT_DIR + "res" + File.separator + "public_order"
			+ File.separator;
	public static final String FACE2FACE_ORDER_DIR = ROOT_DIR + "res" + File.separator + "face2face_order"
			+ File.separator;
	public static final String TEMP_DIR = RES_DIR + "temp" + File.separator;
	public static final String MD5_DIR = RES_DIR + "md5" + File.separator;
	public static final String EXCEPTION_DIR = RES_DIR + "exception"
			+ File.separator;
	public static final String FORUM_DIR = RES_DIR + "forum" + File.separator;

	public static final String UMS_DIR = ROOT_DIR + "example_ums" + File.separator;

	public static final String FACE2FACE_DIR = RES_DIR + "face2face"
			+ File.separator;

	public static final String IM_DIR = RES_DIR + "im";
	public static final String AUDIO_DIR = IM_DIR
			+ File.separator + "audio" + File.separator;
}

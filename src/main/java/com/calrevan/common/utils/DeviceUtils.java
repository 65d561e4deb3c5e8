/*
 * Static device helpers: screen size from the activity's default display, brand and model, view
 * transparency, a delayed keyboard toggle, a free external storage check and an 11-digit phone
 * check. showKeyboardDelayed hands off to SoftInputToggler through a Handler on the calling
 * thread.
 */
package com.calrevan.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.io.File;
import java.util.regex.Pattern;

/**
 * 设备相关工具类
 */
public final class DeviceUtils {

	public static int getScreenWidth(Activity actaivity){
		DisplayMetrics dm = new DisplayMetrics();
		actaivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		return width;
	}
	
	public static int getScreenHeight(Activity actaivity){
		DisplayMetrics dm = new DisplayMetrics();
		actaivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	
	/**
	 * Get the device model
	 */
	public static String getDeviceModel() {
		// Joins brand and model with a single space between them.
		String brand = String.format("%s %s", Build.BRAND, Build.MODEL );
		return brand;
	}
	
	@SuppressLint("NewApi")
	public static void setViewAlpha(View view, float alpha) {
		// Before Honeycomb View.setAlpha does not exist, so a zero-duration AlphaAnimation with
		// fillAfter holds the view at that alpha instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			AlphaAnimation anim = new AlphaAnimation(alpha, alpha);
			anim.setDuration(0);
			anim.setFillAfter(true);
			view.startAnimation(anim);
		} else {
			view.setAlpha(alpha);
		}
	}
	
	public static void showKeyboardDelayed(int delay) {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, normally the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new SoftInputToggler(), delay);
	}
	
	public static boolean isExternalStorageAvailable() {
		boolean res = false;
		String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // 外部存储可用
        	File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long BlockSize = sf.getBlockSize();
            long availCount = sf.getAvailableBlocks();
            // Free space in KB. For example, 50 free blocks of 4096 bytes give 200 KB, which
            // passes the 100 KB threshold below.
            long availSize = availCount * BlockSize / 1024;
            if (availSize > 100) {
            	res = true;
            } else {
            	res = false;
            }
        } else {
            // 外部存储不可用
        	res = false;
        }
        return res;
	}
	
    /**
     * 验证手机号格式
     */
    public static boolean isPhoneNumber(String phone){
        Pattern pattern = Pattern.compile("[0-9]*");
        // [0-9]* also matches an empty string, so the length check is what requires exactly 11
        // digits.
        return pattern.matcher(phone).matches() && phone.length() == 11;
    }
}

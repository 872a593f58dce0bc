/*
 * Caches screen size and scaled density in init and scales values designed for a 1920×1080
 * reference to the real screen. init must run before any scale method; until then the cached
 * values are 0.
 */
package com.dalsaria.update.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class AppContext {

	private static int screenWidth;
	private static int screenHeight;
	private static float scaledDensity;

	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		scaledDensity = dm.scaledDensity;

		// Heights of 672 and 1008 are treated as 720 and 1080 in all later scaling.
		if(screenHeight==672){
			screenHeight =720;
		}else if(screenHeight==1008){
			screenHeight =1080;
		}
	}

	/**
	 * Integer division happens before dividing by density: value 30, short side 720, density 1.5
	 * gives 30*720/1080 = 20, then 20/1.5 = 13.
	 */
	public static int scaleTextSize(int value) {
		return (int) (value * Math.min(screenWidth, screenHeight)
				/ Math.min(1920,1080) / getDensity());
	}

	public static int scaleWidth(int value) {
		return (value * screenWidth) / 1920;
	}

	public static int scaleHeight(int value) {
		return (value * screenHeight) / 1080;
	}

	public static int dpToPx(int value) {
		return (int) (value * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	private static float getDensity() {
		return scaledDensity;
	}

	static int scaleSize(int value) {
		return value * Math.min(screenWidth, screenHeight)
				/ Math.min(1920,1080);
	}

}

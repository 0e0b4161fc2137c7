/*
 * Converts dp to pixels by density; the int form rounds, e.g. 3dp at density 1.5 is 4.5, rounded
 * to 5.
 */
package com.welvatia.mf.util;

import android.util.DisplayMetrics;

public class PixelCalculator {
	
	public static float getPixelsFloat(float dp, DisplayMetrics metrics) {

		 return metrics.density * dp;

	}

	public static int getPixelsInt(float dp, DisplayMetrics metrics) {

		return (int) (metrics.density * dp + 0.5f);
	}

}

/*
 * Turns the display's density into a bucket name such as "hdpi", either by looking up the exact
 * dpi in a table filled once at class load or by thresholding the scale factor. Both methods read
 * display metrics through the application context.
 */
package com.welvatia.mf.util;

import android.os.Build;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.welvatia.mf.application.MainApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ScreenDensityUtils {
    /**
     * Keyed by exact densityDpi values, so a dpi not put here gets no entry and falls back in
     * getDensityString.
     */
    public static final SparseArray<String> densityNameMap;
    public static final List<String> densityList;

    static {
        SparseArray<String> tempMap = new SparseArray<>();
        tempMap.put(DisplayMetrics.DENSITY_LOW, "ldpi");
        tempMap.put(DisplayMetrics.DENSITY_MEDIUM, "mdpi");
        tempMap.put(DisplayMetrics.DENSITY_TV, "hdpi");
        tempMap.put(DisplayMetrics.DENSITY_HIGH, "hdpi");
        tempMap.put(DisplayMetrics.DENSITY_XHIGH, "xhdpi");
        // Each nested constant is put only once SDK_INT reaches the guarded level, so on older
        // devices those dpi values are absent from the map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tempMap.put(DisplayMetrics.DENSITY_XXHIGH, "xxhdpi");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                tempMap.put(DisplayMetrics.DENSITY_XXXHIGH, "xxxhdpi");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The 400 and 560 dpi values take the lower of the two buckets they sit
                    // between.
                    tempMap.put(DisplayMetrics.DENSITY_400, "xhdpi");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tempMap.put(DisplayMetrics.DENSITY_560, "xxhdpi");
                    }
                }
            }
        }
        densityNameMap = tempMap;
        // Ordered from lowest to highest density and unmodifiable, so any add or remove throws.
        densityList = Collections.unmodifiableList(Arrays.asList("ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi"));
    }

    /**
     * Maps the device's dpi to a density bucket name.
     * @return a string value corresponding to the device  resolution
     */
    public static String getDensityString() {
        DisplayMetrics metrics = MainApplication.getAppContext().getResources().getDisplayMetrics();
        // A TV panel at 213 dpi gives "hdpi", while a dpi missing from the map, such as 420, gives
        // "xhdpi".
        return (densityNameMap.get(metrics.densityDpi) != null) ? densityNameMap.get(metrics.densityDpi) : "xhdpi"; // xhdpi is default.
    }

    /**
     *  Gets the screen resolution name from the display's density scale.
     *  @return a String of the screen density
     */
    public static String getDeviceResolutionName() {
        float density = MainApplication.getAppContext().getResources().getDisplayMetrics().density;
        // Each upper bound is inclusive: a scale of 1.5 gives "hdpi", 2.625 gives "xxhdpi" and 3.5
        // gives "xxxhdpi".
        if (density <= 0.75d) {
            return "ldpi";
        } else if (density <= 1) {
            return "mdpi";
        } else if (density <= 1.5) {
            return "hdpi";
        } else if (density <= 2) {
            return "xhdpi";
        } else if (density <= 3) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }
}

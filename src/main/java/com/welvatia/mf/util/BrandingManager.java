/*
 * Stores the customer theme color and logo url in a private SharedPreferences file, opened lazily
 * from the application context, and turns the stored color into an int for text and tinting. Both
 * getters return null when nothing is stored, and getDefaultColorInt falls back to the app's blue
 * color resource.
 */
package com.welvatia.mf.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;

public class BrandingManager {

	private final static String CUSTOMER_THEME_COLOR_KEY = "customerThemeColor";
	private final static String CUSTOMER_THEME_LOGO_KEY = "customerThemeLogo";

	private static SharedPreferences preferences;

	private static SharedPreferences getPreferences() {
		if (preferences == null) {
			preferences = MainApplication.getAppContext().getSharedPreferences("BrandingPreferences", Context.MODE_PRIVATE);
		}
		return preferences;
	}


	public static void setStoredCustomerThemeColor(String color) {
		SharedPreferences.Editor prefs = getPreferences().edit();

		// Passing null removes the key, so getStoredCustomerThemeColor returns null again.
		if (color != null) {
			prefs.putString(CUSTOMER_THEME_COLOR_KEY, color);
		}
		else {
			prefs.remove(CUSTOMER_THEME_COLOR_KEY);
		}

		// apply writes to disk in the background, while getters see the new value at once.
		prefs.apply();
	}

	public static String getStoredCustomerThemeColor() {
		return getPreferences().getString(CUSTOMER_THEME_COLOR_KEY, null);
	}

	public static void setStoredCustomerThemeLogo(String url) {
		SharedPreferences.Editor prefs = getPreferences().edit();

		if (url != null) {
			prefs.putString(CUSTOMER_THEME_LOGO_KEY, url);
		}
		else {
			prefs.remove(CUSTOMER_THEME_LOGO_KEY);
		}

		prefs.apply();
	}

	public static String getStoredCustomerThemeLogo() {
		return getPreferences().getString(CUSTOMER_THEME_LOGO_KEY, null);
	}

	public static int getDefaultColorInt() {
		String themeColor = getStoredCustomerThemeColor();

		if (themeColor != null) {
			try {

				// Stored colors may lack the leading '#'; e.g. "FF0000" becomes "#FF0000" and
				// parses to opaque red, while unparseable text falls through to blue.
				if (!themeColor.startsWith("#")) {
					themeColor = "#" + themeColor;
				}

				return Color.parseColor(themeColor);
			}
			catch (IllegalArgumentException e) {}
		}

		return MainApplication.getAppContext().getResources().getColor(R.color.blue);
	}
	
	public static void applyTint(Drawable d) {
		d.setColorFilter(getDefaultColorInt(), PorterDuff.Mode.MULTIPLY);
	}
}

package com.welvatia.mf.util;

import android.graphics.Color;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ColorInt implements JsonDeserializer<ColorInt>, JsonSerializer<ColorInt> {

	/**
	 * Magenta is the value for colors that were never set or could not be resolved.
	 */
	private int color = Color.MAGENTA;

	private static final HashMap<String, Integer> sColorNameMap;
	
	static {
		sColorNameMap = new HashMap<String, Integer>();
		sColorNameMap.put("blueColor", R.color.blue);
		sColorNameMap.put("redColor", R.color.red);
		sColorNameMap.put("lightGreyColor", R.color.light_grey);
		sColorNameMap.put("lightGreyColor2", R.color.light_grey2);
		sColorNameMap.put("mediumGreyColor", R.color.medium_grey);
		sColorNameMap.put("darkGreyColor", R.color.dark_grey);
		sColorNameMap.put("whiteColor", R.color.white);
		sColorNameMap.put("blackColor", R.color.black);
		sColorNameMap.put("defaultTintColor", R.color.imageTintColor);
		sColorNameMap.put("transparentColor", R.color.transparent);
	}
	
	public ColorInt() { }
	
	public ColorInt(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
	
	
	/**
	 * Empty gives black, and "0x" or "#" prefixes are read as hex. Names are looked up in the
	 * table, and unknown names give magenta; null throws. Hex values of up to eight digits are read
	 * as 32-bit ARGB, so both "#7F000000" and "#FF000000" work.
	 */
	public static int getColorForString(String colorString) {
		int color = Color.MAGENTA;
		
		if (colorString.isEmpty()) {
			color = Color.BLACK;
		} else if (colorString.startsWith("0x") || colorString.startsWith("#")) {
			color = Long.decode(colorString).intValue();
		} else {
			Integer mappedColorId = sColorNameMap.get(colorString);
			// An id of 0 is treated as no mapping.
			if (mappedColorId != null && mappedColorId != 0) {
				color = MainApplication.getAppContext().getResources().getColor(mappedColorId);
			}
		}
		
		return color;
	}

	// JsonDeserializer<ColorInt>
	public ColorInt deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		if (!json.isJsonPrimitive()) {
			// this shouldn't happen, but, just in case. . .
			throw new JsonParseException("Could not deserialize color");
		}

		JsonPrimitive jPrimitive = json.getAsJsonPrimitive();

		// A boolean primitive leaves this at 0, which the alpha step turns into opaque black
		// (0xFF000000).
		int color = 0;

		if (jPrimitive.isString()) {
			String colorString = jPrimitive.getAsString();
			color = getColorForString(colorString);
		} else if (jPrimitive.isNumber()) {
			color = jPrimitive.getAsInt();
		}
		
		// Negative values, numbers of zero, eight-digit hex strings and named colors keep their
		// alpha, e.g. 0x80FF0000 stays 0x80FF0000 and "#00000000" stays transparent. Values up to
		// and including 0x00FFFFFF otherwise get full alpha.
		if (color <= 0xFFFFFF && (jPrimitive.isNumber() ? color > 0
				: color >= 0 && !sColorNameMap.containsKey(jPrimitive.getAsString())
					&& jPrimitive.getAsString().replaceFirst("^(#|0x)", "").length() <= 6)) {
			// For colors that don't specify an alpha value (e.g.: 0x002E6E), assume full alpha
			color |= 0xFF000000;
		}

		return new ColorInt(color);
	}


	// JsonSerializer<ColorInt>
	public JsonElement serialize(ColorInt src, Type typeOfSrc, JsonSerializationContext serializerContext) {
		// Written as a plain signed int, which the numeric branch of deserialize reads back.
		return new JsonPrimitive(src.getColor());
	}

}

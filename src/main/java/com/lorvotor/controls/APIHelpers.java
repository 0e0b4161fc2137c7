package com.lorvotor.controls;

import android.content.res.Resources;
import android.util.TypedValue;

class APIHelpers
{
	/** A size in the TypedValue unit (sp, dp, px...) as pixels on this device. */
	public static double toPixelUnits(int unit, double value)
	{
		return TypedValue.applyDimension(unit, (float)value, Resources.getSystem().getDisplayMetrics());
	}

	/** A margin in the unit as whole pixels. */
	public static int toMarginPixelUnits(int unit, double value)
	{
		return (int)Math.round(toPixelUnits(unit, value));
	}
}

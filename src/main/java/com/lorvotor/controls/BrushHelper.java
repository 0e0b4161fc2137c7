package com.lorvotor.controls;

import android.graphics.Color;

import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.SolidColorBrush;

/**
 * Converts between Android colour ints and brushes.
 */
public class BrushHelper
{
	public static Brush getIGBrush(int color)
	{
		return new SolidColorBrush(color);
	}

	/**
	 * The colour of a solid brush; anything else gives transparent.
	 */
	public static int getDroidColor(Brush brush)
	{
		return brush instanceof SolidColorBrush ? ((SolidColorBrush) brush).getColor() : Color.TRANSPARENT;
	}
}

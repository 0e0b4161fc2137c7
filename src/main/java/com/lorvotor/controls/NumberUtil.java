/*
 * Turns ints and doubles into text.
 */
package com.lorvotor.controls;

class NumberUtil
{
	public static String intToString(int value)
	{
		return Integer.toString(value);
	}

	/** Whole numbers print without a fraction (3, not 3.0). */
	public static String doubleToString(double value)
	{
		// The 1e15 bound keeps the long cast exact; NaN and 2.5 fall through to Double.toString.
		if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15)
		{
			return Long.toString((long)value);
		}
		return Double.toString(value);
	}
}

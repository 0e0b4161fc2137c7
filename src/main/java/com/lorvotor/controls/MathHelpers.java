package com.lorvotor.controls;

class MathHelpers
{
	/** The logarithm of value in the given base. */
	public static double logBase(double value, int base)
	{
		return Math.log(value) / Math.log(base);
	}
}

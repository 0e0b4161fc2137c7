package com.lorvotor.controls;

class EasingFunctions
{
	/** Cubic ease in and out over t from 0 to 1. */
	public static double cubicEase(double t)
	{
		return t < 0.5 ? 4 * t * t * t : 1 - Math.pow(-2 * t + 2, 3) / 2;
	}
}

package com.lorvotor.controls;

/**
 * Easing curves mapping linear time from 0 to 1 onto progress from 0 to 1.
 */
public class EasingFunctions
{
	/**
	 * Cubic ease in and out: slow at both ends, for example 0.25 gives 0.0625 and 0.5 gives 0.5.
	 */
	public static double cubicEase(double time)
	{
		if (time < 0.5)
		{
			return 4 * time * time * time;
		}
		double t = -2 * time + 2;
		return 1 - t * t * t / 2;
	}
}

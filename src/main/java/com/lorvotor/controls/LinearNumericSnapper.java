package com.lorvotor.controls;

/**
 * Picks a round interval (1, 2 or 5 times a power of ten) for a linear range drawn over the given
 * number of pixels, aiming at a major line about every 60 pixels.
 */
class LinearNumericSnapper
{
	private static final double PIXELS_PER_INTERVAL = 60;
	private double _interval = Double.NaN;

	public LinearNumericSnapper()
	{
	}

	public LinearNumericSnapper(double minimum, double maximum, double resolution)
	{
		double range = maximum - minimum;
		if (Double.isNaN(range) || Double.isInfinite(range) || range <= 0)
		{
			return;
		}
		double count = Math.max(2, Math.floor(resolution / PIXELS_PER_INTERVAL));
		_interval = niceInterval(range / count);
	}

	/** The smallest 1, 2, 5 times 10^n at or above the raw interval. */
	public static double niceInterval(double raw)
	{
		double exp = Math.floor(Math.log10(raw));
		double mag = Math.pow(10, exp);
		double f = raw / mag;
		double nice = f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10;
		return nice * mag;
	}

	public double getInterval()
	{
		return _interval;
	}
}

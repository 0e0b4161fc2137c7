package com.lorvotor.controls;

/** A data range: minimum and maximum. */
class AxisRange
{
	private double _minimum;
	private double _maximum;
	public AxisRange()
	{
	}
	public AxisRange(double minimum, double maximum)
	{
		_minimum = minimum;
		_maximum = maximum;
	}
	public double getMinimum()
	{
		return _minimum;
	}
	public double getMaximum()
	{
		return _maximum;
	}
	/** The range covering both; null counts as empty. */
	public static AxisRange union(AxisRange a, AxisRange b)
	{
		if (a == null)
		{
			return b;
		}
		if (b == null)
		{
			return a;
		}
		return new AxisRange(Math.min(a._minimum, b._minimum), Math.max(a._maximum, b._maximum));
	}
}

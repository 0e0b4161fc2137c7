package com.lorvotor.controls;

/** Maps values on a log scale between the cached actual minimum and maximum. */
abstract class LogarithmicScaler
{
	public double cachedActualMinimumValue = 1;
	public double cachedActualMaximumValue = 10;

	/** Sets the range the scale spans (both above zero). */
	public void setActualRange(double minimum, double maximum)
	{
		cachedActualMinimumValue = minimum;
		cachedActualMaximumValue = maximum;
	}

	public double getLogActualMinimumValue()
	{
		return Math.log(cachedActualMinimumValue);
	}

	public double getLogActualMaximumValue()
	{
		return Math.log(cachedActualMaximumValue);
	}

	public abstract double getScaledValue(double unscaledValue, ScalerParamsImplementation p);

	public abstract double getUnscaledValue(double scaledValue, ScalerParamsImplementation p);
}

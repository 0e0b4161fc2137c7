package com.lorvotor.controls;

/** Values up the side of a DataChartView. Without minimum and maximum the data sets the range. */
public class NumericYAxis extends Axis
{
	private NumericYAxisImplementation _implementation;

	public NumericYAxis()
	{
		this(new NumericYAxisImplementation());
	}

	NumericYAxis(NumericYAxisImplementation implementation)
	{
		super(implementation);
		_implementation = implementation;
	}

	@Override
	NumericYAxisImplementation getImplementation()
	{
		return _implementation;
	}

	public double getMinimumValue()
	{
		return _implementation.getMinimumValue();
	}
	public void setMinimumValue(double value)
	{
		_implementation.setMinimumValue(value);
	}
	public double getMaximumValue()
	{
		return _implementation.getMaximumValue();
	}
	public void setMaximumValue(double value)
	{
		_implementation.setMaximumValue(value);
	}
	public double getInterval()
	{
		return _implementation.getInterval();
	}
	/** The step between labels and major lines. */
	public void setInterval(double value)
	{
		_implementation.setInterval(value);
	}
	public double getMinorInterval()
	{
		return _implementation.getMinorInterval();
	}
	public void setMinorInterval(double value)
	{
		_implementation.setMinorInterval(value);
	}
	public boolean getIsLogarithmic()
	{
		return _implementation.getIsLogarithmic();
	}
	public void setIsLogarithmic(boolean value)
	{
		_implementation.setIsLogarithmic(value);
	}
	/** The range in use: the user's or the data's, NaN without either. */
	public double getActualMinimumValue()
	{
		return _implementation.getActualMinimumValue();
	}
	public double getActualMaximumValue()
	{
		return _implementation.getActualMaximumValue();
	}
}

package com.lorvotor.controls;

/** Values out from the centre of a round plot, between the inner and outer radius fractions. */
class NumericRadiusAxisImplementation extends NumericAxisBaseImplementation
{
	private double _radiusExtentScale = 0.75;
	private double _innerRadiusExtentScale;

	public boolean isVertical()
	{
		return false;
	}

	public double getActualRadiusExtentScale()
	{
		return _radiusExtentScale;
	}
	public double setRadiusExtentScale(double value)
	{
		_radiusExtentScale = value;
		makeRenderPending();
		return value;
	}
	public double getActualInnerRadiusExtentScale()
	{
		return _innerRadiusExtentScale;
	}
	public double setInnerRadiusExtentScale(double value)
	{
		_innerRadiusExtentScale = value;
		makeRenderPending();
		return value;
	}
}

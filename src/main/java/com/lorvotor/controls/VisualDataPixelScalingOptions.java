package com.lorvotor.controls;

/** How exported sizes in device pixels are turned back into logical units. */
class VisualDataPixelScalingOptions
{
	private double _pixelScalingRatio = 1;
	public double getPixelScalingRatio()
	{
		return _pixelScalingRatio;
	}
	public double setPixelScalingRatio(double value)
	{
		_pixelScalingRatio = value;
		return value;
	}
}

package com.lorvotor.controls;

/** A rectangle at (canvasLeft, canvasTop) of the element's width and height. */
class Rectangle extends Shape
{
	private double _radiusX;
	private double _radiusY;
	public double setRadiusX(double value)
	{
		_radiusX = value;
		return value;
	}
	public double getRadiusX()
	{
		return _radiusX;
	}
	public double setRadiusY(double value)
	{
		_radiusY = value;
		return value;
	}
	public double getRadiusY()
	{
		return _radiusY;
	}
}

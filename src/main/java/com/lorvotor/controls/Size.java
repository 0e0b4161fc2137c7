/*
 * Holds a mutable width and height in package-visible fields; each setter returns the value it
 * stored.
 */
package com.lorvotor.controls;

public class Size
{
	double _width;
	double _height;

	public Size(double width, double height)
	{
		_width = width;
		_height = height;
	}

	public double getWidth()
	{
		return _width;
	}

	public double setWidth(double value)
	{
		_width = value;
		return value;
	}

	public double getHeight()
	{
		return _height;
	}

	public double setHeight(double value)
	{
		_height = value;
		return value;
	}
}

package com.lorvotor.controls;

/**
 * A position in the chart's coordinates; package code reads _x and _y directly.
 */
public class Point
{
	double _x;
	double _y;

	public Point(double x, double y)
	{
		_x = x;
		_y = y;
	}

	public double getX()
	{
		return _x;
	}

	public double setX(double value)
	{
		_x = value;
		return value;
	}

	public double getY()
	{
		return _y;
	}

	public double setY(double value)
	{
		_y = value;
		return value;
	}
}

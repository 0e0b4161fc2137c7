/*
 * Shifts the canvas origin by x and y on top of the canvas's current transform; the doubles narrow
 * to float only in applyTo.
 */
package com.lorvotor.controls;

class TranslateTransform extends Transform
{
	private double _x;
	private double _y;
	public double setX(double value)
	{
		_x = value;
		return value;
	}
	public double getX()
	{
		return _x;
	}
	public double setY(double value)
	{
		_y = value;
		return value;
	}
	public double getY()
	{
		return _y;
	}
	public void applyTo(android.graphics.Canvas canvas)
	{
		canvas.translate((float)_x, (float)_y);
	}
}

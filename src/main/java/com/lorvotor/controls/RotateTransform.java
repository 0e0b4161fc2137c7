/*
 * Holds a rotation angle in degrees and a pivot point, and applies them to an Android canvas; each
 * setter stores its value and returns it.
 */
package com.lorvotor.controls;

/** Rotation by angle degrees about (centerX, centerY). */
class RotateTransform extends Transform
{
	private double _angle;
	private double _centerX;
	private double _centerY;
	public double setAngle(double value)
	{
		_angle = value;
		return value;
	}
	public double getAngle()
	{
		return _angle;
	}
	public double setCenterX(double value)
	{
		_centerX = value;
		return value;
	}
	public double getCenterX()
	{
		return _centerX;
	}
	public double setCenterY(double value)
	{
		_centerY = value;
		return value;
	}
	public double getCenterY()
	{
		return _centerY;
	}
	public void applyTo(android.graphics.Canvas canvas)
	{
		// Canvas.rotate adds to the canvas's current matrix, so only what is drawn after this call
		// turns about the pivot; the doubles are narrowed to float for the API.
		canvas.rotate((float)_angle, (float)_centerX, (float)_centerY);
	}
}

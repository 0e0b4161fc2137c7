package com.lorvotor.controls;

/**
 * A named look for an element (Android styles come from the views instead): fill and stroke start
 * null, thickness and opacity at 1.
 */
class Style
{
	private Brush _fill;
	private Brush _stroke;
	private double _strokeThickness = 1;
	private double _opacity = 1;

	public Brush setFill(Brush value)
	{
		_fill = value;
		return value;
	}
	public Brush getFill()
	{
		return _fill;
	}
	public Brush setStroke(Brush value)
	{
		_stroke = value;
		return value;
	}
	public Brush getStroke()
	{
		return _stroke;
	}
	public double setStrokeThickness(double value)
	{
		_strokeThickness = value;
		return value;
	}
	public double getStrokeThickness()
	{
		return _strokeThickness;
	}
	public double setOpacity(double value)
	{
		_opacity = value;
		return value;
	}
	public double getOpacity()
	{
		return _opacity;
	}
}

package com.lorvotor.controls;

/** A named look for an element (Android styles come from the views instead). */
class Style
{
	private Brush _fill;
	private Brush _stroke;
	private double _strokeThickness = Double.NaN;
	private double _opacity = Double.NaN;

	/** Null leaves the element's own fill. */
	public Brush setFill(Brush value)
	{
		_fill = value;
		return value;
	}
	public Brush getFill()
	{
		return _fill;
	}

	/** Null leaves the element's own stroke. */
	public Brush setStroke(Brush value)
	{
		_stroke = value;
		return value;
	}
	public Brush getStroke()
	{
		return _stroke;
	}

	/** NaN leaves the element's own thickness. */
	public double setStrokeThickness(double value)
	{
		_strokeThickness = value;
		return value;
	}
	public double getStrokeThickness()
	{
		return _strokeThickness;
	}

	/** NaN leaves the element's own opacity. */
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

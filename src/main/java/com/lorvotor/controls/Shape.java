/*
 * Holds a drawable element's look as plain fields behind accessors, each setter returning the
 * value it stored so a set can sit inside an expression.
 */
package com.lorvotor.controls;

/** A drawable element with fill, stroke, stroke thickness and dashes. */
class Shape extends FrameworkElement
{
	private Brush _fill;
	public Brush setFill(Brush value)
	{
		_fill = value;
		return value;
	}
	public Brush getFill()
	{
		return _fill;
	}
	private Brush _stroke;
	public Brush setStroke(Brush value)
	{
		_stroke = value;
		return value;
	}
	public Brush getStroke()
	{
		return _stroke;
	}
	/**
	 * Starts at 1, so a shape whose thickness is never set still gets a one-unit stroke.
	 */
	private double _strokeThickness = 1;
	public double setStrokeThickness(double value)
	{
		_strokeThickness = value;
		return value;
	}
	public double getStrokeThickness()
	{
		return _strokeThickness;
	}
	private DoubleCollection _strokeDashArray;
	public DoubleCollection setStrokeDashArray(DoubleCollection value)
	{
		_strokeDashArray = value;
		return value;
	}
	public DoubleCollection getStrokeDashArray()
	{
		return _strokeDashArray;
	}
	private Object _strokeDashCap;
	public Object setStrokeDashCap(Object value)
	{
		_strokeDashCap = value;
		return value;
	}
	public Object getStrokeDashCap()
	{
		return _strokeDashCap;
	}
	/**
	 * Starts true, so a new shape counts for hit testing until this is cleared.
	 */
	private boolean _isHitTestVisible = true;
	public boolean setIsHitTestVisible(boolean value)
	{
		_isHitTestVisible = value;
		return value;
	}
	public boolean getIsHitTestVisible()
	{
		return _isHitTestVisible;
	}
}

package com.lorvotor.controls;

/** How a path is stroked, and whether its lines snap to whole pixels. */
class PathRenderingInfo
{
	private boolean _alignToPixels;
	private Brush _stroke;
	private double _strokeThickness;
	public boolean setAlignToPixels(boolean value)
	{
		_alignToPixels = value;
		return value;
	}
	public boolean getAlignToPixels()
	{
		return _alignToPixels;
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
}

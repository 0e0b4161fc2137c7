package com.lorvotor.controls;

class PathRenderingInfo
{
	private boolean _alignToPixels;
	public boolean setAlignToPixels(boolean value)
	{
		_alignToPixels = value;
		return value;
	}
	private Brush _stroke;
	public Brush setStroke(Brush value)
	{
		_stroke = value;
		return value;
	}
	private double _strokeThickness;
	public double setStrokeThickness(double value)
	{
		_strokeThickness = value;
		return value;
	}
}

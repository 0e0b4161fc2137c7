/*
 * Captures a shape's stroke, fill, stroke thickness and opacity as plain values for export. It
 * writes them out as script-like object text and can convert the thickness from device pixels back
 * to logical units.
 */
package com.lorvotor.controls;

/** The exported look of a shape: stroke, fill, thickness and opacity. */
class PrimitiveAppearanceData
{
	private String _stroke;
	private String _fill;
	private double _strokeThickness;
	/**
	 * Fully opaque when built without fromShape.
	 */
	private double _opacity = 1;

	public static PrimitiveAppearanceData fromShape(Shape shape)
	{
		PrimitiveAppearanceData ret = new PrimitiveAppearanceData();
		// Keeps the brush's getFill string, or null when the shape has no stroke brush; the fill
		// is read the same way.
		ret._stroke = shape.getStroke() != null ? shape.getStroke().getFill() : null;
		ret._fill = shape.getFill() != null ? shape.getFill().getFill() : null;
		ret._strokeThickness = shape.getStrokeThickness();
		ret._opacity = shape.getOpacity();
		return ret;
	}

	public String setStroke(String value)
	{
		_stroke = value;
		return value;
	}
	public String setFill(String value)
	{
		_fill = value;
		return value;
	}
	public double setStrokeThickness(double value)
	{
		_strokeThickness = value;
		return value;
	}
	public double setOpacity(double value)
	{
		_opacity = value;
		return value;
	}

	public String getStroke()
	{
		return _stroke;
	}
	public String getFill()
	{
		return _fill;
	}
	public double getStrokeThickness()
	{
		return _strokeThickness;
	}
	public double getOpacity()
	{
		return _opacity;
	}

	public Object serialize()
	{
		// Strings are wrapped in single quotes without escaping, and a null stroke or fill is
		// written as the bare word null; doubles use Java's string conversion, so a thickness of 2
		// prints as 2.0.
		return "{ stroke: " + (_stroke == null ? "null" : "'" + _stroke + "'") + ", fill: " + (_fill == null ? "null" : "'" + _fill + "'")
			+ ", strokeThickness: " + _strokeThickness + ", opacity: " + _opacity + " }";
	}

	/** Thickness back to logical units. */
	public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
	{
		// No options or a ratio of zero or less leaves the thickness as is, which also avoids
		// dividing by zero; for example, thickness 4 with ratio 2 becomes 2.
		if (options != null && options.getPixelScalingRatio() > 0)
		{
			_strokeThickness /= options.getPixelScalingRatio();
		}
	}
}

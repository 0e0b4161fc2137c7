/*
 * Public face of an axis model: every property forwards to the AxisImplementation passed in by a
 * package subclass, with brushes converted through APIConverters in both directions. Brushes are
 * therefore copies, and each brush getter returns a new SolidColorBrush, so a gradient set earlier
 * comes back as the solid colour of its first stop. The wrapper itself keeps only the crossing
 * axis, so getCrossingAxis returns the public object rather than the model.
 */
package com.lorvotor.controls;

import android.util.TypedValue;

import com.lorvotor.graphics.Brush;

/** An axis of a DataChartView: strokes, labels, title and crossing. */
public abstract class Axis
{
	private AxisImplementation _implementation;

	/**
	 * Package-private, so only subclasses in this package can wrap a model; the model must not be
	 * null, as no method checks it.
	 */
	Axis(AxisImplementation implementation)
	{
		_implementation = implementation;
	}

	AxisImplementation getImplementation()
	{
		return _implementation;
	}

	public Brush getStroke()
	{
		return APIConverters.convertBrush(_implementation.getStroke());
	}
	/** The axis line's brush (copied). */
	public void setStroke(Brush value)
	{
		_implementation.setStroke(APIConverters.convertBrush(value));
	}
	public double getStrokeThickness()
	{
		return _implementation.getStrokeThickness();
	}
	public void setStrokeThickness(double value)
	{
		_implementation.setStrokeThickness(value);
	}
	public Brush getMajorStroke()
	{
		return APIConverters.convertBrush(_implementation.getMajorStroke());
	}
	/** The major grid lines' brush (copied). */
	public void setMajorStroke(Brush value)
	{
		_implementation.setMajorStroke(APIConverters.convertBrush(value));
	}
	public double getMajorStrokeThickness()
	{
		return _implementation.getMajorStrokeThickness();
	}
	public void setMajorStrokeThickness(double value)
	{
		_implementation.setMajorStrokeThickness(value);
	}
	public Brush getMinorStroke()
	{
		return APIConverters.convertBrush(_implementation.getMinorStroke());
	}
	public void setMinorStroke(Brush value)
	{
		_implementation.setMinorStroke(APIConverters.convertBrush(value));
	}
	public double getMinorStrokeThickness()
	{
		return _implementation.getMinorStrokeThickness();
	}
	public void setMinorStrokeThickness(double value)
	{
		_implementation.setMinorStrokeThickness(value);
	}
	public Brush getTickStroke()
	{
		return APIConverters.convertBrush(_implementation.getTickStroke());
	}
	public void setTickStroke(Brush value)
	{
		_implementation.setTickStroke(APIConverters.convertBrush(value));
	}
	public double getTickLength()
	{
		return _implementation.getTickLength();
	}
	public void setTickLength(double value)
	{
		_implementation.setTickLength(value);
	}
	public String getTitle()
	{
		return _implementation.getTitle();
	}
	public void setTitle(String value)
	{
		_implementation.setTitle(value);
	}
	public boolean getLabelsVisible()
	{
		return _implementation.getLabelsVisible();
	}
	public void setLabelsVisible(boolean value)
	{
		_implementation.setLabelsVisible(value);
	}
	public AxisLabelsLocation getLabelLocation()
	{
		return _implementation.getLabelLocation();
	}
	public void setLabelLocation(AxisLabelsLocation value)
	{
		_implementation.setLabelLocation(value);
	}
	public double getLabelTextSize()
	{
		return _implementation.getLabelTextSize();
	}
	/** Label text size in scaled pixels (sp). */
	public void setLabelTextSize(double value)
	{
		setLabelTextSize(TypedValue.COMPLEX_UNIT_SP, value);
	}
	/** Label text size in the TypedValue unit; getLabelTextSize gives it back in pixels. */
	public void setLabelTextSize(int unit, double value)
	{
		// Stored in pixels: with TypedValue.COMPLEX_UNIT_DIP on a display of density 2, a value of
		// 10 is stored as 20.
		_implementation.setLabelTextSize(APIHelpers.toPixelUnits(unit, value));
	}
	public void setLabelTextColor(Brush value)
	{
		_implementation.setLabelTextColor(APIConverters.convertBrush(value));
	}
	public boolean getShowFirstLabel()
	{
		return _implementation.getShowFirstLabel();
	}
	/** With false, the label of the first value or category is left out. */
	public void setShowFirstLabel(boolean value)
	{
		_implementation.setShowFirstLabel(value);
	}
	public boolean getIsInverted()
	{
		return _implementation.getIsInverted();
	}
	public void setIsInverted(boolean value)
	{
		// Flips the scale, and every series registered on the axis renders again.
		_implementation.setIsInverted(value);
	}

	private Axis _crossingAxis;
	public Axis getCrossingAxis()
	{
		return _crossingAxis;
	}
	/** The axis on whose scale setCrossingValue places this axis's line. */
	public void setCrossingAxis(Axis value)
	{
		// Kept here because the model holds only the other axis's implementation, which does not
		// lead back to the public Axis.
		_crossingAxis = value;
		_implementation.setCrossingAxis(value != null ? value.getImplementation() : null);
	}
	public double getCrossingValue()
	{
		Object v = _implementation.getCrossingValue();
		// A crossing value that is unset or not a Number reads as NaN.
		return v instanceof Number ? ((Number)v).doubleValue() : Double.NaN;
	}
	public void setCrossingValue(double value)
	{
		// NaN clears the crossing value, which puts the line back at the plot edge on the label
		// side.
		_implementation.setCrossingValue(Double.isNaN(value) ? null : Double.valueOf(value));
	}
}

package com.lorvotor.controls;

import com.lorvotor.graphics.Brush;

/** A series with one value per category, across a CategoryXAxis against a NumericYAxis. */
public abstract class HorizontalAnchoredCategorySeries extends Series
{
	private HorizontalAnchoredCategorySeriesImplementation _implementation;
	private CategoryXAxis _xAxis;
	private NumericYAxis _yAxis;

	HorizontalAnchoredCategorySeries(HorizontalAnchoredCategorySeriesImplementation implementation)
	{
		super(implementation);
		_implementation = implementation;
	}

	@Override
	HorizontalAnchoredCategorySeriesImplementation getImplementation()
	{
		return _implementation;
	}

	public CategoryXAxis getXAxis()
	{
		return _xAxis;
	}
	public void setXAxis(CategoryXAxis value)
	{
		_xAxis = value;
		_implementation.setXAxis(value != null ? value.getImplementation() : null);
	}
	public NumericYAxis getYAxis()
	{
		return _yAxis;
	}
	public void setYAxis(NumericYAxis value)
	{
		_yAxis = value;
		_implementation.setYAxis(value != null ? value.getImplementation() : null);
	}
	public String getValueMemberPath()
	{
		return _implementation.getValueMemberPath();
	}
	/** The item member holding each value: "Value" reads getValue(), else a field of that name. */
	public void setValueMemberPath(String value)
	{
		_implementation.setValueMemberPath(value);
	}
	public MarkerType getMarkerType()
	{
		return _implementation.getMarkerType();
	}
	public void setMarkerType(MarkerType value)
	{
		_implementation.setMarkerType(value);
	}
	public Brush getMarkerBrush()
	{
		return APIConverters.convertBrush(_implementation.getMarkerBrush());
	}
	public void setMarkerBrush(Brush value)
	{
		_implementation.setMarkerBrush(APIConverters.convertBrush(value));
	}
	public Brush getMarkerOutline()
	{
		return APIConverters.convertBrush(_implementation.getMarkerOutline());
	}
	public void setMarkerOutline(Brush value)
	{
		_implementation.setMarkerOutline(APIConverters.convertBrush(value));
	}
	public double getAreaFillOpacity()
	{
		return _implementation.getAreaFillOpacity();
	}
	/** Opacity (0 to 1) of area fills. */
	public void setAreaFillOpacity(double value)
	{
		_implementation.setAreaFillOpacity(value);
	}
	/** The pixel width one item takes on the category axis. */
	public double getItemSpan()
	{
		return _implementation.getItemSpan();
	}
}

/*
 * Public vertical stacked series wrapper that keeps its own NumericXAxis and CategoryYAxis
 * references. It forwards their inner implementations, plus the orientation, offset and category
 * width queries, to the implementation object supplied at construction.
 */
package com.lorvotor.controls;

public abstract class VerticalStackedSeriesBase 
	extends StackedSeriesBase 
{
	private NumericXAxis _xAxis;
    public NumericXAxis getXAxis()
	{
		return _xAxis;
	}
	public void setXAxis(NumericXAxis value)
	{
		_xAxis = value;
		// A null axis is passed through as null, so the implementation drops its axis too.
		if (_xAxis == null)
		{
			_implementation.setXAxis(null);
		}
		else
		{
			_implementation.setXAxis(_xAxis.getImplementation());
		}
	}
	
	private CategoryYAxis _yAxis;
    public CategoryYAxis getYAxis()
	{
		return _yAxis;
	}
	public void setYAxis(CategoryYAxis value)
	{
		_yAxis = value;
		if (_yAxis == null)
		{
			_implementation.setYAxis(null);
		}
		else
		{
			_implementation.setYAxis(_yAxis.getImplementation());
		}
	}

	private VerticalStackedSeriesBaseImplementation _implementation;
	
	VerticalStackedSeriesBase(VerticalStackedSeriesBaseImplementation implementation)
	{
		super(implementation);
		this._implementation = implementation;
	}
	
	@Override
	public boolean getIsVertical()
	{
		return _implementation.getIsVertical();
	}
	
    @Override
    public double getOffsetValue()
    {
    	return _implementation.getOffsetValue();
    }

	@Override
	public double getCategoryWidth()
	{
		return _implementation.getCategoryWidth();
	}
}

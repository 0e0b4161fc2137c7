/*
 * Public wrapper over a SeriesImplementation: each accessor forwards to the implementation given
 * to the package-private constructor, and brushes pass through APIConverters between the public
 * graphics Brush and the internal brush type. A subclass in this package supplies the concrete
 * implementation, and this wrapper keeps no state of its own.
 */
package com.lorvotor.controls;

import java.util.List;

import com.lorvotor.graphics.Brush;

/** A series of a DataChartView: its data, name, title and look. */
public abstract class Series
{
	private SeriesImplementation _implementation;

	Series(SeriesImplementation implementation)
	{
		_implementation = implementation;
	}

	SeriesImplementation getImplementation()
	{
		return _implementation;
	}

	public String getName()
	{
		return _implementation.getName();
	}
	public void setName(String value)
	{
		_implementation.setName(value);
	}
	public Object getTitle()
	{
		return _implementation.getTitle();
	}
	public void setTitle(Object value)
	{
		_implementation.setTitle(value);
	}
	public List<?> getDataSource()
	{
		// The implementation holds the source as a plain Object, so only a List stored there reads
		// back through this cast.
		return (List<?>)_implementation.getItemsSource();
	}
	/** The items the series reads its values from. */
	public void setDataSource(List<?> value)
	{
		_implementation.setItemsSource(value);
	}
	public Brush getBrush()
	{
		return APIConverters.convertBrush(_implementation.getBrush());
	}
	/** The fill (and line) brush (copied); null uses the chart palette. */
	public void setBrush(Brush value)
	{
		_implementation.setBrush(APIConverters.convertBrush(value));
	}
	public Brush getOutline()
	{
		return APIConverters.convertBrush(_implementation.getOutline());
	}
	public void setOutline(Brush value)
	{
		_implementation.setOutline(APIConverters.convertBrush(value));
	}
	public double getThickness()
	{
		return _implementation.getThickness();
	}
	public void setThickness(double value)
	{
		_implementation.setThickness(value);
	}
	public double getOpacity()
	{
		return _implementation.getOpacity();
	}
	public void setOpacity(double value)
	{
		_implementation.setOpacity(value);
		// Opacity is the only setter here that also requests a re-render; that flags the series
		// and, when it belongs to a chart, invalidates the chart so the new opacity appears on the
		// next frame.
		_implementation.makeRenderPending();
	}
	public boolean getIsTransitionInEnabled()
	{
		return _implementation.getIsTransitionInEnabled();
	}
	public void setIsTransitionInEnabled(boolean value)
	{
		_implementation.setIsTransitionInEnabled(value);
	}
	public int getTransitionInDuration()
	{
		return _implementation.getTransitionInDuration();
	}
	/** Milliseconds. */
	public void setTransitionInDuration(int value)
	{
		_implementation.setTransitionInDuration(value);
	}
}

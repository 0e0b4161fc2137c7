/*
 * A public handle for one stacked layer that forwards its title to the implementation it wraps;
 * the no-argument constructor makes a new implementation.
 */
package com.lorvotor.controls;

/** A layer of a public stacked series. */
class StackedFragmentSeries
{
	private StackedFragmentSeriesImplementation _implementation;
	public StackedFragmentSeries()
	{
		this(new StackedFragmentSeriesImplementation());
	}
	StackedFragmentSeries(StackedFragmentSeriesImplementation implementation)
	{
		_implementation = implementation;
	}
	StackedFragmentSeriesImplementation getImplementation()
	{
		return _implementation;
	}
	public Object getTitle()
	{
		return _implementation.getTitle();
	}
	public void setTitle(Object value)
	{
		_implementation.setTitle(value);
	}
}

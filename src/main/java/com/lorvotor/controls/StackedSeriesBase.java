package com.lorvotor.controls;

/** A public series whose layers (fragments) stack on each other. */
public abstract class StackedSeriesBase extends Series
{
	private StackedSeriesBaseImplementation _implementation;

	StackedSeriesBase(StackedSeriesBaseImplementation implementation)
	{
		super(implementation);
		_implementation = implementation;
	}

	public abstract boolean getIsVertical();

	public abstract double getOffsetValue();

	public abstract double getCategoryWidth();

	/** Adds a layer on top. */
	public void addSeries(StackedFragmentSeries fragment)
	{
		_implementation.getSeries().add(fragment.getImplementation());
	}
}

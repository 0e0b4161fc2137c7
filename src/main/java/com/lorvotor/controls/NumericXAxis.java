/*
 * Public face of a horizontal numeric axis; it passes its NumericXAxisImplementation to Axis and
 * keeps a typed reference for getImplementation.
 */
package com.lorvotor.controls;

/** Values along the bottom of a DataChartView. */
public class NumericXAxis extends Axis
{
	private NumericXAxisImplementation _implementation;

	public NumericXAxis()
	{
		this(new NumericXAxisImplementation());
	}

	NumericXAxis(NumericXAxisImplementation implementation)
	{
		super(implementation);
		_implementation = implementation;
	}

	@Override
	NumericXAxisImplementation getImplementation()
	{
		return _implementation;
	}
}

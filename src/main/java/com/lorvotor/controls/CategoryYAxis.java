/*
 * Public vertical category axis. The package constructor hands the same
 * CategoryYAxisImplementation to Axis and keeps it for getImplementation.
 */
package com.lorvotor.controls;

/** Categories up the side of a DataChartView. */
public class CategoryYAxis extends Axis
{
	private CategoryYAxisImplementation _implementation;

	public CategoryYAxis()
	{
		this(new CategoryYAxisImplementation());
	}

	CategoryYAxis(CategoryYAxisImplementation implementation)
	{
		super(implementation);
		_implementation = implementation;
	}

	@Override
	CategoryYAxisImplementation getImplementation()
	{
		return _implementation;
	}
}

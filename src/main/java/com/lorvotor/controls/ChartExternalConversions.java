package com.lorvotor.controls;

/**
 * Converts the public types an app hands a chart (com.lorvotor.graphics) to the chart's own and
 * back. One implementation is installed for the whole library.
 */
abstract class ChartExternalConversions
{
	private static ChartExternalConversions _implementation;

	public static ChartExternalConversions getImplementation()
	{
		return _implementation;
	}

	public static ChartExternalConversions setImplementation(ChartExternalConversions value)
	{
		_implementation = value;
		return value;
	}

	public abstract Brush toInternalBrush(com.lorvotor.graphics.Brush brush);

	public abstract com.lorvotor.graphics.Brush toExternalBrush(Brush brush);
}

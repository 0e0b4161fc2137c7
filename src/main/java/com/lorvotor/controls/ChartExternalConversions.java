package com.lorvotor.controls;

/** Holds the conversions the charts use between their public and their own types. */
class ChartExternalConversions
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
}

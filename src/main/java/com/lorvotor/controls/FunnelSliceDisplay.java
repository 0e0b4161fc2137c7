/*
 * Maps each slice display mode to a fixed integer code and back, through a shared lookup table
 * that each constant fills as it is constructed.
 */
package com.lorvotor.controls;

public enum FunnelSliceDisplay 
{
	UNIFORM(0),	
	WEIGHTED(1);
	private int intValue;
	private static java.util.HashMap<Integer, FunnelSliceDisplay> mappings;
	private static java.util.HashMap<Integer, FunnelSliceDisplay> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, FunnelSliceDisplay>();
		}
		return mappings;
	}

	private FunnelSliceDisplay(int value)
	{
		intValue = value;
		FunnelSliceDisplay.getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	/**
	 * The lookup table is built as the constants are constructed, so any code other than 0 or 1
	 * finds no entry and yields null.
	 */
	public static FunnelSliceDisplay valueOf(int value)
	{
		return getMappings().get(value);
	}
}

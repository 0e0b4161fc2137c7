/*
 * Pairs each geometry node kind with a fixed integer code, registering every constant in a shared
 * map as it is constructed so that a code can be turned back into its kind.
 */
package com.lorvotor.controls;

/** *
 *Enumerates the types of Geometry Nodes.
 */
public enum GeometryType 
{
	GROUP(0),	
	LINE(1),	
	RECTANGLE(2),	
	ELLIPSE(3),	
	PATH(4);
	private int intValue;
	private static java.util.HashMap<Integer, GeometryType> mappings;
	private static java.util.HashMap<Integer, GeometryType> getMappings()
	{
		if (mappings == null)
		{
			mappings = new java.util.HashMap<Integer, GeometryType>();
		}
		return mappings;
	}

	private GeometryType(int value)
	{
		intValue = value;
		GeometryType.getMappings().put(value, this);
	}

	public int getValue()
	{
		return intValue;
	}

	/**
	 * A code that no constant registered, such as 5, finds no entry in the map and yields null.
	 */
	public static GeometryType valueOf(int value)
	{
		return getMappings().get(value);
	}
}

package com.lorvotor.controls;

class Convert
{
	/** Parses an integer in the given base; throws NumberFormatException on other text. */
	public static int toInt32(String value, int fromBase)
	{
		return Integer.parseInt(value.trim(), fromBase);
	}
}

package com.lorvotor.controls;

/**
 * String operations with C# semantics: null joins as an empty string and compares by value.
 */
public class StringHelper
{
	public static String add(Object left, Object right)
	{
		return (left == null ? "" : String.valueOf(left)) + (right == null ? "" : String.valueOf(right));
	}

	public static boolean areEqual(String left, String right)
	{
		return left == null ? right == null : left.equals(right);
	}

	public static boolean areNotEqual(String left, String right)
	{
		return !areEqual(left, right);
	}

	/**
	 * The length characters from start on, not the characters up to an end index.
	 */
	public static String substring(String value, int start, int length)
	{
		return value.substring(start, start + length);
	}
}

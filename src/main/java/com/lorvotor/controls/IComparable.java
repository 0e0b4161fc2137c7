package com.lorvotor.controls;

/**
 * Ordering of an item against another: negative, zero or positive.
 */
public interface IComparable
{
	int compareToObject(Object other);
}

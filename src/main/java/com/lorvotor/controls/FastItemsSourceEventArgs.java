package com.lorvotor.controls;

/**
 * Raised by an items source when its items change.
 */
public class FastItemsSourceEventArgs extends EventArgs
{
	public FastItemsSourceEventArgs()
	{
	}
}

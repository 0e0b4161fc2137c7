package com.lorvotor.controls;

/**
 * Untyped cursor over a sequence: moveNext advances, getCurrentObject reads the item it is on.
 */
public interface IEnumerator
{
	Object getCurrentObject();

	boolean moveNext();

	void reset();
}

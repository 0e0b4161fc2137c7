package com.lorvotor.controls;

/**
 * A sequence that can be walked with an untyped enumerator.
 */
public interface IEnumerable
{
	IEnumerator getEnumeratorObject();
}

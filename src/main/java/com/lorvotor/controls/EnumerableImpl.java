package com.lorvotor.controls;

/**
 * Base for anonymous untyped sequences: a subclass supplies getEnumeratorObject.
 */
public abstract class EnumerableImpl implements IEnumerable
{
	public abstract IEnumerator getEnumeratorObject();
}

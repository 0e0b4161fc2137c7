package com.lorvotor.controls;

/**
 * Base for anonymous untyped enumerators. They run once: reset is not supported.
 */
public abstract class EnumeratorImpl implements IEnumerator
{
	public void reset()
	{
		throw new NotSupportedException();
	}
}

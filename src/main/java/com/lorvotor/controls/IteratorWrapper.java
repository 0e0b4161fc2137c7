/*
 * Adapts a java.util.Iterator to the IEnumerator interface. moveNext advances the iterator and
 * caches the element it returns. getCurrent is null before the first successful moveNext and keeps
 * the last element after the end. reset is unsupported and throws.
 */
package com.lorvotor.controls;

import java.util.Iterator;

/**
* @hidden
*/
class IteratorWrapper implements IEnumerator
{
	private Object _currrent = null;
	private Iterator _iterator;
	public IteratorWrapper(Iterator iterator)
	{
		_iterator = iterator;
	}

	public Object getCurrent()
	{
		return _currrent;
	}

	public Object getCurrentObject()
	{
		return _currrent;
	}
	/**
	* @hidden
	* 
	*/
	public boolean moveNext()
	{
		boolean hasNext;
		if (_iterator.hasNext() == false)
		{
			hasNext = false;
		}
		else
		{
			_currrent = _iterator.next();
			hasNext = true;
		}
		return hasNext;
	}

	/**
	* @hidden
	* 
	*/
	public void reset()
	{
		// Rewinding is impossible because a plain Iterator cannot restart.
		throw new NotImplementedException();
	}

}

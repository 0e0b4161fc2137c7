/*
 * A generic last-in, first-out stack backed by an ArrayDeque that also reports its element type
 * through getTypeInfo.
 */
package com.lorvotor.controls;

import java.util.ArrayDeque;

/**
 * Last-in, first-out stack.
 */
public class Stack__1<T> implements IHasTypeParameters
{
	protected TypeInfo __t;
	private ArrayDeque<T> _inner = new ArrayDeque<T>();

	public Stack__1(TypeInfo __t)
	{
		this.__t = __t;
	}

	public TypeInfo getTypeInfo()
	{
		// Builds a new TypeInfo on each call, naming Stack__1 with the element type given at
		// construction.
		TypeInfo ret = new TypeInfo(Stack__1.class);
		ret.typeParameters = new TypeInfo[] { __t };
		return ret;
	}

	public void push(T item)
	{
		_inner.push(item);
	}

	/**
	 * Removes and returns the newest item; throws when empty.
	 */
	public T pop()
	{
		if (_inner.isEmpty())
		{
			throw new IllegalStateException("Stack empty.");
		}
		return _inner.pop();
	}


	public int getCount()
	{
		return _inner.size();
	}

	public void clear()
	{
		_inner.clear();
	}
}

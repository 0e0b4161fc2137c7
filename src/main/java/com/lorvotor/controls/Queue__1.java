/*
 * Generic FIFO queue over an ArrayDeque that keeps its element type as a TypeInfo, so getTypeInfo
 * can report the type argument.
 */
package com.lorvotor.controls;

import java.util.ArrayDeque;

/**
 * First-in, first-out queue.
 */
public class Queue__1<T> implements IHasTypeParameters
{
	protected TypeInfo __t;
	private ArrayDeque<T> _inner = new ArrayDeque<T>();

	public Queue__1(TypeInfo __t)
	{
		this.__t = __t;
	}

	public TypeInfo getTypeInfo()
	{
		TypeInfo ret = new TypeInfo(Queue__1.class);
		ret.typeParameters = new TypeInfo[] { __t };
		return ret;
	}

	public void enqueue(T item)
	{
		// ArrayDeque rejects null elements, so enqueue(null) throws a NullPointerException.
		_inner.addLast(item);
	}

	/**
	 * Removes and returns the oldest item; throws when empty.
	 */
	public T dequeue()
	{
		// Checked here so that an empty queue throws IllegalStateException with a message rather
		// than removeFirst's NoSuchElementException.
		if (_inner.isEmpty())
		{
			throw new IllegalStateException("Queue empty.");
		}
		return _inner.removeFirst();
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

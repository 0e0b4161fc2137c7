package com.lorvotor.controls;

import java.lang.reflect.Array;

/**
 * Sequence helpers in the manner of LINQ, over IEnumerable__1.
 */
public class Enumerable
{
	/**
	 * Throws when the sequence is empty.
	 */
	public static <T> T first(TypeInfo type, IEnumerable__1<T> source)
	{
		IEnumerator__1<T> en = source.getEnumerator();
		if (!en.moveNext())
		{
			throw new IllegalStateException("Sequence contains no elements");
		}
		return en.getCurrent();
	}

	/**
	 * Throws when the sequence is empty.
	 */
	public static <T> T last(TypeInfo type, IEnumerable__1<T> source)
	{
		IEnumerator__1<T> en = source.getEnumerator();
		if (!en.moveNext())
		{
			throw new IllegalStateException("Sequence contains no elements");
		}
		T last = en.getCurrent();
		while (en.moveNext())
		{
			last = en.getCurrent();
		}
		return last;
	}

	/**
	 * A new sequence with the items in reverse order; the source is not changed.
	 */
	public static <T> IEnumerable__1<T> reverse(TypeInfo type, IEnumerable__1<T> source)
	{
		List__1<T> ret = new List__1<T>(type, source);
		ret.reverse();
		return ret;
	}

	/**
	 * The items in a new array of the element type.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[] toArray(TypeInfo type, IEnumerable__1<T> source)
	{
		List__1<T> items = new List__1<T>(type, source);
		T[] ret = (T[])Array.newInstance(type.main, items.getCount());
		items.copyTo(ret, 0);
		return ret;
	}
}

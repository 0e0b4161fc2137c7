package com.lorvotor.controls;

import java.util.Arrays;
import java.util.List;

/** A public data source (a java.util.List or an array) seen as an IList; getInner returns it. */
class CollectionWrapper extends ListProxy
{
	private Object _inner;

	public CollectionWrapper(Object inner)
	{
		super(asList(inner));
		_inner = inner;
	}

	public Object getInner()
	{
		return _inner;
	}

	private static List asList(Object inner)
	{
		if (inner instanceof List)
		{
			return (List)inner;
		}
		if (inner instanceof Object[])
		{
			return Arrays.asList((Object[])inner);
		}
		throw new IllegalArgumentException("A data source must be a java.util.List or an array");
	}
}

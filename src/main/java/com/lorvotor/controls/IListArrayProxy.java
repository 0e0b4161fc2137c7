package com.lorvotor.controls;

/**
 * Live IList__1 view of an array (fixed size): reads and writes go straight through.
 */
class IListArrayProxy<T> extends ListProxyBase__1<T>
{
	private T[] _inner;

	public IListArrayProxy(T[] inner)
	{
		super(new TypeInfo(inner.getClass().getComponentType()));
		_inner = inner;
	}

	public int getCount()
	{
		return _inner.length;
	}

	public T getItem(int index)
	{
		return _inner[index];
	}

	public T setItem(int index, T value)
	{
		_inner[index] = value;
		return value;
	}
}

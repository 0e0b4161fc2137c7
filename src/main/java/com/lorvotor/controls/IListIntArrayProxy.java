package com.lorvotor.controls;

/**
 * Live IList__1 view of an int array (fixed size): reads and writes go straight through, nothing is copied.
 */
class IListIntArrayProxy extends ListProxyBase__1<Integer>
{
	private int[] _inner;

	public IListIntArrayProxy(int[] inner)
	{
		super(new TypeInfo(Integer.class));
		_inner = inner;
	}

	public int getCount()
	{
		return _inner.length;
	}

	public Integer getItem(int index)
	{
		return _inner[index];
	}

	public Integer setItem(int index, Integer value)
	{
		_inner[index] = value;
		return value;
	}
}

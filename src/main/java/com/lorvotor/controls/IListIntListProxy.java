package com.lorvotor.controls;

/**
 * Live IList__1 view of an IntList: reads and writes go straight through, nothing is copied.
 */
class IListIntListProxy extends ListProxyBase__1<Integer>
{
	private IntList _inner;

	public IListIntListProxy(IntList inner)
	{
		super(new TypeInfo(Integer.class));
		_inner = inner;
	}

	public IntList getInternalList()
	{
		return _inner;
	}

	public int getCount()
	{
		return _inner.getCount();
	}

	public Integer getItem(int index)
	{
		return _inner.getItem(index);
	}

	public Integer setItem(int index, Integer value)
	{
		_inner.setItem(index, value);
		return value;
	}

	public void insert(int index, Integer item)
	{
		_inner.insert(index, item);
	}

	public void removeAt(int index)
	{
		_inner.removeAt(index);
	}

	public void clear()
	{
		_inner.clear();
	}
}

package com.lorvotor.controls;

/**
 * Live IList__1 view of a DoubleList: reads and writes go straight through, nothing is copied.
 */
class IListDoubleListProxy extends ListProxyBase__1<Double>
{
	private DoubleList _inner;

	public IListDoubleListProxy(DoubleList inner)
	{
		super(new TypeInfo(Double.class));
		_inner = inner;
	}

	public DoubleList getInternalList()
	{
		return _inner;
	}

	public int getCount()
	{
		return _inner.getCount();
	}

	public Double getItem(int index)
	{
		return _inner.getItem(index);
	}

	public Double setItem(int index, Double value)
	{
		_inner.setItem(index, value);
		return value;
	}

	public void insert(int index, Double item)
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

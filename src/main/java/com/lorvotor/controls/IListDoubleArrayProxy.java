package com.lorvotor.controls;

/**
 * Live IList__1 view of a double array (fixed size): reads and writes go straight through, nothing is copied.
 */
class IListDoubleArrayProxy extends ListProxyBase__1<Double>
{
	private double[] _inner;

	public IListDoubleArrayProxy(double[] inner)
	{
		super(new TypeInfo(Double.class));
		_inner = inner;
	}

	public double[] getInternalArray()
	{
		return _inner;
	}

	public int getCount()
	{
		return _inner.length;
	}

	public Double getItem(int index)
	{
		return _inner[index];
	}

	public Double setItem(int index, Double value)
	{
		_inner[index] = value;
		return value;
	}
}

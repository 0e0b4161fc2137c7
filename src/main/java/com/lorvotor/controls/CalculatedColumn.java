package com.lorvotor.controls;

/**
 * Values derived from the price columns (typical price, true low, true range), with the names of
 * the columns they come from.
 */
class CalculatedColumn implements IEnumerable__1<Double>
{
	private DoubleList _values;
	private List__1<String> _basedOn = new List__1<String>(new TypeInfo(String.class));

	public CalculatedColumn(DoubleList values, String... basedOn)
	{
		_values = values;
		for (String name : basedOn)
		{
			_basedOn.add(name);
		}
	}

	public IList__1<String> getBasedOn()
	{
		return _basedOn;
	}

	public int getCount()
	{
		return _values.getCount();
	}

	public double getItem(int index)
	{
		return _values.getItem(index);
	}

	public IEnumerator__1<Double> getEnumerator()
	{
		return _values.getEnumerator();
	}

	public IEnumerator getEnumeratorObject()
	{
		return _values.getEnumeratorObject();
	}

	public TypeInfo getTypeInfo()
	{
		return _values.getTypeInfo();
	}
}

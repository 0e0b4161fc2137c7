package com.lorvotor.controls;

/** The values of one member across an items source, read when the column is (re)filled. */
abstract class FastItemColumn<T> extends List__1<T> implements IFastItemColumn__1<T>
{
	private FastItemsSource _source;
	private FastReflectionHelper _helper;

	protected FastItemColumn(TypeInfo type, FastItemsSource source, String propertyName)
	{
		super(type);
		_source = source;
		_helper = new FastReflectionHelper(propertyName);
	}

	public String getPropertyName()
	{
		return _helper.getPropertyName();
	}

	public FastItemsSource getSource()
	{
		return _source;
	}

	/** Converts a member value to the column type. */
	protected abstract T convert(Object value);

	/** Reads the member from every item again. */
	public void refill()
	{
		clear();
		for (int i = 0; i < _source.getCount(); i++)
		{
			add(convert(_helper.getPropertyValue(_source.getItem(i))));
		}
	}
}

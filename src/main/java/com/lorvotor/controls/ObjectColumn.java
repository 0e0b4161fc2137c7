package com.lorvotor.controls;

/** Member values as they are (labels and the like). */
class ObjectColumn extends FastItemColumn<Object>
{
	public ObjectColumn(FastItemsSource source, String propertyName)
	{
		super(new TypeInfo(Object.class), source, propertyName);
	}

	protected Object convert(Object value)
	{
		return value;
	}

	public Object getMinimum()
	{
		return getCount() > 0 ? inner[0] : null;
	}

	public Object getMaximum()
	{
		return getCount() > 0 ? inner[getCount() - 1] : null;
	}
}

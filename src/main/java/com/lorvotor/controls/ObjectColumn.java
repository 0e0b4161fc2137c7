package com.lorvotor.controls;

/** Member values as they are (labels and the like). */
class ObjectColumn extends FastItemColumn<Object>
{
	public ObjectColumn(FastItemsSource source, String propertyName)
	{
		super(new TypeInfo(Object.class), source, propertyName);
	}

	/** A column that reads no source; it shows the values set through setValues. */
	public ObjectColumn()
	{
		this(null, null);
	}

	private IList__1<Object> _values;
	private IList__1<Object> _formatted;
	private Func__4<Object, Integer, Object, String> _format;
	private IItemProvider _items;

	/** The values shown: formatted when a format is set, else as set; or null. */
	public IList__1<Object> getValues()
	{
		return _formatted != null ? _formatted : _values;
	}

	/** Takes a list of values (an IList__1); anything else clears them. */
	@SuppressWarnings("unchecked")
	public Object setValues(Object value)
	{
		_values = value instanceof IList__1 ? (IList__1<Object>)value : null;
		applyFormat();
		return value;
	}

	/**
	 * Shows each value as format gives it from (data item, index, value); items come from the
	 * provider. A null format shows the values as they are.
	 */
	public void setFormat(Func__4<Object, Integer, Object, String> format, IItemProvider items)
	{
		_format = format;
		_items = items;
		applyFormat();
	}

	private void applyFormat()
	{
		_formatted = null;
		if (_format == null || _values == null)
		{
			return;
		}
		List__1<Object> formatted = new List__1<Object>(new TypeInfo(Object.class));
		for (int i = 0; i < _values.getCount(); i++)
		{
			Object item = _items != null && i < _items.getCount() ? _items.getItem(i) : null;
			formatted.add(_format.invoke(item, i, _values.getItem(i)));
		}
		_formatted = formatted;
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

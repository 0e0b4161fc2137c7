package com.lorvotor.controls;

/** Numeric member values; anything not a number (or unparsable text) is NaN. */
class DoubleColumn extends FastItemColumn<Double>
{
	public DoubleColumn(FastItemsSource source, String propertyName)
	{
		super(new TypeInfo(Double.class), source, propertyName);
	}

	/** A column that reads no source; it shows the values set through setValues. */
	public DoubleColumn()
	{
		this(null, null);
	}

	private IList__1<Double> _values;

	/** The values shown (another column, typically), or null. */
	public IList__1<Double> getValues()
	{
		return _values;
	}

	/** Takes a list of values (an IList__1 of Double); anything else clears them. */
	@SuppressWarnings("unchecked")
	public Object setValues(Object value)
	{
		_values = value instanceof IList__1 ? (IList__1<Double>)value : null;
		return value;
	}

	protected Double convert(Object value)
	{
		if (value instanceof Number)
		{
			return ((Number)value).doubleValue();
		}
		if (value instanceof String)
		{
			try
			{
				return Double.parseDouble(((String)value).trim());
			}
			catch (NumberFormatException e)
			{
				return Double.NaN;
			}
		}
		return Double.NaN;
	}

	/** The smallest finite value, NaN when there is none. */
	public Double getMinimum()
	{
		double min = Double.NaN;
		for (int i = 0; i < getCount(); i++)
		{
			double v = inner[i];
			if (!Double.isNaN(v) && !Double.isInfinite(v) && (Double.isNaN(min) || v < min))
			{
				min = v;
			}
		}
		return min;
	}

	/** The largest finite value, NaN when there is none. */
	public Double getMaximum()
	{
		double max = Double.NaN;
		for (int i = 0; i < getCount(); i++)
		{
			double v = inner[i];
			if (!Double.isNaN(v) && !Double.isInfinite(v) && (Double.isNaN(max) || v > max))
			{
				max = v;
			}
		}
		return max;
	}
}

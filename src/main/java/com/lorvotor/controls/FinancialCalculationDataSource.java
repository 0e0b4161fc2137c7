package com.lorvotor.controls;

/**
 * What an indicator strategy reads and writes: the price and volume columns, the periods, the
 * range of items to calculate and the indicator column for the results. Typical price, true low
 * and true range are derived from the price columns when asked for.
 */
class FinancialCalculationDataSource
{
	private IList__1<Double> _openColumn;
	private IList__1<Double> _highColumn;
	private IList__1<Double> _lowColumn;
	private IList__1<Double> _closeColumn;
	private IList__1<Double> _volumeColumn;
	private IList__1<Double> _indicatorColumn;
	private int _period;
	private int _shortPeriod;
	private int _longPeriod;
	private int _calculateFrom;
	private int _calculateCount;
	private int _count;

	public IList__1<Double> getOpenColumn()
	{
		return _openColumn;
	}
	public IList__1<Double> setOpenColumn(IList__1<Double> value)
	{
		_openColumn = value;
		return value;
	}
	public IList__1<Double> getHighColumn()
	{
		return _highColumn;
	}
	public IList__1<Double> setHighColumn(IList__1<Double> value)
	{
		_highColumn = value;
		return value;
	}
	public IList__1<Double> getLowColumn()
	{
		return _lowColumn;
	}
	public IList__1<Double> setLowColumn(IList__1<Double> value)
	{
		_lowColumn = value;
		return value;
	}
	public IList__1<Double> getCloseColumn()
	{
		return _closeColumn;
	}
	public IList__1<Double> setCloseColumn(IList__1<Double> value)
	{
		_closeColumn = value;
		return value;
	}
	public IList__1<Double> getVolumeColumn()
	{
		return _volumeColumn;
	}
	public IList__1<Double> setVolumeColumn(IList__1<Double> value)
	{
		_volumeColumn = value;
		return value;
	}
	/** Where the results go, one slot per item. */
	public IList__1<Double> getIndicatorColumn()
	{
		return _indicatorColumn;
	}
	public IList__1<Double> setIndicatorColumn(IList__1<Double> value)
	{
		_indicatorColumn = value;
		return value;
	}
	public int getPeriod()
	{
		return _period;
	}
	public int setPeriod(int value)
	{
		_period = value;
		return value;
	}
	public int getShortPeriod()
	{
		return _shortPeriod;
	}
	public int setShortPeriod(int value)
	{
		_shortPeriod = value;
		return value;
	}
	public int getLongPeriod()
	{
		return _longPeriod;
	}
	public int setLongPeriod(int value)
	{
		_longPeriod = value;
		return value;
	}
	/** The first item an itemwise calculation visits. */
	public int getCalculateFrom()
	{
		return _calculateFrom;
	}
	public int setCalculateFrom(int value)
	{
		_calculateFrom = value;
		return value;
	}
	/** How many items an itemwise calculation visits. */
	public int getCalculateCount()
	{
		return _calculateCount;
	}
	public int setCalculateCount(int value)
	{
		_calculateCount = value;
		return value;
	}
	/** The number of items in the data. */
	public int getCount()
	{
		return _count;
	}
	public int setCount(int value)
	{
		_count = value;
		return value;
	}

	/** The items the high, low and close columns all hold. */
	private int priceCount()
	{
		return Math.min(count(_highColumn), Math.min(count(_lowColumn), count(_closeColumn)));
	}

	/** A missing column counts as empty. */
	private static int count(IList__1<Double> column)
	{
		return column != null ? column.getCount() : 0;
	}

	/** (high + low + close) / 3 per item. */
	public CalculatedColumn getTypicalColumn()
	{
		DoubleList values = new DoubleList();
		for (int i = 0; i < priceCount(); i++)
		{
			values.add((_highColumn.getItem(i) + _lowColumn.getItem(i) + _closeColumn.getItem(i)) / 3.0);
		}
		return new CalculatedColumn(values, "HighColumn", "LowColumn", "CloseColumn");
	}

	/** The lower of the item's low and the previous close (the low alone for the first item). */
	public CalculatedColumn getTrueLow()
	{
		DoubleList values = new DoubleList();
		int count = Math.min(count(_lowColumn), count(_closeColumn));
		for (int i = 0; i < count; i++)
		{
			double low = _lowColumn.getItem(i);
			values.add(i == 0 ? low : Math.min(low, _closeColumn.getItem(i - 1)));
		}
		return new CalculatedColumn(values, "LowColumn", "CloseColumn");
	}

	/**
	 * The higher of the item's high and the previous close, less the true low (high minus low for
	 * the first item).
	 */
	public CalculatedColumn getTrueRange()
	{
		DoubleList values = new DoubleList();
		for (int i = 0; i < priceCount(); i++)
		{
			double high = _highColumn.getItem(i);
			double low = _lowColumn.getItem(i);
			if (i > 0)
			{
				double previousClose = _closeColumn.getItem(i - 1);
				high = Math.max(high, previousClose);
				low = Math.min(low, previousClose);
			}
			values.add(high - low);
		}
		return new CalculatedColumn(values, "HighColumn", "LowColumn", "CloseColumn");
	}
}

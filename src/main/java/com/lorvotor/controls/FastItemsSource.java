/*
 * Columns are created lazily and counted by reference. A register call for a key already present
 * returns the same column and raises its count, and deregisterColumn drops the column once the
 * count reaches zero. Replacing the source, or a collection change, refills every column. Item
 * access tests the kind of source in the same order on each call: a java.util.List, then an Object
 * array, then an IList.
 */
package com.lorvotor.controls;

import java.util.Calendar;

/**
 * Indexed access to a data source (a java.util.List, an array or a library IList) and the columns
 * registered on it, each reading one member of every item. Columns are filled on registration
 * and again on handleCollectionChanged; the same member path shares one column.
 */
class FastItemsSource implements IFastItemsSource
{
	private Object _itemsSource;
	/**
	 * Keyed by a type prefix plus the member name, so registering one member as double and as int
	 * yields two separate columns.
	 */
	private Dictionary__2<String, FastItemColumn<?>> _columns = new Dictionary__2<String, FastItemColumn<?>>(new TypeInfo(String.class), new TypeInfo(FastItemColumn.class));
	/**
	 * Registration count for each key; add and remove keep both maps holding the same keys.
	 */
	private Dictionary__2<String, Integer> _references = new Dictionary__2<String, Integer>(new TypeInfo(String.class), new TypeInfo(Integer.class));
	private EventHandler__1<FastItemsSourceEventArgs> _event;

	public FastItemsSource()
	{
	}

	public FastItemsSource(Object itemsSource)
	{
		_itemsSource = itemsSource;
	}

	public Object getItemsSource()
	{
		return _itemsSource;
	}

	public Object setItemsSource(Object value)
	{
		_itemsSource = value;
		// The new source is read into every registered column at once.
		refillColumns();
		return value;
	}

	public int getCount()
	{
		if (_itemsSource instanceof java.util.List)
		{
			return ((java.util.List<?>)_itemsSource).size();
		}
		if (_itemsSource instanceof Object[])
		{
			return ((Object[])_itemsSource).length;
		}
		if (_itemsSource instanceof IList)
		{
			return ((IList)_itemsSource).getCount();
		}
		// Any other source, null included, counts as empty, while getItem throws for it.
		return 0;
	}

	public Object getItem(int index)
	{
		if (_itemsSource instanceof java.util.List)
		{
			return ((java.util.List<?>)_itemsSource).get(index);
		}
		if (_itemsSource instanceof Object[])
		{
			return ((Object[])_itemsSource)[index];
		}
		if (_itemsSource instanceof IList)
		{
			return ((IList)_itemsSource).getItemObject(index);
		}
		throw new IndexOutOfBoundsException("index " + index);
	}

	public int indexOf(Object item)
	{
		for (int i = 0; i < getCount(); i++)
		{
			Object o = getItem(i);
			// Matches by identity first, then by equals, so a null item finds the first null
			// entry.
			if (o == item || (o != null && o.equals(item)))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * The register methods below pair each key prefix with one column type, which keeps the
	 * unchecked cast sound.
	 */
	@SuppressWarnings("unchecked")
	private <T> FastItemColumn<T> register(String key, String propertyName, Func__1<FastItemColumn<?>> create)
	{
		FastItemColumn<?> column;
		if (_columns.containsKey(key))
		{
			column = _columns.getItem(key);
			_references.setItem(key, _references.getItem(key) + 1);
		}
		else
		{
			// The column is filled before it is stored, so if reading a member throws, nothing is
			// kept and a later registration tries again.
			column = create.invoke();
			column.refill();
			_columns.add(key, column);
			_references.add(key, 1);
		}
		return (FastItemColumn<T>)column;
	}

	public IFastItemColumn__1<Double> registerColumn(final String propertyName)
	{
		return this.<Double>register("double:" + propertyName, propertyName, new Func__1<FastItemColumn<?>>()
		{
			public FastItemColumn<?> invoke()
			{
				return new DoubleColumn(FastItemsSource.this, propertyName);
			}
		});
	}

	public IFastItemColumn__1<Object> registerColumnObject(final String propertyName)
	{
		return this.<Object>register("object:" + propertyName, propertyName, new Func__1<FastItemColumn<?>>()
		{
			public FastItemColumn<?> invoke()
			{
				return new ObjectColumn(FastItemsSource.this, propertyName);
			}
		});
	}

	public IFastItemColumn__1<Integer> registerColumnInt(final String propertyName)
	{
		return this.<Integer>register("int:" + propertyName, propertyName, new Func__1<FastItemColumn<?>>()
		{
			public FastItemColumn<?> invoke()
			{
				return new FastItemColumn<Integer>(new TypeInfo(Integer.class), FastItemsSource.this, propertyName)
				{
					protected Integer convert(Object value)
					{
						// Non-numeric values, null included, become 0; intValue truncates
						// fractions, so 2.7 becomes 2.
						return value instanceof Number ? ((Number)value).intValue() : 0;
					}
					public Integer getMinimum()
					{
						// On an empty column the minimum stays Integer.MAX_VALUE and the maximum
						// stays Integer.MIN_VALUE.
						int min = Integer.MAX_VALUE;
						for (int i = 0; i < getCount(); i++)
						{
							min = Math.min(min, inner[i]);
						}
						return min;
					}
					public Integer getMaximum()
					{
						int max = Integer.MIN_VALUE;
						for (int i = 0; i < getCount(); i++)
						{
							max = Math.max(max, inner[i]);
						}
						return max;
					}
				};
			}
		});
	}

	public IFastItemColumn__1<Calendar> registerColumnDateTime(final String propertyName)
	{
		return this.<Calendar>register("date:" + propertyName, propertyName, new Func__1<FastItemColumn<?>>()
		{
			public FastItemColumn<?> invoke()
			{
				return new FastItemColumn<Calendar>(new TypeInfo(Calendar.class), FastItemsSource.this, propertyName)
				{
					protected Calendar convert(Object value)
					{
						if (value instanceof Calendar)
						{
							return (Calendar)value;
						}
						if (value instanceof java.util.Date)
						{
							// A Date becomes a Calendar in the default time zone; any other value
							// becomes null.
							Calendar c = Calendar.getInstance();
							c.setTime((java.util.Date)value);
							return c;
						}
						return null;
					}
					public Calendar getMinimum()
					{
						// Null entries are skipped, so an empty or all-null column yields null.
						Calendar min = null;
						for (int i = 0; i < getCount(); i++)
						{
							if (inner[i] != null && (min == null || inner[i].before(min)))
							{
								min = inner[i];
							}
						}
						return min;
					}
					public Calendar getMaximum()
					{
						Calendar max = null;
						for (int i = 0; i < getCount(); i++)
						{
							if (inner[i] != null && (max == null || inner[i].after(max)))
							{
								max = inner[i];
							}
						}
						return max;
					}
				};
			}
		});
	}

	/** Releases one registration; the column goes when the last one does. */
	public void deregisterColumn(IFastItemColumnPropertyName column)
	{
		if (column == null)
		{
			return;
		}
		// The column is looked up by identity across every key; the loop keeps the last match.
		IEnumerator__1<String> keys = _columns.getKeys().getEnumerator();
		String found = null;
		while (keys.moveNext())
		{
			if (_columns.getItem(keys.getCurrent()) == column)
			{
				found = keys.getCurrent();
			}
		}
		if (found != null)
		{
			int refs = _references.getItem(found) - 1;
			// Example: a key registered twice has count 2. The first deregistration leaves 1; the
			// second removes the column and its count.
			if (refs <= 0)
			{
				_columns.removeKey(found);
				_references.removeKey(found);
			}
			else
			{
				_references.setItem(found, refs);
			}
		}
	}

	private void refillColumns()
	{
		IEnumerator__1<String> keys = _columns.getKeys().getEnumerator();
		while (keys.moveNext())
		{
			_columns.getItem(keys.getCurrent()).refill();
		}
	}

	/** The items changed: every column reads them again and listeners are told. */
	public void handleCollectionChanged(NotifyCollectionChangedEventArgs e)
	{
		// Columns are refilled before the event fires, so listeners read the new values; the event
		// arguments describe a reset with no position.
		refillColumns();
		if (_event != null)
		{
			_event.invoke(this, new FastItemsSourceEventArgs());
		}
	}

	public EventHandler__1<FastItemsSourceEventArgs> getEvent()
	{
		return _event;
	}

	public void setEvent(EventHandler__1<FastItemsSourceEventArgs> value)
	{
		_event = value;
	}
}

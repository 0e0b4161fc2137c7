package com.lorvotor.controls;

import java.lang.reflect.Array;

/**
 * Gives a public data source (a java.util.List, an array or a library IList) to a chart as an
 * untyped list. Changes go through to the wrapped source.
 */
class CollectionWrapper implements IList
{
	private Object _inner;

	public CollectionWrapper(Object inner)
	{
		_inner = inner;
	}

	public Object getInner()
	{
		return _inner;
	}

	@SuppressWarnings("unchecked")
	private java.util.List<Object> list()
	{
		return _inner instanceof java.util.List ? (java.util.List<Object>)_inner : null;
	}

	private boolean isArray()
	{
		return _inner != null && _inner.getClass().isArray();
	}

	public int getCount()
	{
		if (list() != null)
		{
			return list().size();
		}
		if (isArray())
		{
			return Array.getLength(_inner);
		}
		return _inner instanceof IList ? ((IList)_inner).getCount() : 0;
	}

	public Object getItemObject(int index)
	{
		if (list() != null)
		{
			return list().get(index);
		}
		if (isArray())
		{
			return Array.get(_inner, index);
		}
		if (_inner instanceof IList)
		{
			return ((IList)_inner).getItemObject(index);
		}
		throw new IndexOutOfBoundsException("index " + index);
	}

	public Object setItemObject(int index, Object value)
	{
		if (list() != null)
		{
			list().set(index, value);
		}
		else if (isArray())
		{
			Array.set(_inner, index, value);
		}
		else if (_inner instanceof IList)
		{
			((IList)_inner).setItemObject(index, value);
		}
		return value;
	}

	/** An array cannot grow or shrink. */
	public boolean getIsFixedSize()
	{
		return isArray() || (_inner instanceof IList && ((IList)_inner).getIsFixedSize());
	}

	public boolean getIsReadOnly()
	{
		return _inner instanceof IList && ((IList)_inner).getIsReadOnly();
	}

	public int addObject(Object value)
	{
		insertObject(getCount(), value);
		return getCount() - 1;
	}

	public void insertObject(int index, Object value)
	{
		if (list() != null)
		{
			list().add(index, value);
		}
		else if (_inner instanceof IList)
		{
			((IList)_inner).insertObject(index, value);
		}
		else
		{
			throw new UnsupportedOperationException("fixed size");
		}
	}

	public void removeAt(int index)
	{
		if (list() != null)
		{
			list().remove(index);
		}
		else if (_inner instanceof IList)
		{
			((IList)_inner).removeAt(index);
		}
		else
		{
			throw new UnsupportedOperationException("fixed size");
		}
	}

	public void removeObject(Object value)
	{
		int index = indexOfObject(value);
		if (index >= 0)
		{
			removeAt(index);
		}
	}

	public void clear()
	{
		if (list() != null)
		{
			list().clear();
		}
		else if (_inner instanceof IList)
		{
			((IList)_inner).clear();
		}
		else if (getCount() > 0)
		{
			throw new UnsupportedOperationException("fixed size");
		}
	}

	public int indexOfObject(Object value)
	{
		for (int i = 0; i < getCount(); i++)
		{
			Object item = getItemObject(i);
			if (item == value || (item != null && item.equals(value)))
			{
				return i;
			}
		}
		return -1;
	}

	public boolean containsObject(Object value)
	{
		return indexOfObject(value) >= 0;
	}

	public IEnumerator getEnumeratorObject()
	{
		return new IEnumerator()
		{
			private int _index = -1;

			public Object getCurrentObject()
			{
				return getItemObject(_index);
			}

			public boolean moveNext()
			{
				_index++;
				return _index < getCount();
			}

			public void reset()
			{
				_index = -1;
			}
		};
	}
}

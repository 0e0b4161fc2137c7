package com.lorvotor.controls;

import java.lang.reflect.Array;

/**
 * Growable list held in a typed array, so that inner can be cast to the element type's array
 * (inner of a List__1 of Point is a Point[]). Only the first getCount() slots of inner are live.
 */
public class List__1<T> implements IList__1<T>, IList
{
	protected TypeInfo __t;
	/**
	 * Public so callers can index the elements directly. Only indexes below getCount() are
	 * meaningful.
	 */
	public T[] inner;
	private int _count = 0;

	public TypeInfo getTypeInfo()
	{
		TypeInfo ret = new TypeInfo(List__1.class);
		ret.typeParameters = new TypeInfo[] { __t };
		ret.baseTypeInfos = new TypeInfo[] { new TypeInfo(IList__1.class, new TypeInfo[] { __t }) };
		return ret;
	}

	public List__1(TypeInfo __t)
	{
		this.__t = __t;
		this.inner = newArray(0);
	}

	public List__1(TypeInfo __t, int capacity)
	{
		this(__t);
		ensureCapacity(capacity);
	}

	public List__1(TypeInfo __t, IEnumerable__1<T> source)
	{
		this(__t);
		addRange(source);
	}

	@SuppressWarnings("unchecked")
	private T[] newArray(int length)
	{
		Class<?> type = __t == null || __t.main == null ? Object.class : __t.main;
		if (type.isPrimitive())
		{
			type = Object.class;
		}
		return (T[])Array.newInstance(type, length);
	}

	private void ensureCapacity(int capacity)
	{
		if (capacity > inner.length)
		{
			int newCapacity = Math.max(4, inner.length * 2);
			while (newCapacity < capacity)
			{
				newCapacity *= 2;
			}
			T[] newArr = newArray(newCapacity);
			System.arraycopy(inner, 0, newArr, 0, _count);
			inner = newArr;
		}
	}

	private void checkIndex(int index)
	{
		if (index < 0 || index >= _count)
		{
			throw new IndexOutOfBoundsException();
		}
	}

	public int getCount()
	{
		return _count;
	}

	public boolean getIsReadOnly()
	{
		return false;
	}

	public boolean getIsFixedSize()
	{
		return false;
	}

	public T getItem(int index)
	{
		checkIndex(index);
		return inner[index];
	}

	public T setItem(int index, T value)
	{
		checkIndex(index);
		inner[index] = value;
		return value;
	}

	public void add(T item)
	{
		ensureCapacity(_count + 1);
		inner[_count] = item;
		_count++;
	}

	public void addRange(IEnumerable__1<T> values)
	{
		IEnumerator__1<T> en = values.getEnumerator();
		while (en.moveNext())
		{
			add(en.getCurrent());
		}
	}

	/**
	 * An index equal to getCount() appends; any other index shifts the tail right.
	 */
	public void insert(int index, T item)
	{
		if (index < 0 || index > _count)
		{
			throw new IndexOutOfBoundsException();
		}
		ensureCapacity(_count + 1);
		System.arraycopy(inner, index, inner, index + 1, _count - index);
		inner[index] = item;
		_count++;
	}

	/**
	 * Items keep their source order: item j lands at index + j.
	 */
	@SuppressWarnings("unchecked")
	public void insertRange(int index, Object collection)
	{
		int j = 0;
		if (collection instanceof Object[])
		{
			for (Object item : (Object[])collection)
			{
				insert(index + j++, (T)item);
			}
			return;
		}
		IEnumerator en = ((IEnumerable)collection).getEnumeratorObject();
		while (en.moveNext())
		{
			insert(index + j++, (T)en.getCurrentObject());
		}
	}

	public void removeAt(int index)
	{
		checkIndex(index);
		System.arraycopy(inner, index + 1, inner, index, _count - (index + 1));
		_count--;
		inner[_count] = null;
	}

	public void removeRange(int index, int numToRemove)
	{
		for (int i = 0; i < numToRemove; i++)
		{
			removeAt(index);
		}
	}

	public boolean remove(T item)
	{
		int index = indexOf(item);
		if (index < 0)
		{
			return false;
		}
		removeAt(index);
		return true;
	}

	/**
	 * Drops every item; the array stays allocated.
	 */
	public void clear()
	{
		for (int i = 0; i < _count; i++)
		{
			inner[i] = null;
		}
		_count = 0;
	}

	public int indexOf(T item)
	{
		for (int i = 0; i < _count; i++)
		{
			if (item == null ? inner[i] == null : item.equals(inner[i]))
			{
				return i;
			}
		}
		return -1;
	}

	public boolean contains(T item)
	{
		return indexOf(item) >= 0;
	}

	public void copyTo(T[] array, int arrayIndex)
	{
		System.arraycopy(inner, 0, array, arrayIndex, _count);
	}

	public Object[] asArray()
	{
		Object[] ret = new Object[_count];
		System.arraycopy(inner, 0, ret, 0, _count);
		return ret;
	}

	/**
	 * Sorts the live range with compare: negative puts its first argument first.
	 */
	public void sort(final Func__3<T, T, Integer> compare)
	{
		java.util.Arrays.sort(inner, 0, _count, new java.util.Comparator<T>()
		{
			public int compare(T x, T y)
			{
				return compare.invoke(x, y);
			}
		});
	}

	/**
	 * Sorts the live range by the items' natural order (IComparable or java.lang.Comparable).
	 */
	public void sort()
	{
		java.util.Arrays.sort(inner, 0, _count, new java.util.Comparator<T>()
		{
			public int compare(T x, T y)
			{
				return Compare.compare(x, y);
			}
		});
	}

	public void reverse()
	{
		for (int i = 0, j = _count - 1; i < j; i++, j--)
		{
			T temp = inner[i];
			inner[i] = inner[j];
			inner[j] = temp;
		}
	}

	@SuppressWarnings("unchecked")
	public Object setItemObject(int index, Object value)
	{
		return setItem(index, (T)value);
	}

	public Object getItemObject(int index)
	{
		return getItem(index);
	}

	@SuppressWarnings("unchecked")
	public int addObject(Object value)
	{
		add((T)value);
		return _count - 1;
	}

	@SuppressWarnings("unchecked")
	public boolean containsObject(Object value)
	{
		return contains((T)value);
	}

	@SuppressWarnings("unchecked")
	public int indexOfObject(Object value)
	{
		return indexOf((T)value);
	}

	@SuppressWarnings("unchecked")
	public void insertObject(int index, Object value)
	{
		insert(index, (T)value);
	}

	@SuppressWarnings("unchecked")
	public void removeObject(Object value)
	{
		remove((T)value);
	}

	/**
	 * Walks by index over the items present when it started; it fails if items are removed
	 * beneath it.
	 */
	public IEnumerator__1<T> getEnumerator()
	{
		final int count = _count;
		return new EnumeratorImpl__1<T>(__t)
		{
			private int i = -1;
			private T current;

			public T getCurrent()
			{
				return current;
			}

			public boolean moveNext()
			{
				if (i + 1 >= count)
				{
					i = count;
					return false;
				}
				i++;
				current = List__1.this.getItem(i);
				return true;
			}
		};
	}

	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}
}

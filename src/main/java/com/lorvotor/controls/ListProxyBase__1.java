/*
 * Builds the IList__1 members from a subclass's getCount and getItem. add goes through insert, and
 * remove goes through indexOf then removeAt, so both throw NotSupportedException unless a subclass
 * overrides insert and removeAt.
 */
package com.lorvotor.controls;

/**
 * Shared part of the IList__1 views over primitive lists and arrays: a subclass reads and writes
 * items by index; a fixed-size one leaves insert, removeAt and clear unsupported.
 */
abstract class ListProxyBase__1<T> implements IList__1<T>
{
	protected TypeInfo __t;

	protected ListProxyBase__1(TypeInfo __t)
	{
		this.__t = __t;
	}

	public TypeInfo getTypeInfo()
	{
		// Uses the runtime class, so a subclass reports itself, with __t as its one type
		// parameter.
		TypeInfo ret = new TypeInfo(getClass());
		ret.typeParameters = new TypeInfo[] { __t };
		ret.baseTypeInfos = new TypeInfo[] { new TypeInfo(IList__1.class, new TypeInfo[] { __t }) };
		return ret;
	}

	public boolean getIsReadOnly()
	{
		return false;
	}

	public void insert(int index, T item)
	{
		throw new NotSupportedException();
	}

	public void removeAt(int index)
	{
		throw new NotSupportedException();
	}

	public void clear()
	{
		throw new NotSupportedException();
	}

	public void add(T item)
	{
		insert(getCount(), item);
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

	public int indexOf(T item)
	{
		for (int i = 0; i < getCount(); i++)
		{
			// Null-aware equality: a null item matches a null slot, others use equals; the scan is
			// linear.
			if (item == null ? getItem(i) == null : item.equals(getItem(i)))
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
		for (int i = 0; i < getCount(); i++)
		{
			array[arrayIndex + i] = getItem(i);
		}
	}

	public IEnumerator__1<T> getEnumerator()
	{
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
				// getCount is reread on every step, so the walk follows the list's current size.
				if (i + 1 >= getCount())
				{
					return false;
				}
				i++;
				current = getItem(i);
				return true;
			}
		};
	}

	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}
}

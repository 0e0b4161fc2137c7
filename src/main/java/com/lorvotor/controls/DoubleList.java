package com.lorvotor.controls;

import java.util.Arrays;

/**
 * Growable list of primitive doubles, the double counterpart of IntList. Only the first getCount()
 * slots of inner are live.
 */
public class DoubleList implements IHasTypeParameters, IEnumerable__1<Double>
{
	public TypeInfo getTypeInfo()
	{
		TypeInfo baseType0 = new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
		TypeInfo ret = new TypeInfo(List__1.class);
		ret.baseTypeInfos = new TypeInfo[] { baseType0 };
		ret.typeParameters = new TypeInfo[] { new TypeInfo(Double.class) };
		return ret;
	}

	/**
	 * Public so callers can read and write elements without boxing.
	 */
	public double[] inner = new double[0];
	private int _count = 0;

	public DoubleList()
	{
	}

	public DoubleList(IEnumerable__1<Double> source)
	{
		IEnumerator__1<Double> en = source.getEnumerator();
		while (en.moveNext())
		{
			add(en.getCurrent());
		}
	}

	private void ensureCapacity(int capacity)
	{
		if (capacity > inner.length)
		{
			inner = Arrays.copyOf(inner, Math.max(capacity, Math.max(4, inner.length * 2)));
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

	public double getItem(int index)
	{
		checkIndex(index);
		return inner[index];
	}

	public double setItem(int index, double value)
	{
		checkIndex(index);
		inner[index] = value;
		return value;
	}

	public void add(double item)
	{
		insert(_count, item);
	}

	/**
	 * An index equal to getCount() appends; any other index shifts the tail right.
	 */
	public void insert(int index, double item)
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
	 * Items keep their source order: item j lands at index + j. Takes a double[], an Object[] of
	 * Doubles or an IEnumerable.
	 */
	public void insertRange(int index, Object collection)
	{
		int j = 0;
		if (collection instanceof double[])
		{
			for (double item : (double[])collection)
			{
				insert(index + j++, item);
			}
		}
		else if (collection instanceof Object[])
		{
			for (Object item : (Object[])collection)
			{
				insert(index + j++, (Double)item);
			}
		}
		else
		{
			IEnumerator en = ((IEnumerable)collection).getEnumeratorObject();
			while (en.moveNext())
			{
				insert(index + j++, (Double)en.getCurrentObject());
			}
		}
	}

	public void removeAt(int index)
	{
		checkIndex(index);
		System.arraycopy(inner, index + 1, inner, index, _count - (index + 1));
		_count--;
	}

	public void removeRange(int index, int numToRemove)
	{
		if (index < 0 || numToRemove < 0 || index + numToRemove > _count)
		{
			throw new IndexOutOfBoundsException();
		}
		System.arraycopy(inner, index + numToRemove, inner, index, _count - (index + numToRemove));
		_count -= numToRemove;
	}

	public void clear()
	{
		_count = 0;
	}

	/**
	 * Walks by index over the items present when it started.
	 */
	public IEnumerator__1<Double> getEnumerator()
	{
		final int count = _count;
		return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
		{
			private int i = -1;
			private Double current;

			public Double getCurrent()
			{
				return current;
			}

			public boolean moveNext()
			{
				if (i + 1 >= count)
				{
					return false;
				}
				i++;
				current = DoubleList.this.getItem(i);
				return true;
			}
		};
	}

	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}
}

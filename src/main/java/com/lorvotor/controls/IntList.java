/*
 * Stores ints in a growable array whose live items occupy inner[0.._count), and ensureCapacity
 * grows it in powers of two. Public mutators, including the Object-typed ones, go through the do*
 * methods, which check the fixed-size flag and index bounds before shifting elements with
 * System.arraycopy. A list built over a caller's array with isFixedSize set rejects every add,
 * insert, remove and clear, but setItem still writes through to that array. The two enumerators
 * are state machines that take a snapshot of the count on their first moveNext and read items
 * through getItem.
 */
package com.lorvotor.controls;

import java.util.Arrays;

public class IntList implements IHasTypeParameters, IEnumerable__1<Integer>
{
	/**
	 * Builds a new descriptor on each call: List__1 with the single type parameter Integer and the
	 * single base IList__1<Integer>.
	 */
	public TypeInfo getTypeInfo()
	{
		TypeInfo baseType0 = new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo(Integer.class) });
		TypeInfo ret = new TypeInfo(List__1.class);
		ret.baseTypeInfos = new TypeInfo[] { baseType0 };
		ret.typeParameters = new TypeInfo[] { new TypeInfo(Integer.class) };
		return ret;
	}

	/**
	 * Exponent of the last size ensureCapacity allocated; it jumps from 0 straight to 2, so growth
	 * past a single slot starts at 4 and then doubles.
	 */
	private int _pow = 0;
	private int _capacity = 0;
	/**
	 * Public backing array whose length is the capacity; slots at or past _count hold zeros or
	 * values left behind by removals and clear.
	 */
	public int[] inner;
	/**
	 * Number of live items; each bounds check in the class compares against this, not against the
	 * array length.
	 */
	private int _count = 0;
	/**
	 * Set only by the array constructor; when true, every structural change throws
	 * NotSupportedException.
	 */
	private boolean _isFixedSize = false;

	/**
	 * Leaves inner null and capacity 0, so the first add asks ensureCapacity for 1 slot and gets a
	 * length-1 array, and the second add grows it to 4.
	 */
	public IntList()
	{
		inner = null;
	}

	/**
	 * A capacity of 0 or 1 still allocates one slot, since 2^0 is the smallest size ensureCapacity
	 * produces.
	 */
	public IntList(int capacity)
	{
		ensureCapacity(capacity);
	}

	/**
	 * Fills by repeated add, so the array grows step by step as items arrive.
	 */
	public IntList(IEnumerable__1<Integer> source)
	{
		IEnumerator__1<Integer> en = source.getEnumerator();
		while (en.moveNext())
		{
			int item = en.getCurrent();
			this.add(item);
		}
	}

	/**
	 * Wraps the given array itself, not a copy, so setItem and sort change the caller's array;
	 * every slot counts as live.
	 */
	public IntList(int[] array, boolean isFixedSize)
	{
		inner = array;
		_count = inner.length;
		_capacity = _count;

		// Rounds _pow up the same way ensureCapacity does; a length of 5 gives _pow 3, while the
		// recorded capacity stays the real array length so the next growth still happens.
		while (Math.pow(2, _pow) < _capacity)
		{
			if (_pow == 0)
			{
				_pow = 2;
			}
			else
			{
				_pow++;
			}
		}
		_capacity = inner.length;
		_isFixedSize = isFixedSize;
	}

	/**
	 * Reallocates only when the request reaches the current capacity, raising _pow until 2^_pow
	 * covers the request.
	 */
	private void ensureCapacity(int capacity)
	{
		if (capacity >= _capacity)
		{
			while (Math.pow(2, _pow) < capacity)
			{
				if (_pow == 0)
				{
					_pow = 2;
				}
				else
				{
					_pow++;
				}
			}

			// Example: 4 items in a length-4 array, adding a fifth asks for 5, _pow goes from 2 to
			// 3, and the new array has 8 slots.
			int newCapacity = (int)Math.pow(2, _pow);
			int[] newArr = new int[newCapacity];

			if (inner != null)
			{
				// Copies the full old length, stale slots included; the new length is never
				// smaller, because the request reached _capacity.
				System.arraycopy(inner, 0, newArr, 0, inner.length);
			}
			_capacity = newCapacity;
			inner = newArr;
		}
	}

	/**
	 * Works only within the live range and is allowed on a fixed-size list.
	 */
	protected void doSetItem(int index, int newItem)
	{
		if (index < 0 || index >= _count)
		{
			throw new IndexOutOfBoundsException();
		}

		inner[index] = newItem;
	}

	protected void doInsertItem(int index, int newItem)
	{
		if (_isFixedSize)
		{
			throw new NotSupportedException();
		}

		// index may equal _count, which appends through doAddInternal instead of shifting.
		if (index < 0 || index > _count)
		{
			throw new IndexOutOfBoundsException();
		}

		if (index == _count)
		{
			doAddInternal(newItem);
		}
		else
		{
			ensureCapacity(_count + 1);
			// Shifts the tail right by one, and System.arraycopy handles the overlap as if through
			// a temporary copy. Example: [1,2,3] with insert(1, 9) becomes [1,2,2,3], then
			// [1,9,2,3].
			System.arraycopy(inner, index, inner, index + 1, _count - index);

			inner[index] = newItem;
			_count++;
		}
	}

	private void doAddInternal(int newItem)
	{
		if (_isFixedSize)
		{
			throw new NotSupportedException();
		}

		// Capacity must be checked first, because _count may equal the array length.
		ensureCapacity(_count + 1);
		inner[_count] = newItem;
		_count++;
	}

	protected void doAddItem(int newItem)
	{
		doAddInternal(newItem);
	}

	protected void doRemoveItem(int index)
	{
		if (_isFixedSize)
		{
			throw new NotSupportedException();
		}

		if (index < 0 || index >= _count)
		{
			throw new IndexOutOfBoundsException();
		}

		// Removing the last live item needs no shift; in both cases the old last slot keeps its
		// value as a stale entry past _count.
		if (_count > index + 1)
		{
			System.arraycopy(inner, index + 1, inner, index, _count - (index + 1));
		}
		_count--;
	}

	protected void doClearItems()
	{
		if (_isFixedSize)
		{
			throw new NotSupportedException();
		}

		// Resets only the count; the array and its capacity are kept for reuse.
		_count = 0;
	}

	public Object setItemObject(int index, Object value)
	{
		doSetItem(index, (Integer)value);
		return value;
	}

	public Object getItemObject(int index)
	{
		if (index < 0 || index >= _count)
		{
			throw new IndexOutOfBoundsException();
		}

		return inner[index];
	}

	public int setItem(int index, int value)
	{
		doSetItem(index, value);
		return value;
	}

	public int getItem(int index)
	{
		if (index < 0 || index >= _count)
		{
			throw new IndexOutOfBoundsException();
		}

		return inner[index];
	}

	/**
	 * Linear scan of the live range for the first equal value, giving -1 when none matches.
	 */
	public int indexOf(int item)
	{
		int i;
		for (i = 0; i < _count; i++)
		{
			if (inner[i] == item)
			{
				return i;
			}
		}

		i = -1;

		return i;
	}

	public void insert(int index, int item)
	{
		doInsertItem(index, item);
	}

	public void removeAt(int index)
	{
		doRemoveItem(index);
	}

	public int getCount()
	{
		return _count;
	}

	/**
	 * Reports false even when the list is fixed-size.
	 */
	public boolean getIsReadOnly()
	{
		return false;
	}

	public void add(int item)
	{
		doAddItem(item);
	}

	public void clear()
	{
		doClearItems();
	}

	public boolean contains(int item)
	{
		return this.indexOf(item) >= 0;
	}

	/**
	 * Has no check of its own, so a too-short target throws ArrayIndexOutOfBoundsException after
	 * the earlier items are written.
	 */
	public void copyTo(int[] array, int arrayIndex)
	{
		int count = _count;

		for (int i = 0; i < count; i++)
		{
			array[arrayIndex + i] = inner[i];
		}
	}

	/**
	 * Removes only the first occurrence, and returns false with no change when the value is
	 * absent.
	 */
	public boolean remove(int item)
	{
		if (_isFixedSize)
		{
			throw new NotSupportedException();
		}

		int index = this.indexOf(item);

		if (index < 0)
		{
			return false;
		}
		else
		{
			doRemoveItem(index);
			return true;
		}
	}

	public Object[] asArray()
	{
		Object[] ret = new Object[_count];

		for (int i = 0; i < _count; i++)
		{
			ret[i] = inner[i];
		}

		return ret;
	}

	public boolean getIsFixedSize()
	{
		return _isFixedSize;
	}

	/**
	 * Returns the count after adding, which is one more than the new item's index.
	 */
	public int addObject(Object value)
	{
		if (_isFixedSize)
		{
			throw new NotSupportedException();
		}

		doAddItem((Integer)value);
		return getCount();
	}

	public boolean containsObject(Object value)
	{
		return this.contains((Integer)value);
	}

	public int indexOfObject(Object value)
	{
		return indexOf((Integer)value);
	}

	public void insertObject(int index, Object value)
	{
		if (_isFixedSize)
		{
			throw new NotSupportedException();
		}

		doInsertItem(index, (Integer)value);
	}

	/**
	 * Unlike remove, reports nothing, and an absent value is silently ignored.
	 */
	public void removeObject(Object value)
	{
		if (_isFixedSize)
		{
			throw new NotSupportedException();
		}

		int index = indexOf((Integer)value);
		if (index >= 0)
		{
			doRemoveItem(index);
		}
	}

	public void copyToObject(Object[] array, int index)
	{
		throw new NotImplementedException();
	}

	public boolean getIsSynchronized()
	{
		return false;
	}

	public Object getSyncRoot()
	{
		return null;
	}

	/**
	 * Tries tryArray's typed paths first and otherwise enumerates the collection as an IEnumerable
	 * of boxed ints. Each item goes in at index + j, so the block keeps its order and the old
	 * items from index onward end up after it.
	 */
	public void insertRange(int index, Object collection)
	{
		if (_isFixedSize)
		{
			throw new NotSupportedException();
		}

		if (!tryArray(index, collection))
		{
			int j = 0;

			IEnumerable ienum = (IEnumerable) collection;
			IEnumerator en = ienum.getEnumeratorObject();
			while (en.moveNext())
			{
				Object item = en.getCurrentObject();
				this.insert(index + j, (Integer)item);
				j++;
			}
		}
	}

	/**
	 * Calls removeAt at the same index each time, because each removal moves the next item into
	 * that slot; if the range runs past the end, the removals made before the exception remain.
	 */
	public void removeRange(int index, int numToRemove)
	{
		if (_isFixedSize)
		{
			throw new NotSupportedException();
		}

		for (int i = 0; i < numToRemove; i++)
		{
			removeAt(index);
		}
	}

	/**
	 * Returns true after inserting from an Object[], an int[] or anything the caster accepts as
	 * IList__1<Integer>; false means nothing was inserted and the caller must enumerate.
	 */
	private boolean tryArray(int index, Object collection_)
	{
		if (_isFixedSize)
		{
			throw new NotSupportedException();
		}

		boolean success = false;

		if (collection_ instanceof Object[])
		{
			Object[] asArray = (Object[])collection_;
			for (int i = 0; i < asArray.length; i++)
			{
				insert(index + i, (Integer)asArray[i]);
			}

			success = true;
		}
		else if (collection_ instanceof int[])
		{
			int[] asArray = (int[])collection_;
			for (int i = 0; i < asArray.length; i++)
			{
				insert(index + i, asArray[i]);
			}

			success = true;
		}
		else
		{
			// try cast to IList<int>
			IList__1<Integer> asList = (IList__1<Integer>) Caster.genericDynamicCast(collection_, new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo(Integer.class) }));

			if (asList != null)
			{
				for (int i = 0; i < asList.getCount(); i++)
				{
					insert(index + i, asList.getItem(i));
				}

				success = true;
			}
		}

		return success;
	}

	/**
	 * Sorts the live range with compare: negative puts its first argument first.
	 */
	public void sort(final Func__3<Integer, Integer, Integer> compare)
	{
		if (_count >= 1)
		{
			// Boxes the live items because Arrays.sort takes a Comparator only for object arrays;
			// that sort is stable, so items that compare equal keep their order.
			Integer[] boxed = new Integer[_count];
			for (int i = 0; i < _count; i++)
			{
				boxed[i] = inner[i];
			}
			Arrays.sort(boxed, new java.util.Comparator<Integer>()
			{
				public int compare(Integer a, Integer b)
				{
					return compare.invoke(a, b);
				}
			});
			for (int i = 0; i < _count; i++)
			{
				inner[i] = boxed[i];
			}
		}
	}

	public void sort()
	{
		if (_count >= 1)
		{
			// Sorts only the live range, so stale slots past _count are not mixed in.
			Arrays.sort(inner, 0, _count);
		}
	}

	public void addRange(IEnumerable__1<Integer> values)
	{
		if (_isFixedSize)
		{
			throw new NotSupportedException();
		}

		IEnumerator__1<Integer> en = values.getEnumerator();
		while (en.moveNext())
		{
			Integer item = en.getCurrent();
			this.add(item);
		}
	}

	public void addRange(int[] values)
	{
		if (_isFixedSize)
		{
			throw new NotSupportedException();
		}

		// Grows once for the whole block and copies it in one call.
		ensureCapacity(_count + values.length);
		System.arraycopy(values, 0, inner, _count, values.length);
		_count += values.length;
	}

	/**
	 * Each call returns a fresh enumerator with its own state, so several enumerations can run at
	 * once.
	 */
	public IEnumerator__1<Integer> getEnumerator()
	{
		EnumerableImpl__1<Integer> ret = new EnumerableImpl__1<Integer>(new TypeInfo(Integer.class))
		{
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}

			public IEnumerator__1<Integer> getEnumerator()
			{
				// Holds the count snapshot and the position across moveNext calls for this
				// enumerator.
				final EnumeratorState closure = new EnumeratorState();
				EnumeratorImpl__1<Integer> ret = new EnumeratorImpl__1<Integer>(new TypeInfo(Integer.class))
				{
					private Integer current;
					private int state = 0;

					public Object getCurrentObject()
					{
						return this.current;
					}

					public Integer getCurrent()
					{
						return this.current;
					}

					public boolean moveNext()
					{
						while (true) {
							// Each moveNext runs states until one yields or the loop ends: 0 takes
							// the count snapshot, 1 starts at 0, 5 tests the position, 2 yields
							// and parks at 3, and 3 then 4 advance on the next call. For two
							// items, the first call yields item 0, the second yields item 1, and
							// the third passes through 3, 4, 5 and 6 to -2 and returns false, as
							// does any later call.
							switch (state)
							{
							case 0:
								// Because the count is fixed here, items added later are not
								// visited, and removing items makes getItem throw
								// IndexOutOfBoundsException.
								closure.count = IntList.this.getCount();
								state = 1;
								break;
							case 1:
								closure.i = 0;
								state = 5;
								break;
							case 2:
								current = IntList.this.getItem(closure.i);
								state = 3;
								return true;
							case 3:
								state = 4;

								break;
							case 4:
								closure.i++;
								state = 5;
								break;
							case 5:
								if (closure.i < closure.count)
								{
									state = 2;
								}
								else
								{
									state = 6;
								}

								break;
							case 6:
								state = -2;
								break;
							case -2:
								return false;
							default:
								;
							}

							// Among the states set above, only -2 exits the loop here, and the
							// method then returns false.
							if (state <= 0)
							{
								break;
							}
						}
						return false;
					}
				};
				return ret;
			}
		};
		return ret.getEnumerator();
	}

	class EnumeratorState
	{
		public int count;
		public int i;
	}

	/**
	 * Uses the same state machine as getEnumerator, but hands each item out as a boxed Integer
	 * typed as Object.
	 */
	public IEnumerator getEnumeratorObject()
	{
		EnumerableImpl ret = new EnumerableImpl()
		{
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}

			public IEnumerator getEnumerator()
			{
				final ObjectEnumeratorState closure = new ObjectEnumeratorState();
				EnumeratorImpl ret = new EnumeratorImpl()
				{
					private Object current;
					private int state = 0;

					public Object getCurrentObject()
					{
						return this.current;
					}

					public Object getCurrent()
					{
						return this.current;
					}

					public boolean moveNext()
					{
						while (true) {
							switch (state)
							{
							case 0:
								closure.count = IntList.this.getCount();
								state = 1;
								break;
							case 1:
								closure.i = 0;
								state = 5;
								break;
							case 2:
								current = IntList.this.getItem(closure.i);
								state = 3;
								return true;
							case 3:
								state = 4;

								break;
							case 4:
								closure.i++;
								state = 5;
								break;
							case 5:
								if (closure.i < closure.count)
								{
									state = 2;
								}
								else
								{
									state = 6;
								}

								break;
							case 6:
								state = -2;
								break;
							case -2:
								return false;
							default:
								;
							}

							if (state <= 0)
							{
								break;
							}
						}
						return false;
					}
				};
				return ret;
			}
		};

		return ret.getEnumeratorObject();
	}

	class ObjectEnumeratorState
	{
		public int count;
		public int i;
	}
}

/*
 * Exposes an IList__1 as a java.util.List by forwarding each supported operation to the wrapped
 * list, so changes made through either view act on the same data. lastIndexOf, listIterator,
 * retainAll, subList and typed toArray throw NotImplementedException.
 */
package com.lorvotor.controls;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

class JavaListProxy<T> implements List<T>
{
	private IList__1<T> _inner;

	public JavaListProxy(IList__1<T> inner)
	{
		_inner = inner;
	}

	public void add(int index, T element)
	{
		_inner.insert(index, element);
	}

	public boolean add(T element)
	{
		_inner.add(element);
		return true;
	}

	public boolean addAll(int index, Collection<? extends T> elements)
	{
		for (T item : elements)
		{
			// Incrementing the index after each insert keeps the inserted items in their original
			// order; inserting a, b at 1 into x, y gives x, a, b, y.
			_inner.insert(index++, item);
		}
		return true;
	}

	public boolean addAll(Collection<? extends T> elements)
	{
		for (T item : elements)
		{
			_inner.add(item);
		}
		return true;
	}

	public void clear()
	{
		_inner.clear();
	}

	public boolean contains(Object object)
	{
		return _inner.contains(((T)(object)));
	}

	public boolean containsAll(Collection<?> objects)
	{
		for (Object item : objects)
		{
			if ( !_inner.contains(((T)(item))))
			{
				return false;
			}
		}
		return true;
	}

	public T get(int index)
	{
		return _inner.getItem(index);
	}

	public int indexOf(Object object)
	{
		return _inner.indexOf(((T)(object)));
	}

	public boolean isEmpty()
	{
		return _inner.getCount() == 0;
	}

	public Iterator<T> iterator()
	{
		final IEnumerator__1<T> enumerator = _inner.getEnumerator();
		return new Iterator<T>()
		{
			// Initializers run in textual order: this primes the enumerator, and the block at the
			// end then caches the first element before any next call.
			private boolean _hasNext = enumerator.moveNext();
			private T _current;

			public boolean hasNext()
			{
				return _hasNext;
			}

			// The iterator stays one element ahead. For a, b: construction caches a; the first
			// next advances to b and returns a; the second next finds no more elements, sets
			// hasNext false and returns b. An empty list starts with hasNext false.
			public T next()
			{
				_hasNext = enumerator.moveNext();
				T previous = _current;
				if (_hasNext)
				{
					_current = enumerator.getCurrent();
				}
				return previous;
			}

			public void remove()
			{
				throw new NotImplementedException();
			}


			{
				if (_hasNext)
				{
					_current = enumerator.getCurrent();
				}
			}
		}
			;
	}

	public int lastIndexOf(Object object)
	{
		throw new NotImplementedException();
	}

	public ListIterator<T> listIterator()
	{
		throw new NotImplementedException();
	}

	public ListIterator<T> listIterator(int index)
	{
		throw new NotImplementedException();
	}

	public T remove(int index)
	{
		// The element is read before removal so it can be returned.
		T value = _inner.getItem(index);
		_inner.removeAt(index);
		return value;
	}

	public boolean remove(Object object)
	{
		return _inner.remove(((T)(object)));
	}

	public boolean removeAll(Collection<?> objects)
	{
		// Returns false if any item was absent. Each present item is removed with a single remove
		// call.
		boolean removedAll = true;
		for (Object item : objects)
		{
			if (_inner.contains(((T)(item))))
			{
				_inner.remove(((T)(item)));
			}
			else
			{
				removedAll = false;
			}
		}
		return removedAll;
	}

	public boolean retainAll(Collection<?> objects)
	{
		throw new NotImplementedException();
	}

	public T set(int index, T element)
	{
		// The previous element is read before it is overwritten, matching the java.util.List
		// contract for set.
		T previous = _inner.getItem(index);
		_inner.setItem(index, element);
		return previous;
	}

	public int size()
	{
		return _inner.getCount();
	}

	public List<T> subList(int fromIndex, int toIndex)
	{
		throw new NotImplementedException();
	}

	public Object[] toArray()
	{
		// Copies by index into a new array, so later changes to the list do not affect the array.
		Object[] arr = new Object[_inner.getCount()];
		for (int i = 0; i < _inner.getCount(); i++)
		{
			arr[i] = _inner.getItem(i);
		}
		return arr;
	}

	public <T1> T1[] toArray(T1[] array)
	{
		throw new NotImplementedException();
	}

}

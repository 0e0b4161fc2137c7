/*
 * Wraps a LinkedHashMap behind the IDictionary__2 interface and keeps the key and value TypeInfo,
 * so the lists and pairs it hands out carry those types. Lookups test containsKey first, which
 * separates an absent key from one mapped to null. add and getItem throw where setItem and
 * tryGetValue do not. getKeys, getValues and getEnumerator copy the entries into a new List__1, so
 * later changes to the dictionary do not show in what they return.
 */
package com.lorvotor.controls;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hash map from keys to values that enumerates in insertion order. Keys compare with equals.
 */
public class Dictionary__2<TKey, TValue> implements IDictionary__2<TKey, TValue>
{
	protected TypeInfo __tKey;
	protected TypeInfo __tValue;
	private LinkedHashMap<TKey, TValue> _inner = new LinkedHashMap<TKey, TValue>();

	public Dictionary__2(TypeInfo __tKey, TypeInfo __tValue)
	{
		this.__tKey = __tKey;
		this.__tValue = __tValue;
	}

	public TypeInfo getTypeInfo()
	{
		// Builds a new TypeInfo on each call, naming the key and value types as its parameters.
		TypeInfo ret = new TypeInfo(Dictionary__2.class);
		ret.typeParameters = new TypeInfo[] { __tKey, __tValue };
		return ret;
	}

	/**
	 * Throws when the key is already present.
	 */
	public void add(TKey key, TValue value)
	{
		if (_inner.containsKey(key))
		{
			throw new IllegalArgumentException("An item with the same key has already been added.");
		}
		_inner.put(key, value);
	}

	public void add(KeyValuePair__2<TKey, TValue> item)
	{
		add(item.getKey(), item.getValue());
	}

	public void clear()
	{
		_inner.clear();
	}

	public boolean containsKey(TKey key)
	{
		return _inner.containsKey(key);
	}

	public boolean contains(KeyValuePair__2<TKey, TValue> item)
	{
		if (!_inner.containsKey(item.getKey()))
		{
			return false;
		}
		TValue value = _inner.get(item.getKey());
		// Null-safe value match: a pair whose value is null matches only a stored null.
		return value == null ? item.getValue() == null : value.equals(item.getValue());
	}

	public boolean removeKey(TKey key)
	{
		if (!_inner.containsKey(key))
		{
			return false;
		}
		_inner.remove(key);
		return true;
	}

	public boolean remove(KeyValuePair__2<TKey, TValue> item)
	{
		// Removes the entry only when both key and value match; a key stored with another value is
		// kept.
		return contains(item) && removeKey(item.getKey());
	}

	public boolean tryGetValue(TKey key, ByRefParam<TValue> value)
	{
		if (_inner.containsKey(key))
		{
			value.value = _inner.get(key);
			return true;
		}
		// On a miss the out value is set to null, so no value from an earlier use is left in it.
		value.value = null;
		return false;
	}

	public int getCount()
	{
		return _inner.size();
	}

	public boolean getIsReadOnly()
	{
		return false;
	}

	/**
	 * Throws when the key is absent.
	 */
	public TValue getItem(TKey key)
	{
		if (!_inner.containsKey(key))
		{
			// containsKey is checked rather than relying on a null get, so a key mapped to null
			// returns null instead of throwing.
			throw new java.util.NoSuchElementException("The given key was not present in the dictionary.");
		}
		return _inner.get(key);
	}

	/**
	 * Adds the key or replaces its value.
	 */
	public TValue setItem(TKey key, TValue value)
	{
		_inner.put(key, value);
		return value;
	}

	/**
	 * A snapshot of the keys in insertion order.
	 */
	public IEnumerable__1<TKey> getKeys()
	{
		List__1<TKey> ret = new List__1<TKey>(__tKey);
		for (TKey key : _inner.keySet())
		{
			ret.add(key);
		}
		return ret;
	}

	/**
	 * A snapshot of the values in insertion order.
	 */
	public IEnumerable__1<TValue> getValues()
	{
		List__1<TValue> ret = new List__1<TValue>(__tValue);
		for (TValue value : _inner.values())
		{
			ret.add(value);
		}
		return ret;
	}

	public void copyTo(KeyValuePair__2<TKey, TValue>[] array, int arrayIndex)
	{
		for (Map.Entry<TKey, TValue> entry : _inner.entrySet())
		{
			// The array needs room for getCount entries starting at arrayIndex. Each entry becomes
			// a new KeyValuePair__2 carrying the type infos.
			array[arrayIndex++] = new KeyValuePair__2<TKey, TValue>(__tKey, __tValue, entry.getKey(), entry.getValue());
		}
	}

	public IEnumerator__1<KeyValuePair__2<TKey, TValue>> getEnumerator()
	{
		List__1<KeyValuePair__2<TKey, TValue>> pairs = new List__1<KeyValuePair__2<TKey, TValue>>(new TypeInfo(KeyValuePair__2.class, new TypeInfo[] { __tKey, __tValue }));
		for (Map.Entry<TKey, TValue> entry : _inner.entrySet())
		{
			pairs.add(new KeyValuePair__2<TKey, TValue>(__tKey, __tValue, entry.getKey(), entry.getValue()));
		}
		return pairs.getEnumerator();
	}

	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}
}

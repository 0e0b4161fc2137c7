package com.lorvotor.controls;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map of bounded size: reading or writing a key makes it the most recently used, and adding past
 * the capacity drops the least recently used entry.
 */
public class LRUCache__2<TKey, TValue> implements IHasTypeParameters
{
	protected TypeInfo __tKey;
	protected TypeInfo __tValue;
	private LinkedHashMap<TKey, TValue> _inner;

	public LRUCache__2(TypeInfo __tKey, TypeInfo __tValue, final int capacity)
	{
		this.__tKey = __tKey;
		this.__tValue = __tValue;
		_inner = new LinkedHashMap<TKey, TValue>(16, 0.75f, true)
		{
			@Override
			protected boolean removeEldestEntry(Map.Entry<TKey, TValue> eldest)
			{
				return size() > capacity;
			}
		};
	}

	public TypeInfo getTypeInfo()
	{
		TypeInfo ret = new TypeInfo(LRUCache__2.class);
		ret.typeParameters = new TypeInfo[] { __tKey, __tValue };
		return ret;
	}

	public boolean containsKey(TKey key)
	{
		return _inner.containsKey(key);
	}

	public TValue getItem(TKey key)
	{
		return _inner.get(key);
	}

	public TValue setItem(TKey key, TValue value)
	{
		_inner.put(key, value);
		return value;
	}
}

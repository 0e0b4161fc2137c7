/*
 * Holds a key and a value fixed at construction, together with the type infos of both, so the
 * pair's generic type can be rebuilt at runtime.
 */
package com.lorvotor.controls;

/**
 * A key with its value, as a dictionary enumerates them.
 */
public class KeyValuePair__2<TKey, TValue> implements IHasTypeParameters
{
	protected TypeInfo __tKey;
	protected TypeInfo __tValue;
	private TKey _key;
	private TValue _value;

	public KeyValuePair__2(TypeInfo __tKey, TypeInfo __tValue, TKey key, TValue value)
	{
		this.__tKey = __tKey;
		this.__tValue = __tValue;
		this._key = key;
		this._value = value;
	}

	public TypeInfo getTypeInfo()
	{
		// The reported type is KeyValuePair__2 with the key type info first and the value type
		// info second.
		TypeInfo ret = new TypeInfo(KeyValuePair__2.class);
		ret.typeParameters = new TypeInfo[] { __tKey, __tValue };
		return ret;
	}

	public TKey getKey()
	{
		return _key;
	}

	public TValue getValue()
	{
		return _value;
	}
}

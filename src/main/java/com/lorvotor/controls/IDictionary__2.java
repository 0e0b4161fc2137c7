/*
 * Contract for a map from keys to values, seen also as a collection of key/value pairs. It covers
 * adding, lookup, removal, key and value enumeration, and count.
 */
package com.lorvotor.controls;

interface IDictionary__2<TKey, TValue> extends ICollection__1<KeyValuePair__2<TKey, TValue>>, IEnumerable__1<KeyValuePair__2<TKey, TValue>>, IEnumerable, IHasTypeParameters
{
	// Methods
	void add(TKey key, TValue value);
	@Override
	void clear();
	boolean containsKey(TKey key);
	boolean removeKey(TKey key);
	/**
	 * Reports success by its result and writes any found value into the by-reference holder.
	 */
	boolean tryGetValue(TKey key, ByRefParam<TValue> value);

	// Properties
	@Override
	int getCount();

	TValue getItem(TKey key);
	TValue setItem(TKey key, TValue value);

	IEnumerable__1<TKey> getKeys();

	IEnumerable__1<TValue> getValues();

	@Override
	TypeInfo getTypeInfo();
}

/*
 * Indexed list contract: addObject returns an int, items are found by value or by index, and two
 * flags report whether the list is read-only or of fixed size.
 */
package com.lorvotor.controls;

/**
 * Untyped list: items go in and out as Objects.
 */
public interface IList extends IEnumerable
{
	boolean getIsFixedSize();

	boolean getIsReadOnly();

	Object setItemObject(int index, Object value);

	Object getItemObject(int index);

	int addObject(Object value);

	void clear();

	boolean containsObject(Object value);

	int indexOfObject(Object value);

	void insertObject(int index, Object value);

	void removeObject(Object value);

	void removeAt(int index);

	int getCount();
}

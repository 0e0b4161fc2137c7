/*
 * Wraps List__1 so changes notify one handler: each mutator changes the base list first, then
 * raises an event naming the action, the item and the index.
 */
package com.lorvotor.controls;

/**
 * List that raises CollectionChanged after each add, insert, removal, replacement or clear.
 */
public class ObservableCollection__1<T> extends List__1<T>
{
	private NotifyCollectionChangedEventHandler _collectionChanged;

	public ObservableCollection__1(TypeInfo __t)
	{
		super(__t);
	}

	public NotifyCollectionChangedEventHandler getCollectionChanged()
	{
		return _collectionChanged;
	}

	public NotifyCollectionChangedEventHandler setCollectionChanged(NotifyCollectionChangedEventHandler value)
	{
		_collectionChanged = value;
		return value;
	}

	protected void onCollectionChanged(NotifyCollectionChangedEventArgs e)
	{
		// With no handler set, changes pass silently; setting a handler replaces any earlier one.
		if (_collectionChanged != null)
		{
			_collectionChanged.invoke(this, e);
		}
	}

	@Override
	public void add(T item)
	{
		// An append is an insert at the current count, so it raises ADD with the index the item
		// lands at.
		insert(getCount(), item);
	}

	@Override
	public void insert(int index, T item)
	{
		super.insert(index, item);
		onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, item, index));
	}

	@Override
	public void removeAt(int index)
	{
		// The item is read before removal so the REMOVE event can still carry it.
		T item = getItem(index);
		super.removeAt(index);
		onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REMOVE, item, index));
	}

	@Override
	public T setItem(int index, T value)
	{
		T old = getItem(index);
		super.setItem(index, value);
		// REPLACE carries the new value, the old value and their shared index.
		onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, value, old, index));
		return value;
	}

	@Override
	public void clear()
	{
		super.clear();
		// RESET carries no items, so a handler must read the list again.
		onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.RESET));
	}
}

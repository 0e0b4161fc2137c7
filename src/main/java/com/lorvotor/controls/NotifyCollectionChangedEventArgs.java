/*
 * Carries one collection change: the item constructors wrap each item in a one-item List__1 and
 * record its starting index.
 */
package com.lorvotor.controls;

/**
 * What changed in a collection: the action, the items added or removed and where.
 */
public class NotifyCollectionChangedEventArgs extends EventArgs
{
	private NotifyCollectionChangedAction _action;
	private IList _newItems;
	private IList _oldItems;
	/**
	 * -1 marks an index no constructor set; the action-only constructor leaves both lists null and
	 * both indexes -1.
	 */
	private int _newStartingIndex = -1;
	private int _oldStartingIndex = -1;

	public NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction action)
	{
		_action = action;
	}

	/**
	 * For ADD the item is the new one, for REMOVE the old one.
	 */
	public NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction action, Object changedItem, int index)
	{
		_action = action;
		// Only REMOVE fills the old side; every other action, REPLACE or MOVE included, lands on
		// the new side.
		if (action == NotifyCollectionChangedAction.REMOVE)
		{
			_oldItems = single(changedItem);
			_oldStartingIndex = index;
		}
		else
		{
			_newItems = single(changedItem);
			_newStartingIndex = index;
		}
	}

	public NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction action, Object newItem, Object oldItem, int index)
	{
		_action = action;
		_newItems = single(newItem);
		_oldItems = single(oldItem);
		// Both sides share the one index.
		_newStartingIndex = index;
		_oldStartingIndex = index;
	}

	private static IList single(Object item)
	{
		// A null item still gives a one-element list holding null.
		List__1<Object> ret = new List__1<Object>(new TypeInfo(Object.class));
		ret.add(item);
		return ret;
	}

	public NotifyCollectionChangedAction getAction()
	{
		return _action;
	}

	public IList getNewItems()
	{
		return _newItems;
	}

	public IList getOldItems()
	{
		return _oldItems;
	}

	public int getNewStartingIndex()
	{
		return _newStartingIndex;
	}

	public int getOldStartingIndex()
	{
		return _oldStartingIndex;
	}
}

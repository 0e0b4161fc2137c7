/*
 * Tracks which data indexes are selected, mapping each index to its item value. toggleSelection
 * and setSelectedItems change the set directly, while dataUpdated keeps keys aligned with edits to
 * the data column. An insert shifts later keys up, a remove drops keys in the removed range and
 * shifts later ones down, a replace refreshes stored items, and a reset clears everything.
 */
package com.lorvotor.controls;

class SliceSelectionManager
{
	Dictionary__2<Integer, Object> _selected = new Dictionary__2<Integer, Object>(
			new TypeInfo(Integer.class), new TypeInfo(Object.class));

	public void toggleSelection(int index, Object item)
	{
		if (_selected.containsKey(index))
		{
			_selected.removeKey(index);
		}
		else
		{
			_selected.setItem(index, item);
		}
	}

	public boolean isSelected(int index)
	{
		return _selected.containsKey(index);
	}

	public boolean any()
	{
		return _selected.getCount() > 0;
	}

	public boolean isUnselected(int index)
	{
		// True only when another item is selected; with an empty selection, no index counts as
		// unselected.
		return !isSelected(index) && any();
	}

	public void dataUpdated(DataUpdatedMessage message, DoubleColumn data)
	{
		switch (message.getAction())
		{
		case INSERT:
			shiftUp(message.getPosition(), message.getCount());
			break;

		case REPLACE:
			for (int i = 0; i < message.getCount(); i++)
			{
				int index = message.getPosition() + i;
				if (_selected.containsKey(index))
				{
					_selected.setItem(index, data.getValues().getItem(index));
				}
			}
			break;

		case REMOVE:
			remove(message.getPosition(), message.getCount());
			break;

		case RESET:
			// Clear the selection
			clearSelection();
			break;

		default:
			break;
		}
	}

	private void remove(int startingPosition, int count)
	{
		// Keys are collected first so the dictionary is not changed while its keys are enumerated.
		// All of them are removed before any is reinserted, so a shifted key cannot overwrite
		// another key that has yet to move; for example, keys 5 and 8 with count 3 would otherwise
		// collide at 5.
		IntList toShift = new IntList();
		List__1<Object> toShiftObjects = new List__1<Object>(new TypeInfo(Object.class));
		for (IEnumerator__1<Integer> en = _selected.getKeys().getEnumerator(); en
				.moveNext();)
		{
			int key = en.getCurrent();
			if (key >= startingPosition)
			{
				toShift.add(key);
				toShiftObjects.addObject(_selected.getItem(key));
			}
		}
		int i = 0;
		for (IEnumerator__1<Integer> en2 = toShift.getEnumerator(); en2.moveNext();)
		{
			_selected.removeKey(en2.getCurrent());
		}
		for (IEnumerator__1<Integer> en2 = toShift.getEnumerator(); en2.moveNext();)
		{
			int value = en2.getCurrent();

			// Only keep keys that lay past the removed range
			if (value - count >= startingPosition)
			{
				_selected.setItem(value - count, toShiftObjects.inner[i]);
			}

			i++;
		}
	}

	private void shiftUp(int startingPosition, int count)
	{
		IntList toShift = new IntList();
		List__1<Object> toShiftObjects = new List__1<Object>(new TypeInfo(Object.class));
		for (IEnumerator__1<Integer> en = _selected.getKeys().getEnumerator(); en
				.moveNext();)
		{
			int key = en.getCurrent();
			if (key >= startingPosition)
			{
				toShift.add(key);
				toShiftObjects.addObject(_selected.getItem(key));
			}
		}
		int i = 0;
		for (IEnumerator__1<Integer> en2 = toShift.getEnumerator(); en2.moveNext();)
		{
			_selected.removeKey(en2.getCurrent());
		}
		for (IEnumerator__1<Integer> en2 = toShift.getEnumerator(); en2.moveNext();)
		{
			int value = en2.getCurrent();
			// Inserting at 2 with count 3 moves key 2 to 5 and key 4 to 7; toShiftObjects is
			// parallel to toShift, so i pairs each key with its item.
			_selected.setItem(value + count, toShiftObjects.inner[i]);
			i++;
		}
	}

    public void clearSelection()
	{
		_selected.clear();
	}

	public int[] getSelectedItems()
	{
		// Keys come out in the dictionary's enumeration order, which this method does not sort.
		int[] items = new int[_selected.getCount()];
		int i = 0;
		for (IEnumerator__1<Integer> en = _selected.getKeys().getEnumerator(); en
				.moveNext();)
		{
			int key = en.getCurrent();
			items[i] = key;
			i++;
		}
		return items;
	}

	public void setSelectedItems(int[] indexes, DoubleColumn values)
	{
		// Because the set is cleared first, each toggle adds its index, except that a repeated
		// index toggles back off; for example [1, 1] leaves nothing selected.
		clearSelection();
		for (int i = 0; i < indexes.length; i++)
		{
			int index = indexes[i];
			toggleSelection(index, values.getValues().getItem(index));
		}
	}
}

package com.lorvotor.controls;

/** The controller's slice selection changed: the selected indices. */
class SelectedItemsChangedMessage extends ModelUpdateMessage
{
	private int[] _selectedItems;
	public int[] setSelectedItems(int[] value)
	{
		_selectedItems = value;
		return value;
	}
	public int[] getSelectedItems()
	{
		return _selectedItems;
	}
}

package com.lorvotor.controls;

/** A slice was clicked: its index and value. */
class SliceClickedMessage extends ModelUpdateMessage
{
	private int _index;
	public int setIndex(int value)
	{
		_index = value;
		return value;
	}
	public int getIndex()
	{
		return _index;
	}

	private Object _item;
	public Object setItem(Object value)
	{
		_item = value;
		return value;
	}
	public Object getItem()
	{
		return _item;
	}
}

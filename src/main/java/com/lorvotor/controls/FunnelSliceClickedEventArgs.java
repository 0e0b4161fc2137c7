package com.lorvotor.controls;

/**
 * Event data for a slice click, carrying the slice index and its data item. Setters return the
 * value they stored.
 */
class FunnelSliceClickedEventArgs extends EventArgs 
{
	/** *
 *Gets or sets the index of the slice that was clicked.
 */
private int _index;
	public int setIndex(int value)
	{
		this._index = value;
		return value;
	}

	public int getIndex()
	{
		return this._index;
	}
	/** *
 *Gets or sets the item of the slice that was clicked.
 */
private Object _item;
	public Object setItem(Object value)
	{
		this._item = value;
		return value;
	}

	public Object getItem()
	{
		return this._item;
	}

}

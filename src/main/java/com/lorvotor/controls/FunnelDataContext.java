package com.lorvotor.controls;

/**
 * Objects that hold a data item and its index
 */
class FunnelDataContext {

	
	/**
	 * Until set, the item is null and the index is 0.
	 */
	public FunnelDataContext()
	{
		
	}
	
	/**
	 * The underlying data for the slice
	 */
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
	
	
	/**
	 * The index of the data item
	 */
	private int _index;
	/**
	 * Returns the value so that assignments can be chained.
	 */
	public int setIndex(int value)
	{
		_index = value;
		return value;
	}
	public int getIndex()
	{
		return _index;
	}
}

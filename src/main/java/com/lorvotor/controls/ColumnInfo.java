package com.lorvotor.controls;

/**
 * The laid-out width and offset of one column. Offsets of scrolling columns count from the start
 * of the scrolling area, those of fixed columns from the start of their fixed area.
 */
public class ColumnInfo
{
	private int _index;
	private IGColumnWidth _width;
	private int _actualWidth;
	private int _offset;

	public ColumnInfo(int index, IGColumnWidth width)
	{
		_index = index;
		_width = width;
	}

	public int getIndex()
	{
		return _index;
	}

	public IGColumnWidth getWidth()
	{
		return _width;
	}

	public int setActualWidth(int value)
	{
		_actualWidth = value;
		return value;
	}

	public int getActualWidth()
	{
		return _actualWidth;
	}

	public int setOffset(int value)
	{
		_offset = value;
		return value;
	}

	public int getOffset()
	{
		return _offset;
	}
}

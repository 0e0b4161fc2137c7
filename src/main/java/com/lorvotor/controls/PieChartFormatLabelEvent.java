package com.lorvotor.controls;

/** Asks for the label text of one pie data item. */
public class PieChartFormatLabelEvent
{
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

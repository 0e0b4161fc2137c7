/*
 * Holds the data item passed to a funnel label formatter; setData replaces it.
 */
package com.lorvotor.controls;

public class FunnelChartFormatLabelEvent {
	FunnelChartFormatLabelEvent(Object data, int index, Object dataColumn)
	{
		_data = data;
	}
	private Object _data;
	public Object getData()
	{
		return _data;
	}
	public Object setData(Object value)
	{
		_data = value;
		return value;
	}
}

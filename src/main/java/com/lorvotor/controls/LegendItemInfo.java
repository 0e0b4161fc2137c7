/*
 * Plain record linking a legend item to its series, data context and label text; addChildInOrder
 * fills it after inserting the item. Each setter returns the value it stored.
 */
package com.lorvotor.controls;

class LegendItemInfo
{
	private Control _series;
	public Control setSeries(Control value)
	{
		_series = value;
		return value;
	}
	public Control getSeries()
	{
		return _series;
	}
	
	private DataContext _dataContext;
	public DataContext setDataContext(DataContext value)
	{
		_dataContext = value;
		return value;
	}
	public DataContext getDataContext()
	{
		return _dataContext;
	}
	
	private UIElement _legendItem;
	public UIElement setLegendItem(UIElement value)
	{
		_legendItem = value;
		return value;
	}
	public UIElement getLegendItem()
	{
		return _legendItem;
	}
	
	private String _text;
	public String setText(String value)
	{
		_text = value;
		return value;
	}
	public String getText()
	{
		return _text;
	}
}

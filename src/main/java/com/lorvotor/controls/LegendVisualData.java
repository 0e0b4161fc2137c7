/*
 * Holds a legend's size, viewport and item visuals, starting with an empty item list. It
 * serializes width, height and items as object-literal text.
 */
package com.lorvotor.controls;

class LegendVisualData
{
	private LegendVisualDataList _items;
	public LegendVisualDataList setItems(LegendVisualDataList value)
	{
		_items = value;
		return value;
	}
	public LegendVisualDataList getItems()
	{
		return _items;
	}
	
	private Rect _viewport;
	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}
	public Rect getViewport()
	{
		return _viewport;
	}
	
	private double _width;
	public double setWidth(double value)
	{
		_width = value;
		return value;
	}
	public double getWidth()
	{
		return _width;
	}
	
	private double _height;
	public double setHeight(double value)
	{
		_height = value;
		return value;
	}
	public double getHeight()
	{
		return _height;
	}
	
	public LegendVisualData()
	{
		setItems(new LegendVisualDataList());
	}
	
	public String serialize()
	{
		IGStringBuilder sb = new IGStringBuilder();
		sb.appendLine("{");
		sb.appendLine(StringHelper.add(StringHelper.add("width: ", getWidth()), ","));
		sb.appendLine(StringHelper.add(StringHelper.add("height: ", getHeight()), ","));
		sb.appendLine("items: [");
		// Items are joined with ", ", so two items give their serialized texts separated by one
		// comma inside items: [ ].
		for (int i = 0; i < getItems().getCount(); i++)
		{
			if (i != 0)
			{
				sb.append(", ");
			}
			sb.append(getItems().inner[i].serialize());
		}
		sb.appendLine("],");
		sb.appendLine("}");
		return sb.toString();
	}
}

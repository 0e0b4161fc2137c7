package com.lorvotor.controls;

/**
 * Describes one grid column: the data key it shows, its header text and width, and how its cells
 * and header cell are made.
 */
public abstract class ColumnDefinition
{
	private String _key;
	private String _headerText;
	private IGColumnWidth _width;

	public ColumnDefinition(String key)
	{
		_key = key;
	}

	public String getKey()
	{
		return _key;
	}

	/**
	 * Null shows the key in the header.
	 */
	public String setHeaderText(String value)
	{
		_headerText = value;
		return value;
	}

	public String getHeaderText()
	{
		return _headerText;
	}

	/**
	 * Null leaves the width to the grid's default.
	 */
	public IGColumnWidth setWidth(IGColumnWidth value)
	{
		_width = value;
		return value;
	}

	public IGColumnWidth getWidth()
	{
		return _width;
	}

	protected abstract IGridViewCell onRetrieveCell(IGridView gridView, BaseAdapter adapter, IGCellPath path);

	protected abstract IGridViewCell onRetrieveColumnHeaderCell(IGridView gridView, BaseAdapter adapter);
}

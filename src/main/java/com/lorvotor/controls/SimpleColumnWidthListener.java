package com.lorvotor.controls;

/**
 * Gives each column the width its definition carries, or null when it has none.
 */
public class SimpleColumnWidthListener implements IColumnWidthListener
{
	public IGColumnWidth getWidthForColumn(BaseAdapter adapter, int index)
	{
		return widthOf(adapter.getColumnAt(index));
	}

	public IGColumnWidth getWidthForFixedLeftColumn(BaseAdapter adapter, int index)
	{
		return widthOf(adapter.getFixedLeftColumnAt(index));
	}

	public IGColumnWidth getWidthForFixedRightColumn(BaseAdapter adapter, int index)
	{
		return widthOf(adapter.getFixedRightColumnAt(index));
	}

	private static IGColumnWidth widthOf(ColumnDefinition column)
	{
		return column == null ? null : column.getWidth();
	}
}

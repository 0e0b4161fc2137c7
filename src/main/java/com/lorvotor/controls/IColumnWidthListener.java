package com.lorvotor.controls;

/**
 * Decides column widths for an adapter. A null answer leaves the column's own width, and then the
 * grid's default, to apply.
 */
public interface IColumnWidthListener
{
	IGColumnWidth getWidthForColumn(BaseAdapter adapter, int index);

	IGColumnWidth getWidthForFixedLeftColumn(BaseAdapter adapter, int index);

	IGColumnWidth getWidthForFixedRightColumn(BaseAdapter adapter, int index);
}

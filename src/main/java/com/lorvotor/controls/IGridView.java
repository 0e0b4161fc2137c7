package com.lorvotor.controls;

/**
 * The grid settings the engine reads while it lays out, realises and selects cells.
 */
public interface IGridView
{
	IGColumnWidth getColumnWidth();

	int getRowHeight();

	int getHeaderHeight();

	int getSectionHeaderHeight();

	int getSectionFooterHeight();

	int getRowSpacingHeight();

	int getColumnSpacingWidth();

	int getRowSeparatorHeight();

	boolean getAllowsMultipleSelection();

	GridSelectionTypes getSelectionType();

	InsetMargin getInset();

	IPlatformPixelConverter getPlatformPixelConverter();

	ITickProvider getTickProvider();
}

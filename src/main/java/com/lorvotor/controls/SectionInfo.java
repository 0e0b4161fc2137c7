package com.lorvotor.controls;

/**
 * The vertical layout of one section: a header, equal rows (each a row, its separator and the row
 * spacing) and a footer. Offsets within the section count from its top.
 */
public class SectionInfo
{
	private int _offset;
	private int _rowCount;
	private int _headerHeight;
	private int _footerHeight;
	private int _rowHeight;
	private int _separatorHeight;
	private int _spacingHeight;

	public SectionInfo(int offset, int rowCount, int headerHeight, int footerHeight, int rowHeight, int separatorHeight, int spacingHeight)
	{
		_offset = offset;
		_rowCount = rowCount;
		_headerHeight = headerHeight;
		_footerHeight = footerHeight;
		_rowHeight = rowHeight;
		_separatorHeight = separatorHeight;
		_spacingHeight = spacingHeight;
	}

	/**
	 * The top of the section in content pixels.
	 */
	public int getOffset()
	{
		return _offset;
	}

	public int getRowCount()
	{
		return _rowCount;
	}

	public int getHeaderHeight()
	{
		return _headerHeight;
	}

	public int getFooterHeight()
	{
		return _footerHeight;
	}

	public int getRowHeight()
	{
		return _rowHeight;
	}

	public int getSeparatorHeight()
	{
		return _separatorHeight;
	}

	/**
	 * Row, separator and spacing together.
	 */
	public int resolveFullHeightForRow(int row)
	{
		return _rowHeight + _separatorHeight + _spacingHeight;
	}

	/**
	 * The top of a row, below the section header.
	 */
	public int getOffsetForRow(int row)
	{
		return _headerHeight + row * resolveFullHeightForRow(row);
	}

	public int getHeight()
	{
		return getOffsetForRow(_rowCount) + _footerHeight;
	}

	/**
	 * The row at y pixels below the section top: SECTION_HEADER_ROW_INDEX inside the header,
	 * SECTION_FOOTER_ROW_INDEX below the last row.
	 */
	public int rowAt(double y)
	{
		if (y < _headerHeight)
		{
			return GridController.SECTION_HEADER_ROW_INDEX;
		}
		int full = resolveFullHeightForRow(0);
		int row = full <= 0 ? _rowCount : (int) ((y - _headerHeight) / full);
		return row < _rowCount ? row : GridController.SECTION_FOOTER_ROW_INDEX;
	}
}

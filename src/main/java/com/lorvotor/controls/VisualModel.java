package com.lorvotor.controls;

/**
 * The laid-out grid: columns, sections, the fixed areas and the total size in pixels, plus the
 * models of the cells now realised.
 */
public class VisualModel
{
	private List__1<ColumnInfo> _columns = new List__1<ColumnInfo>(new TypeInfo(ColumnInfo.class));
	private List__1<ColumnInfo> _fixedLeftColumns = new List__1<ColumnInfo>(new TypeInfo(ColumnInfo.class));
	private List__1<ColumnInfo> _fixedRightColumns = new List__1<ColumnInfo>(new TypeInfo(ColumnInfo.class));
	private List__1<SectionInfo> _sections = new List__1<SectionInfo>(new TypeInfo(SectionInfo.class));
	private CellLayerCollection _cellLayers = new CellLayerCollection();
	private int _headerHeight;
	private int _fixedColumnWidthLeft;
	private int _fixedColumnWidthRight;
	private int _absoluteWidth;
	private int _absoluteHeight;

	public List__1<ColumnInfo> getColumns()
	{
		return _columns;
	}

	public List__1<ColumnInfo> getFixedLeftColumns()
	{
		return _fixedLeftColumns;
	}

	public List__1<ColumnInfo> getFixedRightColumns()
	{
		return _fixedRightColumns;
	}

	public List__1<SectionInfo> getSections()
	{
		return _sections;
	}

	public CellLayerCollection getCellLayers()
	{
		return _cellLayers;
	}

	public int setHeaderHeight(int value)
	{
		_headerHeight = value;
		return value;
	}

	/**
	 * The column header row's height; 0 when no header is shown.
	 */
	public int getHeaderHeight()
	{
		return _headerHeight;
	}

	/**
	 * The height of the rows pinned to the top, which is the column header row.
	 */
	public int getFixedRowHeight()
	{
		return _headerHeight;
	}

	public int setFixedColumnWidthLeft(int value)
	{
		_fixedColumnWidthLeft = value;
		return value;
	}

	public int getFixedColumnWidthLeft()
	{
		return _fixedColumnWidthLeft;
	}

	public int setFixedColumnWidthRight(int value)
	{
		_fixedColumnWidthRight = value;
		return value;
	}

	public int getFixedColumnWidthRight()
	{
		return _fixedColumnWidthRight;
	}

	public int setAbsoluteWidth(int value)
	{
		_absoluteWidth = value;
		return value;
	}

	public int getAbsoluteWidth()
	{
		return _absoluteWidth;
	}

	public int setAbsoluteHeight(int value)
	{
		_absoluteHeight = value;
		return value;
	}

	public int getAbsoluteHeight()
	{
		return _absoluteHeight;
	}

	/**
	 * Drops every cell model; the layout stays until it is next invalidated.
	 */
	public void reset()
	{
		_cellLayers.clear();
	}

	/**
	 * Drops the layout, leaving an empty grid of no size.
	 */
	public void clearLayout()
	{
		_columns.clear();
		_fixedLeftColumns.clear();
		_fixedRightColumns.clear();
		_sections.clear();
		_headerHeight = 0;
		_fixedColumnWidthLeft = 0;
		_fixedColumnWidthRight = 0;
		_absoluteWidth = 0;
		_absoluteHeight = 0;
	}
}

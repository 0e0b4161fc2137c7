package com.lorvotor.controls;

/**
 * Supplies a grid with its sections, rows and columns, the values of its cells and the cell views.
 * The retrieve methods ask the column definitions by default.
 */
public abstract class BaseAdapter
{
	private IColumnWidthListener _gridColumnWidthListener;

	public IColumnWidthListener setGridColumnWidthListener(IColumnWidthListener value)
	{
		_gridColumnWidthListener = value;
		return value;
	}

	public IColumnWidthListener getGridColumnWidthListener()
	{
		return _gridColumnWidthListener;
	}

	public abstract int getColumnCount();

	public abstract ColumnDefinition getColumnAt(int index);

	public abstract int getSectionCount();

	public abstract int getRowCountForSection(int section);

	public int getFixedLeftColumnCount()
	{
		return 0;
	}

	public ColumnDefinition getFixedLeftColumnAt(int index)
	{
		return null;
	}

	public int getFixedRightColumnCount()
	{
		return 0;
	}

	public ColumnDefinition getFixedRightColumnAt(int index)
	{
		return null;
	}

	public abstract Object resolveValue(IGCellPath path);

	public abstract Object resolveValueForRow(IGCellPath path);

	/**
	 * The path itself when it names a data cell of this adapter, otherwise null (header, section
	 * and separator paths, or indexes out of range).
	 */
	public IGCellPath normalizePath(IGCellPath path)
	{
		if (path == null || path.getSection() < 0 || path.getRow() < 0 || path.getColumn() < 0)
		{
			return null;
		}
		if (path.getSection() >= getSectionCount() || path.getRow() >= getRowCountForSection(path.getSection()))
		{
			return null;
		}
		int columns = path.getFixedPosition() == FixedCellPositions.LEFT ? getFixedLeftColumnCount()
				: path.getFixedPosition() == FixedCellPositions.RIGHT ? getFixedRightColumnCount() : getColumnCount();
		return path.getColumn() < columns ? path : null;
	}

	/**
	 * The definition of the column a cell path points at, taking its fixed position into account.
	 */
	private ColumnDefinition getColumnForPath(IGCellPath path)
	{
		switch (path.getFixedPosition())
		{
			case LEFT:
				return getFixedLeftColumnAt(path.getColumn());
			case RIGHT:
				return getFixedRightColumnAt(path.getColumn());
			default:
				return getColumnAt(path.getColumn());
		}
	}

	public IGridViewCell retrieveCell(IGridView gridView, IGCellPath path)
	{
		ColumnDefinition column = getColumnForPath(path);
		return column == null ? null : column.onRetrieveCell(gridView, this, path);
	}

	public IGridViewCell retrieveColumnHeaderCell(IGridView gridView, int column)
	{
		ColumnDefinition definition = getColumnAt(column);
		return definition == null ? null : definition.onRetrieveColumnHeaderCell(gridView, this);
	}

	public IGridViewCell retrieveFixedLeftColumnHeaderCell(IGridView gridView, int column)
	{
		ColumnDefinition definition = getFixedLeftColumnAt(column);
		return definition == null ? null : definition.onRetrieveColumnHeaderCell(gridView, this);
	}

	public IGridViewCell retrieveFixedRightColumnHeaderCell(IGridView gridView, int column)
	{
		ColumnDefinition definition = getFixedRightColumnAt(column);
		return definition == null ? null : definition.onRetrieveColumnHeaderCell(gridView, this);
	}

	/**
	 * No section header by default; the space set by the grid's section header height stays
	 * empty.
	 */
	public IGridViewCell retrieveSectionHeaderCell(IGridView gridView, int section)
	{
		return null;
	}

	public IGridViewCell retrieveSectionFooterCell(IGridView gridView, int section)
	{
		return null;
	}

	/**
	 * A plain cell in the grid's row separator colour, reused under the key "separator".
	 */
	public IGridViewCell retrieveRowSeparatorCell(IGridView gridView, IGCellPath path)
	{
		IGGridView grid = (IGGridView) gridView;
		IGGridViewCell cell = (IGGridViewCell) grid.dequeueCellById("separator");
		if (cell == null)
		{
			cell = new IGGridViewCell(grid.getContext(), "separator");
		}
		cell.setBackgroundColor(grid.rowSeparatorColor);
		return cell;
	}
}

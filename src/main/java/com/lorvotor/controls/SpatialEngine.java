package com.lorvotor.controls;

/**
 * Lays the grid out: column widths and offsets, section and row offsets, and the total size. It
 * also maps content positions back to columns and rows.
 */
public class SpatialEngine
{
	/**
	 * Recomputes the layout for a viewport width. Heights are the grid's in device-independent
	 * pixels, converted by its pixel converter; widths and insets are plain pixels. Fixed-size
	 * columns take their width (at least the minimum); fill columns share what is left in
	 * proportion to their values, each at least its minimum. With no adapter the layout is empty.
	 */
	public void invalidateLayoutData(GridController controller, int width)
	{
		VisualModel model = controller.getModel();
		model.clearLayout();
		BaseAdapter adapter = controller.getAdapter();
		if (adapter == null)
		{
			return;
		}
		IGridView grid = controller.getGridView();
		InsetMargin inset = grid.getInset() == null ? new InsetMargin() : grid.getInset();
		IColumnWidthListener listener = adapter.getGridColumnWidthListener();
		int spacing = grid.getColumnSpacingWidth();

		for (int i = 0; i < adapter.getFixedLeftColumnCount(); i++)
		{
			IGColumnWidth w = listener == null ? null : listener.getWidthForFixedLeftColumn(adapter, i);
			model.getFixedLeftColumns().add(new ColumnInfo(i, resolveWidth(w, adapter.getFixedLeftColumnAt(i), grid)));
		}
		int columnCount = adapter.getColumnCount();
		for (int i = 0; i < columnCount; i++)
		{
			IGColumnWidth w = listener == null ? null : listener.getWidthForColumn(adapter, i);
			model.getColumns().add(new ColumnInfo(i, resolveWidth(w, adapter.getColumnAt(i), grid)));
		}
		for (int i = 0; i < adapter.getFixedRightColumnCount(); i++)
		{
			IGColumnWidth w = listener == null ? null : listener.getWidthForFixedRightColumn(adapter, i);
			model.getFixedRightColumns().add(new ColumnInfo(i, resolveWidth(w, adapter.getFixedRightColumnAt(i), grid)));
		}

		List__1<ColumnInfo> all = new List__1<ColumnInfo>(new TypeInfo(ColumnInfo.class));
		all.addRange(model.getFixedLeftColumns());
		all.addRange(model.getColumns());
		all.addRange(model.getFixedRightColumns());
		distributeWidths(all, width - inset.getLeft() - inset.getRight() - spacing * Math.max(0, columnCount - 1));

		model.setFixedColumnWidthLeft(placeColumns(model.getFixedLeftColumns(), 0, 0));
		model.setFixedColumnWidthRight(placeColumns(model.getFixedRightColumns(), 0, 0));
		int columnsWidth = placeColumns(model.getColumns(), inset.getLeft(), spacing) + inset.getRight();
		model.setAbsoluteWidth(model.getFixedColumnWidthLeft() + columnsWidth + model.getFixedColumnWidthRight());

		IPlatformPixelConverter converter = grid.getPlatformPixelConverter();
		model.setHeaderHeight(toPixels(converter, grid.getHeaderHeight()));
		int rowHeight = toPixels(converter, grid.getRowHeight());
		int separatorHeight = toPixels(converter, grid.getRowSeparatorHeight());
		int rowSpacing = toPixels(converter, grid.getRowSpacingHeight());
		int sectionHeaderHeight = toPixels(converter, grid.getSectionHeaderHeight());
		int sectionFooterHeight = toPixels(converter, grid.getSectionFooterHeight());

		int y = model.getHeaderHeight() + inset.getTop();
		for (int s = 0; s < adapter.getSectionCount(); s++)
		{
			SectionInfo section = new SectionInfo(y, adapter.getRowCountForSection(s), sectionHeaderHeight, sectionFooterHeight, rowHeight, separatorHeight, rowSpacing);
			model.getSections().add(section);
			y += section.getHeight();
		}
		model.setAbsoluteHeight(y + inset.getBottom());
	}

	/**
	 * The adapter's listener decides first, then the column's own width, then the grid's default.
	 */
	private static IGColumnWidth resolveWidth(IGColumnWidth fromListener, ColumnDefinition column, IGridView grid)
	{
		if (fromListener != null)
		{
			return fromListener;
		}
		if (column != null && column.getWidth() != null)
		{
			return column.getWidth();
		}
		return grid.getColumnWidth();
	}

	private static void distributeWidths(List__1<ColumnInfo> columns, int available)
	{
		double shares = 0;
		int lastFill = -1;
		int taken = 0;
		for (int i = 0; i < columns.getCount(); i++)
		{
			ColumnInfo column = columns.inner[i];
			IGColumnWidth w = column.getWidth();
			if (w.getFillEmptySpace())
			{
				shares += Math.max(0, w.getValue());
				lastFill = i;
			}
			else
			{
				taken += column.setActualWidth(Math.max(w.getValue(), w.getMinWidth()));
			}
		}
		int leftover = Math.max(0, available - taken);
		int given = 0;
		for (int i = 0; i <= lastFill; i++)
		{
			ColumnInfo column = columns.inner[i];
			IGColumnWidth w = column.getWidth();
			if (!w.getFillEmptySpace())
			{
				continue;
			}
			// The last fill column also takes the pixels lost to rounding.
			int share = i == lastFill ? leftover - given : (shares <= 0 ? 0 : (int) (leftover * Math.max(0, w.getValue()) / shares));
			given += share;
			column.setActualWidth(Math.max(share, w.getMinWidth()));
		}
	}

	/**
	 * Sets the offsets from start with spacing between columns and returns the end.
	 */
	private static int placeColumns(List__1<ColumnInfo> columns, int start, int spacing)
	{
		int x = start;
		for (int i = 0; i < columns.getCount(); i++)
		{
			if (i > 0)
			{
				x += spacing;
			}
			columns.inner[i].setOffset(x);
			x += columns.inner[i].getActualWidth();
		}
		return x;
	}

	private static int toPixels(IPlatformPixelConverter converter, int value)
	{
		return converter == null ? value : converter.devicePixelsToPixel(value);
	}

	/**
	 * The scrolling column at x, measured from the start of the scrolling area; the spacing after
	 * a column belongs to it. -1 when no column is there.
	 */
	public int positionToColumn(double x, GridController controller)
	{
		int spacing = controller.getGridView().getColumnSpacingWidth();
		List__1<ColumnInfo> columns = controller.getModel().getColumns();
		for (int i = 0; i < columns.getCount(); i++)
		{
			ColumnInfo column = columns.inner[i];
			if (x >= column.getOffset() && x < column.getOffset() + column.getActualWidth() + spacing)
			{
				return column.getIndex();
			}
		}
		return -1;
	}

	/**
	 * The section and row at content position y. Section headers and footers give their sentinel
	 * rows; a position outside every section gives section and row -1.
	 */
	public IGRowPath positionToRow(double y, VisualModel model)
	{
		List__1<SectionInfo> sections = model.getSections();
		for (int i = 0; i < sections.getCount(); i++)
		{
			SectionInfo section = sections.inner[i];
			if (y >= section.getOffset() && y < section.getOffset() + section.getHeight())
			{
				return new IGRowPath(i, section.rowAt(y - section.getOffset()));
			}
		}
		return new IGRowPath(-1, -1);
	}
}

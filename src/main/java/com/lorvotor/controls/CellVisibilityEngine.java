/*
 * Recomputes which grid cells the visible region needs. Each calculate call bumps a stamp.
 * placeVisibleCells then walks the column header row and every section, with its header, footer,
 * rows and separators, across the visible scrolling columns and the fixed columns. place finds or
 * creates the model for each path in its layer and stamps it. Any model still carrying an older
 * stamp afterwards was not placed in this pass, so it is removed from the panel and from its
 * layer. Without an adapter, or with an empty region, nothing is placed and every model is
 * dropped.
 */
package com.lorvotor.controls;

/**
 * Decides which cells the visible region shows, keeps a model for each and drops the models of
 * cells that left, whose views the panel recycles.
 *
 * Scrolling cells, separators and section headers and footers sit at their content positions.
 * The column header row stays at the top of the region and the fixed columns at its sides, so
 * their models move with every scroll.
 */
public class CellVisibilityEngine
{
	/**
	 * Incremented on each calculate call; the models placed during that call carry the same value.
	 */
	private int _stamp;
	private GridController _controller;
	private VisualModel _model;

	public void calculate(GridController controller)
	{
		calculate(controller, false);
	}

	/**
	 * With force every kept model is also marked for a content refresh.
	 */
	public void calculate(GridController controller, boolean force)
	{
		_controller = controller;
		_model = controller.getModel();
		_stamp++;
		Rect region = controller.getActualVisibleRegion();

		if (controller.getAdapter() != null && region._width > 0 && region._height > 0)
		{
			placeVisibleCells(region, force);
		}

		// Models whose stamp was not refreshed in this pass are no longer visible.
		List__1<CellModel> gone = new List__1<CellModel>(new TypeInfo(CellModel.class));
		for (CellLayer layer : _model.getCellLayers().getLayers())
		{
			IEnumerator__1<CellModel> en = layer.getValues().getEnumerator();
			while (en.moveNext())
			{
				if (en.getCurrent()._stamp != _stamp)
				{
					gone.add(en.getCurrent());
				}
			}
		}
		for (int i = 0; i < gone.getCount(); i++)
		{
			CellModel model = gone.inner[i];
			if (controller.getCellPanel() != null)
			{
				// The panel releases the cell by its path first; then the model leaves its layer.
				controller.getCellPanel().removeCell(model.getPath());
			}
			_model.getCellLayers().remove(model);
		}
	}

	private void placeVisibleCells(Rect region, boolean force)
	{
		int left = (int) region._left;
		int top = (int) region._top;
		int right = left + (int) region._width;
		int bottom = top + (int) region._height;
		int fixedLeft = _model.getFixedColumnWidthLeft();
		int fixedRight = _model.getFixedColumnWidthRight();
		int headerHeight = _model.getHeaderHeight();
		// Where the fixed right columns start: the region's right edge, or the content's end when
		// the content is narrower.
		int fixedRightStart = Math.min(right, _model.getAbsoluteWidth()) - fixedRight;
		// The part of the scrolling area between the fixed columns, in scrolling-area pixels.
		int scrollFrom = left;
		// Example: a region with left 100 and width 500, and fixed columns of 60 on the left and
		// 40 on the right, gives a scroll range from 100 to 500, which is 400 pixels.
		int scrollTo = right - fixedLeft - fixedRight;

		if (headerHeight > 0)
		{
			for (int c = 0; c < _model.getColumns().getCount(); c++)
			{
				ColumnInfo column = _model.getColumns().inner[c];
				if (isVisible(column, scrollFrom, scrollTo))
				{
					// Header cells sit at the region's top, so they move with vertical scrolling;
					// x is shifted past the fixed left columns.
					place(new IGCellPath(column.getIndex(), GridController.HEADER_SECTION_INDEX, GridController.HEADER_ROW_INDEX), ModelTypes.COLUMNHEADER,
							CellLayerCollection.HEADER_LAYER, fixedLeft + column.getOffset(), top, column.getActualWidth(), headerHeight, force);
				}
			}
			placeFixedColumns(GridController.HEADER_SECTION_INDEX, GridController.HEADER_ROW_INDEX, ModelTypes.COLUMNHEADER,
					CellLayerCollection.FIXED_HEADER_LAYER, left, fixedRightStart, top, headerHeight, force);
		}

		// Rows start below the header row, so rows hidden behind the header get no models.
		int rowsFrom = top + headerHeight;
		for (int s = 0; s < _model.getSections().getCount(); s++)
		{
			SectionInfo section = _model.getSections().inner[s];
			int sectionTop = section.getOffset();
			// Skips sections that lie wholly above the area under the header or wholly below the
			// region.
			if (sectionTop >= bottom || sectionTop + section.getHeight() <= rowsFrom)
			{
				continue;
			}
			// Section bands run from the region's left edge to whichever is nearer: the region's
			// right edge or the content's end.
			int bandWidth = Math.min(right, _model.getAbsoluteWidth()) - left;
			if (section.getHeaderHeight() > 0 && sectionTop + section.getHeaderHeight() > rowsFrom)
			{
				place(new IGCellPath(0, s, GridController.SECTION_HEADER_ROW_INDEX), ModelTypes.SECTIONHEADER,
						CellLayerCollection.FIXED_LAYER, left, sectionTop, bandWidth, section.getHeaderHeight(), force);
			}
			// The footer starts after the last row, found by asking for the offset of the row one
			// past the end.
			int footerTop = sectionTop + section.getOffsetForRow(section.getRowCount());
			if (section.getFooterHeight() > 0 && footerTop < bottom && footerTop + section.getFooterHeight() > rowsFrom)
			{
				place(new IGCellPath(0, s, GridController.SECTION_FOOTER_ROW_INDEX), ModelTypes.SECTIONFOOTER,
						CellLayerCollection.FIXED_LAYER, left, footerTop, bandWidth, section.getFooterHeight(), force);
			}

			int full = section.resolveFullHeightForRow(0);
			// Rows are treated as a fixed pitch taken from row 0; a pitch of zero or less would
			// break the division below, so such sections place no rows.
			if (full <= 0 || section.getRowCount() == 0)
			{
				continue;
			}
			int rowsTop = sectionTop + section.getHeaderHeight();
			// Example: rows starting at 40 with a pitch of 30, rowsFrom 100 and bottom 200 give
			// first = 60/30 = 2 and last = 159/30 = 5, so rows 2 to 5 are placed.
			int first = Math.max(0, (rowsFrom - rowsTop) / full);
			int last = Math.min(section.getRowCount() - 1, (bottom - 1 - rowsTop) / full);
			for (int r = first; r <= last; r++)
			{
				int y = sectionTop + section.getOffsetForRow(r);
				int rowHeight = section.getRowHeight();
				if (rowHeight > 0)
				{
					for (int c = 0; c < _model.getColumns().getCount(); c++)
					{
						ColumnInfo column = _model.getColumns().inner[c];
						if (isVisible(column, scrollFrom, scrollTo))
						{
							place(new IGCellPath(column.getIndex(), s, r), ModelTypes.CELL, CellLayerCollection.CONTENT_LAYER,
									fixedLeft + column.getOffset(), y, column.getActualWidth(), rowHeight, force);
						}
					}
					placeFixedColumns(s, r, ModelTypes.CELL, CellLayerCollection.FIXED_LAYER, left, fixedRightStart, y, rowHeight, force);
				}
				if (section.getSeparatorHeight() > 0)
				{
					// Separators lie directly under each row and span the full content width from
					// x 0.
					place(new IGCellPath(GridController.ROW_SEPARATOR_COLUMN_INDEX, s, r), ModelTypes.ROWSEPARATOR, CellLayerCollection.CONTENT_LAYER,
							0, y + rowHeight, _model.getAbsoluteWidth(), section.getSeparatorHeight(), force);
				}
			}
		}
	}

	private static boolean isVisible(ColumnInfo column, int from, int to)
	{
		// Zero-width columns never count, while a column that overlaps the range by a single pixel
		// does.
		return column.getActualWidth() > 0 && column.getOffset() < to && column.getOffset() + column.getActualWidth() > from;
	}

	private void placeFixedColumns(int section, int row, ModelTypes type, int layer, int left, int rightStart, int y, int height, boolean force)
	{
		List__1<ColumnInfo> fixedLeft = _model.getFixedLeftColumns();
		for (int c = 0; c < fixedLeft.getCount(); c++)
		{
			ColumnInfo column = fixedLeft.inner[c];
			// Fixed left columns are offset from the region's left edge and fixed right ones from
			// rightStart, so both stay in view when scrolling sideways.
			place(new IGCellPath(FixedCellPositions.LEFT, column.getIndex(), section, row), type, layer, left + column.getOffset(), y, column.getActualWidth(), height, force);
		}
		List__1<ColumnInfo> fixedRight = _model.getFixedRightColumns();
		for (int c = 0; c < fixedRight.getCount(); c++)
		{
			ColumnInfo column = fixedRight.inner[c];
			place(new IGCellPath(FixedCellPositions.RIGHT, column.getIndex(), section, row), type, layer, rightStart + column.getOffset(), y, column.getActualWidth(), height, force);
		}
	}

	/**
	 * Keeps the model at path, creating it (with the selection it had) when it is new.
	 */
	private void place(IGCellPath path, ModelTypes type, int layer, int x, int y, int width, int height, boolean force)
	{
		// An empty cell gets no model, so any existing model at this path keeps its old stamp and
		// is dropped.
		if (width <= 0 || height <= 0)
		{
			return;
		}
		// Looked up only in the target layer, so the same path in another layer is a separate
		// model.
		CellModel model = _model.getCellLayers().getLayers()[layer].getModel(path);
		if (model == null)
		{
			model = new CellModel(path, type, layer);
			_model.getCellLayers().add(model);
			// Only newly created models are announced to the controller; force affects only models
			// that already existed.
			_controller.onModelRejoined(model);
		}
		else if (force)
		{
			model.setIsContentDirty(true);
		}
		// setBounds marks the position or size as dirty only when it actually changes.
		model.setBounds(x, y, width, height);
		model._stamp = _stamp;
	}
}

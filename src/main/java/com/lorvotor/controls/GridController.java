/*
 * Coordinates a scrolling grid. The constructor creates the visual model, input, recycling, layout
 * (SpatialEngine) and event-routing objects, and the adapter and rendering panel are added later
 * through attachAdapter and attachPanel. Viewport and size changes flow through
 * SpatialEngine.invalidateLayoutData, then the visibility engine's calculate, then the panel's
 * refresh. Data updates and reloads are deferred through the update scheduler. getCell asks the
 * adapter for the view that matches each model type, and getPositionOfCellAtPath turns a cell path
 * and a scroll-position code into the scroll offset that would show that cell.
 */
package com.lorvotor.controls;

class GridController
{
	/**
	 * Negative sentinel indices mark paths that are not content cells. isPathRowSeparator,
	 * isPathSectionBoundingCell and isPathHeaderCell test for them, and isPathContentCell accepts
	 * only a non-negative row and column.
	 */
	public static final int ROW_SEPARATOR_COLUMN_INDEX = -300;

	public static final int SECTION_HEADER_ROW_INDEX = -200;

	public static final int SECTION_FOOTER_ROW_INDEX = -201;

	public static final int HEADER_ROW_INDEX = -100;

	/**
	 * Shares the value -100 with HEADER_ROW_INDEX; a path is the grid header only when both its
	 * row and its section equal -100.
	 */
	public static final int HEADER_SECTION_INDEX = -100;

	/**
	 * Each scroll-position code is 4 times a vertical choice (Top, Middle, Bottom, None) plus a
	 * horizontal one (Left, Middle, Right, None); for example MiddleRight is 4*1+2 = 6.
	 * IGGridViewScrollPositionNone lets getPositionOfCellAtPath pick the edges from where the cell
	 * lies outside the viewport.
	 */
	public static final int IGGridViewScrollPositionTopLeft = 0;

	public static final int IGGridViewScrollPositionTopMiddle = 1;

	public static final int IGGridViewScrollPositionTopRight = 2;

	public static final int IGGridViewScrollPositionTopNone = 3;

	public static final int IGGridViewScrollPositionMiddleLeft = 4;

	public static final int IGGridViewScrollPositionMiddle = 5;

	public static final int IGGridViewScrollPositionMiddleRight = 6;

	public static final int IGGridViewScrollPositionMiddleNone = 7;

	public static final int IGGridViewScrollPositionBottomLeft = 8;

	public static final int IGGridViewScrollPositionBottomMiddle = 9;

	public static final int IGGridViewScrollPositionBottomRight = 10;

	public static final int IGGridViewScrollPositionBottomNone = 11;

	public static final int IGGridViewScrollPositionNoneLeft = 12;

	public static final int IGGridViewScrollPositionNoneMiddle = 13;

	public static final int IGGridViewScrollPositionNoneRight = 14;

	public static final int IGGridViewScrollPositionNone = 15;

	/**
	 * Passed to every adapter retrieve call, and the source of the tick provider for
	 * getAnimationManager.
	 */
	private IGridView _gridView;
	private IGridView setGridView(IGridView value)
	{
		_gridView = value;
		return value;
	}
	public IGridView getGridView()
	{
		return _gridView;
	}

	/**
	 * Supplied by the caller and set only in the constructor; runs the deferred work of updateData
	 * and reloadData.
	 */
	private IUpdateScheduler _updateScheduler;
	private IUpdateScheduler setUpdateScheduler(IUpdateScheduler value)
	{
		_updateScheduler = value;
		return value;
	}
	public IUpdateScheduler getUpdateScheduler()
	{
		return _updateScheduler;
	}

	private VisualModel _model;
	private VisualModel setModel(VisualModel value)
	{
		_model = value;
		return value;
	}
	public VisualModel getModel()
	{
		return _model;
	}

	/**
	 * Stays null until attachPanel, so setViewport, sizeChanged and the data refreshes fail with a
	 * NullPointerException if they run before a panel is attached.
	 */
	private CellVisibilityEngine _visibilityEngine;
	private CellVisibilityEngine setVisibilityEngine(CellVisibilityEngine value)
	{
		_visibilityEngine = value;
		return value;
	}
	public CellVisibilityEngine getVisibilityEngine()
	{
		return _visibilityEngine;
	}

	/**
	 * Also null until attachPanel; resetVisibleCells and every refresh path call it directly.
	 */
	private ICellRenderingEngine _cellPanel;
	private ICellRenderingEngine setCellPanel(ICellRenderingEngine value)
	{
		_cellPanel = value;
		return value;
	}
	public ICellRenderingEngine getCellPanel()
	{
		return _cellPanel;
	}

	/**
	 * Built with this controller; attachAdapter and reloadDataCore reset it, and onModelRejoined
	 * reads selection from it.
	 */
	private InputManager _inputManager;
	private InputManager setInputManager(InputManager value)
	{
		_inputManager = value;
		return value;
	}
	public InputManager getInputManager()
	{
		return _inputManager;
	}

	/**
	 * Null until attachAdapter. setViewport, sizeChanged and updateDataCore skip layout while it
	 * is null, but getCell requires it.
	 */
	private BaseAdapter _adapter;
	private BaseAdapter setAdapter(BaseAdapter value)
	{
		_adapter = value;
		return value;
	}
	public BaseAdapter getAdapter()
	{
		return _adapter;
	}

	private RecyclingManager _recyclingManager;
	private RecyclingManager setRecyclingManager(RecyclingManager value)
	{
		_recyclingManager = value;
		return value;
	}
	public RecyclingManager getRecyclingManager()
	{
		return _recyclingManager;
	}

	private SpatialEngine _spatialEngine;
	private SpatialEngine setSpatialEngine(SpatialEngine value)
	{
		_spatialEngine = value;
		return value;
	}
	public SpatialEngine getSpatialEngine()
	{
		return _spatialEngine;
	}

	private GridEventRouter _eventRouter;
	public GridEventRouter setEventRouter(GridEventRouter value)
	{
		_eventRouter = value;
		return value;
	}
	public GridEventRouter getEventRouter()
	{
		return _eventRouter;
	}

	private Rect _visibleRegion;
	public Rect setVisibleRegion(Rect value)
	{
		_visibleRegion = value;
		return value;
	}
	public Rect getVisibleRegion()
	{
		return _visibleRegion;
	}

	/**
	 * Scroll offset and size of the viewport in content coordinates, since cellAtPosition adds
	 * _left and _top to viewport points; every change stores a new Rect rather than mutating this
	 * one.
	 */
	private Rect _actualVisibleRegion;
	public Rect setActualVisibleRegion(Rect value)
	{
		_actualVisibleRegion = value;
		return value;
	}
	public Rect getActualVisibleRegion()
	{
		return _actualVisibleRegion;
	}

	/**
	 * Built fresh from the model on each call with origin 0,0, so its _left and _top are always 0.
	 */
	public Rect getContentSize()
	{
		return new Rect(0, 0, this.getModel().getAbsoluteWidth(), this.getModel().getAbsoluteHeight());
	}

	public GridController(IGridView gridView, IUpdateScheduler updateScheduler)
	{
		// Set first, so that setViewport's first width comparison reads a zero-sized starting
		// region.
		this.setActualVisibleRegion(new Rect(0, 0, 0, 0));
		this.setGridView(gridView);
		this.setModel(new VisualModel());
		this.setInputManager(new InputManager(this));
		this.setRecyclingManager(new RecyclingManager());
		this.setSpatialEngine(new SpatialEngine());
		this.setEventRouter(new GridEventRouter());
		this.setUpdateScheduler(updateScheduler);
	}

	/**
	 * Layout is rebuilt only when the width changes to a non-zero value with an adapter attached,
	 * since invalidateLayoutData takes the width. A scroll or a height-only change just reruns
	 * visibility: going from 0,0,800,600 to 0,120,800,600 keeps width 800, so only calculate runs.
	 */
	public void setViewport(double left, double top, double right, double bottom)
	{
		double oldWidth = this.getActualVisibleRegion()._width;

		// Coordinates are truncated to int; width and height come from right - left and bottom -
		// top.
		this.setActualVisibleRegion(new Rect((int)left, (int)top, (int)(right - left), (int)(bottom - top)));

		if (this.getActualVisibleRegion()._width != oldWidth)
		{
			if (this.getActualVisibleRegion()._width != 0)
			{
				if (this.getAdapter() != null)
				{
					this.getSpatialEngine().invalidateLayoutData(this, (int)this.getActualVisibleRegion()._width);
				}
			}
		}

		// Runs on every call, including plain scrolls, and without the true flag that is passed
		// after layout rebuilds.
		this.getVisibilityEngine().calculate(this);
	}

	/**
	 * Input state is reset with each new adapter; this method itself triggers no layout or
	 * refresh.
	 */
	public void attachAdapter(BaseAdapter adapter)
	{
		this.setAdapter(adapter);
		this.getInputManager().reset();
	}

	public void attachPanel(ICellRenderingEngine panel)
	{
		this.setCellPanel(panel);
		// A fresh visibility engine is created for each attached panel.
		this.setVisibilityEngine(new CellVisibilityEngine());
	}

	/**
	 * Copies the input manager's selection for the model's path back onto the model, so a
	 * returning model shows the selection recorded by path and not whatever it held before.
	 */
	public void onModelRejoined(CellModel model)
	{
		model.setIsSelected(this.getInputManager().isSelected(model.getPath()));
		model.setSelectedStatus(this.getInputManager().getSelectedStatus(model.getPath()));
	}

	/**
	 * Keeps the scroll position proportional to content size across a resize, applying the old
	 * fraction of content width and height to the new layout. For example, left 500 in content
	 * 2000 wide is 0.25; if the new layout is 1000 wide, left becomes 250. Zero sizes and a
	 * missing adapter leave everything unchanged.
	 */
	public void sizeChanged(double width, double height)
	{
		if ((height == 0) | (width == 0))
		{
			return;
		}

		if (this.getAdapter() != null)
		{
			double left = 0;
			double top = 0;

			// Read before invalidateLayoutData, so the old and new content sizes can be compared.
			int oldWidth = this.getModel().getAbsoluteWidth();
			int oldHeight = this.getModel().getAbsoluteHeight();

			this.getSpatialEngine().invalidateLayoutData(this, (int)width);

			// Skipped for a zero old size, which would divide by zero, and for a zero offset,
			// which maps to zero anyway.
			if (this.getActualVisibleRegion()._left > 0 && oldWidth > 0)
			{
				double perLeft = (this.getActualVisibleRegion()._left / oldWidth);
				left = perLeft * this.getModel().getAbsoluteWidth();
			}

			if (this.getActualVisibleRegion()._top > 0 && oldHeight > 0)
			{
				double perTop = (this.getActualVisibleRegion()._top / oldHeight);
				top = perTop * this.getModel().getAbsoluteHeight();
			}

			// The new region is stored before calculate, so visibility uses the rescaled offsets,
			// and scrollToPoint then moves the view to the same point.
			this.setActualVisibleRegion(new Rect(left, top, width, height));
			this.getVisibilityEngine().calculate(this, true);
			this.getCellPanel().refresh();
			this.getEventRouter().scrollToPoint(left, top);
		}
	}



	/**
	 * Defers the refresh to the update scheduler under the label "UpdateData". Unlike
	 * reloadDataCore, updateDataCore keeps the current viewport, input state and scroll position.
	 */
	public void updateData()
	{
		this.getUpdateScheduler().scheduleUpdate("UpdateData", new Action()
		{
	@Override
	public void invoke() {
		
			updateDataCore();

		}
		});
	}

	private void updateDataCore()
	{
		// Visible cells are removed even when the viewport has no size, so an update with zero
		// width or height still empties the panel.
		this.resetVisibleCells();

		if ((this.getActualVisibleRegion()._width == 0 | this.getActualVisibleRegion()._height == 0))
		{
			return;
		}

		if (this.getAdapter() != null)
		{
			this.getSpatialEngine().invalidateLayoutData(this, (int)this.getActualVisibleRegion()._width);
			this.getVisibilityEngine().calculate(this, true);
			this.getCellPanel().refresh();
		}
	}

	/**
	 * Hold the latest size passed to reloadData. The scheduled action reads these fields when it
	 * runs, so a later reloadData call before that point changes the size an earlier action uses.
	 */
	private double _reloadHeight = 0;

	private double _reloadWidth = 0;

	public void reloadData(double width, double height)
	{
		this._reloadWidth = width;
		this._reloadHeight = height;

		this.getUpdateScheduler().scheduleUpdate("ReloadData", new Action()
		{
	@Override
	public void invoke() {
		
			reloadDataCore(_reloadWidth, _reloadHeight);

		}
		});
	}

	/**
	 * Full reload: the viewport returns to the origin with the given size, cells and input state
	 * are reset, layout is rebuilt for the new width, and the view is told to scroll to 0,0. A
	 * zero width or height skips everything, including the reset.
	 */
	private void reloadDataCore(double width, double height)
	{
		if ((height == 0 | width == 0))
		{
			return;
		}

		this.setActualVisibleRegion(new Rect(0, 0, width, height));
		// Cells are cleared from the panel and model before calculate runs against the new layout.
		this.resetVisibleCells();
		this.getInputManager().reset();
		this.getSpatialEngine().invalidateLayoutData(this, (int)this.getActualVisibleRegion()._width);
		this.getVisibilityEngine().calculate(this, true);
		this.getCellPanel().refresh();
		this.getEventRouter().scrollToPoint(0, 0);
	}

	/**
	 * Delegates straight to the cell layers, unlike cellAtPath, which checks containsPath first.
	 */
	public CellModel getModel(IGCellPath path)
	{
		return this.getModel().getCellLayers().getModel(path);
	}

	/**
	 * Keys are read from the model's cell layers before getModel().reset(), so the panel is told
	 * to remove every cell the model still tracks.
	 */
	private void resetVisibleCells()
	{
		IEnumerator__1<IGCellPath> en = this.getModel().getCellLayers().getKeys().getEnumerator();
		while (en.moveNext())
		{
			IGCellPath key = en.getCurrent();
			this.getCellPanel().removeCell(key);
		}

		this.getModel().reset();
	}

	/**
	 * Returns null for a path with no tracked model instead of asking the cell layers for one.
	 */
	public IGridViewCell cellAtPath(IGCellPath path)
	{
		return this.getModel().getCellLayers().containsPath(path)
				? this.getModel().getCellLayers().getModel(path).getCell() : null;
	}

	public boolean isPathHeaderCell(IGCellPath path)
	{
		return path.getRow() == HEADER_ROW_INDEX && path.getSection() == HEADER_SECTION_INDEX;
	}

	public boolean isPathSectionBoundingCell(IGCellPath path)
	{
		return path.getRow() == SECTION_HEADER_ROW_INDEX || path.getRow() == SECTION_FOOTER_ROW_INDEX;
	}

	public boolean isPathRowSeparator(IGCellPath path)
	{
		return path.getColumn() == ROW_SEPARATOR_COLUMN_INDEX;
	}

	/**
	 * True only when both row and column are zero or greater, which excludes the header, section
	 * bounding and row separator paths.
	 */
	public boolean isPathContentCell(IGCellPath path)
	{
		return !(path.getColumn() < 0 || path.getRow() < 0) && path.getRow() >= 0;
	}

	/**
	 * Asks the adapter for a view matching the model's type; column headers also branch on the
	 * path's fixed position (none, left or right). A returned cell whose state is NEW raises
	 * cellCreatedEvent before the model is bound, and every returned cell gets the model. Returns
	 * null when the adapter does and for types or fixed positions the branches do not handle.
	 */
	public IGridViewCell getCell(CellModel model)
	{
		IGridViewCell cell = null;

		// The model receives the input manager before any adapter call.
		model.setInputManager(this.getInputManager());

		switch (model.getModelType())
		{
			case COLUMNHEADER:
				if (model.getPath().getFixedPosition() == FixedCellPositions.NONE)
				{
					cell = this.getAdapter().retrieveColumnHeaderCell(this.getGridView(), model.getPath().getColumn());
				}
				else if (model.getPath().getFixedPosition() == FixedCellPositions.LEFT)
				{
					cell = this.getAdapter().retrieveFixedLeftColumnHeaderCell(this.getGridView(), model.getPath().getColumn());
				}
				else if (model.getPath().getFixedPosition() == FixedCellPositions.RIGHT)
				{
					cell = this.getAdapter().retrieveFixedRightColumnHeaderCell(this.getGridView(), model.getPath().getColumn());
				}
				break;

			case CELL:
				cell = this.getAdapter().retrieveCell(this.getGridView(), model.getPath());
				break;

			case SECTIONHEADER:
				cell = this.getAdapter().retrieveSectionHeaderCell(this.getGridView(), model.getPath().getSection());
				break;

			case SECTIONFOOTER:
				cell = this.getAdapter().retrieveSectionFooterCell(this.getGridView(), model.getPath().getSection());
				break;

			case ROWSEPARATOR:
				cell = this.getAdapter().retrieveRowSeparatorCell(this.getGridView(), model.getPath());
				break;
		}

		if (cell != null)
		{
			if (cell.getState() == CellStates.NEW)
			{
				this.getEventRouter().cellCreatedEvent(model.getPath());
			}

			cell.setModel(model);
		}

		return cell;
	}

	/**
	 * Builds a new AnimationManager over the grid view's tick provider on every call; nothing is
	 * cached.
	 */
	public AnimationManager getAnimationManager()
	{
		ITickProvider tickProvider = this.getGridView().getTickProvider();
		return new AnimationManager(tickProvider);
	}

	/**
	 * Maps a point in viewport coordinates to a tracked cell. Points over the fixed left columns
	 * walk those columns adding widths: with widths 40 and 60, x 70 passes 40 and falls under 100,
	 * giving fixed-left column 1. Other points add the horizontal scroll and subtract the fixed
	 * width before SpatialEngine resolves the column. Returns null when no model is tracked at the
	 * resulting path.
	 */
	public IGridViewCell cellAtPosition(double x, double y)
	{
		IGCellPath path = new IGCellPath(0, 0, 0);

		if ((this.getModel().getFixedColumnWidthLeft() > 0 && x < this.getModel().getFixedColumnWidthLeft()))
		{
			int width = 0;
			for (int i = 0; i < this.getModel().getFixedLeftColumns().getCount(); i++)
			{
				width += this.getModel().getFixedLeftColumns().inner[i].getActualWidth();

				if (x < width)
				{
					path.setColumn(i);
					path.setFixedPosition(FixedCellPositions.LEFT);
					break;
				}
			}
		}
		else
		{
			path.setColumn(this.getSpatialEngine().positionToColumn((this.getActualVisibleRegion()._left)
					+ (x - this.getModel().getFixedColumnWidthLeft()), this));
		}

		// Points within the header height map to the header path without adding the scroll; below
		// it, y plus the vertical scroll goes to positionToRow.
		if (y >= 0 && y < this.getModel().getHeaderHeight())
		{
			path.setSection(HEADER_SECTION_INDEX);
			path.setRow(HEADER_ROW_INDEX);
		}
		else
		{
			IGRowPath row = this.getSpatialEngine().positionToRow(this.getActualVisibleRegion()._top + y,
					this.getModel());
			path.setRow(row.getRow());
			path.setSection(row.getSection());
		}

		CellModel model = this.getModel().getCellLayers().getModel(path);

		return model != null ? model.getCell() : null;
	}

	/**
	 * Computes the scroll offset that shows the cell at path for a scroll-position code. It
	 * returns a NaN point when the viewport has no size or the code resolves to
	 * IGGridViewScrollPositionNone. left, middleX and middleY are clamped to the scrollable range
	 * on both sides, top only from above, and right and bottom only from going negative.
	 */
	public Point getPositionOfCellAtPath(IGCellPath path, int position)
	{
		Rect viewport = this.getActualVisibleRegion();
		Rect contentArea = this.getContentSize();

		double viewportWidth = viewport._width;
		double viewportHeight = viewport._height;
		double contentWidth = contentArea._width;
		double contentHeight = contentArea._height;

		if ((viewportWidth == 0 || viewportHeight == 0))
		{
			return new Point(Double.NaN, Double.NaN);
		}

		double left = 0.0, top = 0.0, height = 0.0, width = 0.0;
		SectionInfo section = null;
		// Only content sections have offsets. For header paths (negative section), top and height
		// stay 0 and no section header or footer is taken into account.
		if (path.getSection() >= 0)
		{
			section = this.getModel().getSections().inner[path.getSection()];
			// The row's offset inside the section plus the section's offset gives its content top;
			// fixed rows and the section header are then subtracted, so the space above the row is
			// left for them.
			top = (double)section.getOffsetForRow(path.getRow()) + section.getOffset();
			height = section.resolveFullHeightForRow(path.getRow());
			// Row spacing is excluded, so only the row itself is fitted.
			height -= this.getGridView().getRowSpacingHeight();
			top -= (double)this.getModel().getFixedRowHeight() + section.getHeaderHeight();
		}

		// The usable viewport excludes fixed rows, the section header, and fixed columns on both
		// sides.
		viewportHeight -= this.getModel().getFixedRowHeight() + (section != null ? section.getHeaderHeight() : 0);
		viewportWidth -= this.getModel().getFixedColumnWidthLeft() + this.getModel().getFixedColumnWidthRight();

		// Linear search by column index; if no column matches, width and left stay 0.
		IEnumerator__1<ColumnInfo> en = this.getModel().getColumns().getEnumerator();
		while (en.moveNext())
		{
			ColumnInfo c = en.getCurrent();
			if (c.getIndex() == path.getColumn())
			{
				width = c.getActualWidth();
				left = this.getModel().getFixedColumnWidthLeft() + c.getOffset();
				break;
			}
		}

		double rightExtent = contentWidth - viewport._width;

		// Codes with a None part first resolve the missing axes from the cell's position. Each
		// overflowing axis gets the edge on the overflowing side, with left and top winning when
		// both sides overflow, and axes that already fit keep None. For example, None with the
		// cell below and right of the viewport becomes BottomRight; a fully visible cell changes
		// nothing, so plain None returns NaN.
		if ((position == IGGridViewScrollPositionNone || position == IGGridViewScrollPositionNoneRight
				|| position == IGGridViewScrollPositionNoneMiddle || position == IGGridViewScrollPositionNoneLeft
				|| position == IGGridViewScrollPositionBottomNone || position == IGGridViewScrollPositionMiddleNone
				|| position == IGGridViewScrollPositionTopNone))
		{
			Rect cellBounds = new Rect(left, top, width, height);

			Rect viewPort = new Rect(viewport._left, viewport._top, viewport._width, viewport._height);

			if (!viewPort.containsRect(cellBounds))
			{
				boolean moveLeft = cellBounds._left < viewPort._left;
				boolean moveRight = (cellBounds._left + cellBounds._width) > (viewPort._left + viewPort._width);
				boolean moveTop = cellBounds._top < viewPort._top;
				boolean moveBottom = (cellBounds._top + cellBounds._height) > (viewPort._top + viewPort._height);

				if (position == IGGridViewScrollPositionNone)
				{
					if (moveLeft && moveTop)
					{
						position = IGGridViewScrollPositionTopLeft;
					}
					else if (moveLeft && moveBottom)
					{
						position = IGGridViewScrollPositionBottomLeft;
					}
					else if (moveRight && moveTop)
					{
						position = IGGridViewScrollPositionTopRight;
					}
					else if (moveRight && moveBottom)
					{
						position = IGGridViewScrollPositionBottomRight;
					}
					else if (!(moveLeft || moveRight) && moveTop)
					{
						position = IGGridViewScrollPositionTopNone;
					}
					else if (!(moveLeft || moveRight) && moveBottom)
					{
						position = IGGridViewScrollPositionBottomNone;
					}
					else if (moveLeft && !(moveTop || moveBottom))
					{
						position = IGGridViewScrollPositionNoneLeft;
					}
					else if (moveRight && !(moveTop || moveBottom))
					{
						position = IGGridViewScrollPositionNoneRight;
					}
				}
				else if (position == IGGridViewScrollPositionNoneRight)
				{
					if (moveTop)
					{
						position = IGGridViewScrollPositionTopRight;
					}
					else if (moveBottom)
					{
						position = IGGridViewScrollPositionBottomRight;
					}
				}
				else if (position == IGGridViewScrollPositionNoneMiddle)
				{
					if (moveTop)
					{
						position = IGGridViewScrollPositionTopMiddle;
					}
					else if (moveBottom)
					{
						position = IGGridViewScrollPositionBottomMiddle;
					}
				}
				else if (position == IGGridViewScrollPositionNoneLeft)
				{
					if (moveTop)
					{
						position = IGGridViewScrollPositionTopLeft;
					}
					else if (moveBottom)
					{
						position = IGGridViewScrollPositionBottomLeft;
					}
				}
				else if (position == IGGridViewScrollPositionBottomNone)
				{
					if (moveLeft)
					{
						position = IGGridViewScrollPositionBottomLeft;
					}
					else if (moveRight)
					{
						position = IGGridViewScrollPositionBottomRight;
					}
				}
				else if (position == IGGridViewScrollPositionMiddleNone)
				{
					if (moveLeft)
					{
						position = IGGridViewScrollPositionMiddleLeft;
					}
					else if (moveRight)
					{
						position = IGGridViewScrollPositionMiddleRight;
					}
				}
				else if (position == IGGridViewScrollPositionTopNone)
				{
					if (moveLeft)
					{
						position = IGGridViewScrollPositionTopLeft;
					}
					else if (moveRight)
					{
						position = IGGridViewScrollPositionTopRight;
					}
				}
			}
		}

		if (position == IGGridViewScrollPositionNone)
		{
			return new Point(Double.NaN, Double.NaN);
		}

		// Example with fixed-left width 50, a column at offset 300 and width 100, and a viewport
		// 400 wide (350 usable): left is 350, middleX is 350 + 50 - 175 - 50 = 175, right is 350 +
		// 100 - 350 - 50 = 50, and left becomes 300 once the fixed width is removed.
		double middleX = left + (width / 2) - (viewportWidth / 2);

		middleX -= this.getModel().getFixedColumnWidthLeft();

		if (middleX < 0)
		{
			middleX = 0;
		}
		else if (middleX > rightExtent)
		{
			middleX = rightExtent;
		}

		// Right-aligned offset: the cell's right edge meets the right edge of the usable viewport.
		double right = left + width - viewportWidth - this.getModel().getFixedColumnWidthLeft();

		if (right < 0)
		{
			right = 0;
		}

		double bottomExtent = contentArea._height - viewport._height;
		double middleY = top + (height / 2) - (viewportHeight / 2);

		if (middleY < 0)
		{
			middleY = 0;
		}
		else if (middleY > bottomExtent)
		{
			middleY = bottomExtent;
		}

		// Bottom-aligned offset, extended by the section footer height so the row clears the
		// footer.
		double bottom = top + height - viewportHeight;

		bottom += section != null ? section.getFooterHeight() : 0;

		if (bottom < 0)
		{
			bottom = 0;
		}

		// Left-aligned offset as a scroll position; the upper clamp comes first, so a negative
		// rightExtent still ends at 0.
		left -= this.getModel().getFixedColumnWidthLeft();

		if (left > rightExtent)
		{
			left = rightExtent;
		}

		if (left < 0)
		{
			left = 0;
		}

		// Top is limited only from above; topLimit equals bottomExtent.
		double topLimit = contentArea._height - viewport._height;

		if (top > topLimit)
		{
			top = topLimit;
		}

		// An axis marked None takes the content rectangle's origin, which getContentSize sets to
		// 0, and codes outside 0..15 return the NaN point.
		Point result = new Point(Double.NaN, Double.NaN);
		switch (position)
		{
			case IGGridViewScrollPositionBottomLeft:
				result = new Point(left, bottom);
				break;
			case IGGridViewScrollPositionBottomMiddle:
				result = new Point(middleX, bottom);
				break;
			case IGGridViewScrollPositionBottomRight:
				result = new Point(right, bottom);
				break;
			case IGGridViewScrollPositionBottomNone:
				result = new Point(contentArea._left, bottom);
				break;
			case IGGridViewScrollPositionMiddleLeft:
				result = new Point(left, middleY);
				break;
			case IGGridViewScrollPositionMiddle:
				result = new Point(middleX, middleY);
				break;
			case IGGridViewScrollPositionMiddleRight:
				result = new Point(right, middleY);
				break;
			case IGGridViewScrollPositionMiddleNone:
				result = new Point(contentArea._left, middleY);
				break;
			case IGGridViewScrollPositionTopLeft:
				result = new Point(left, top);
				break;
			case IGGridViewScrollPositionTopMiddle:
				result = new Point(middleX, top);
				break;
			case IGGridViewScrollPositionTopRight:
				result = new Point(right, top);
				break;
			case IGGridViewScrollPositionTopNone:
				result = new Point(contentArea._left, top);
				break;
			case IGGridViewScrollPositionNoneLeft:
				result = new Point(left, contentArea._top);
				break;
			case IGGridViewScrollPositionNoneMiddle:
				result = new Point(middleX, contentArea._top);
				break;
			case IGGridViewScrollPositionNoneRight:
				result = new Point(right, contentArea._top);
				break;
		}

		return result;
	}
}

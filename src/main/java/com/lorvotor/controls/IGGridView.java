package com.lorvotor.controls;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>IGGridView</strong> control renders the list of items.
 */
public class IGGridView extends IGScrollView implements IGridView, IScrollViewportChanged {
	 
	/**
	 * Scroll positions pack two 2-bit fields. The upper pair is vertical (Top 0, Middle 1, Bottom
	 * 2, None 3) and the lower pair is horizontal (Left 0, Middle 1, Right 2, None 3). For
	 * example, MiddleRight is 1*4 + 2 = 0x06 and IGGridViewScrollPositionNone is 3*4 + 3 = 0x0F.
	 */
	public static final int IGGridViewScrollPositionTopLeft = 0x00;
	public static final int IGGridViewScrollPositionTopMiddle = 0x01;
	public static final int IGGridViewScrollPositionTopRight = 0x02;
	public static final int IGGridViewScrollPositionTopNone = 0x03;
	public static final int IGGridViewScrollPositionMiddleLeft = 0x04;
	public static final int IGGridViewScrollPositionMiddle = 0x05;
	public static final int IGGridViewScrollPositionMiddleRight = 0x06;
	public static final int IGGridViewScrollPositionMiddleNone = 0x07;
	public static final int IGGridViewScrollPositionBottomLeft = 0x08;
	public static final int IGGridViewScrollPositionBottomMiddle = 0x09;
	public static final int IGGridViewScrollPositionBottomRight = 0x0A;
	public static final int IGGridViewScrollPositionBottomNone = 0x0B;
	public static final int IGGridViewScrollPositionNoneLeft = 0x0C;
	public static final int IGGridViewScrollPositionNoneMiddle = 0x0D;
	public static final int IGGridViewScrollPositionNoneRight = 0x0E;
	public static final int IGGridViewScrollPositionNone = 0x0F;

	private GridController _gridController;
	/**
     * Gets and sets the column width of the GridView.
     */
	private IGColumnWidth _columnWidth;

	/**
	 * Like the other setters here, this stores the value and returns it. Nothing is validated and
	 * no layout is triggered.
	 */
	public IGColumnWidth setColumnWidth(IGColumnWidth value) {
		this._columnWidth = value;
		return this._columnWidth;
	}

	public IGColumnWidth getColumnWidth() {
		return this._columnWidth;
	}
	
	/**
     * Gets and sets the row height.
     */
	private int _rowHeight;

	public int setRowHeight(int value) {
		this._rowHeight = value;
		return this._rowHeight;
	}
	
	public int getRowHeight() {
		return this._rowHeight;
	}
	
	/**
     * Gets and sets the height of the header.
     */
	private int _headerHeight;

	public int setHeaderHeight(int value) {
		this._headerHeight = value;
		return this._headerHeight;
	}

	public int getHeaderHeight() {
		return this._headerHeight;
	}

		/**
	     * Gets and sets the height of the section header.
	     */
	private int _sectionHeaderHeight;

	public int setSectionHeaderHeight(int value) {
		this._sectionHeaderHeight = value;
		return this._sectionHeaderHeight;
	}

	public int getSectionHeaderHeight() {
		return this._sectionHeaderHeight;
	}

	/**
	     * Gets and sets the height of the section footer.
	     */
	private int _sectionFooterHeight;

	public int setSectionFooterHeight(int value) {
		this._sectionFooterHeight = value;
		return this._sectionFooterHeight;
	}

	public int getSectionFooterHeight() {
		return this._sectionFooterHeight;
	}
		
		/**
	     * Gets and sets the height of the row spacing.
	     */
	private int _rowSpacingHeight;

	public int setRowSpacingHeight(int value) {
		this._rowSpacingHeight = value;
		return this._rowSpacingHeight;
	}

	public int getRowSpacingHeight() {
		return this._rowSpacingHeight;
	}

	/**
	     * Gets and sets the width of the column spacing.
	     */
	private int _columnSpacingWidth;

	public int setColumnSpacingWidth(int value) {
		this._columnSpacingWidth = value;
		return this._columnSpacingWidth;
	}

	public int getColumnSpacingWidth() {
		return this._columnSpacingWidth;
	}

	/**
	     * Gets and sets whether multiple selection is allowed.
	     */
	private boolean _allowsMultipleSelection;

	public boolean setAllowsMultipleSelection(boolean value) {
		this._allowsMultipleSelection = value;
		return this._allowsMultipleSelection;
	}

	public boolean getAllowsMultipleSelection() {
		return this._allowsMultipleSelection;
	}

	/**
	     * Gets the color of the row separator.
	     */
	public int rowSeparatorColor;
	/**
	     * Gets and sets the selection type of the GridView.
	     */
	private GridSelectionTypes _selectionType;

	public GridSelectionTypes setSelectionType(GridSelectionTypes value) {
		this._selectionType = value;
		return this._selectionType;
	}

	public GridSelectionTypes getSelectionType() {
		return this._selectionType;
	}

		/**
	     * Gets and sets the height of the row separator.
	     */
	private int _rowSeparatorHeight;
	public int setRowSeparatorHeight(int value) {
		this._rowSeparatorHeight = value;
		return this._rowSeparatorHeight;
	}

	public int getRowSeparatorHeight() {
		return this._rowSeparatorHeight;
	}

	private IPlatformPixelConverter _platformPixelConverter;
	
	public IPlatformPixelConverter setPlatformPixelConverter(IPlatformPixelConverter value) {
		this._platformPixelConverter = value;
		return this._platformPixelConverter;
	}

	public IPlatformPixelConverter getPlatformPixelConverter() {
		return this._platformPixelConverter;
	}

	private InsetMargin _inset;
	public InsetMargin getInset() {
		return _inset;
	}

		
	public ITickProvider getTickProvider() {
		return new AndroidTickProvider();
	}

	/**
     * Sets the inset of the IGGridView control
     */
	public InsetMargin setInset(InsetMargin value) {
		this._inset = value;
		return this._inset;
	}
	
	public IGGridView(Context context) {
		super(context);
		initGrid();
	}

	public IGGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initGrid();
	}

	public IGGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGrid();
	}

	private void initGrid() {
		// Converts density-independent pixels using the system display metrics rather than this
		// view's context, and truncates toward zero. At density 2.0, 30 becomes 60; at 1.5, 15
		// becomes 22.
		setPlatformPixelConverter(new IPlatformPixelConverter() {
			public int devicePixelsToPixel(int pixels) {
				return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixels, Resources.getSystem().getDisplayMetrics());
			}
		});

		_useEffects = true;
		rowSeparatorColor = Color.BLACK;

		setBackgroundColor(Color.WHITE);
		setColumnWidth(new IGColumnWidth(1, true, 0));
		setRowHeight(30);
		setHeaderHeight(30);
		setSectionHeaderHeight(0);
		setSectionFooterHeight(0);
		setRowSpacingHeight(0);
		setColumnSpacingWidth(0);
		setRowSeparatorHeight(1);
		setSelectionType(GridSelectionTypes.ROW);
		setAllowsMultipleSelection(false);

		setInset(new InsetMargin());
		// Lets children draw outside their own bounds. The cell panel gets the same setting below.
		setClipChildren(false);
		
		// The controller must exist before the panel, the event endpoint and the child view are
		// wired up below, since each goes through it.
		_gridController = new GridController(this, new UpdateScheduler(this));
		_gridController.attachPanel(new CellLayoutViewGroup(getContext(), _gridController));
		
		
		// Routes controller events to the listeners. Only the four "-ing" events return a value,
		// which is the listener's possibly replaced path. Every other event returns null.
		_gridController.getEventRouter().setEventEndPoint(new ISupportGridEventRouter() {
			public Object eventRequested(GridEventTypes eventType, IGRowPath path) {
				Object retVal = null;
				
				switch (eventType) {
					case ONCELLCREATED:
						CallOnCellCreatedEventListener(path);
						break;
					case ONCELLSELECTING:
						// Cell events cast the path to IGCellPath, so the router must pass cell
						// paths for them. A plain row path would throw ClassCastException.
						retVal = CallOnCellSelectingEventListener((IGCellPath) path);
						break;
					case ONCELLSELECTED:
						CallOnCellSelectedEventListener((IGCellPath)path);
						break;
					case ONCELLDESELECTING:
						retVal = CallOnCellDeselectingEventListener((IGCellPath)path);
						break;
					case ONCELLDESELECTED:
						CallOnCellDeselectedEventListener((IGCellPath)path);
						break;
					case ONROWSELECTING:
						retVal = CallOnRowSelectingEventListener(path);
						break;
					case ONROWSELECTED:
						CallOnRowSelectedEventListener(path);
						break;
					case ONROWDESELECTING:
						retVal = CallOnRowDeselectingEventListener(path);
						break;
					case ONROWDESELECTED:
						CallOnRowDeselectedEventListener(path);
						break;
					case ONSCROLLTO:
						// Always scrolls with the TopLeft position and no animation.
						scrollToCellAtCellPath((IGCellPath) path, IGGridViewScrollPositionTopLeft, false);
						break;
					case ONSCROLLTOPOINT:
						// Here the path carries coordinates, not indices. Its column is used as
						// the x and its row as the y scroll target.
						IGCellPath pointPath = (IGCellPath) path;
						smoothScrollTo(pointPath.getColumn(), pointPath.getRow());
						break;
				}
				
				return retVal;
			}
		});
		
		((ViewGroup)_gridController.getCellPanel()).setClipChildren(false);

		// Keeps the controller's viewport in step with scrolling through onScrollViewportChanged.
		setViewportChangedCallBack(this);
		
		// The cell panel is the only child added here. The cast requires it to be a View, which
		// holds for the CellLayoutViewGroup attached above.
		addView((View)this._gridController.getCellPanel());
}

	/**
     * calling this will invalidate only the data that has updated. This call is
     * faster than reloadData.
     */
	public void updateData() {
		// Order matters: the controller updates first, pending UI work is flushed, and only then
		// is the content size read back from the model.
		_gridController.updateData();
		_gridController.getUpdateScheduler().flush();
		invalidateContentSize();
	}

	/**
     * calling this will force re-call on each property of the data(e.g, the
     * number of rows) and re-layout of all data. This is expensive to call but
     * will always assure the latest data is in the GridView. The preferred way
     * to update data is to call updateData which will optimize for speed and
     * performance.
     */
	public void reloadData() {
		// Reloads against the current viewport size. A zero-sized viewport before the first layout
		// is passed on as is.
		_gridController.reloadData(getViewport().width(), getViewport().height());
		_gridController.getUpdateScheduler().flush();
		invalidateContentSize();
	}

	/**
	 * reclaculate content size
	 * 
	 */
	private void invalidateContentSize() {
		// The scroll extent comes straight from the model's absolute width and height.
		this.setContentSize(_gridController.getModel().getAbsoluteWidth(), _gridController.getModel().getAbsoluteHeight());
	}
	
	/**
	 * flush updated data waiting on the UI queue
	 * 
	 */
	public void flush() {
		_gridController.getUpdateScheduler().flush();
	}
	
	/**
	 * normally should not be called. This function should return the
	 * BaseAdapter that was assigned using setAdapter
	 */
	public BaseAdapter getAdapter() {
		return _gridController.getAdapter();
	}

	/**
	 * Sets the Adapter that provides the data and views to be represented by
	 * the IGGridView.
	 */
	public void setAdapter(BaseAdapter adapter) {
		// Returns to the origin before reloading so the new data is not shown at the previous
		// scroll offset. Unlike reloadData, this does not flush or recompute the content size.
		_gridController.attachAdapter(adapter);
		scrollTo(0, 0);
		_gridController.reloadData(getViewport().width(), getViewport().height());
	}

	/**
	 * Return the view attached to this specific cell path
	 * @param path
	 * @return
	 */
	public IGGridViewCellBase cellAtPath(IGCellPath path) {
		// The cast requires every cell the controller hands out to extend IGGridViewCellBase.
		return (IGGridViewCellBase)_gridController.cellAtPath(path);
	}

	/**
	 * Return the view attached to this specific coord path
	 * @param x
	 * @param y
	 * @return
	 */
	public IGGridViewCellBase cellAtPosition(int x, int y) {
		return (IGGridViewCellBase)_gridController.cellAtPosition(x, y);
	}
	
	/**
	 * use this method to dequeue
	 * @param identifier existing identifier from Template Cell Definition
	 * @return view or null if id was not found for a cell
	 */
	public IGGridViewCellBase dequeueCellById(String identifier) {
		return (IGGridViewCellBase)_gridController.getRecyclingManager().dequeue(identifier);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Pending updates are applied before measuring.
		_gridController.getUpdateScheduler().flush();
	    int height = MeasureSpec.getSize(heightMeasureSpec);
	    int width = MeasureSpec.getSize(widthMeasureSpec);

	    // Sizes the controller from the spec only while its visible region is still empty in
	    // either dimension; later sizes arrive through onSizeChanged. MeasureSpec.getSize ignores
	    // the mode, so an UNSPECIFIED spec can pass 0. The single | evaluates both sides but gives
	    // the same result as ||.
	    if (_gridController.getActualVisibleRegion().getWidth() == 0 | _gridController.getActualVisibleRegion().getHeight() == 0) {
	    	_gridController.sizeChanged(width, height);
	    }
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Pending updates are flushed before the view and the controller take the new size.
		flush();
		super.onSizeChanged(w, h, oldw, oldh);
		
		_gridController.sizeChanged(w, h);
	}
	
	private IGViewGroup.LayoutParams createLayoutParams(int x, int y, int w, int h) {
		IGViewGroup.LayoutParams param = new IGViewGroup.LayoutParams(w, h);
		
		param.left = x;
		param.top = y;
		
		return param;
	};
	
	public void onScrollViewportChanged(int l, int t, int r, int b) {
		// The panel refresh is only scheduled here, not run.
		_gridController.setViewport(l, t, r, b);
		((CellLayoutViewGroup)_gridController.getCellPanel()).scheduleRefresh(true);
	}

	/**
	 * Sometimes we need to force scrolling position to a cell
	 * @param path
	 */
	public void scrollToCellAtCellPath(IGCellPath path, int position, boolean animate) {
		// The position is one of the IGGridViewScrollPosition constants. A null result from the
		// controller means no scroll at all, and point coordinates are truncated to int.
		Point pos = _gridController.getPositionOfCellAtPath(path, position);
		if (pos != null) {
			if (animate) {
				smoothScrollTo((int)pos.getX(), (int)pos.getY());
			} else {
				scrollTo((int)pos.getX(), (int)pos.getY());
			}
		}
	}

	public void selectCell(IGCellPath path, boolean animated, int scrollPosition) {
		// Selection happens whatever scrollPosition is. Only the exact
		// IGGridViewScrollPositionNone skips scrolling, so partial None values such as TopNone
		// still reach the controller.
		_gridController.getInputManager().selectCellAtPath(path, animated);
		if (scrollPosition != IGGridViewScrollPositionNone) {
			Point pos = _gridController.getPositionOfCellAtPath(path, scrollPosition);
			if (pos != null) {
				if (animated) {
					smoothScrollTo((int)pos.getX(), (int)pos.getY());
				} else {
					scrollTo((int)pos.getX(), (int)pos.getY());
				}
			}			
		}
	}

	public void selectRow(IGRowPath path, boolean animated, int scrollPosition) {
		// The scroll target is the cell path built from 0 and the row's section and row, since
		// positions are computed for cells, not rows.
		IGCellPath cellPath = new IGCellPath(0, path.getSection(), path.getRow());
		_gridController.getInputManager().selectRowAtPath(path, animated);
		
		if (scrollPosition != IGGridViewScrollPositionNone) {
			Point pos = _gridController.getPositionOfCellAtPath(cellPath, scrollPosition);
			if (pos != null) {
				if (animated) {
					smoothScrollTo((int)pos.getX(), (int)pos.getY());
				} else {
					scrollTo((int)pos.getX(), (int)pos.getY());
				}
			}			
		}
	}

	/**
	 * deselect single cell
	 * 
	 * @param cellPath
	 *            path to be deselected
	 */
	public void deselectCell(IGCellPath cellPath, boolean animated) {
		_gridController.getInputManager().deselectCell(cellPath, animated,  true);
	}

	/**
	 * deselect single row
	 * 
	 * @param rowPath
	 *            row to be deselected
	 */
	public void deselectRow(IGRowPath rowPath, boolean animated) {
		_gridController.getInputManager().deselectRow(rowPath, animated, true);
	}

	/**
     * Returns if row is selected
     * 
     * @param rowPath
     * @return true if row is selected
     */
	public boolean isRowSelected(IGRowPath rowPath) {
		return _gridController.getInputManager().isRowSelected(rowPath);
	}
	
	/**
     * Returns if cell is selected
     * 
     * @param cellPath
     * @return true if cell is selected
     */
	public boolean isCellSelected(IGCellPath cellPath) {
		return _gridController.getInputManager().isCellSelected(cellPath);
	}
	
	
	/**
     * Clears the selection.
     */
	public void clearSelection() {
		_gridController.getInputManager().deselectAll();
	}

	/**
     * Gets all the selected cells.
     */
	public List<IGCellPath> selectedCells() {
		List__1<IGCellPath> cells = _gridController.getInputManager().selectedCells();
		// Returns a fresh ArrayList copy, which is empty when nothing is selected. Changing it
		// does not change the selection.
		ArrayList<IGCellPath> selected = new ArrayList<IGCellPath>();
		for (int i = 0; i < cells.getCount(); i++) {
			selected.add(cells.getItem(i));
		}
		return selected;
	}
	
	/**
     * Gets only the selected rows.
     */
	public List<IGRowPath> selectedRows() {
		List__1<IGRowPath> cells = _gridController.getInputManager().selectedRows();
		// Uses the same copying rule as selectedCells.
		ArrayList<IGRowPath> selected = new ArrayList<IGRowPath>();
		for (int i = 0; i < cells.getCount(); i++) {
			selected.add(cells.getItem(i));
		}
		return selected;
	}
	
	private IGGridView.OnCellCreatedEventListener _cellCreatedListener;
	/**
	 * When set, this callback will be fired when a cell is being created.
	 */
	public void setOnCellCreatedEventListener(OnCellCreatedEventListener listener) {
		// Each event holds one listener. Setting another replaces it, and null turns the event
		// off.
		this._cellCreatedListener = listener;
	}
	
	private IGGridView.OnCellSelectedEventListener _cellSelectedListener;
	/**
	 * When set, this callback will be fired when a cell has been selected.
	 */
	public void setOnCellSelectedEventListener(OnCellSelectedEventListener listener) {
		this._cellSelectedListener = listener;
	}
	
	private IGGridView.OnRowSelectedEventListener _rowSelectedListener;
	/**
	 * When set, this callback will be fired when a row has been selected.
	 */
	public void setOnRowSelectedEventListener(OnRowSelectedEventListener listener) {
		this._rowSelectedListener = listener;
	}
	
	private IGGridView.OnCellDeselectedEventListener _cellDeselectedListener;
	/**
	 * When set, this callback will be fired when a cell is being deselected.
	 */
	public void setOnCellDeselectedEventListener(OnCellDeselectedEventListener listener) {
		this._cellDeselectedListener = listener;
	}
	
	private IGGridView.OnRowDeselectedEventListener _rowDeselectedListener;
	/**
	 * When set, this callback will be fired when a row is being deselected.
	 */
	public void setOnRowDeselectedEventListener(OnRowDeselectedEventListener listener) {
		this._rowDeselectedListener = listener;
	}
	
	private IGGridView.OnCellSelectingEventListener _cellSelectingListener;
	/**
	 * When set, this callback will be fired when a cell is about to be
	 * selected.
	 */
	public void setOnCellSelectingEventListener(OnCellSelectingEventListener listener) {
		this._cellSelectingListener = listener;
	}
	
	private IGGridView.OnRowSelectingEventListener _rowSelectingListener;
	/**
	 * When set, this callback will be fired when a row is about to be
	 * selected.
	 */
	public void setOnRowSelectingEventListener(OnRowSelectingEventListener listener) {
		this._rowSelectingListener = listener;
	}

	private IGGridView.OnCellDeselectingEventListener _cellDeselectingListener;
	/**
	 * When set, this callback will be fired when a cell is about to be
	 * deselected.
	 */
	public void setOnCellDeselectingEventListener(OnCellDeselectingEventListener listener) {
		this._cellDeselectingListener = listener;
	}

	private IGGridView.OnRowDeselectingEventListener _rowDeselectingListener;
	/**
	 * When set, this callback will be fired when a row is about to be
	 * deselected.
	 */
	public void setOnRowDeselectingEventListener(OnRowDeselectingEventListener listener) {
		this._rowDeselectingListener = listener;
	}

	protected void CallOnCellCreatedEventListener(IGRowPath path) {
		// The model and cell are looked up only when a listener is set. The path must be an
		// IGCellPath and the model's cell an IGGridViewCell, or the casts throw.
		if (_cellCreatedListener != null) {
			IGCellPath cellPath = (IGCellPath)path;
			CellModel modelResult = _gridController.getModel(cellPath);
			IGGridViewCell cell = (IGGridViewCell)modelResult.getCell();
			_cellCreatedListener.onCellCreated(this, cellPath, cell);
		}
	}	

	protected void CallOnCellSelectedEventListener(IGCellPath cellPath) {
		if (_cellSelectedListener != null) {
			_cellSelectedListener.onCellSelected(this, cellPath);
		}
	}
	
	protected IGCellPath CallOnCellSelectingEventListener(IGCellPath cellPath) {
		// With no listener, the input path is returned unchanged. Otherwise the listener's return
		// value replaces it, whatever that value is. The other "-ing" callers follow the same
		// rule.
		IGCellPath output = cellPath;

		if (_cellSelectingListener != null) {
			output = _cellSelectingListener.onCellSelecting(this, cellPath);
		}
		
		return output;
	}

	protected void CallOnCellDeselectedEventListener(IGCellPath cellPath) {
		if (_cellDeselectedListener != null) {
			_cellDeselectedListener.onCellDeselected(this, cellPath);
		}
	}

	protected IGCellPath CallOnCellDeselectingEventListener(IGCellPath cellPath) {
		IGCellPath output = cellPath;

		if (_cellDeselectingListener != null) {
			output = _cellDeselectingListener.onCellDeselecting(this, cellPath);
		}
		
		return output;
	}
	
	protected void CallOnRowSelectedEventListener(IGRowPath rowPath) {
		if (_rowSelectedListener != null) {
			_rowSelectedListener.onRowSelected(this, rowPath);
		}
	}
	
	protected IGRowPath CallOnRowSelectingEventListener(IGRowPath rowPath) {
		IGRowPath output = rowPath;
		
		if (_rowSelectingListener != null) {
			output = _rowSelectingListener.onRowSelecting(this, rowPath);
		}
		
		return output;
	}

	protected void CallOnRowDeselectedEventListener(IGRowPath rowPath) {
		if (_rowDeselectedListener != null) {
			_rowDeselectedListener.onRowDeselected(this, rowPath);
		}
	}
	
	protected IGRowPath CallOnRowDeselectingEventListener(IGRowPath rowPath) {
		IGRowPath output = rowPath;
		
		if (_rowDeselectingListener != null) {
			output = _rowDeselectingListener.onRowDeselecting(this, rowPath);
		}
		
		return output;
	}

	/**
	 * Define the onCellCreated event callback.
	 * 
	 */
	public interface OnCellCreatedEventListener {
		/**
		 * onCellCreated event handler
		 * 
		 * @param sender
		 *            event sender, the gridview where the cell was created
		 * @param cellPath
		 *            path to the new cell
		 * @param view
		 *            the new cell
		 */
		void onCellCreated(IGGridView sender, IGCellPath cellPath, IGGridViewCell view);
	}
	
	/**
	 * Define the onCellSelected event callback.
	 * 
	 */
	public interface OnCellSelectedEventListener {
		void onCellSelected(IGGridView sender, IGCellPath cellPath);
	}

	/**
	 * Define the onRowSelected event callback.
	 * 
	 */
	public interface OnRowSelectedEventListener {
		void onRowSelected(IGGridView sender, IGRowPath rowPath);
	}

	/**
	 * Define the onCellDeselected event callback.
	 * 
	 */
	public interface OnCellDeselectedEventListener {
		void onCellDeselected(IGGridView sender, IGCellPath cellPath);
	}
	
	/**
	 * Define the onRowDeselected event callback.
	 * 
	 */
	public interface OnRowDeselectedEventListener {
		void onRowDeselected(IGGridView sender, IGRowPath rowPath);
	}
	
	/**
	 * Define the onCellSelecting event callback.
	 * 
	 */
	public interface OnCellSelectingEventListener {
		IGCellPath onCellSelecting(IGGridView sender, IGCellPath cellPath);
	}
	
	/**
	 * Define the onRowSelecting event callback.
	 * 
	 */
	public interface OnRowSelectingEventListener {
		IGRowPath onRowSelecting(IGGridView sender, IGRowPath rowPath);
	}
	
	/**
	 * Define the onCellDeselecting event callback.
	 * 
	 */
	public interface OnCellDeselectingEventListener {
		IGCellPath onCellDeselecting(IGGridView sender, IGCellPath cellPath);
	}
	
	/**
	 * Define the onRowDeselecting event callback.
	 * 
	 */
	public interface OnRowDeselectingEventListener {
		IGRowPath onRowDeselecting(IGGridView sender, IGRowPath rowPath);
	}

	/**
	 * Negative sentinel indices mark headers, section headers and footers, and row separators. The
	 * header section index shares -100 with the header row index.
	 */
	public static final int IGGRIDVIEWCELL_HEADER_ROW_INDEX = -100;
	public static final int IGGRIDVIEWCELL_HEADER_SECTION_INDEX = IGGRIDVIEWCELL_HEADER_ROW_INDEX;
	public static final int IGGRIDVIEWCELL_SECTION_HEADER_ROW_INDEX = -200;
	public static final int IGGRIDVIEWCELL_SECTION_FOOTER_ROW_INDEX = -201;
	public static final int IGGRIDVIEWCELL_ROW_SEPARATOR_COLUMN_INDEX = -300;
	
	
}

/*
 * Hosts the grid's cell views, sized and placed from the controller's model, which holds cells in
 * ordered layers. A refresh walks each live model entry, gets a cell from the controller when none
 * is attached, adds new ones as children, updates each cell's viewport position and content, then
 * re-measures and re-lays out all cells. Removed cells go to the recycling manager and collapse to
 * zero size but stay children. The pending-refresh flag ties scheduling, refreshing and measuring
 * together.
 */
package com.lorvotor.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid canvas layout and recycling
 */
 class CellLayoutViewGroup extends ViewGroup implements ICellRenderingEngine
{
	private GridController _gridController;
	private int _l,_t,_r,_b;
	private int _widthSpec, _heightSpec;
	/**
	 * Set when a refresh is owed; doRefresh clears it and does nothing while it is false.
	 */
	private boolean _refreshPending;
	
	public CellLayoutViewGroup(Context context, GridController gridController) {
		super(context);
		_refreshPending = false;
		_gridController = gridController;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		_widthSpec = widthMeasureSpec;
		_heightSpec = heightMeasureSpec;
		
		measureChildCells();
	}
	
	private void measureChildCells()
	{
		// Running a pending refresh first ensures newly obtained cells exist before they are
		// measured.
		if (_refreshPending)
		{
			doRefresh();
		}
		
		this.setMeasuredDimension(
				MeasureSpec.makeMeasureSpec(_gridController.getModel().getAbsoluteWidth(), MeasureSpec.EXACTLY), 
				MeasureSpec.makeMeasureSpec(_gridController.getModel().getAbsoluteHeight(), MeasureSpec.EXACTLY));
		

		for (int i = 0; i < _gridController.getModel().getCellLayers().getLayers().length; i++)
		{
			IEnumerator__1<CellModel> enm =  _gridController.getModel().getCellLayers().getLayers()[i].getValues().getEnumerator();
			while (enm.moveNext())
			{
				CellModel model = enm.getCurrent();
	    	
				View cell = (View) model.getCell();
				
				// Entries without an attached cell are skipped; they only get one during a
				// refresh.
				if (cell != null)
				{
					cell.measure(MeasureSpec.makeMeasureSpec(model.getWidth(), MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(model.getHeight(), MeasureSpec.EXACTLY));
				}
			}
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		_l = l; _t = t; _r = r; _b = b;
		layoutChildCells();
	}
	
	private void layoutChildCells()
	{
		for (int i = 0; i < _gridController.getModel().getCellLayers().getLayers().length; i++)
		{
			IEnumerator__1<CellModel> enm =  _gridController.getModel().getCellLayers().getLayers()[i].getValues().getEnumerator();
			
			while (enm.moveNext())
			{
				CellModel model = enm.getCurrent();
	    	
				View child = (View) model.getCell();
				
				if (child != null)
				{
					// Cells of layers after the first are raised in z-order, so later layers draw
					// above layer zero.
					if (i > 0)
						child.bringToFront();
					
					child.layout(model.getX(), model.getY(), model.getX() + model.getWidth(), model.getY() + model.getHeight());
					
					model.setIsPositionDirty(false);
					model.setIsSizeDirty(false);
				}
			}
		}
	}
	
	@Override
	public void removeCell(IGCellPath path)
	{
	    CellModel model =   _gridController.getModel().getCellLayers().getModel(path);
	    
		if (model != null && model.getCell() != null)
		{
			model.getCell().cellDetached();
			
		    _gridController.getRecyclingManager().enqueue(model.getCell());
		    
		    View cell = (View)model.getCell();
		    
		    // The view is not removed from this group; zero size hides it until the recycling
		    // manager hands it out again.
		    cell.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		    
		    cell.layout(0, 0, 0, 0);
		    // only unload the cell; the reference is kept because cells are recycled
		}
	}


	@Override
	public void viewportChanged() {

		scheduleRefresh(true);
	}

	@Override
	public void refresh() {

		scheduleRefresh(true);
	}
	
	/**
	 * A forced refresh runs at once; otherwise at most one refresh is posted to the UI queue until
	 * it runs.
	 */
	public void scheduleRefresh(boolean forceSync)
    {
		if (forceSync)
		{
			_refreshPending = true;
			doRefresh();
		}
		else if (!_refreshPending)
		{
			_refreshPending = true;
			
			post(new Runnable()
			{
			   public void run() {
			        doRefresh();
			   }
			}); 
		}
	}

	private void doRefresh()
	{
		// Guards against running twice, for example when a forced refresh happens before a posted
		// one executes.
		if (_refreshPending)
		{
			_refreshPending = false;
			
		    double top = _gridController.getActualVisibleRegion().getTop();
		    double left = _gridController.getActualVisibleRegion().getLeft();
			
		    
		    
		    for (CellLayer layer : _gridController.getModel().getCellLayers().getLayers())
		    {	
		    	
		    	// The value and removed arrays run in parallel; only the first count slots are
		    	// valid, and removed slots are skipped.
		    	CellModel values[] =  layer.getValueList().inner;
		    	int count = layer.getValueList().getCount();
		    	Boolean removed[] = layer.getRemovedList().inner;
		    	
		    	for (int i = 0; i < count; i++)
		    	{
		    		if (removed[i])
		    			continue;
		    		
		    		CellModel model = values[i];
		    	
					View cell = (View) model.getCell();
					
					if (cell == null)
					{

						model.setCell( _gridController.getCell(model));
						if (model.getCell() == null)
							continue;
						cell = (View) model.getCell();
					}
					
					// attach cell
					IGGridViewCellBase modelCell = (IGGridViewCellBase) model.getCell();
										
					// NEW cells become children here once; RECYCLED cells are still children from
					// removeCell, so they only need reattaching.
					if (modelCell.getState() == CellStates.NEW)
					{
						addView(cell);
						modelCell.cellAttached();
					}
					
					if (modelCell.getState() == CellStates.RECYCLED)
					{
						modelCell.cellAttached();
					}
					
					modelCell.setState(CellStates.INVIEW);
	
					
					int centerX = model.getX() + model.getWidth() / 2;
					int centerY = model.getY() + model.getHeight() / 2;
					
						// Fraction of the visible region at the cell's center: x 100 and width 50
						// give center 125; with left 100 and visible width 250, relativeX is 0.1.
						float relativeX = (float)((centerX - left) / (float)_gridController.getActualVisibleRegion().getWidth());
						
						float relativeY = (float)((centerY - top) / (float)_gridController.getActualVisibleRegion().getHeight());
				
						modelCell.onLocationInViewportChanged(relativeX, relativeY);
					
					modelCell.refreshContent();
					
					model.setIsContentDirty(false);
				}
		    }
		
			
			measureChildCells();
			layoutChildCells();
		}
	}
	

	
}

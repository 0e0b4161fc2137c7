package com.welvatia.mf.ui.views.fixedgrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.welvatia.mf.R;
import com.welvatia.mf.networking.BitmapLruCache;
import com.welvatia.mf.networking.DownloadBitmapCommand;
import com.welvatia.mf.ui.adapters.IGridDataAdapter;
import com.welvatia.mf.ui.models.gridgraph.GridCellPath;
import com.welvatia.mf.ui.views.lists.CellViewHelper;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Acts as a parent class to encapsulate the scrollable grid including all listeners for scroll events
 */
public class InnerTableView extends HorizontalScrollView implements CellViewHelper.IBitmapDrawableListener {
	
	/**
	 * Insertion order is kept and duplicate URLs are dropped, so each image is fetched once, in
	 * the order first seen. onBitmapDrawableCached drains this one entry at a time.
	 */
	private LinkedHashSet<String> bundleQueue;
	
	VIntersceptableScrollView scrollView;
	FixedColumnHeader colHeader;
	private FixedRowHeader rowHeader;
	
	private LayoutInflater inflator;
	private ViewGroup verticalLayout;
	
	private IGridDataAdapter adapter;
	private FixedGridView fixedGridView;

	/**
	 * Default constructor
	 * 
	 * @param context The context used to create the view
	 * @param attrs The attribute set of the constructed view
	 * @param defStyle The style used to construct the view
	 */
	public InnerTableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Constructor
	 * 
	 * @param context The context used to create the view
	 * @param attrs The attribute set of the constructed view
	 */
	public InnerTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Constructor
	 * 
	 * @param context The context used to create the view
	 */
	public InnerTableView(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Builds two nested scrollers: this view scrolls horizontally and holds a vertical
	 * VIntersceptableScrollView. The rows go into the root of inner_table_view.
	 */
	private void init(){
		this.setFillViewport(true);
		
		scrollView = new VIntersceptableScrollView(getContext());
		scrollView.setFillViewport(true);
		
		inflate(getContext(), R.layout.inner_table_view, scrollView);
		addView(scrollView);
		// Inflating into scrollView makes the layout root its only child, so index 0 is the row
		// container.
		verticalLayout = (ViewGroup) scrollView.getChildAt(0);
		
		setVerticalScrollBarEnabled(true);
		setHorizontalScrollBarEnabled(true);
		
	}
	
	/** {@inheritDoc}*/
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The column header follows the horizontal offset only and stays at vertical 0. colHeader
		// must be assigned before the first scroll event.
		colHeader.scrollTo(l,0);
	}
	
	/**
	 * Sets the Row header
	 * 
	 * @param rowHeader The row header to be used
	 */
	public void setRowHeader(FixedRowHeader rowHeader){
		this.rowHeader = rowHeader;
		// The vertical scroller gets the same row header reference.
		scrollView.rowHeader = this.rowHeader;
	}
	
	/**
	 * Responsible for intakening the DataAdapter and rendering the entire table
	 * 
	 * @param tableAdapter
	 */
	public void setAdapter(IGridDataAdapter tableAdapter) {
		// Old rows are cleared and every cell image is downloaded before any row is rendered.
		// setParentGrid must be called first, because completion calls
		// fixedGridView.requestLayout().
		inflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		adapter = tableAdapter;
		verticalLayout.removeAllViewsInLayout();
		preCacheBundleResources();
	}
	
	/* 1. Render rows vertically
	   2. Render cells horizontally */
	private void renderRow(){
		int numberRows = adapter.numberOfRowsInSection(0);
		for (int i = 0; i < numberRows; i++) {
			LinearLayout rowView = (LinearLayout) inflator.inflate(R.layout.grid_table_row, null);
			LinearLayout linearRow = (LinearLayout) getRow(rowView, i);
			verticalLayout.addView(linearRow);
		}
	}
	/**
	 * One GridCellPath is reused for every column. Each OnCellClickListener copies its fields when
	 * it is created, so each cell keeps its own column.
	 */
	private ViewGroup getRow(LinearLayout vg, int row){
		GridCellPath cellPath = new GridCellPath();
		cellPath.section = 0;
		cellPath.row =row;
		int numberColumns = adapter.numberOfColumns();
		
		for(int i = 0; i < numberColumns; i++){
			cellPath.column = i;
			View cell = adapter.getCellAtPath(cellPath);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			// The adapter may replace the default of full width with weight 1 for column i.
			adapter.widthForColumn(params, i);
			cell.setLayoutParams(params);
			cell.setOnClickListener(new OnCellClickListener(cellPath));
			vg.addView(cell);
		}
		
		return vg;
	}
	
	/**
	 * @return the height of the ViewGroups for those passed into the fixedTableView
	 */
	public int[] getRowHeights() {
		// Measured heights exist only after a measure pass, and read 0 before one. Index i matches
		// adapter row i.
		int[] heights = new int[verticalLayout.getChildCount()];
		for(int i = 0; i < verticalLayout.getChildCount(); i++){
			ViewGroup vg = (ViewGroup)verticalLayout.getChildAt(i);
			heights[i] = vg.getMeasuredHeight();
		}
		return heights;
	}
	
	/**
	 * Non-null image URLs are collected row by row. For example, 2 rows x 3 columns all using one
	 * URL queue a single download. With no URLs, rows are rendered at once.
	 */
	private void preCacheBundleResources(){
		bundleQueue = new LinkedHashSet<String>();
		int numberRows = adapter.numberOfRowsInSection(0);
		int numberColumns = adapter.numberOfColumns();
		for(int j = 0; j < numberRows; j++){
			for(int i = 0; i < numberColumns; i++){
				String bundleName = adapter.imageUrlForCell(j,i);
				if(bundleName != null){
					bundleQueue.add(bundleName);
				}
			}
		}
		onBitmapDrawableCached();
	}
	
	/** {@inheritDoc} */
	@Override
	public void onBitmapDrawableCached() {
		// Takes the head URL off the queue and downloads it. Each callback re-enters here, so
		// downloads run one at a time until the queue is empty.
		if(bundleQueue.size() == 0){
			onBitmapDrawableCachingComplete();
		}else{
			
			Iterator<String> it = bundleQueue.iterator();
			String bundleName = it.next();
			it.remove();
			
			cacheBitmap(bundleName, this);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onBitmapDrawableCachingComplete() {
		renderRow();
		fixedGridView.requestLayout();
	}
	
	/** {@inheritDoc} */
	@Override
	public void cacheBitmap(final String url, final CellViewHelper.IBitmapDrawableListener listener) {
		DownloadBitmapCommand cmd = new DownloadBitmapCommand(url, 
				new DownloadBitmapCommand.OnBitmapDownloadHandler() {
					
					/** {@inheritDoc} */
					@Override
					public void onBitmapDownloaded(Bitmap result) {
						// A null bitmap caches the placeholder, as a failed download does.
						if(result != null) {
							listener.onBitmapDrawableCached();
						} else {
							onBitmapDownloadFailure(url);
						}
					}
					
					/** {@inheritDoc} */
					@Override
					public void onBitmapDownloadFailure(String url) {
						// cache the placeholder icon in place of the failed download
						Drawable defaultIcon = getContext().getResources().getDrawable(R.drawable.mf_placeholder_icon);
						Bitmap defaultBitmap = CellViewHelper.drawableToBitmap(defaultIcon);
						// The placeholder is stored under the failed URL so the cell still finds a
						// bitmap, and the queue keeps draining.
						BitmapLruCache.getLruCache().putBitmap(url, defaultBitmap);
						listener.onBitmapDrawableCached();
					}
				});
		cmd.execute();
	}
 
	/**
	 * Sets the parent grid, which in this case should always be a FixedGridView
	 * 
	 * @param fixedGridView The parent grid
	 */
	public void setParentGrid(FixedGridView fixedGridView) {
		this.fixedGridView = fixedGridView;
	}
	
	/** {@inheritDoc} */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    // The height becomes the rows' measured height, so this view wraps its content instead of
	    // taking the full height spec.
	    setMeasuredDimension(getMeasuredWidth(), verticalLayout.getMeasuredHeight());
	}
	
	private class OnCellClickListener implements View.OnClickListener {
		int section;
        int row;
        int column;
        
        public OnCellClickListener(GridCellPath path) {
            this.section = path.section;
            this.row = path.row;
            this.column = path.column;
        }

		@Override
		public void onClick(View v) {
			adapter.onCellTapped(section, row, column);
		}
		
	}
	
}

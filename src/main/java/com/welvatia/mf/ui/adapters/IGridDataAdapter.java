/*
 * Contract for a sectioned grid data source. It supplies counts, cell and header views, and column
 * widths (written into the given layout params), takes tap events by path or by indices, and gives
 * image URLs.
 */
package com.welvatia.mf.ui.adapters;

import android.view.View;
import android.widget.LinearLayout;

import com.welvatia.mf.ui.models.gridgraph.GridCellPath;

public interface IGridDataAdapter {
	public int numberOfSections();
	public int numberOfRowsInSection(int section);
	public int numberOfColumns();
	public View getCellAtPath(GridCellPath path);
	public void onCellTapped(GridCellPath path);
	public void onCellTapped(int section, int row, int column);
	public void widthForColumn(LinearLayout.LayoutParams params, int column);
	public View headerCellForColumn(int column);
	public String imageUrlForCell(int row, int column);
}

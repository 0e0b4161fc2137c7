/*
 * Contract for a graph data source: the number of points, the category x axis, numeric y axes by
 * index, and labels by graph id.
 */
package com.welvatia.mf.ui.adapters;

import com.lorvotor.controls.CategoryXAxis;
import com.lorvotor.controls.NumericYAxis;

public interface IGGraphDataAdapter {
	public int numberOfDataPoints();
	public CategoryXAxis createCategoryAxis();
	public NumericYAxis createNumericAxis(int index);
	public String getLabelForGraphId(String graphId);
}

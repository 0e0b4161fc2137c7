/*
 * Pairs a category series view with its anchored model and a trend line manager, and supplies a
 * bucket calculator that reads this view's model.
 */
package com.lorvotor.controls;

/** View of an anchored category series. */
class AnchoredCategorySeriesView extends CategorySeriesView
{
	private AnchoredCategorySeriesImplementation _anchoredModel;
	private TrendLineManager _trendLineManager = new TrendLineManager();

	public AnchoredCategorySeriesView(SeriesImplementation model)
	{
		super(model);
		// The model must be an AnchoredCategorySeriesImplementation; any other type throws
		// ClassCastException here.
		_anchoredModel = (AnchoredCategorySeriesImplementation)model;
	}

	public AnchoredCategorySeriesImplementation getAnchoredModel()
	{
		return _anchoredModel;
	}

	public TrendLineManager getTrendLineManager()
	{
		return _trendLineManager;
	}

	public CategoryBucketCalculator createBucketCalculator()
	{
		return new AnchoredCategoryBucketCalculator(this);
	}
}

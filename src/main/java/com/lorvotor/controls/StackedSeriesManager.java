/*
 * Holds the visual series of one stacked series in three collections: all layers in order, filled
 * by rebuildVisualSeries, and the positive and negative subsets, which prepareData clears and
 * refills on each call by the sign of each layer's total.
 */
package com.lorvotor.controls;

/** The visual series of a stacked series, all of them and split by the side they stack on. */
class StackedSeriesManager
{
	/**
	 * Every layer's visual series, in layer order.
	 */
	private ObservableCollection__1<AnchoredCategorySeriesImplementation> _seriesVisual = new ObservableCollection__1<AnchoredCategorySeriesImplementation>(new TypeInfo(AnchoredCategorySeriesImplementation.class));
	private ObservableCollection__1<AnchoredCategorySeriesImplementation> _positiveSeries = new ObservableCollection__1<AnchoredCategorySeriesImplementation>(new TypeInfo(AnchoredCategorySeriesImplementation.class));
	private ObservableCollection__1<AnchoredCategorySeriesImplementation> _negativeSeries = new ObservableCollection__1<AnchoredCategorySeriesImplementation>(new TypeInfo(AnchoredCategorySeriesImplementation.class));

	public ObservableCollection__1<AnchoredCategorySeriesImplementation> getSeriesVisual()
	{
		return _seriesVisual;
	}
	public ObservableCollection__1<AnchoredCategorySeriesImplementation> getPositiveSeries()
	{
		return _positiveSeries;
	}
	public ObservableCollection__1<AnchoredCategorySeriesImplementation> getNegativeSeries()
	{
		return _negativeSeries;
	}
}

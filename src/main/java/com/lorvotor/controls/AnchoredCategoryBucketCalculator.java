/*
 * Supplies the bucket calculator's item count and values from the anchored model's value column,
 * reached through the view.
 */
package com.lorvotor.controls;

/** Buckets over an anchored series' value column. */
class AnchoredCategoryBucketCalculator extends CategoryBucketCalculator
{
	private AnchoredCategorySeriesView _anchoredView;

	public AnchoredCategoryBucketCalculator()
	{
	}

	public AnchoredCategoryBucketCalculator(AnchoredCategorySeriesView view)
	{
		super(view);
		_anchoredView = view;
	}

	public AnchoredCategorySeriesView getAnchoredView()
	{
		return _anchoredView;
	}

	/**
	 * Zero when built without a view, or before the model has a value column.
	 */
	protected int getItemCount()
	{
		IFastItemColumn__1<Double> column = _anchoredView != null ? _anchoredView.getAnchoredModel().getValueColumn() : null;
		return column != null ? column.getCount() : 0;
	}

	protected double getValue(int index)
	{
		// A null item becomes NaN, so missing data reads as NaN rather than failing on unboxing.
		Double v = _anchoredView.getAnchoredModel().getValueColumn().getItem(index);
		return v == null ? Double.NaN : v.doubleValue();
	}
}

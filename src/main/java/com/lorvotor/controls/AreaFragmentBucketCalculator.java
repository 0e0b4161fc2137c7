/*
 * Reads the layer's value, then adds the linked stacked series' high totals for non-negative
 * values or its low totals for negative ones.
 */
package com.lorvotor.controls;

/** Buckets of an area layer: each value is lifted onto the stack beneath it. */
class AreaFragmentBucketCalculator extends AnchoredCategoryBucketCalculator
{
	public AreaFragmentBucketCalculator()
	{
	}

	public AreaFragmentBucketCalculator(AnchoredCategorySeriesView view)
	{
		super(view);
	}

	protected double getValue(int index)
	{
		double v = super.getValue(index);
		FragmentBaseImplementation fragment = Caster.dynamicCast(getAnchoredView().getAnchoredModel(), FragmentBaseImplementation.class);
		if (fragment == null || fragment.getLogicalSeriesLink() == null)
		{
			return v;
		}
		// Gaps count as 0, so a layer with missing data lies on the layer below it.
		if (Double.isNaN(v) || Double.isInfinite(v))
		{
			v = 0;
		}
		StackedFragmentSeriesImplementation link = fragment.getLogicalSeriesLink();
		DoubleList start = v < 0 ? link.getLowValues() : link.getHighValues();
		// A value of 2 over a high of 5 gives 7, and -3 over a low of -4 gives -7; past the stored
		// totals the raw value is used.
		return index < start.getCount() ? start.inner[index] + v : v;
	}
}

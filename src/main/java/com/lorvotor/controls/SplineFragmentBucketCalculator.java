/*
 * Folds a range of items into one bucket for a stacked spline fragment: each item is stacked on
 * the fragment's logical link the same way the fragment's own frame code does, and the smallest
 * and largest stacked values become the bucket's low and high. The model must be a
 * SplineFragmentBaseImplementation whose parent series and logical link are set.
 */
package com.lorvotor.controls;

class SplineFragmentBucketCalculator extends AnchoredCategoryBucketCalculator {
	public SplineFragmentBucketCalculator(AnchoredCategorySeriesView view) {
		super(view);
	}

	@Override
	public float[] getBucket(int bucket) {
		// Both ends are clamped to the last item, e.g. bucket size 4, bucket 2 and 10 items cover
		// items 8 to 9.
		int startIndex = Math.min(this.bucketSize * bucket, this.getAnchoredView().getAnchoredModel().getValueColumn().getCount() - 1);
		int endIndex = Math.min(this.bucketSize + startIndex - 1, this.getAnchoredView().getAnchoredModel().getValueColumn().getCount() - 1);
		double lo = Double.NaN;
		double hi = Double.NaN;


		// the model is the spline fragment; its parent series holds the stacked totals
		SplineFragmentBaseImplementation fragment = Caster.dynamicCast(this.getAnchoredView().getAnchoredModel(), SplineFragmentBaseImplementation.class);
		StackedSeriesBaseImplementation parentSeries = fragment.getParentSeries();


		for(int i = startIndex; i <= endIndex; i++) {
			double val = (double)this.getAnchoredView().getAnchoredModel().getValueColumn().getItem(i);
			double total = Math.abs(parentSeries.getLows()[i]) + parentSeries.getHighs()[i];

			if(Double.isNaN(val) || Double.isInfinite(val)) {
				val = 0;
			}

			if(Caster.dynamicCast(parentSeries, IStacked100Series.class) != null) {
				if(total == 0) {
					val = 0;
				} else if(val < 0) {
					val = (fragment.getLogicalSeriesLink().getLowValues().inner[i] + val) / total * 100;
				} else {
					val = (fragment.getLogicalSeriesLink().getHighValues().inner[i] + val) / total * 100;
				}
			} else {
				if(val < 0) {
					val = fragment.getLogicalSeriesLink().getLowValues().inner[i] + val;
				} else {
					val = fragment.getLogicalSeriesLink().getHighValues().inner[i] + val;
				}
			}

			if(!Double.isNaN(lo)) {
				if(!Double.isNaN(val)) {
					lo = Math.min(lo, val);
					hi = Math.max(hi, val);
				}

			} else {
				lo = val;
				hi = val;
			}
		}

		// x is the middle of the range, 8.5 in that example; NaN low and high mark a bucket with
		// no usable value.
		if(!Double.isNaN(lo)) {
			return new float[] { 
				(float)(0.5 * (startIndex + endIndex)), (float)lo, (float)hi
			};
		}

		return new float[] { 
			(float)(0.5 * (startIndex + endIndex)), Float.NaN, Float.NaN
		};
	}
}

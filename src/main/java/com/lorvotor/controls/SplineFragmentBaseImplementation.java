/*
 * Draws one layer of a stacked spline chart. Each item's value is stacked on its logical link's
 * low values (for negatives) or high values (for the rest), optionally rescaled to a percentage of
 * the parent's total, and a cubic spline through the results fills the frame's buckets with pixel
 * points. prepareFrame is the entry point: it checks that the parent series, the link and the
 * buckets are ready, fits the spline into the U column, and then either samples each interval
 * itself or hands off to prepareDateTimeFrame when the x axis sorts its items. Both paths place
 * markers through prepareMarker with one CollisionAvoider per frame, and they end by setting the
 * view's marker count to the markers placed. The parent series supplies the axes, the totals and
 * the bucket views, so it and the logical link must be set before a frame is prepared.
 */
package com.lorvotor.controls;

/**
 * Base class for spline series that are fragments of a stacked series.
 */
abstract class SplineFragmentBaseImplementation extends SplineSeriesBaseImplementation {
	// cached reference to the series' logical link.
	private StackedFragmentSeriesImplementation _logicalSeriesLink;

	// parent series for the fragment
	private StackedSeriesBaseImplementation _parentSeries = null;

	/**
	 * Stores the series whose low and high values each item is stacked on; prepareFrame draws
	 * nothing while it is null or either array is empty.
	 */
	public StackedFragmentSeriesImplementation setLogicalSeriesLink(StackedFragmentSeriesImplementation value) {

		this._logicalSeriesLink = value;
		return value;
	}

	public StackedFragmentSeriesImplementation getLogicalSeriesLink() {
		return this._logicalSeriesLink;
	}

	/**
	 * Gets or sets the parent series.
	 */
	public StackedSeriesBaseImplementation setParentSeries(StackedSeriesBaseImplementation value) {
		// The parent supplies the axes, the lows and highs whose sum is the 100% total, and the
		// bucket views; a null parent fails validation and stops prepareFrame.
		this._parentSeries = value;
		return value;
	}

	public StackedSeriesBaseImplementation getParentSeries() {
		return this._parentSeries;
	}

	/**
	 * Whether DropShadow Effect is supported
	 */
	@Override
	public boolean getIsDropShadowSupported() {
		return false;
	}

	/**
	 * Fragments ask for MODE0, which means no offset; prepareFrame upgrades this to MODE1 (half a
	 * category) when the x axis itself is not in MODE0.
	 */
	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation xAxis) {
		return CategoryMode.MODE0;
	}

	/**
	 * Attempts to create marker at bucket bounds
	 * @param frame 
	 * @param bucketBounds 
	 * @param collisionAvoider 
	 * @param index 
	 * @param markerIndex 
	 * @param renderView 
	 * @param bucketIndex 
	 */
	@Override
	public boolean prepareMarker(CategoryFrame frame, float[] bucketBounds, CollisionAvoider collisionAvoider, int index, int markerIndex, CategorySeriesView renderView, int bucketIndex) {
		// bucketBounds holds {x, y, y} in pixels; only the first two entries are read.
		double xValue = (double)bucketBounds[0];
		double yValue = (double)bucketBounds[1];
		// An 11 by 11 box whose corner is 5 pixels up and left of the point; tryAdd weighs it
		// against the boxes already added in this frame.
		Rect markerBounds = new Rect(xValue - 5.0, yValue - 5.0, 11.0, 11.0);

		// The && short-circuits, so a NaN or infinite position is rejected before its box is
		// offered and never takes room in the avoider.
		if(!Double.isNaN(xValue) && !Double.isNaN(yValue) && !Double.isInfinite(xValue) && !Double.isInfinite(yValue) && collisionAvoider.tryAdd(markerBounds)) {
			frame.markers.add(new Point(xValue, yValue));
			Marker m = renderView.getMarkers().getItem(markerIndex);
			DataContext dc = Caster.dynamicCast(m.getContent(), DataContext.class);
			// index is the source item, which callers clamp to the last item, so the marker binds
			// to that data item.
			dc.setItem(this.getFastItemsSource().getItem(index));

			// Attach a marker bucket index to the marker;
			// this will be need for checking marker visible indices.
			m.setMarkerBucket(bucketIndex);
			// Callers advance their marker index only on true, so markers stay packed from index 0
			// and the final count trims the unused ones.
			return true;
		}

		return false;
	}


	/**
	 * Validates correctness of a series in the context of the series viewer.
	 */
	@Override
	public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view) {
		// Starts from the base result; every check below can only turn it to false.
		boolean isValid = super.validateSeries(viewportRect, windowRect, view);

		CategoryAxisBaseImplementation xAxis = this.getParentSeries() == null ? null : Caster.dynamicCast(this.getParentSeries().fetchXAxis(), CategoryAxisBaseImplementation.class);
		AxisImplementation yAxis = this.getParentSeries() == null ? null : this.getParentSeries().fetchYAxis();
		// The fragment borrows its axes and items from the parent, so each link in that chain must
		// be present.
		if(this.getParentSeries() == null || xAxis == null || xAxis.getItemsSource() == null || yAxis == null || this.getParentSeries().getFastItemsSource() == null || xAxis.getSeriesViewer() == null || yAxis.getSeriesViewer() == null) {
			isValid = false;
		}

		if(null != this.getValueColumn()) {
			// Only both bounds infinite, or below both NaN, fails; a column with one finite bound
			// passes.
			if(Double.isInfinite(this.getValueColumn().getMinimum().doubleValue()) && Double.isInfinite(this.getValueColumn().getMaximum().doubleValue())) {
				isValid = false;
			}

			if(Double.isNaN(this.getValueColumn().getMinimum().doubleValue()) && Double.isNaN(this.getValueColumn().getMaximum().doubleValue())) {
				isValid = false;
			}
		} else {
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Calculates the range plotted by the series on a given axis. This series does not define the range and returns null.
	 */
	@Override
	public AxisRange getRange(AxisImplementation axis) {
		return null;
	}

	/**
	 * Holds values that the anonymous functions read and write, since Java anonymous classes can
	 * capture only effectively final locals; yv rewrites index on each call.
	 */
	class PrepareDateTimeFrameState {
		public ISortingAxis sortingXAxis;
		public int index;
		public Func__2<Integer, Double> total;
	}

	@Override
	public void prepareDateTimeFrame(CategoryFrame frame, Rect windowRect, Rect viewportRect, CategoryAxisBaseImplementation xaxis, NumericYAxisImplementation yaxis, CategorySeriesView view) {
		PrepareDateTimeFrameState closure = new PrepareDateTimeFrameState();

		closure.sortingXAxis = Caster.dynamicCast(xaxis, ISortingAxis.class);
		// Without a sorting axis nothing is added and the marker count is left unchanged.
		if(closure.sortingXAxis != null) {

			ScalerParamsImplementation xParams = new ScalerParamsImplementation(windowRect, viewportRect, xaxis.getIsInverted());
			ScalerParamsImplementation yParams = new ScalerParamsImplementation(windowRect, viewportRect, yaxis.getIsInverted());
			double categorySize = this.convertToSingle(xaxis.getUnscaledValue(2, xParams) - xaxis.getUnscaledValue(1, xParams));
			boolean displayMarkers = this.shouldDisplayMarkers();
			int markerIndex = 0;
			double offset = this.getOffset(xaxis, windowRect, viewportRect);

			// Total for percent stacking: the magnitude of the parent's low plus its high, e.g.
			// lows -4 and highs 16 give 20.
			closure.total = new Func__2<Integer, Double>() {
				public Double invoke(Integer i) {
					return Math.abs(getParentSeries().getLows()[i]) + getParentSeries().getHighs()[i];
				}
			};

			Func__2<Integer, Double> xv = new Func__2<Integer, Double>() {
				public Double invoke(Integer i) {
					return i.doubleValue();
				}
			};

			Func__2<Integer, Double> yv = new Func__2<Integer, Double>() {
				public Double invoke(final Integer i) {

					double y = 0;
					// i is a sorted position; it is mapped to the original item before values and
					// bases are read, so the curve follows axis order.
					closure.index = closure.sortingXAxis.getSortedIndices().inner[i.intValue()];
					if(Caster.dynamicCast(getParentSeries(), IStacked100Series.class) != null) {
						if(getValueColumn().getItem(closure.index).doubleValue() < 0) {
							// Percent stacking: base plus value over the total, e.g. high base 10,
							// value 5, total 20 give 75.
							y = (getLogicalSeriesLink().getLowValues().inner[closure.index] + getValueColumn().getItem(closure.index).doubleValue()) / closure.total.invoke(closure.index) * 100;
						} else {
							y = (getLogicalSeriesLink().getHighValues().inner[closure.index] + getValueColumn().getItem(closure.index).doubleValue()) / closure.total.invoke(closure.index) * 100;
						}
					} else {
						// Plain stacking: negative values sit on the low base and others on the
						// high base, e.g. low -3 with value -2 gives -5.
						if(getValueColumn().getItem(closure.index).doubleValue() < 0) {
							y = getLogicalSeriesLink().getLowValues().inner[closure.index] + getValueColumn().getItem(closure.index).doubleValue();
						} else {
							y = getLogicalSeriesLink().getHighValues().inner[closure.index] + getValueColumn().getItem(closure.index).doubleValue();
						}
					}
					return y;
				}
			};

			int lastBucket = this.getCategoryView().getBucketCalculator().lastBucket;
			int firstBucket = this.getCategoryView().getBucketCalculator().firstBucket;

			// Calculate the number of finer stroke segments to draw for each bucket
			int uStepCount = (int)Math.ceil(viewportRect._width / ((double)(lastBucket - firstBucket)));
			CollisionAvoider ca = new CollisionAvoider();

			int bucketSize = this.getCategoryView().getBucketCalculator().bucketSize;
			// Nothing is sampled when the bucket size is 0 or when both bucket bounds are 0 or
			// less.
			if(bucketSize > 0 && (firstBucket > 0 || lastBucket > 0)) {
				int bucketIndex = 0;
				for(int bi = firstBucket; bi < lastBucket + 1; bi++) {
					float[] b = null;
					// sourceIndex only picks the data item a marker binds to; it is mapped through
					// the sorted indices when in range and kept as is otherwise.
					int sourceIndex = bi * bucketSize;
					if(closure.sortingXAxis != null && closure.sortingXAxis.getSortedIndices() != null && sourceIndex >= 0 && sourceIndex < closure.sortingXAxis.getSortedIndices().getCount()) {
						sourceIndex = closure.sortingXAxis.getSortedIndices().inner[sourceIndex];
					}
					// Each item but the last opens an interval to the next; the last only gets a
					// marker and ends the loop.
					if(bi < this.getValueColumn().getCount() - 1) {

						double xi = xv.invoke(bi);
						double yi = yv.invoke(bi);

						double xip1 = xv.invoke(bi + 1);
						double yip1 = yv.invoke(bi + 1);
						double h = xip1 - xi;

						// prepareFrame fills the U column before it calls this method, so this
						// path depends on that call order.
						double ui = this.getUColumn()[bi];
						double uip1 = this.getUColumn()[bi + 1];

						// The anchor's x is the sorted item's own axis value, not its position, so
						// uneven spacing shows on screen.
						double firstUnscaled = closure.sortingXAxis.getUnscaledValueAt(closure.sortingXAxis.getSortedIndices().inner[bi]);
						double tempX = xaxis.getScaledValue(firstUnscaled, xParams) + offset;
						double tempY = yaxis.getScaledValue(yi, yParams);
						frame.buckets.add(new float[] {
							(float) tempX, (float) tempY, (float) tempY
						});
						bucketIndex++;

						for(int step = 1; step < uStepCount; step++) {
							// p is the fraction of the interval, e.g. step 2 of 4 gives 0.5; a and
							// bWeight always sum to 1 and weight the two end points.
							double p = (double)step / uStepCount;
							double x = xi + h * p;
							double a = (xip1 - x) / h;
							double bWeight = (x - xi) / h;
							// Cubic spline form with the fitted terms ui and uip1: for h = 1 and p
							// = 0.5 it is the mean of yi and yip1 plus -0.0625 * (ui + uip1).
							double y = a * yi + bWeight * yip1 + ((a * a * a - a) * ui + (bWeight * bWeight * bWeight - bWeight) * uip1) * (h * h) / 6.0;

							// stop plotting if these are "empty" categories
							{
								double unscaled0 = closure.sortingXAxis.getUnscaledValueAt(closure.sortingXAxis.getSortedIndices().inner[bi]);
								double unscaled1 = closure.sortingXAxis.getUnscaledValueAt(closure.sortingXAxis.getSortedIndices().inner[bi + 1]);
								// Two items with equal axis value and equal y make an empty
								// stretch; sampling stops for this interval, though its anchor is
								// already added.
								if(unscaled0 == unscaled1 && yi == yip1) {
									break;
								}


								// x is interpolated linearly between the two items' axis values,
								// e.g. 100 and 200 at p 0.25 give 125, replacing the index-space
								// x.
								double u = unscaled0 + (unscaled1 - unscaled0) * p;
								x = xaxis.getScaledValue(u, xParams) + offset;
							}

							y = yaxis.getScaledValue(y, yParams);
							frame.buckets.add(new float[] {
								(float) x, (float) y, (float) y
							});

							bucketIndex++;
						}

						if(displayMarkers) {
							b = new float[] {
								(float) tempX, (float) tempY, (float) tempY
							};
						}

						if(displayMarkers && this.prepareMarker(frame, b, ca, Math.min(sourceIndex, this.getFastItemsSource().getCount() - 1), markerIndex, view, bucketIndex - 1)) {
							markerIndex++;
						}
					} else {
						// The last item's marker sits on the last point already in the frame.
						if(displayMarkers && this.prepareMarker(frame, Enumerable.last(new TypeInfo(float[].class), frame.buckets), ca, Math.min(sourceIndex, this.getFastItemsSource().getCount() - 1), markerIndex, view, bucketIndex - 1)) {
							markerIndex++;
						}
						break;
					}
				}
			}
			view.getMarkers().setCount(markerIndex);
		}
	}

	class PrepareFrameState {
		public SafeSortedReadOnlyDoubleCollection sorted;
		public Func__2<Integer, Double> total;
		public double value;
	}

	/**
	 * Executes steps necessary to prepare display elements of a series.
	 */
	@Override
	public void prepareFrame(CategoryFrame frame, CategorySeriesView view) {
		PrepareFrameState closure = new PrepareFrameState();

		// Clearing first makes every early return leave an empty frame.
		frame.clearFrame();

		// we don't want to draw the unstacked segment or one that doesn't have a parent with a logical link
		if(this.getValueColumn() == null || this.getParentSeries() == null || this.getLogicalSeriesLink() == null || this.getLogicalSeriesLink().getLowValues().getCount() == 0 || this.getLogicalSeriesLink().getHighValues().getCount() == 0 || this.getCategoryView().getBucketCalculator().bucketSize == 0) {
			return;
		}

		// call base implementation
		super.prepareFrame(frame, view);

		// cannot render splines with less than 2 points
		if(frame.buckets.getCount() <= 1) {
			return;
		}

		Rect windowRect = view.getWindowRect();
		Rect viewportRect = view.getViewport();

		CategoryAxisBaseImplementation xaxis = Caster.dynamicCast(this.getParentSeries().fetchXAxis(), CategoryAxisBaseImplementation.class);
		NumericYAxisImplementation yaxis = Caster.dynamicCast(this.getParentSeries().fetchYAxis(), NumericYAxisImplementation.class);

		ScalerParamsImplementation xParams = new ScalerParamsImplementation(windowRect, viewportRect, xaxis.getIsInverted());
		ScalerParamsImplementation yParams = new ScalerParamsImplementation(windowRect, viewportRect, yaxis.getIsInverted());

		// The base pass ran only for the bucket count check above; buckets and markers are rebuilt
		// from here.
		frame.buckets.clear();
		frame.markers.clear();

		boolean displayMarkers = this.shouldDisplayMarkers();
		int markerIndex = 0;


		CategorySeriesView bucketView;
		// The bucket view comes from the parent: the matching alternate view, the parent's
		// thumbnail view, or its main category view; its first and last buckets bound the loop
		// below.
		if(view.getIsAlternateView()) {

			CategoryFrame alternateFrame = this.getParentSeries().getAlternateFrame();

			bucketView = (CategorySeriesView)this.getParentSeries().getAlternateViews().getItem(view.getAlternateViewIdentifier());
		}
		else if(view == this.getThumbnailView()) {

			CategoryFrame thumbnailFrame = this.getParentSeries().thumbnailFrame;
			bucketView = Caster.dynamicCast(this.getParentSeries().getThumbnailView(), CategorySeriesView.class);
		} else {

			CategoryFrame currentFrame = this.getParentSeries().currentFrame;
			bucketView = this.getParentSeries().getCategoryView();
		}

		int bucketSize = bucketView.getBucketCalculator().bucketSize;

		// a sorting axis must have one sorted index per item
		ISortingAxis sortingXAxis = Caster.dynamicCast(xaxis, ISortingAxis.class);
		// A sorted index list of the wrong length cannot map positions to items, so the frame is
		// left without buckets.
		if(sortingXAxis != null && sortingXAxis.getSortedIndices().getCount() != this.getFastItemsSource().getCount()) {
			return;
		}

		CategoryMode categoryMode = this.preferredCategoryMode(xaxis);
		// Only a MODE0 preference is changed; MODE0 gives no offset, MODE1 half a category, MODE2
		// the group centre for this series' index.
		if(categoryMode == CategoryMode.MODE0 && xaxis.getCategoryMode() != CategoryMode.MODE0) {
			categoryMode = CategoryMode.MODE1;
		}
		double offset = 0;

		switch(categoryMode) {
		case MODE0:
			offset = 0;
			break;
		case MODE1:
			double categorySize = xaxis.getCategorySize(windowRect, viewportRect);
			// For example a 40-pixel category moves each point 20 pixels to the category centre.
			offset = 0.5 * categorySize;
			break;
		case MODE2:
			{
				int index = this.getIndex();
				offset = xaxis.getGroupCenter(this.getIndex(), windowRect, viewportRect);
			}
			break;
		}

		if(xaxis.getIsInverted()) {
			// An inverted axis runs the other way, so the shift is mirrored.
			offset = -offset;
		}

		closure.total = new Func__2<Integer, Double>() {
			public Double invoke(Integer i) {
				return Math.abs(getParentSeries().getLows()[i]) + getParentSeries().getHighs()[i];
			}
		};

		Func__2<Integer, Double> xv = new Func__2<Integer, Double>() {
			public Double invoke(Integer i) {
				return i.doubleValue();
			}
		};

		Func__2<Integer, Double> yv = new Func__2<Integer, Double>() {
			public Double invoke(final Integer i) {

				// NaN and infinite values count as 0, so the item plots at its stack base.
				closure.value = (double)getValueColumn().getItem(i);

				if(Double.isNaN(closure.value) || Double.isInfinite(closure.value)) {
					closure.value = 0;
				}

				double y = 0;

				if(Caster.dynamicCast(getParentSeries(), IStacked100Series.class) != null) {
					// A zero total would divide by zero, so such items plot at 0 percent.
					if(closure.total.invoke(i) == 0) {
						y = 0;
					} else {
						if(closure.value < 0) {
							y = (getLogicalSeriesLink().getLowValues().inner[i] + closure.value) / closure.total.invoke(i) * 100;
						} else {
							y = (getLogicalSeriesLink().getHighValues().inner[i] + closure.value) / closure.total.invoke(i) * 100;
						}
					}
				} else {
					if(closure.value < 0) {
						y = getLogicalSeriesLink().getLowValues().inner[i] + closure.value;
					} else {
						y = getLogicalSeriesLink().getHighValues().inner[i] + closure.value;
					}
				}
				return y;
			}
		};

		// the view's own bucket size drives the loop below
		bucketSize = view.getBucketCalculator().bucketSize;

		// NaN end derivatives give a natural spline
		double wiggleFactor = this.getSplineType() == SplineType.NATURAL ? Double.NaN : 0;

		// with sorted indices the spline is fitted through the sorted values
		if(xaxis != null && Caster.dynamicCast(xaxis, ISortingAxis.class) != null && Caster.dynamicCast(xaxis, ISortingAxis.class).getSortedIndices() != null) {

			// The wrapped collection presents the value column in the axis's sort order.
			closure.sorted = new SafeSortedReadOnlyDoubleCollection(this.getValueColumn(), ListCaster.toIListInt(Caster.dynamicCast(xaxis, ISortingAxis.class).getSortedIndices()));
			yv = new Func__2<Integer, Double>() {
				public Double invoke(Integer i) {

					return closure.sorted.getItem(i.intValue());
				}
			};
		}

		// One fitted term per item, kept on the series so prepareDateTimeFrame reads the same
		// column; wiggleFactor sets both end conditions.
		this.setUColumn(Numeric.safeCubicSplineFit(this.getValueColumn().getCount(), xv, yv, wiggleFactor, wiggleFactor));


		double xi = 0;
		double xip1 = 0;
		double yi = 0;
		double yip1 = 0;
		double h = 0;
		double ui = 0;
		double uip1 = 0;

		int firstBucket = bucketView.getBucketCalculator().firstBucket;
		int lastBucket = bucketView.getBucketCalculator().lastBucket;

		// Calculate the number of finer stroke segments to draw for each bucket
		int uStepCount = (int)Math.ceil(viewportRect._width / ((double)(lastBucket - firstBucket)));


		CollisionAvoider ca = new CollisionAvoider();
		int bucketIndex = 0;
		int markerBucketIndex = 0;
		if(sortingXAxis != null) {
			// Sorted axes are sampled by item axis value in prepareDateTimeFrame, which sets the
			// marker count itself.
			this.prepareDateTimeFrame(frame, windowRect, viewportRect, xaxis, yaxis, view);
			return;
		}

		int start = firstBucket;

		// The loop also stops at the last item, since each interval needs bi + 1.
		for(int bi = start; bi < lastBucket + 1 && bi < this.getValueColumn().getCount(); bi++) {
			float[] b = null;

			// Unit buckets are sampled along the spline; larger buckets take the bucket
			// calculator's aggregated low and high.
			if(bucketSize == 1) {
				if(bi >= this.getValueColumn().getCount() - 1) {
					// At the last item no interval starts, so its marker goes on the last point
					// already in the frame, if there is one.
					if(displayMarkers && frame.buckets.getCount() > 0 && this.prepareMarker(frame, frame.buckets.inner[frame.buckets.getCount() - 1], ca, Math.min(bi * bucketSize, this.getFastItemsSource().getCount() - 1), markerIndex, view, bucketIndex - 1)) {
						markerIndex++;
					}

					break;
				}

				// Get the X and Y values of data points surrounding current point to interpolate through
				xi = xv.invoke(bi).doubleValue();
				xip1 = xv.invoke(bi + 1).doubleValue();
				yi = yv.invoke(bi).doubleValue();
				yip1 = yv.invoke(bi + 1).doubleValue();
				h = xip1 - xi;

				ui = this.getUColumn()[bi];
				uip1 = this.getUColumn()[bi + 1];


				// Plot the starting anchor point for this interval
				{
					// Set position for main stroke
					double tempX = xaxis.getScaledValue(xi, xParams) + offset;
					double tempY = yaxis.getScaledValue(yi, yParams);
					frame.buckets.add(new float[] {
						(float) tempX, (float) tempY, (float) tempY
					});
					bucketIndex++;
					// Records the anchor so the marker below is tied to it rather than to the
					// intermediate points.
					markerBucketIndex = bucketIndex;
				}



				// in between
				// Use higher resolution to include spots that have non straight paths
				for(int step = 1; step < uStepCount; step++) {

					// Points are evenly spaced in index space, e.g. h = 1 with 9 steps moves x by
					// about 0.111 per step.
					double x = xi + step * h / uStepCount;

					double a = (xip1 - x) / h;
					double bWeight = (x - xi) / h;

					// Calculate y of points created on the cubic curve
					double y = a * yi + bWeight * yip1 + ((a * a * a - a) * ui + (bWeight * bWeight * bWeight - bWeight) * uip1) * (h * h) / 6.0;

					x = xaxis.getScaledValue(x, xParams) + offset;
					y = yaxis.getScaledValue(y, yParams);
					frame.buckets.add(new float[] {
						(float) x, (float) y, (float) y
					});
					bucketIndex++;
				}
				if(displayMarkers) {
					// Set position for main stroke
					double tempX = xaxis.getScaledValue(xi, xParams) + offset;
					double tempY = yaxis.getScaledValue(yi, yParams);
					// The marker uses the anchor position, computed again because tempX above is
					// scoped to its block.
					b = new float[] {
						(float) tempX, (float) tempY, (float) tempY
					};
				}


			} else {

				// A bucket is {centre index, low, high} in data units and is scaled to pixels in
				// place.
				b = view.getBucketCalculator().getBucket(bi);

				// skip buckets whose values are all NaN
				if(!Float.isNaN(b[0])) {

					b[0] = (float)(xaxis.getScaledValue(b[0], xParams) + offset);
					b[1] = (float)yaxis.getScaledValue(b[1], yParams);

					b[2] = (float)yaxis.getScaledValue(b[2], yParams);

					frame.buckets.add(b);
				}
			}

			// A NaN bucket still reaches prepareMarker, which rejects it because its x is not
			// finite.
			if(displayMarkers && this.prepareMarker(frame, b, ca, Math.min(bi * bucketSize, this.getFastItemsSource().getCount() - 1), markerIndex, view, markerBucketIndex - 1)) {
				markerIndex++;
			}
		}

		// Sets the view's marker count to the markers placed.
		view.getMarkers().setCount(markerIndex);
	}
}

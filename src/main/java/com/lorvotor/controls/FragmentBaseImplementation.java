/*
 * Gives a stacked-chart fragment series its behaviour, taking axes, data source and stacking order
 * from a parent stacked series and a logical fragment link. Frames are prepared only when the
 * value column, parent and link exist and the link holds both low and high values. Validation
 * fails when the parent's axes or data are missing. To close an area, terminatePolygon walks back
 * through the parent's positive or negative stack and borrows the previous valid fragment's
 * flattened line as its lower edge. If it finds none, it uses the zero line. Highlighting, drop
 * shadow, range reporting and legend updates are turned off.
 */
package com.lorvotor.controls;

abstract class FragmentBaseImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	/**
	 * Logical fragment drawn by this series. Its positive flag picks which stack list
	 * terminatePolygon searches, and its low and high value counts gate prepareFrame.
	 */
	private StackedFragmentSeriesImplementation _logicalSeriesLink = null;
	public StackedFragmentSeriesImplementation setLogicalSeriesLink(StackedFragmentSeriesImplementation value)
	{
		return _logicalSeriesLink = value;
	}
	public StackedFragmentSeriesImplementation getLogicalSeriesLink()
	{
		return _logicalSeriesLink;
	}
	/**
	 * Owning stacked series that supplies the axes, items source, stacked series manager and
	 * legend order. When it is null, most methods below return early or report the series invalid.
	 */
	private StackedSeriesBaseImplementation _parentSeries = null;
	public StackedSeriesBaseImplementation setParentSeries(StackedSeriesBaseImplementation value)
	{
		return _parentSeries = value;
	}
	public StackedSeriesBaseImplementation getParentSeries()
	{
		return _parentSeries;
	}
	protected boolean getIsHighlightingSupported()
	{
		return false;
	}
	public boolean getIsDropShadowSupported()
	{
		return false;
	}

	protected CategoryAxisBaseImplementation getCategoryAxis()
	{
		return (getParentSeries() == null) ? null : (CategoryAxisBaseImplementation)getParentSeries().fetchXAxis();
	}

	/**
	 * Builds an 11-by-11 marker box centred on the bucket's first two values; x=100, y=40 gives a
	 * box from 95 to 106 by 35 to 46. The return value tells the caller whether the marker was
	 * kept.
	 */
	public boolean prepareMarker(ISupportsMarkers markersHost, CategoryFrame frame, float[] bucket, IDetectsCollisions collisionAvoider, double value, int itemIndex, int markerCount, int markerBucket)
	{
		boolean result;
		double x = (double)bucket[0];
		double y = (double)bucket[1];
		Rect markerRect = new Rect(x - 5.0, y - 5.0, 11.0, 11.0);

		// tryAdd runs last, so a point with a NaN or infinite coordinate never registers a box
		// with the collision avoider.
		if (!Double.isNaN(x) && !Double.isNaN(y) && !Double.isInfinite(x) && !Double.isInfinite(y) && collisionAvoider.tryAdd(markerRect))
		{
			frame.markers.add(new Point(x, y));
			markersHost.updateMarkerTemplate(markerCount, itemIndex, markerBucket);

			result = true;
		}
		else
		{
			result = false;
		}

		return result;
	}
	public void prepareFrame(CategoryFrame frame, CategorySeriesView view)
	{
		// Clearing first means that when the guard below fails the frame stays empty, so stale
		// points from an earlier render are not drawn.
		frame.clearFrame();

		if (getValueColumn() != null && getParentSeries() != null && getLogicalSeriesLink() != null && getLogicalSeriesLink().getLowValues().getCount() != 0 && getLogicalSeriesLink().getHighValues().getCount() !=
 0)
		{
			getFramePreparer(view).prepareFrame(frame, view);
		}
	}

	/**
	 * Appends the lower edge of an area polygon whose upper edge is already in it. Stacked
	 * fragments therefore fill only the band between themselves and the fragment beneath.
	 */
	public void terminatePolygon(PointCollection polygon, List__1<float[] > buckets, CategorySeriesView view)
	{
		double worldZeroValue = getWorldZeroValue(view);

		double zero = worldZeroValue;
		boolean foundValidSeries = false;

		ObservableCollection__1<AnchoredCategorySeriesImplementation> seriesCollection;
		if (getLogicalSeriesLink().getPositive())
		{
			seriesCollection = getParentSeries().getStackedSeriesManager().getPositiveSeries();
		}
		else
		{
			seriesCollection = getParentSeries().getStackedSeriesManager().getNegativeSeries();
		}
		int seriesIndex = seriesCollection.indexOf(this);

		//get points of prev visible series, if one exists
		if (polygon.getCount() == 0 || seriesIndex == -1)
		{
			return;
		}
		for (int index = seriesIndex; index >= 0 && !foundValidSeries;--index)
		{
			// Reaching index 0 means no earlier fragment qualified, so the shape drops straight
			// down to the zero line under its last point and back under its first.
			if (index == 0)
			{
				polygon.add(new Point(Enumerable.last(new TypeInfo(Point.class), polygon).getX(), zero));
				polygon.add(new Point(Enumerable.first(new TypeInfo(Point.class), polygon).getX(), zero));
				return;
			}
			FragmentBaseImplementation prevSeries = Caster.dynamicCast(seriesCollection.inner[index - 1], FragmentBaseImplementation.class);
			// A lower fragment qualifies only if it has flattened line points and validates
			// against this series' own view. Otherwise the loop moves one step further down the
			// stack.
			if (prevSeries != null && prevSeries.getLineRasterizer() != null && prevSeries.getLineRasterizer().getFlattenedLinePoints().getCount() > 0 && getView() != null && prevSeries.validateSeries
(getView().getViewport(), getView().getWindowRect(), getView()))
			{
				foundValidSeries = true;
				// Copying from last to first makes the outline run forward along the top and back
				// along the bottom, keeping the polygon from crossing itself.
				for (int i = prevSeries.getLineRasterizer().getFlattenedLinePoints().getCount() - 1;i >= 0;--i)
				{
					polygon.add(prevSeries.getLineRasterizer().getFlattenedLinePoints().inner[i]);
				}
			}
		}
	}
	/**
	 * Starts from the base result and can only switch it to false. It does so when the parent,
	 * either axis, an items source or an axis viewer is missing, when there is no value column, or
	 * when the column's minimum and maximum are both infinite or both NaN.
	 */
	public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
	{
		boolean isValid = super.validateSeries(viewportRect, windowRect, view);

		CategoryAxisBaseImplementation xAxis = getParentSeries() == null ? null : Caster.dynamicCast(getParentSeries().fetchXAxis(), CategoryAxisBaseImplementation.class);
		AxisImplementation yAxis = getParentSeries() == null ? null : getParentSeries().fetchYAxis();

		if (getParentSeries() == null || xAxis == null || xAxis.getItemsSource() == null || yAxis == null || getParentSeries().getFastItemsSource() == null || xAxis.getSeriesViewer() == null || yAxis.getSeriesViewer()
 == null)
		{
			isValid = false;
		}

		if (getValueColumn() == null)
		{
			isValid = false;
		}
		else
		{
			if (Double.isInfinite(getValueColumn().getMinimum()) && Double.isInfinite(getValueColumn().getMaximum()))
			{
				isValid = false;
			}
			if (Double.isNaN(getValueColumn().getMinimum()) && Double.isNaN(getValueColumn().getMaximum()))
			{
				isValid = false;
			}
		}
		return isValid;
	}
	/**
	 * Converts the data value 0 to a screen Y coordinate through the Y axis, using the current
	 * window and viewport. It returns 0.0 when either rectangle is empty or there is no Y axis.
	 */
	public double getWorldZeroValue(CategorySeriesView view)
	{
		double worldZero = 0.0;
		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();
		ScalerParamsImplementation scale = new ScalerParamsImplementation(windowRect, viewport, getYAxis() != null && getYAxis().getIsInverted());
		if (!windowRect.getIsEmpty() && !viewport.getIsEmpty() && getYAxis() != null)
		{
			worldZero = getYAxis().getScaledValue(0.0, scale);
		}
		return worldZero;
	}

	public AxisRange getRange(AxisImplementation axis)
	{
		return null;
	}
	/**
	 * Starts from the parent's index and walks the fragments in legend order, reversed when the
	 * parent asks. Each earlier fragment that is visible and has a visible legend item adds one,
	 * but only while a legend exists. The count at the fragment linked to this series is the
	 * answer; for example, parent index 2 with two counted fragments before it gives 4. It returns
	 * -1 if no fragment links here.
	 */
	public int getLegendItemIndex()
	{
		if (getParentSeries() != null)
		{
			int globalIndex = getParentSeries().getIndex();
			PointCollection list = new PointCollection();
			Enumerable.reverse(new TypeInfo(Point.class), list);

			IEnumerable__1<StackedFragmentSeriesImplementation> toEnumerate = getParentSeries().getActualSeries();
			if (getParentSeries().getReverseLegendOrder())
			{
				toEnumerate = Enumerable.reverse(new TypeInfo(StackedFragmentSeriesImplementation.class),getParentSeries().getActualSeries());
			}

			IEnumerator__1<StackedFragmentSeriesImplementation> en = toEnumerate.getEnumerator();
			while (en.moveNext())
			{
				StackedFragmentSeriesImplementation series = en.getCurrent();
				if (series.getVisualSeriesLink() == this)
				{
					return globalIndex;
				}
				else if (getParentSeries().getActualLegend() != null && series.getActualVisibility() == Visibility.VISIBLE && series.getActualLegendItemVisibility() == Visibility.VISIBLE)
				{
					++globalIndex;
				}
			}
			return -1;
		}

		return -1;
	}
	public void updateLegend(LegendBaseImplementation legend)
	{
	}

	/**
	 * Only a value-column change on a numeric Y axis matters here: the trend line is reset and the
	 * axis range refreshed. When updateRange returns false, buckets are recalculated at the
	 * current resolution and the series is re-rendered directly.
	 */
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		if (getParentSeries() != null)
		{
			NumericAxisBaseImplementation numericYAxis = Caster.dynamicCast(getParentSeries().fetchYAxis(), NumericAxisBaseImplementation.class);
			if (numericYAxis != null)
			{
				switch (propertyName)
				{
					case "ValueColumn":
						getAnchoredView().getTrendLineManager().reset();
					if (!numericYAxis.updateRange())
					{
						getParentSeries().getSeriesView().getBucketCalculator().calculateBuckets(getResolution());
						renderSeries(false);
					}
						break;
				}
			}
		}
	}

	public void renderThumbnail(Rect viewportRect, RenderSurface surface)
	{
		super.renderThumbnail(viewportRect, surface);
	}
}

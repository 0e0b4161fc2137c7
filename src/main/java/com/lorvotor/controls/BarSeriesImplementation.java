/*
 * Draws horizontal bars, with one category slot per item on the y axis and the bar length on the
 * numeric x axis. getRange reports the data span to the x axis only, and invalidateAxisRanges asks
 * that axis to re-render. renderSeriesOverride checks validateSeries, scales each item against the
 * window and viewport, and builds one rectangle per item into the view's single columns path.
 */
package com.lorvotor.controls;

/** Horizontal bars: categories up a CategoryYAxis, values along a NumericXAxis. */
class BarSeriesImplementation extends AnchoredCategorySeriesImplementation
{
	private NumericXAxisImplementation _xAxis;
	private CategoryYAxisImplementation _yAxis;

	public BarSeriesImplementation()
	{
		setDefaultStyleKey(BarSeriesImplementation.class);
	}

	protected SeriesView createView()
	{
		return new ColumnSeriesView(this);
	}

	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis)
	{
		// Returns MODE2 whatever axis is passed.
		return CategoryMode.MODE2;
	}

	public NumericXAxisImplementation getXAxis()
	{
		return _xAxis;
	}
	public NumericXAxisImplementation setXAxis(NumericXAxisImplementation value)
	{
		// changeAxis gets the old and new axis before the field is replaced.
		changeAxis(_xAxis, value);
		_xAxis = value;
		return value;
	}
	public CategoryYAxisImplementation getYAxis()
	{
		return _yAxis;
	}
	public CategoryYAxisImplementation setYAxis(CategoryYAxisImplementation value)
	{
		changeAxis(_yAxis, value);
		_yAxis = value;
		return value;
	}

	/** The value axis (horizontal). */
	public AxisImplementation fetchXAxis()
	{
		return _xAxis;
	}

	/** The category axis (vertical). */
	public AxisImplementation fetchYAxis()
	{
		return _yAxis;
	}

	/** The finite values' range on the value (x) axis. */
	public AxisRange getRange(AxisImplementation axis)
	{
		IFastItemColumn__1<Double> column = getValueColumn();
		// Only the x axis gets a range; the category axis and any other axis get null.
		if (axis == null || axis != _xAxis || column == null)
		{
			return null;
		}
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < column.getCount(); i++)
		{
			Double v = column.getItem(i);
			// Null, NaN and infinite values are skipped: [3, NaN, -1] gives -1 to 3, and with no
			// finite value min stays above max, so the result is null.
			if (v != null && !v.isNaN() && !v.isInfinite())
			{
				min = Math.min(min, v);
				max = Math.max(max, v);
			}
		}
		return min <= max ? new AxisRange(min, max) : null;
	}

	protected void invalidateAxisRanges()
	{
		if (_xAxis != null)
		{
			_xAxis.makeRenderPending();
		}
	}

	public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
	{
		// The axes are checked only after the base check passes; the x axis must have a range and
		// the y axis must be attached to a viewer.
		return super.validateSeries(viewportRect, windowRect, view) && _xAxis.getHasRange() && _yAxis.getSeriesViewer() != null;
	}

	/** One bar per item from the zero line to its value, in its group of the category slot. */
	protected void renderSeriesOverride(boolean animate)
	{
		ColumnSeriesView view = (ColumnSeriesView)getView();
		Rect viewport = view.getViewport();
		Rect window = view.getWindowRect();
		if (!validateSeries(viewport, window, view))
		{
			// Clearing the path keeps bars from an earlier render off screen.
			view.getColumns().setData(null);
			return;
		}
		ScalerParamsImplementation xParams = new ScalerParamsImplementation(window, viewport, _xAxis.getIsInverted());
		ScalerParamsImplementation yParams = new ScalerParamsImplementation(window, viewport, _yAxis.getIsInverted());
		// Bar thickness is the category group size, never less than 1 pixel.
		double height = Math.max(1, _yAxis.getGroupSize(window, viewport));
		// Group 0's centre, negated unless the y axis is inverted, is added to every scaled
		// category position.
		double offset = _yAxis.getIsInverted() ? _yAxis.getGroupCenter(0, window, viewport) : -_yAxis.getGroupCenter(0, window, viewport);
		// The zero line is clamped into the viewport horizontally, so when 0 lies left of the
		// visible range the bars start at the viewport's left edge.
		double zero = Math.max(viewport._left, Math.min(viewport._left + viewport._width, _xAxis.getScaledValue(0, xParams)));
		GeometryGroup group = new GeometryGroup();
		IFastItemColumn__1<Double> column = getValueColumn();
		for (int i = 0; i < column.getCount(); i++)
		{
			Double v = column.getItem(i);
			// Skipped items keep their index, so the items after them stay in their own category
			// slots.
			if (v == null || v.isNaN())
			{
				continue;
			}
			double x = _xAxis.getScaledValue(v, xParams);
			double y = _yAxis.getScaledValue(i, yParams) + offset;
			// The rectangle starts at whichever is smaller, the value or zero, so negative bars
			// extend left: zero 50 and x 20 give left 20 and width 30.
			group.getChildren().add(new RectangleGeometry(new Rect(Math.min(x, zero), y - height / 2, Math.abs(x - zero), height), 0, 0));
		}
		Path columns = view.getColumns();
		columns.setData(group);
		columns.setFill(getActualBrush());
		columns.setStroke(getActualOutline());
		columns.setStrokeThickness(getThickness());
	}
}

/*
 * Keeps one registered value column on the fast items source, named by the value member path, and
 * registers it again whenever the path or the source changes. Item count, the value-axis range and
 * series validation all read that column. A path change also marks the series for rendering, and
 * either change marks both axes pending so they read the new range.
 */
package com.lorvotor.controls;

/** A category series with one value per item, read from the value member path. */
abstract class AnchoredCategorySeriesImplementation extends CategorySeriesImplementation
{
	private String _valueMemberPath;
	private IFastItemColumn__1<Double> _valueColumn;
	private CategoryLineRasterizer _lineRasterizer = new CategoryLineRasterizer();

	public String getValueMemberPath()
	{
		return _valueMemberPath;
	}

	/** The member (getter such as "Value" for getValue, or field) holding each item's value. */
	public String setValueMemberPath(String value)
	{
		// The old column is deregistered before the new one is registered, so the source keeps no
		// column for a path that is no longer used.
		_valueMemberPath = value;
		if (getFastItemsSource() != null && _valueColumn != null)
		{
			getFastItemsSource().deregisterColumn(_valueColumn);
		}
		registerValueColumn(getFastItemsSource());
		makeRenderPending();
		invalidateAxisRanges();
		return value;
	}

	public IFastItemColumn__1<Double> getValueColumn()
	{
		return _valueColumn;
	}

	public CategoryLineRasterizer getLineRasterizer()
	{
		return _lineRasterizer;
	}

	protected void onFastItemsSourceChanged(FastItemsSource oldValue, FastItemsSource newValue)
	{
		if (oldValue != null && _valueColumn != null)
		{
			oldValue.deregisterColumn(_valueColumn);
		}
		registerValueColumn(newValue);
		invalidateAxisRanges();
	}

	private void registerValueColumn(FastItemsSource source)
	{
		// Null whenever either the source or the path is missing.
		_valueColumn = source != null && _valueMemberPath != null ? source.registerColumn(_valueMemberPath) : null;
	}

	/** The axes read this series' data again. */
	protected void invalidateAxisRanges()
	{
		if (fetchYAxis() != null)
		{
			fetchYAxis().makeRenderPending();
		}
		if (fetchXAxis() != null)
		{
			fetchXAxis().makeRenderPending();
		}
	}

	public int getItemCount()
	{
		return _valueColumn != null ? _valueColumn.getCount() : 0;
	}

	/** The finite values' range on the value axis. */
	public AxisRange getRange(AxisImplementation axis)
	{
		// Only the Y axis gets a range; the X axis gets null from here.
		if (axis == null || axis != fetchYAxis() || _valueColumn == null)
		{
			return null;
		}
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < _valueColumn.getCount(); i++)
		{
			Double v = _valueColumn.getItem(i);
			if (v != null && !v.isNaN() && !v.isInfinite())
			{
				min = Math.min(min, v);
				max = Math.max(max, v);
			}
		}
		// For values 3, null, -1, 7 the result is -1 to 7. With no finite value, min stays at
		// +infinity above max, and null is returned.
		return min <= max ? new AxisRange(min, max) : null;
	}

	public boolean validateSeries(Rect viewportRect, Rect windowRect, SeriesView view)
	{
		return super.validateSeries(viewportRect, windowRect, view) && _valueColumn != null;
	}
}

/*
 * Holds one stacked layer's settings and its per-item stack starts, which the parent series fills
 * in prepareData. The parent and the visual series link are set by the parent when it rebuilds its
 * visual series, and visibility is folded through the parent's.
 */
package com.lorvotor.controls;

/**
 * One layer of a stacked series: its value member, and per item where it starts on the negative
 * (low) and positive (high) stacks. Its visual series draws it.
 */
class StackedFragmentSeriesImplementation extends DependencyObject
{
	private StackedSeriesBaseImplementation _parentSeries;
	private String _valueMemberPath;
	private Object _title;
	private Brush _brush;
	private DoubleList _lowValues = new DoubleList();
	private DoubleList _highValues = new DoubleList();
	private boolean _positive = true;
	private SeriesImplementation _visualSeriesLink;
	private Visibility _visibility = Visibility.VISIBLE;
	private Visibility _legendItemVisibility = Visibility.VISIBLE;

	public StackedSeriesBaseImplementation getParentSeries()
	{
		return _parentSeries;
	}
	public StackedSeriesBaseImplementation setParentSeries(StackedSeriesBaseImplementation value)
	{
		_parentSeries = value;
		return value;
	}
	public String getValueMemberPath()
	{
		return _valueMemberPath;
	}
	public String setValueMemberPath(String value)
	{
		// Without a parent the path is only stored; prepareData reads it from here on the next
		// restack.
		_valueMemberPath = value;
		if (_parentSeries != null)
		{
			_parentSeries.makeRenderPending();
		}
		return value;
	}
	public Object getTitle()
	{
		return _title;
	}
	public Object setTitle(Object value)
	{
		_title = value;
		return value;
	}
	public Brush getBrush()
	{
		return _brush;
	}
	public Brush setBrush(Brush value)
	{
		_brush = value;
		return value;
	}
	/**
	 * Per item, the sum of the negative values of the layers before this one, where this layer
	 * starts on the negative stack.
	 */
	public DoubleList getLowValues()
	{
		return _lowValues;
	}
	/**
	 * Per item, the sum of the non-negative values of the earlier layers, where this layer starts
	 * on the positive stack.
	 */
	public DoubleList getHighValues()
	{
		return _highValues;
	}
	/** Whether the layer's values are mostly at or above zero (it stacks on the positive side). */
	public boolean getPositive()
	{
		return _positive;
	}
	/**
	 * prepareData sets this to whether the layer's finite values sum to zero or more, so a zero
	 * total counts as positive.
	 */
	public boolean setPositive(boolean value)
	{
		_positive = value;
		return value;
	}
	public SeriesImplementation getVisualSeriesLink()
	{
		return _visualSeriesLink;
	}
	public SeriesImplementation setVisualSeriesLink(SeriesImplementation value)
	{
		_visualSeriesLink = value;
		return value;
	}
	public Visibility getVisibility()
	{
		return _visibility;
	}
	public Visibility setVisibility(Visibility value)
	{
		_visibility = value;
		return value;
	}
	public Visibility getActualVisibility()
	{
		// A parent that is not VISIBLE makes the layer COLLAPSED whatever its own setting; with no
		// parent the layer's own value stands.
		return _parentSeries != null && _parentSeries.getVisibility() != Visibility.VISIBLE ? Visibility.COLLAPSED : _visibility;
	}
	public Visibility setLegendItemVisibility(Visibility value)
	{
		_legendItemVisibility = value;
		return value;
	}
	public Visibility getActualLegendItemVisibility()
	{
		// The legend entry can show only while the layer itself is actually visible.
		return getActualVisibility() == Visibility.VISIBLE ? _legendItemVisibility : Visibility.COLLAPSED;
	}
}

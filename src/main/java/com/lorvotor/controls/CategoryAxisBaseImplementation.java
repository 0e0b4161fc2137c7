package com.lorvotor.controls;

/**
 * An axis of evenly spaced categories (item indices). In MODE0 item i sits on the i-th of
 * count - 1 intervals, so the first and last items touch the plot edges; in MODE1 and MODE2 each
 * item owns one of count slots and getScaledValue gives a slot's leading edge (series add half a
 * slot, or their group centre, to reach the middle). Labels come from the items' label member.
 */
abstract class CategoryAxisBaseImplementation extends AxisImplementation
{
	private Object _itemsSource;
	private FastItemsSource _fastItemsSource;
	private String _labelMemberPath;
	private IFastItemColumn__1<Object> _labelColumn;
	private double _gap = 0.2;
	private double _overlap;
	private double _interval = Double.NaN;

	public Object getItemsSource()
	{
		return _itemsSource;
	}

	/** The items (a java.util.List) whose label member names the categories. */
	public Object setItemsSource(Object value)
	{
		if (_fastItemsSource != null && _labelColumn != null)
		{
			_fastItemsSource.deregisterColumn(_labelColumn);
		}
		_itemsSource = value;
		_fastItemsSource = value != null ? new FastItemsSource(value) : null;
		if (getSeriesViewer() != null)
		{
			getSeriesViewer().registerDataSource(getName(), value);
		}
		registerLabelColumn();
		makeRenderPending();
		invalidateSeries();
		return value;
	}

	public FastItemsSource getFastItemsSource()
	{
		return _fastItemsSource;
	}

	public String getLabel()
	{
		return _labelMemberPath;
	}

	/** The member (getter or field) of each item that gives its label. */
	public String setLabel(String value)
	{
		if (_fastItemsSource != null && _labelColumn != null)
		{
			_fastItemsSource.deregisterColumn(_labelColumn);
		}
		_labelMemberPath = value;
		registerLabelColumn();
		makeRenderPending();
		return value;
	}

	private void registerLabelColumn()
	{
		_labelColumn = _fastItemsSource != null && _labelMemberPath != null ? _fastItemsSource.registerColumnObject(_labelMemberPath) : null;
	}

	public double getGap()
	{
		return _gap;
	}
	public double setGap(double value)
	{
		_gap = Math.max(0, Math.min(1, value));
		invalidateSeries();
		return value;
	}
	public double getOverlap()
	{
		return _overlap;
	}
	public double setOverlap(double value)
	{
		_overlap = Math.max(-1, Math.min(1, value));
		invalidateSeries();
		return value;
	}
	public double getInterval()
	{
		return _interval;
	}
	/** Label every n-th item; NaN lets the axis skip labels that would overlap. */
	public double setInterval(double value)
	{
		_interval = value;
		makeRenderPending();
		return value;
	}

	/** The items on the axis: its own items, or the most any of its series has. */
	public int getItemsCount()
	{
		if (_fastItemsSource != null)
		{
			return _fastItemsSource.getCount();
		}
		int count = 0;
		List__1<SeriesImplementation> series = getDirectSeries();
		for (int i = 0; i < series.getCount(); i++)
		{
			count = Math.max(count, series.inner[i].getItemCount());
		}
		return count;
	}

	/** MODE0 unless a series on the axis wants slots (MODE1) or grouped slots (MODE2). */
	public CategoryMode getCategoryMode()
	{
		CategoryMode mode = CategoryMode.MODE0;
		List__1<SeriesImplementation> series = getDirectSeries();
		for (int i = 0; i < series.getCount(); i++)
		{
			CategorySeriesImplementation cs = Caster.dynamicCast(series.inner[i], CategorySeriesImplementation.class);
			if (cs != null)
			{
				CategoryMode m = cs.preferredCategoryMode(this);
				if (m != null && m.getValue() > mode.getValue())
				{
					mode = m;
				}
			}
		}
		return mode;
	}

	/** The series on this axis that want MODE2 groups. */
	public int getMode2GroupCount()
	{
		int n = 0;
		List__1<SeriesImplementation> series = getDirectSeries();
		for (int i = 0; i < series.getCount(); i++)
		{
			CategorySeriesImplementation cs = Caster.dynamicCast(series.inner[i], CategorySeriesImplementation.class);
			if (cs != null && cs.preferredCategoryMode(this) == CategoryMode.MODE2)
			{
				n++;
			}
		}
		return n;
	}

	private int getSlotCount()
	{
		int count = getItemsCount();
		return getCategoryMode() == CategoryMode.MODE0 ? Math.max(1, count - 1) : Math.max(1, count);
	}

	private double along(Rect r, boolean start)
	{
		return isVertical() ? (start ? r._top : r._height) : (start ? r._left : r._width);
	}

	public double getScaledValue(double unscaledValue, ScalerParamsImplementation p)
	{
		double f = unscaledValue / getSlotCount();
		if (p.isInverted)
		{
			f = 1 - f;
		}
		if (isVertical())
		{
			f = 1 - f;
		}
		double windowStart = along(p.windowRect, true);
		double windowSize = along(p.windowRect, false);
		return along(p.viewportRect, true) + along(p.viewportRect, false) * (f - windowStart) / windowSize;
	}

	public double getScaledValue(float unscaledValue, ScalerParamsImplementation p)
	{
		return getScaledValue((double)unscaledValue, p);
	}

	public double getUnscaledValue(double scaledValue, ScalerParamsImplementation p)
	{
		double f = along(p.windowRect, true) + along(p.windowRect, false) * (scaledValue - along(p.viewportRect, true)) / along(p.viewportRect, false);
		if (isVertical())
		{
			f = 1 - f;
		}
		if (p.isInverted)
		{
			f = 1 - f;
		}
		return f * getSlotCount();
	}

	public double getUnscaledValue(int scaledValue, ScalerParamsImplementation p)
	{
		return getUnscaledValue((double)scaledValue, p);
	}

	/** Pixels of one category (interval or slot) in the viewport at the window's zoom. */
	public double getCategorySize(Rect windowRect, Rect viewportRect)
	{
		double size = isVertical() ? viewportRect._height / windowRect._height : viewportRect._width / windowRect._width;
		return size / getSlotCount();
	}

	/**
	 * Pixels from a slot's leading edge to the centre of the series' group: the slot less the gap
	 * is shared by the MODE2 series, overlapping by the overlap fraction.
	 */
	public double getGroupCenter(int groupIndex, Rect windowRect, Rect viewportRect)
	{
		double category = getCategorySize(windowRect, viewportRect);
		int n = Math.max(1, getMode2GroupCount());
		double groupSpace = category * (1 - _gap);
		double width = groupSpace / (n - (n - 1) * _overlap);
		int index = Math.max(0, Math.min(n - 1, groupIndex));
		return category * _gap / 2 + index * width * (1 - _overlap) + width / 2;
	}

	/** Width of one series' group in MODE2. */
	public double getGroupSize(Rect windowRect, Rect viewportRect)
	{
		int n = Math.max(1, getMode2GroupCount());
		return getCategorySize(windowRect, viewportRect) * (1 - _gap) / (n - (n - 1) * _overlap);
	}

	/** The label text of the item. */
	protected Object getItemLabel(int index)
	{
		if (_labelColumn != null && index < _labelColumn.getCount())
		{
			Object label = _labelColumn.getItem(index);
			return label != null ? label : "";
		}
		if (_fastItemsSource != null && _labelMemberPath == null)
		{
			Object item = _fastItemsSource.getItem(index);
			return item != null ? item.toString() : "";
		}
		return Integer.toString(index + 1);
	}

	protected void renderAxisOverride(Rect windowRect, Rect viewportRect, GeometryCollection major, GeometryCollection minor, GeometryCollection strips)
	{
		int count = getItemsCount();
		if (count == 0)
		{
			return;
		}
		ScalerParamsImplementation p = new ScalerParamsImplementation(windowRect, viewportRect, getIsInverted());
		boolean slots = getCategoryMode() != CategoryMode.MODE0;
		boolean haveViewport = viewportRect != null && !viewportRect.getIsEmpty();
		double half = haveViewport && slots ? getCategorySize(windowRect, viewportRect) / 2 : 0;
		if (isVertical() != getIsInverted())
		{
			half = -half;
		}
		int step = getLabelStep(count, windowRect, viewportRect);
		int lines = slots ? count : count - 1;
		for (int i = 0; haveViewport && i <= lines; i++)
		{
			addGridLine(major, getScaledValue(i, p), viewportRect);
		}
		boolean showFirst = getShowFirstLabel();
		for (int i = 0; i < count; i += step)
		{
			if (i == 0 && !showFirst)
			{
				continue;
			}
			double pos = haveViewport ? getScaledValue(i, p) + half : Double.NaN;
			addLabel(getItemLabel(i), pos);
		}
	}

	/** Every n-th label: the interval, else enough to keep labels about 6 pixels apart. */
	private int getLabelStep(int count, Rect windowRect, Rect viewportRect)
	{
		if (!Double.isNaN(_interval) && _interval >= 1)
		{
			return (int)Math.round(_interval);
		}
		if (viewportRect == null || viewportRect.getIsEmpty() || getLabelPanel().getView().getContext() == null)
		{
			return 1;
		}
		double spacing = getCategorySize(windowRect, viewportRect);
		double longest = 0;
		AxisLabelPanelBaseView panelView = getLabelPanel().getView();
		panelView.ensureContextFont();
		for (int i = 0; i < count; i++)
		{
			TextBlock probe = new TextBlock();
			probe.setText(String.valueOf(getItemLabel(i)));
			longest = Math.max(longest, isVertical() ? panelView.getHeightBounds(probe) : panelView.getWidthBounds(probe));
		}
		if (spacing <= 0)
		{
			return 1;
		}
		return Math.max(1, (int)Math.ceil((longest + 6) / spacing));
	}
}

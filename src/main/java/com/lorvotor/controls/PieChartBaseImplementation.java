package com.lorvotor.controls;

/**
 * Model of a pie chart: the items source and its value and label columns, the slice angles, the
 * others category, selected and exploded slices, labels and leader lines, the legend and the
 * container. Every setter that changes the picture asks the view for a new layout and a redraw.
 */
class PieChartBaseImplementation extends Control
{
	/** The selected or exploded slice indexes; any change redraws the pie. */
	private class SliceIndexList extends IntList
	{
		@Override
		public void add(int item)
		{
			super.add(item);
			refresh();
		}

		@Override
		public void insert(int index, int item)
		{
			super.insert(index, item);
			refresh();
		}

		@Override
		public boolean remove(int item)
		{
			boolean ret = super.remove(item);
			refresh();
			return ret;
		}

		@Override
		public void removeAt(int index)
		{
			super.removeAt(index);
			refresh();
		}

		@Override
		public void clear()
		{
			super.clear();
			refresh();
		}

		/** An item was inserted at index (+1) or removed from it (-1): later indexes follow it. */
		void shift(int index, int by)
		{
			for (int i = getCount() - 1; i >= 0; i--)
			{
				if (by < 0 && inner[i] == index)
				{
					super.removeAt(i);
				}
				else if (inner[i] >= index)
				{
					inner[i] += by;
				}
			}
		}
	}

	private PieChartBaseView _view;
	private FastItemsSource _fastItemsSource;
	private IFastItemColumn__1<Double> _valueColumn;
	private IFastItemColumn__1<Object> _labelColumn;
	private List__1<Slice> _slices = new List__1<Slice>(new TypeInfo(Slice.class));
	private SliceIndexList _selectedSlices = new SliceIndexList();
	private SliceIndexList _explodedSlices = new SliceIndexList();
	private List__1<UIElement> _legendItems = new List__1<UIElement>(new TypeInfo(UIElement.class));

	public PieChartBaseImplementation()
	{
		setDefaultStyleKey(PieChartBaseImplementation.class);
		ByRefParam<BrushCollection> brushes = new ByRefParam<BrushCollection>(null);
		ByRefParam<BrushCollection> outlines = new ByRefParam<BrushCollection>(null);
		ByRefParam<Brush> fontBrush = new ByRefParam<Brush>(null);
		ByRefParam<FontInfo> font = new ByRefParam<FontInfo>(null);
		ByRefParam<Brush> lineBrush = new ByRefParam<Brush>(null);
		new SeriesViewerViewManager().getDefaultPalette(brushes, outlines, fontBrush, font, lineBrush);
		_brushes = brushes.value;
		_outlines = outlines.value;
		_fontBrush = fontBrush.value;
		Style selected = new Style();
		selected.setStroke(Brush.fromAndroidColor(0xff333333));
		selected.setStrokeThickness(3);
		_selectedStyle = selected;
		Style leader = new Style();
		leader.setStroke(lineBrush.value);
		_leaderLineStyle = leader;
		_view = createView();
		onViewCreated(_view);
	}

	public PieChartBaseView createView()
	{
		return new PieChartBaseView(this);
	}

	public void onViewCreated(PieChartBaseView view)
	{
	}

	public PieChartBaseView getView()
	{
		return _view;
	}

	/** The slices of the last layout, in drawing order (the others slice last). */
	public List__1<Slice> getSlices()
	{
		return _slices;
	}

	/** Marks the layout stale and asks for a redraw. */
	private void refresh()
	{
		_view.makeDirty();
	}

	// ---- items source ----

	private Object _itemsSource;
	public Object setItemsSource(Object value)
	{
		if (_fastItemsSource != null)
		{
			_fastItemsSource.deregisterColumn(_valueColumn);
			_fastItemsSource.deregisterColumn(_labelColumn);
		}
		_itemsSource = value;
		_fastItemsSource = value == null ? null : new FastItemsSource(value);
		registerColumns();
		refresh();
		return value;
	}
	public Object getItemsSource()
	{
		return _itemsSource;
	}

	private void registerColumns()
	{
		if (_fastItemsSource == null)
		{
			_valueColumn = null;
			_labelColumn = null;
			return;
		}
		_fastItemsSource.deregisterColumn(_valueColumn);
		_fastItemsSource.deregisterColumn(_labelColumn);
		_valueColumn = _valueMemberPath == null ? null : _fastItemsSource.registerColumn(_valueMemberPath);
		_labelColumn = _labelMemberPath == null ? null : _fastItemsSource.registerColumnObject(_labelMemberPath);
	}

	private String _valueMemberPath;
	public String setValueMemberPath(String value)
	{
		_valueMemberPath = value;
		registerColumns();
		refresh();
		return value;
	}
	public String getValueMemberPath()
	{
		return _valueMemberPath;
	}

	private String _labelMemberPath;
	public String setLabelMemberPath(String value)
	{
		_labelMemberPath = value;
		registerColumns();
		refresh();
		return value;
	}
	public String getLabelMemberPath()
	{
		return _labelMemberPath;
	}

	/** The data changed: the columns read the items again and the pie is laid out anew. */
	private void dataChanged()
	{
		if (_fastItemsSource != null)
		{
			_fastItemsSource.handleCollectionChanged(null);
		}
		refresh();
	}

	public void notifySetItem(Object source, int index, Object oldItem, Object newItem)
	{
		dataChanged();
	}

	public void notifyClearItems(Object source)
	{
		_selectedSlices.clear();
		_explodedSlices.clear();
		dataChanged();
	}

	/** Selected and exploded indexes after the new item move up by one. */
	public void notifyInsertItem(Object source, int index, Object newItem)
	{
		int slice = sliceIndexOf(index);
		dataChanged();
		prepareSlices();
		if (slice < _slices.getCount() && _slices.inner[slice].getItem() == newItem)
		{
			_selectedSlices.shift(slice, 1);
			_explodedSlices.shift(slice, 1);
		}
	}

	/** The removed item's slice is no longer selected or exploded; later indexes move down. */
	public void notifyRemoveItem(Object source, int index, Object oldItem)
	{
		int slice = sliceIndexOf(index);
		if (slice < _slices.getCount() && _slices.inner[slice].getItem() == oldItem)
		{
			_selectedSlices.shift(slice, -1);
			_explodedSlices.shift(slice, -1);
		}
		dataChanged();
		prepareSlices();
	}

	/** The number of slices of the last layout that belong to the items before index. */
	private int sliceIndexOf(int index)
	{
		int s = 0;
		for (int j = 0; j < index && s < _slices.getCount() && _fastItemsSource != null; j++)
		{
			Slice slice = _slices.inner[s];
			if (!slice.getIsOthersSlice() && slice.getItem() == _fastItemsSource.getItem(j))
			{
				s++;
			}
		}
		return s;
	}

	// ---- slices ----

	/**
	 * Builds the slices from the items: each positive value takes its share of 360 degrees from
	 * the start angle in the sweep direction. Items under the others threshold (a value, or a
	 * percent of the total) are summed into one others slice at the end. Zero, negative and
	 * missing values get no slice.
	 */
	public void prepareSlices()
	{
		_slices.clear();
		int count = _fastItemsSource == null || _valueColumn == null ? 0 : _fastItemsSource.getCount();
		double total = 0;
		for (int i = 0; i < count; i++)
		{
			total += Math.max(0, valueAt(i));
		}
		double othersTotal = 0;
		List__1<Object> othersItems = new List__1<Object>(new TypeInfo(Object.class));
		List__1<Slice> slices = new List__1<Slice>(new TypeInfo(Slice.class));
		for (int i = 0; i < count; i++)
		{
			double v = valueAt(i);
			if (v <= 0)
			{
				continue;
			}
			double measure = _othersCategoryType == OthersCategoryType.PERCENT ? v / total * 100 : v;
			if (measure < _othersCategoryThreshold)
			{
				othersTotal += v;
				othersItems.add(_fastItemsSource.getItem(i));
				continue;
			}
			Slice slice = new Slice();
			slice.setItem(_fastItemsSource.getItem(i));
			slice.setValue(v);
			slice.setLabel(labelFor(i, slice.getItem(), v));
			slices.add(slice);
		}
		if (othersTotal > 0)
		{
			Slice others = new Slice();
			others.setIsOthersSlice(true);
			others.setItem(othersItems);
			others.setValue(othersTotal);
			others.setLabel(_othersCategoryText);
			slices.add(others);
		}

		double direction = _sweepDirection == SweepDirection.CLOCKWISE ? 1 : -1;
		double angle = _startAngle;
		for (int i = 0; i < slices.getCount(); i++)
		{
			Slice slice = slices.inner[i];
			double sweep = slice.getValue() / total * 360;
			slice.setIndex(i);
			slice.setStartAngle(angle);
			slice.setEndAngle(angle + direction * sweep);
			angle += direction * sweep;
			slice.setIsSelected(_selectedSlices.contains(i));
			slice.setIsExploded(_explodedSlices.contains(i));
			applyLook(slice);
			_slices.add(slice);
		}
		updateLegend();
	}

	private double valueAt(int i)
	{
		Double v = _valueColumn.getItem(i);
		return v == null || Double.isNaN(v) || Double.isInfinite(v) ? 0 : v;
	}

	/** The format handler's text, else the label member's, else the value. */
	private String labelFor(int i, Object item, double value)
	{
		if (_formatLabel != null)
		{
			return _formatLabel.invoke(item);
		}
		if (_labelColumn != null)
		{
			Object label = _labelColumn.getItem(i);
			if (label != null)
			{
				return label.toString();
			}
		}
		return value == Math.rint(value) ? Long.toString((long)value) : Double.toString(value);
	}

	/** Palette brush by slice index (the others slice may have its own style), then the selected style. */
	private void applyLook(Slice slice)
	{
		int i = slice.getIndex();
		slice.setFill(_brushes != null && _brushes.getCount() > 0 ? _brushes.inner[i % _brushes.getCount()] : null);
		slice.setOutline(_outlines != null && _outlines.getCount() > 0 ? _outlines.inner[i % _outlines.getCount()] : null);
		slice.setOutlineThickness(1);
		if (slice.getIsOthersSlice() && _othersCategoryStyle != null)
		{
			applyStyle(slice, _othersCategoryStyle);
		}
		if (slice.getIsSelected() && _selectedStyle != null)
		{
			applyStyle(slice, _selectedStyle);
		}
	}

	private static void applyStyle(Slice slice, Style style)
	{
		if (style.getFill() != null)
		{
			slice.setFill(style.getFill());
		}
		if (style.getStroke() != null)
		{
			slice.setOutline(style.getStroke());
			slice.setOutlineThickness(style.getStrokeThickness());
		}
	}

	/** The slice under a point in pixels, or null. */
	public Slice getSliceAt(Point p)
	{
		for (int i = _slices.getCount() - 1; i >= 0; i--)
		{
			if (_slices.inner[i].contains(p))
			{
				return _slices.inner[i];
			}
		}
		return null;
	}

	/** A tap toggles the slice's selection and explosion, where each is allowed. */
	public void onSliceClicked(Slice slice)
	{
		if (slice == null || _isSurfaceInteractionDisabled)
		{
			return;
		}
		int i = slice.getIndex();
		if (_allowSliceSelection)
		{
			if (_selectedSlices.contains(i))
			{
				_selectedSlices.remove(i);
			}
			else
			{
				_selectedSlices.add(i);
			}
		}
		if (_allowSliceExplosion)
		{
			if (_explodedSlices.contains(i))
			{
				_explodedSlices.remove(i);
			}
			else
			{
				_explodedSlices.add(i);
			}
		}
	}

	public IntList getSelectedSlices()
	{
		return _selectedSlices;
	}

	public IntList getExplodedSlices()
	{
		return _explodedSlices;
	}

	// ---- legend ----

	private LegendBaseImplementation _legend;
	public LegendBaseImplementation setLegend(LegendBaseImplementation value)
	{
		removeLegendItems();
		_legend = value;
		refresh();
		return value;
	}
	public LegendBaseImplementation getLegend()
	{
		return _legend;
	}

	private void removeLegendItems()
	{
		if (_legend != null)
		{
			for (int i = 0; i < _legendItems.getCount(); i++)
			{
				_legend.getChildren().remove(_legendItems.inner[i]);
			}
		}
		_legendItems.clear();
	}

	/** One legend entry per slice: its label and fill. */
	private void updateLegend()
	{
		removeLegendItems();
		if (_legend == null)
		{
			return;
		}
		for (int i = 0; i < _slices.getCount(); i++)
		{
			Slice slice = _slices.inner[i];
			DataContext context = new DataContext();
			context.setItem(slice.getItem());
			context.setItemLabel(slice.getLabel());
			context.setActualItemBrush(slice.getFill());
			context.setOutline(slice.getOutline());
			context.setThickness(slice.getOutlineThickness());
			ContentControl item = new ContentControl();
			item.setContent(context);
			_legendItems.add(item);
			_legend.getChildren().add(item);
		}
	}

	private CreateCustomContentHandler _createLegendItemContent;
	public CreateCustomContentHandler setCreateLegendItemContent(CreateCustomContentHandler value)
	{
		_createLegendItemContent = value;
		return value;
	}
	public CreateCustomContentHandler getCreateLegendItemContent()
	{
		return _createLegendItemContent;
	}

	private DataTemplate _legendItemBadgeTemplate;
	public DataTemplate setLegendItemBadgeTemplate(DataTemplate value)
	{
		_legendItemBadgeTemplate = value;
		refresh();
		return value;
	}
	public DataTemplate getLegendItemBadgeTemplate()
	{
		return _legendItemBadgeTemplate;
	}

	// ---- container ----

	public void provideContainer(ComponentProxy container)
	{
		_view.onContainerProvided(container);
	}

	public void notifyContainerResized()
	{
		_view.notifyContainerResized();
	}

	public Rect getContainerRect()
	{
		return _view.getContainerRect();
	}

	public Size getContainerOffsets()
	{
		return _view.getViewManager().getContainerOffsets();
	}

	/** Lays out and draws now whatever is pending. */
	public void flush()
	{
		_view.renderIfDirty();
	}

	public void styleUpdated()
	{
		refresh();
	}

	public void destroy()
	{
		removeLegendItems();
		setItemsSource(null);
		_view.destroy();
	}

	public PieChartVisualData exportVisualData()
	{
		flush();
		return _view.exportVisualData();
	}

	public String exportSerializedVisualData()
	{
		return exportVisualData().serialize();
	}

	// ---- appearance and behaviour ----

	private PieChartFormatLabelHandler _formatLabel;
	public PieChartFormatLabelHandler setFormatLabel(PieChartFormatLabelHandler value)
	{
		_formatLabel = value;
		refresh();
		return value;
	}
	public PieChartFormatLabelHandler getFormatLabel()
	{
		return _formatLabel;
	}

	private FontInfo _textStyle;
	public FontInfo setTextStyle(FontInfo value)
	{
		_textStyle = value;
		refresh();
		return value;
	}
	public FontInfo getTextStyle()
	{
		return _textStyle;
	}

	private Brush _fontBrush;
	public Brush setFontBrush(Brush value)
	{
		_fontBrush = value;
		refresh();
		return value;
	}
	public Brush getFontBrush()
	{
		return _fontBrush;
	}

	/** Inner radius as a fraction of the radius (0 is a full pie, 0.5 a ring half as thick). */
	private double _innerExtent = 0;
	public double setInnerExtent(double value)
	{
		_innerExtent = value;
		refresh();
		return value;
	}
	public double getInnerExtent()
	{
		return _innerExtent;
	}

	private LabelsPosition _labelsPosition = LabelsPosition.BESTFIT;
	public LabelsPosition setLabelsPosition(LabelsPosition value)
	{
		_labelsPosition = value;
		refresh();
		return value;
	}
	public LabelsPosition getLabelsPosition()
	{
		return _labelsPosition;
	}

	/** Pixels from the pie's edge to an outside label's anchor (inward for INSIDEEND). */
	private double _labelExtent = 10;
	public double setLabelExtent(double value)
	{
		_labelExtent = value;
		refresh();
		return value;
	}
	public double getLabelExtent()
	{
		return _labelExtent;
	}

	private Visibility _leaderLineVisibility = Visibility.VISIBLE;
	public Visibility setLeaderLineVisibility(Visibility value)
	{
		_leaderLineVisibility = value;
		refresh();
		return value;
	}
	public Visibility getLeaderLineVisibility()
	{
		return _leaderLineVisibility;
	}

	private Style _leaderLineStyle;
	public Style setLeaderLineStyle(Style value)
	{
		_leaderLineStyle = value;
		refresh();
		return value;
	}
	public Style getLeaderLineStyle()
	{
		return _leaderLineStyle;
	}

	private LeaderLineType _leaderLineType = LeaderLineType.STRAIGHT;
	public LeaderLineType setLeaderLineType(LeaderLineType value)
	{
		_leaderLineType = value;
		refresh();
		return value;
	}
	public LeaderLineType getLeaderLineType()
	{
		return _leaderLineType;
	}

	/** Pixels between a leader line's end and its label. */
	private double _leaderLineMargin = 6;
	public double setLeaderLineMargin(double value)
	{
		_leaderLineMargin = value;
		refresh();
		return value;
	}
	public double getLeaderLineMargin()
	{
		return _leaderLineMargin;
	}

	private Object _toolTip;
	public Object setToolTip(Object value)
	{
		_toolTip = value;
		return value;
	}
	public Object getToolTip()
	{
		return _toolTip;
	}

	private double _othersCategoryThreshold = 3;
	public double setOthersCategoryThreshold(double value)
	{
		_othersCategoryThreshold = value;
		refresh();
		return value;
	}
	public double getOthersCategoryThreshold()
	{
		return _othersCategoryThreshold;
	}

	private OthersCategoryType _othersCategoryType = OthersCategoryType.PERCENT;
	public OthersCategoryType setOthersCategoryType(OthersCategoryType value)
	{
		_othersCategoryType = value;
		refresh();
		return value;
	}
	public OthersCategoryType getOthersCategoryType()
	{
		return _othersCategoryType;
	}

	private String _othersCategoryText = "Others";
	public String setOthersCategoryText(String value)
	{
		_othersCategoryText = value;
		refresh();
		return value;
	}
	public String getOthersCategoryText()
	{
		return _othersCategoryText;
	}

	private Style _othersCategoryStyle;
	public Style setOthersCategoryStyle(Style value)
	{
		_othersCategoryStyle = value;
		refresh();
		return value;
	}
	public Style getOthersCategoryStyle()
	{
		return _othersCategoryStyle;
	}

	/** How far an exploded slice moves out, as a fraction of the radius. */
	private double _explodedRadius = 0.2;
	public double setExplodedRadius(double value)
	{
		_explodedRadius = value;
		refresh();
		return value;
	}
	public double getExplodedRadius()
	{
		return _explodedRadius;
	}

	/** The radius as a fraction of the room left for the pie. */
	private double _radiusFactor = 0.9;
	public double setRadiusFactor(double value)
	{
		_radiusFactor = value;
		refresh();
		return value;
	}
	public double getRadiusFactor()
	{
		return _radiusFactor;
	}

	private boolean _allowSliceSelection = true;
	public boolean setAllowSliceSelection(boolean value)
	{
		_allowSliceSelection = value;
		return value;
	}
	public boolean getAllowSliceSelection()
	{
		return _allowSliceSelection;
	}

	private boolean _allowSliceExplosion = true;
	public boolean setAllowSliceExplosion(boolean value)
	{
		_allowSliceExplosion = value;
		return value;
	}
	public boolean getAllowSliceExplosion()
	{
		return _allowSliceExplosion;
	}

	/** Degrees; 0 points right, and the first slice starts there. */
	private double _startAngle = 0;
	public double setStartAngle(double value)
	{
		_startAngle = value;
		refresh();
		return value;
	}
	public double getStartAngle()
	{
		return _startAngle;
	}

	private SweepDirection _sweepDirection = SweepDirection.CLOCKWISE;
	public SweepDirection setSweepDirection(SweepDirection value)
	{
		_sweepDirection = value;
		refresh();
		return value;
	}
	public SweepDirection getSweepDirection()
	{
		return _sweepDirection;
	}

	private Style _selectedStyle;
	public Style setSelectedStyle(Style value)
	{
		_selectedStyle = value;
		refresh();
		return value;
	}
	public Style getSelectedStyle()
	{
		return _selectedStyle;
	}

	private BrushCollection _brushes;
	public BrushCollection setBrushes(BrushCollection value)
	{
		_brushes = value;
		refresh();
		return value;
	}
	public BrushCollection getBrushes()
	{
		return _brushes;
	}

	private BrushCollection _outlines;
	public BrushCollection setOutlines(BrushCollection value)
	{
		_outlines = value;
		refresh();
		return value;
	}
	public BrushCollection getOutlines()
	{
		return _outlines;
	}

	private boolean _isSurfaceInteractionDisabled;
	public boolean setIsSurfaceInteractionDisabled(boolean value)
	{
		_isSurfaceInteractionDisabled = value;
		return value;
	}
	public boolean getIsSurfaceInteractionDisabled()
	{
		return _isSurfaceInteractionDisabled;
	}
}

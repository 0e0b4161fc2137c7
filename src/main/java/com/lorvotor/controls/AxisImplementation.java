/*
 * Holds an axis's appearance and scale state, and turns it into grid geometry and labels when
 * renderAxis runs. Setters choose how much work a change causes. Brushes and thicknesses only mark
 * the AxisView dirty for a redraw, and label and title changes also ask the series viewer to lay
 * out its panels again. Scale changes set the render-pending flag, which refreshIfPending acts on,
 * while a viewport change renders at once. Series register here so that a viewport change or an
 * inversion can mark each of them pending too.
 */
package com.lorvotor.controls;

/**
 * Model of an axis: strokes, labels (text blocks in a label panel, through an AxisLabelManager),
 * title, crossing, and the viewport it scales into. Subclasses compute the grid lines and labels
 * in renderAxisOverride; the AxisView draws them.
 */
abstract class AxisImplementation extends Control
{
	private SeriesViewerImplementation _seriesViewer;
	private AxisView _view;
	private AxisLabelPanelBase _labelPanel;
	private AxisLabelManager _labelManager;
	private Pool__1<TextBlock> _textBlocks;
	private AxisLabelSettings _labelSettings = new AxisLabelSettings();
	private TitleSettings _titleSettings = new TitleSettings();
	private String _title;
	private TextBlock _titleTextBlock;
	private Rect _viewportRect = Rect.getEmpty();
	private Brush _stroke;
	private double _strokeThickness = 1;
	private Brush _majorStroke;
	private double _majorStrokeThickness = 1;
	private Brush _minorStroke;
	private double _minorStrokeThickness = 1;
	private Brush _strip;
	private Brush _tickStroke;
	private double _tickStrokeThickness = 1;
	private double _tickLength = 5;
	private AxisImplementation _crossingAxis;
	private Object _crossingValue;
	private Object _userExtent;
	private boolean _isInverted;
	/**
	 * Starts true, so the first refreshIfPending renders even if nothing was set.
	 */
	private boolean _renderPending = true;
	/**
	 * Label texts from the last render, compared to decide whether the panels need a new layout.
	 */
	private List__1<String> _lastLabels = new List__1<String>(new TypeInfo(String.class));
	/**
	 * Series registered on this axis, each at most once.
	 */
	private List__1<SeriesImplementation> _directSeries = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));

	public AxisImplementation()
	{
		_textBlocks = new Pool__1<TextBlock>(new TypeInfo(TextBlock.class));
		_textBlocks.setCreate(new Func__1<TextBlock>()
		{
			public TextBlock invoke()
			{
				return new TextBlock();
			}
		});
		// Activation and deactivation only toggle visibility, so pooled text blocks stay allocated
		// between renders; destroy clears the text.
		_textBlocks.setActivate(new Action__1<TextBlock>()
		{
			public void invoke(TextBlock tb)
			{
				tb.setVisibility(Visibility.VISIBLE);
			}
		});
		_textBlocks.setDisactivate(new Action__1<TextBlock>()
		{
			public void invoke(TextBlock tb)
			{
				tb.setVisibility(Visibility.COLLAPSED);
			}
		});
		_textBlocks.setDestroy(new Action__1<TextBlock>()
		{
			public void invoke(TextBlock tb)
			{
				tb.setText(null);
			}
		});
		// The panel gets its axis before the manager targets it, and the manager starts with empty
		// lists for label data and positions.
		_labelPanel = new AxisLabelPanelBase();
		_labelPanel.setAxis(this);
		_labelManager = new AxisLabelManager();
		_labelManager.setAxis(this);
		_labelManager.setTargetPanel(_labelPanel);
		_labelManager.setLabelDataContext(new List__1<Object>(new TypeInfo(Object.class)));
		_labelManager.setLabelPositions(new List__1<LabelPosition>(new TypeInfo(LabelPosition.class)));
		// Created last; setters call _view.makeDirty, and any subclass constructor runs after this
		// point, so the view exists before any setter can run.
		_view = new AxisView(this);
	}

	/** True for axes that run up the side of the plot. */
	public abstract boolean isVertical();

	/** Data value to pixel. */
	public abstract double getScaledValue(double unscaledValue, ScalerParamsImplementation p);

	/** Pixel to data value. */
	public abstract double getUnscaledValue(double scaledValue, ScalerParamsImplementation p);

	/** Fills the grid line geometry and adds the labels through the label manager. */
	protected abstract void renderAxisOverride(Rect windowRect, Rect viewportRect, GeometryCollection major, GeometryCollection minor, GeometryCollection strips);

	public AxisView getView()
	{
		return _view;
	}
	public SeriesViewerImplementation getSeriesViewer()
	{
		return _seriesViewer;
	}
	public SeriesViewerImplementation setSeriesViewer(SeriesViewerImplementation value)
	{
		_seriesViewer = value;
		return value;
	}
	public XamDataChartImplementation getChart()
	{
		return Caster.dynamicCast(_seriesViewer, XamDataChartImplementation.class);
	}
	public AxisLabelPanelBase getLabelPanel()
	{
		return _labelPanel;
	}
	public AxisLabelManager getLabelManager()
	{
		return _labelManager;
	}
	public Pool__1<TextBlock> getTextBlocks()
	{
		return _textBlocks;
	}
	public AxisLabelSettings getLabelSettings()
	{
		return _labelSettings;
	}
	public TitleSettings getTitleSettings()
	{
		return _titleSettings;
	}
	public boolean getUsingTemplate()
	{
		return false;
	}
	public Object getUserExtent()
	{
		return _userExtent;
	}
	public Object setUserExtent(Object value)
	{
		_userExtent = value;
		// The label panel rebinds its extent before the layout pass reads it.
		_labelPanel.getView().bindExtentToSettings();
		invalidatePanels();
		return value;
	}

	public Rect getViewportRect()
	{
		return _viewportRect;
	}

	/** The chart's zoom window, or the whole content without a chart. */
	public Rect getWindowRect()
	{
		// Without a viewer, scaling uses XamDataChartImplementation.standardRect as the window.
		return _seriesViewer != null ? _seriesViewer.getActualWindowRect() : XamDataChartImplementation.standardRect;
	}

	public String getTitle()
	{
		return _title;
	}
	public String setTitle(String value)
	{
		_title = value;
		// Null drops the title block, and a new title reuses an existing block. Either way the
		// panels are laid out again.
		if (value == null)
		{
			_titleTextBlock = null;
		}
		else
		{
			if (_titleTextBlock == null)
			{
				_titleTextBlock = new TextBlock();
			}
			_titleTextBlock.setText(value);
		}
		invalidatePanels();
		return value;
	}
	public TextBlock getTitleTextBlock()
	{
		return _titleTextBlock;
	}

	public Brush getStroke()
	{
		return _stroke;
	}
	public Brush setStroke(Brush value)
	{
		_stroke = value;
		// Appearance only: the view is redrawn without recomputing geometry or labels.
		_view.makeDirty();
		return value;
	}
	public double getStrokeThickness()
	{
		return _strokeThickness;
	}
	public double setStrokeThickness(double value)
	{
		_strokeThickness = value;
		_view.makeDirty();
		return value;
	}
	public Brush getMajorStroke()
	{
		return _majorStroke;
	}
	public Brush setMajorStroke(Brush value)
	{
		_majorStroke = value;
		_view.makeDirty();
		return value;
	}
	public double getMajorStrokeThickness()
	{
		return _majorStrokeThickness;
	}
	public double setMajorStrokeThickness(double value)
	{
		_majorStrokeThickness = value;
		_view.makeDirty();
		return value;
	}
	public Brush getMinorStroke()
	{
		return _minorStroke;
	}
	public Brush setMinorStroke(Brush value)
	{
		_minorStroke = value;
		_view.makeDirty();
		return value;
	}
	public double getMinorStrokeThickness()
	{
		return _minorStrokeThickness;
	}
	public double setMinorStrokeThickness(double value)
	{
		_minorStrokeThickness = value;
		_view.makeDirty();
		return value;
	}
	public Brush getStrip()
	{
		return _strip;
	}
	public Brush setStrip(Brush value)
	{
		_strip = value;
		_view.makeDirty();
		return value;
	}
	public Brush getTickStroke()
	{
		return _tickStroke;
	}
	public Brush setTickStroke(Brush value)
	{
		_tickStroke = value;
		_view.makeDirty();
		return value;
	}
	public double getTickStrokeThickness()
	{
		return _tickStrokeThickness;
	}
	public double setTickStrokeThickness(double value)
	{
		_tickStrokeThickness = value;
		_view.makeDirty();
		return value;
	}
	public double getTickLength()
	{
		return _tickLength;
	}
	public double setTickLength(double value)
	{
		_tickLength = value;
		// Calls for a panel layout rather than only a redraw.
		invalidatePanels();
		return value;
	}
	public boolean getIsInverted()
	{
		return _isInverted;
	}
	public boolean setIsInverted(boolean value)
	{
		_isInverted = value;
		// Inversion changes where every value lands, so the axis and all its registered series
		// render again.
		makeRenderPending();
		invalidateSeries();
		return value;
	}

	/** The axis whose scale places this axis's line, or null for the plot edge. */
	public AxisImplementation getCrossingAxis()
	{
		return _crossingAxis;
	}
	public AxisImplementation setCrossingAxis(AxisImplementation value)
	{
		_crossingAxis = value;
		// Marks only the axis pending, not its series.
		makeRenderPending();
		return value;
	}
	public Object getCrossingValue()
	{
		return _crossingValue;
	}
	public Object setCrossingValue(Object value)
	{
		_crossingValue = value;
		makeRenderPending();
		return value;
	}

	public boolean getLabelsVisible()
	{
		return _labelSettings.getVisibility() == Visibility.VISIBLE;
	}
	public boolean setLabelsVisible(boolean value)
	{
		_labelSettings.setVisibility(value ? Visibility.VISIBLE : Visibility.COLLAPSED);
		invalidatePanels();
		makeRenderPending();
		return value;
	}
	public AxisLabelsLocation getLabelLocation()
	{
		return _labelSettings.getLocation();
	}
	public AxisLabelsLocation setLabelLocation(AxisLabelsLocation value)
	{
		_labelSettings.setLocation(value);
		invalidatePanels();
		makeRenderPending();
		return value;
	}
	/** Label text size in pixels: the labels get a text style of that size. */
	public double setLabelTextSize(double value)
	{
		// Changes the settings' FontInfo in place, or the default font when none is set, then uses
		// that one font for both the font info and the text style.
		FontInfo font = _labelSettings.getFontInfo() != null ? _labelSettings.getFontInfo() : FontUtil.getDefaultFont();
		font.setFontSize(value);
		_labelSettings.setFontInfo(font);
		_labelSettings.setTextStyle(font);
		invalidatePanels();
		makeRenderPending();
		return value;
	}
	public double getLabelTextSize()
	{
		// Falls back to the viewer's font size, and to 14 when there is no viewer.
		return _labelSettings.getFontInfo() != null ? _labelSettings.getFontInfo().getFontSize() : (_seriesViewer != null ? _seriesViewer.getFontInfo().getFontSize() : 14);
	}
	public Brush setLabelTextColor(Brush value)
	{
		_labelSettings.setTextColor(value);
		_view.makeDirty();
		return value;
	}
	public boolean getShowFirstLabel()
	{
		return _labelSettings.getShowFirstLabel();
	}
	public boolean setShowFirstLabel(boolean value)
	{
		_labelSettings.setShowFirstLabel(value);
		makeRenderPending();
		return value;
	}

	public void registerSeries(SeriesImplementation series)
	{
		// Registering twice has no effect and does not fire onSeriesChanged.
		if (!_directSeries.contains(series))
		{
			_directSeries.add(series);
			onSeriesChanged();
		}
	}
	public void deregisterSeries(SeriesImplementation series)
	{
		// Only an actual removal triggers onSeriesChanged.
		if (_directSeries.remove(series))
		{
			onSeriesChanged();
		}
	}
	public List__1<SeriesImplementation> getDirectSeries()
	{
		return _directSeries;
	}

	/** The series using the axis changed: ranges and labels may follow. */
	protected void onSeriesChanged()
	{
		makeRenderPending();
	}

	/** Every series on this axis renders again at the next refresh. */
	public void invalidateSeries()
	{
		for (int i = 0; i < _directSeries.getCount(); i++)
		{
			_directSeries.inner[i].makeRenderPending();
		}
	}

	protected void invalidatePanels()
	{
		if (_seriesViewer != null)
		{
			_seriesViewer.invalidatePanels();
		}
	}

	/** Hands the drawing contexts to the view and the label panel (null detaches). */
	public void provideContext(Object context, Object hitContext)
	{
		// Both contexts are cast to RenderingContext, so other types throw ClassCastException.
		_view.onContextProvided((RenderingContext)context, (RenderingContext)hitContext);
		_labelPanel.getView().onContextProvided((RenderingContext)context);
	}

	public void makeRenderPending()
	{
		// Without a viewer only the flag is set, to be acted on by a later refreshIfPending.
		_renderPending = true;
		if (_seriesViewer != null)
		{
			_seriesViewer.invalidateContent();
		}
	}

	public void refreshIfPending()
	{
		if (_renderPending)
		{
			renderAxis();
		}
	}

	/** The plot area changed: scale into the new one. */
	public void handleRectChanged(Rect oldRect, Rect newRect)
	{
		// Renders right away, whatever the pending flag says, then marks each registered series
		// pending, since their pixel positions depend on the viewport.
		_viewportRect = newRect;
		renderAxis();
		for (int i = 0; i < _directSeries.getCount(); i++)
		{
			_directSeries.inner[i].makeRenderPending();
		}
	}

	/** Recomputes grid lines, labels and ticks, then asks for a draw. */
	public void renderAxis()
	{
		// Cleared first, so a makeRenderPending call made during this render leaves the flag set
		// for the next refresh.
		_renderPending = false;
		GeometryCollection major = _view.getMajorGeometry();
		GeometryCollection minor = _view.getMinorGeometry();
		GeometryCollection strips = _view.getStripGeometry();
		major.clear();
		minor.clear();
		strips.clear();
		Rect window = getWindowRect();
		// The label manager is reset with the current window and viewport before the override adds
		// labels through addLabel.
		_labelManager.clear(window, _viewportRect);
		renderAxisOverride(window, _viewportRect, major, minor, strips);
		_labelManager.updateLabelPanel();
		boolean labelsChanged = _labelPanel.createLabels();
		List__1<String> texts = _labelPanel.getLabelTexts();
		// Layout is redone only when the panel reports new labels or the texts differ from the
		// last render's; otherwise only the line, the arrangement and the drawing are refreshed.
		if (labelsChanged || !sameTexts(texts))
		{
			_lastLabels = texts;
			invalidatePanels();
		}
		_view.updateAxisLine();
		_labelPanel.getView().arrange();
		_view.makeDirty();
	}

	private boolean sameTexts(List__1<String> texts)
	{
		// Compares the count first, then each position in turn: 0, 10 against 0, 20 differs at the
		// second entry.
		if (texts.getCount() != _lastLabels.getCount())
		{
			return false;
		}
		for (int i = 0; i < texts.getCount(); i++)
		{
			if (!StringHelper.areEqual(texts.inner[i], _lastLabels.inner[i]))
			{
				return false;
			}
		}
		return true;
	}

	/** Adds a label for the value's text at the pixel position along the axis. */
	protected void addLabel(Object label, double position)
	{
		// The position is wrapped in a LabelPosition and handed to the manager along with the
		// label object.
		_labelManager.addLabelObject(label, new LabelPosition(position));
	}

	/**
	 * Where this axis's line goes across the other direction, in pixels: at the crossing value on
	 * the crossing axis, else at the plot edge on the label side.
	 */
	public double getCrossingPosition()
	{
		Rect vp = _viewportRect;
		if (_crossingAxis != null && _crossingValue instanceof Number)
		{
			// Scaled with the crossing axis's inversion and this axis's viewport, so a crossing
			// value of 0 lands where the crossing axis puts 0.
			ScalerParamsImplementation p = new ScalerParamsImplementation(getWindowRect(), vp, _crossingAxis.getIsInverted());
			return _crossingAxis.getScaledValue(((Number)_crossingValue).doubleValue(), p);
		}
		AxisLabelsLocation loc = LabelPanelArranger.resolveLabelLocation(_labelPanel);
		if (isVertical())
		{
			// A vertical axis with labels on the right sits at left plus width, which is 340 for a
			// viewport at 40 with width 300; otherwise it sits at the left edge, 40.
			return loc == AxisLabelsLocation.OUTSIDERIGHT || loc == AxisLabelsLocation.INSIDERIGHT ? vp._left + vp._width : vp._left;
		}
		// A horizontal axis sits on the top edge for top labels and on the bottom edge otherwise.
		return loc == AxisLabelsLocation.OUTSIDETOP || loc == AxisLabelsLocation.INSIDETOP ? vp._top : vp._top + vp._height;
	}

	/** Adds a line across the plot at the pixel position along this axis. */
	protected void addGridLine(GeometryCollection lines, double position, Rect viewportRect)
	{
		if (isVertical())
		{
			// A vertical axis gives a horizontal line at y = position across the full viewport
			// width.
			lines.add(new LineGeometry(new Point(viewportRect._left, position), new Point(viewportRect._left + viewportRect._width, position)));
		}
		else
		{
			// A horizontal axis gives a vertical line at x = position over the full viewport
			// height.
			lines.add(new LineGeometry(new Point(position, viewportRect._top), new Point(position, viewportRect._top + viewportRect._height)));
		}
	}
}

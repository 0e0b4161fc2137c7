/*
 * Holds the state of one chart surface and drives its refresh cycle. Most setters store a value
 * and then notify the SeriesViewerView, or call invalidateContent. invalidateContent marks the
 * ChartContentManager pending, and its refresh action, registered on the container, later runs
 * refreshContent. Adding series to or removing them from the SeriesCollection runs seriesChanged,
 * which attaches or detaches them, gives each a hit index and registers its data source by name.
 * Drags, pinches, wheel steps and double taps become new window rectangles, expressed as fractions
 * 0..1 of the full content and applied through setWindowRect. The view is created inside this
 * constructor, so a subclass's createView runs before that subclass's own field initialisers.
 */
package com.lorvotor.controls;

import java.util.Calendar;

/**
 * Model of a chart surface: its series, window (zoom) and viewport (plot area) rectangles,
 * margins, titles, fonts and marker templates, the render schedulers and content manager, and the
 * interaction state. It creates its view (createView) and receives its container
 * (provideContainer).
 */
abstract class SeriesViewerImplementation extends Control
{
	/**
	 * Assigned only once, in the constructor, and most setters dereference it without a null
	 * check.
	 */
	private SeriesViewerView _view;
	private SeriesCollection _series = new SeriesCollection();
	/**
	 * Series this viewer has already attached. seriesChanged compares it with _series to find
	 * additions and removals, so it can lag behind _series until that handler runs.
	 */
	private List__1<SeriesImplementation> _knownSeries = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));
	/**
	 * The three schedulers always receive the same container from provideContainer.
	 */
	private CanvasRenderScheduler _canvasRenderScheduler = new CanvasRenderScheduler();
	private CanvasRenderScheduler _thumbnailCanvasRenderScheduler = new CanvasRenderScheduler();
	private CanvasRenderScheduler _alternateViewRenderScheduler = new CanvasRenderScheduler();
	/**
	 * Built in the constructor with this viewer as owner; its refresh action is what
	 * provideContainer adds to the container.
	 */
	private ChartContentManager _chartContentManager;
	private TileZoomManager _tileManager = new TileZoomManager();
	private ComponentProxy _container;

	/**
	 * Starts as the full content, and setWindowRect falls back to the same rectangle for null or
	 * empty input.
	 */
	private Rect _windowRect = new Rect(0, 0, 1, 1);
	/**
	 * Empty until processPlotAreaSizeChanged runs; while it is empty, isInPlot is false and drag,
	 * pinch and wheel zoom do nothing.
	 */
	private Rect _viewportRect = Rect.getEmpty();
	private RectChangedEventHandler _windowRectChanged;
	private RectChangedEventHandler _gridAreaRectChanged;
	private WindowResponse _windowResponse = WindowResponse.IMMEDIATE;
	private boolean _isHorizontalZoomable;
	private boolean _isVerticalZoomable;
	/**
	 * Lower bound on the window width in pinch and wheel zoom: 0.05 allows at most 1 / 0.05 = 20
	 * times horizontal zoom.
	 */
	private double _windowRectMinWidth = 0.05;

	/**
	 * NaN until a setter stores a value; each side margin setter also asks for the label panels to
	 * be arranged again.
	 */
	private double _leftMargin = Double.NaN;
	private double _rightMargin = Double.NaN;
	private double _topMargin = Double.NaN;
	private double _bottomMargin = Double.NaN;
	private double _autoMarginWidth = Double.NaN;
	private double _autoMarginHeight = Double.NaN;
	private boolean _isSquare;

	private FontInfo _fontInfo = FontUtil.getDefaultFont();
	private Brush _fontBrush;
	private Brush _plotAreaBackground;
	private String _title;
	private String _subtitle;
	private FontInfo _titleFontInfo;
	private FontInfo _subtitleFontInfo;
	private Brush _titleTextColor;
	private Brush _subtitleTextColor;
	private HorizontalAlignment _titleHorizontalAlignment = HorizontalAlignment.CENTER;
	private HorizontalAlignment _subtitleHorizontalAlignment = HorizontalAlignment.CENTER;
	private double _titleTopMargin = Double.NaN;
	private double _titleLeftMargin = Double.NaN;
	private double _titleRightMargin = Double.NaN;
	private double _titleBottomMargin = Double.NaN;
	private double _subtitleTopMargin = Double.NaN;
	private double _subtitleLeftMargin = Double.NaN;
	private double _subtitleRightMargin = Double.NaN;
	private double _subtitleBottomMargin = Double.NaN;

	private DataTemplate _circleMarkerTemplate;
	private DataTemplate _triangleMarkerTemplate;
	private DataTemplate _pyramidMarkerTemplate;
	private DataTemplate _squareMarkerTemplate;
	private DataTemplate _diamondMarkerTemplate;
	private DataTemplate _pentagonMarkerTemplate;
	private DataTemplate _hexagonMarkerTemplate;
	private DataTemplate _tetragramMarkerTemplate;
	private DataTemplate _pentagramMarkerTemplate;
	private DataTemplate _hexagramMarkerTemplate;

	private InteractionState _state = InteractionState.NONE;
	private boolean _mobileMode;
	private boolean _pinching;
	/**
	 * A NaN point means no crosshair position; onMouseLeave restores it.
	 */
	private Point _crosshairPoint = new Point(Double.NaN, Double.NaN);
	private Visibility _crosshairVisibility = Visibility.COLLAPSED;
	private boolean _crosshairsVisible;
	/**
	 * While true, setCrosshairVisibility stores the value without counting it as a user choice.
	 */
	private boolean _ignoreCrosshairVisibilityChange;
	private boolean _userSetCrosshairVisibility;
	private boolean _dragCrosshairActivated;
	private boolean _isDefaultTooltipDisabled;
	/**
	 * Boxed Booleans held as Object and passed on as they are.
	 */
	private Object _isPagePanningAllowed = Boolean.TRUE;
	private Object _isSurfaceInteractionDisabled = Boolean.FALSE;
	/**
	 * setWindowRect records the time of each real window change and clears _zoomLongAgo.
	 */
	private Calendar _lastZoomTime = Calendar.getInstance();
	private boolean _zoomLongAgo = true;
	private LegendBaseImplementation _legend;
	private CompositeCustomContent _toolTipContainer;

	/**
	 * Snapshots taken when a drag or pinch starts. Each move is computed from the starting window
	 * rather than added to the last one, so every step sets the window absolutely.
	 */
	private Point _dragStart;
	private Rect _dragStartWindow;
	private Rect _pinchStartWindow;
	/**
	 * The pinch centre as a horizontal fraction of the full content, not in pixels.
	 */
	private double _pinchCenter;

	public SeriesViewerImplementation()
	{
		// The default font is 14 sp, converted to pixels for the device.
		_fontInfo.setFontSize(APIHelpers.toPixelUnits(android.util.TypedValue.COMPLEX_UNIT_SP, 14));
		// Created before the collection handler is hooked and before the view exists, because
		// seriesChanged and the view both reach it.
		_chartContentManager = new ChartContentManager(this);
		// Runs seriesChanged on every change to the collection, whatever kind it is.
		_series.setCollectionChanged(new NotifyCollectionChangedEventHandler(this, "SeriesViewerImplementation.seriesChanged")
		{
			public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
			{
				SeriesViewerImplementation.this.seriesChanged();
			}
		});
		// createView is called last, so it sees fully set model state. onViewCreated then runs
		// before the view's own onInit.
		_view = createView();
		onViewCreated(_view);
		_view.onInit();
	}

	protected abstract SeriesViewerView createView();

	protected void onViewCreated(SeriesViewerView view)
	{
	}

	public SeriesViewerView getView()
	{
		return _view;
	}

	/** Brings the series list and the attached series in step: new ones attach, gone ones detach. */
	private void seriesChanged()
	{
		// Walks backwards so that removeAt(i) does not shift the next unvisited element into an
		// index already passed.
		for (int i = _knownSeries.getCount() - 1; i >= 0; i--)
		{
			SeriesImplementation s = _knownSeries.inner[i];
			if (!_series.contains(s))
			{
				_knownSeries.removeAt(i);
				// Passes false because invalidateContent is called once at the end for all
				// changes.
				removeSpecificDataSource(s.getName(), false);
				_view.removeSeries(s);
				s.setSeriesViewer(null);
			}
		}
		for (int i = 0; i < _series.getCount(); i++)
		{
			SeriesImplementation s = _series.inner[i];
			if (!_knownSeries.contains(s))
			{
				// The index is chosen before the series joins _knownSeries, so any index it held
				// before does not count as taken.
				s.uniqueIndex = freeUniqueIndex();
				_knownSeries.add(s);
				s.setSeriesViewer(this);
				registerDataSource(s.getName(), s.getItemsSource());
				_view.attachSeries(s);
				s.renderSeries(false);
			}
		}
		// Every series, not only the new ones, is told its index changed, because removals shift
		// the positions of the others.
		for (int i = 0; i < _series.getCount(); i++)
		{
			_series.inner[i].onIndexChanged();
		}
		// Sorted after the indices settle, and before the content is marked pending.
		_canvasRenderScheduler.sortDirty();
		invalidateContent();
	}

	/**
	 * The smallest hit index no attached series (or stacked layer) uses, so hit colours stay in
	 * range however many series come and go.
	 */
	int freeUniqueIndex()
	{
		// Collects every index in use. Example: indices {0, 1, 3} give 2, and no series at all
		// gives 0, so freed indices are reused.
		java.util.HashSet<Integer> used = new java.util.HashSet<Integer>();
		for (int i = 0; i < _knownSeries.getCount(); i++)
		{
			used.add(_knownSeries.inner[i].uniqueIndex);
			// The series visuals of a stacked series hold indices of their own, and these must not
			// be handed out again.
			StackedSeriesBaseImplementation stacked = Caster.dynamicCast(_knownSeries.inner[i], StackedSeriesBaseImplementation.class);
			if (stacked != null)
			{
				for (int j = 0; j < stacked.getStackedSeriesManager().getSeriesVisual().getCount(); j++)
				{
					used.add(stacked.getStackedSeriesManager().getSeriesVisual().inner[j].uniqueIndex);
				}
			}
		}
		int index = 0;
		while (used.contains(index))
		{
			index++;
		}
		return index;
	}

	public SeriesCollection getSeries()
	{
		return _series;
	}

	/** Hands the chart its drawing container (a ComponentProxy), or null to let it go. */
	public void provideContainer(ComponentProxy container)
	{
		// The refresh action is taken off the old container first, so a container that has been
		// replaced stops refreshing this chart.
		if (_container != null)
		{
			_container.removeRenderAction(_chartContentManager.getRefreshAction());
		}
		_container = container;
		if (container != null)
		{
			container.addRenderAction(_chartContentManager.getRefreshAction());
		}
		// A null container also reaches the schedulers and the view, which detaches them.
		_canvasRenderScheduler.setContainer(container);
		_thumbnailCanvasRenderScheduler.setContainer(container);
		_alternateViewRenderScheduler.setContainer(container);
		_view.onContainerProvided(container);
		_view.styleUpdated();
		onContainerProvidedOverride();
		// Every series is attached again so that its drawing targets the new container.
		for (int i = 0; i < _series.getCount(); i++)
		{
			_view.attachSeries(_series.inner[i]);
		}
		invalidateContent();
	}

	protected void onContainerProvidedOverride()
	{
	}

	public ComponentProxy getContainer()
	{
		return _container;
	}

	/** Marks the content as pending so that the next draw lays out and refreshes it. */
	public void invalidateContent()
	{
		_chartContentManager.makePending();
	}

	/** Work done at each content refresh after the layout: overridden by charts with axes. */
	protected void refreshContentOverride()
	{
		// Only series with pending work do anything here.
		for (int i = 0; i < _series.getCount(); i++)
		{
			_series.inner[i].refreshIfPending();
		}
	}

	/** Work done at each content refresh before the layout. */
	protected void prepareContentOverride()
	{
	}

	/** Called by the content manager: preparation, layout, then pending axes and series. */
	void refreshContent()
	{
		prepareContentOverride();
		_view.beforeContentRefresh();
		refreshContentOverride();
		// Marked dirty last, so the next draw uses the results of the layout and of the series
		// refreshed above.
		_view.makeDirty();
	}

	public CanvasRenderScheduler getCanvasRenderScheduler()
	{
		return _canvasRenderScheduler;
	}
	public CanvasRenderScheduler getThumbnailCanvasRenderScheduler()
	{
		return _thumbnailCanvasRenderScheduler;
	}
	public CanvasRenderScheduler getAlternateViewRenderScheduler()
	{
		return _alternateViewRenderScheduler;
	}
	public ChartContentManager getChartContentManager()
	{
		return _chartContentManager;
	}
	public TileZoomManager getTileManager()
	{
		return _tileManager;
	}

	/** Label panels need measuring and arranging again. */
	public void invalidatePanels()
	{
		_view.ensurePanelsArranged();
	}

	private java.util.HashMap<String, Object> _dataSources = new java.util.HashMap<String, Object>();

	/** Keeps the data source of a named axis or series under its name (null removes it). */
	public void registerDataSource(String name, Object source)
	{
		// Names are map keys: a null name is ignored, a null source removes the entry, and a
		// second source under the same name replaces the first.
		if (name == null)
		{
			return;
		}
		if (source == null)
		{
			_dataSources.remove(name);
		}
		else
		{
			_dataSources.put(name, source);
		}
	}

	/** The data source registered under the name, or null. */
	public Object getDataSource(String name)
	{
		return name == null ? null : _dataSources.get(name);
	}

	/** Forgets the data source registered under the name; with invalidate, lays out again. */
	public void removeSpecificDataSource(String name, boolean invalidate)
	{
		// The && chain invalidates only when a name was given, an entry actually existed, and
		// invalidate is true.
		if (name != null && _dataSources.remove(name) != null && invalidate)
		{
			invalidateContent();
		}
	}

	public Rect getWindowRect()
	{
		return _windowRect;
	}

	/** Changes the zoom window (fractions of the full content) and re-renders everything. */
	public Rect setWindowRect(Rect value)
	{
		// Null or empty input resets to the full content, and the value actually stored is
		// returned, so it can differ from the argument.
		if (value == null || value.getIsEmpty())
		{
			value = new Rect(0, 0, 1, 1);
		}
		Rect old = _windowRect;
		_windowRect = value;
		// Listeners and re-rendering run only on a real change, so storing an equal rectangle
		// costs nothing. The event fires before the override.
		if (!old.equals(value))
		{
			_lastZoomTime = Calendar.getInstance();
			_zoomLongAgo = false;
			if (_windowRectChanged != null)
			{
				_windowRectChanged.invoke(this, new RectChangedEventArgs(old, value));
			}
			onWindowRectChangedOverride(old, value);
		}
		return value;
	}

	/** Every series renders again for the new window; charts with axes also refresh them. */
	protected void onWindowRectChangedOverride(Rect oldRect, Rect newRect)
	{
		for (int i = 0; i < _series.getCount(); i++)
		{
			_series.inner[i].makeRenderPending();
		}
		invalidateContent();
	}

	public Rect getActualWindowRect()
	{
		return _windowRect;
	}

	public Rect getViewportRect()
	{
		return _viewportRect;
	}

	/** The plot area moved or resized: keep it, tell the event proxy and listeners. */
	public void processPlotAreaSizeChanged(Rect oldRect, Rect newRect)
	{
		// The viewport and the view are always updated. The event fires only when there was no old
		// rectangle or the rectangle differs from it.
		_viewportRect = newRect;
		_view.viewportChanged(newRect);
		if (_gridAreaRectChanged != null && (oldRect == null || !oldRect.equals(newRect)))
		{
			_gridAreaRectChanged.invoke(this, new RectChangedEventArgs(oldRect, newRect));
		}
	}

	public RectChangedEventHandler getWindowRectChanged()
	{
		return _windowRectChanged;
	}
	public RectChangedEventHandler setWindowRectChanged(RectChangedEventHandler value)
	{
		_windowRectChanged = value;
		return value;
	}
	public RectChangedEventHandler getGridAreaRectChanged()
	{
		return _gridAreaRectChanged;
	}
	public RectChangedEventHandler setGridAreaRectChanged(RectChangedEventHandler value)
	{
		_gridAreaRectChanged = value;
		return value;
	}
	public WindowResponse setWindowResponse(WindowResponse value)
	{
		_windowResponse = value;
		return value;
	}
	public WindowResponse getWindowResponse()
	{
		return _windowResponse;
	}
	public boolean setIsHorizontalZoomable(boolean value)
	{
		_isHorizontalZoomable = value;
		return value;
	}
	public boolean getIsHorizontalZoomable()
	{
		return _isHorizontalZoomable;
	}
	public boolean setIsVerticalZoomable(boolean value)
	{
		_isVerticalZoomable = value;
		return value;
	}
	public boolean getIsVerticalZoomable()
	{
		return _isVerticalZoomable;
	}

	public double getLeftMargin()
	{
		return _leftMargin;
	}
	public double setLeftMargin(double value)
	{
		_leftMargin = value;
		// Unlike the auto margin setters below, each side margin setter triggers a panel
		// rearrange.
		invalidatePanels();
		return value;
	}
	public double getRightMargin()
	{
		return _rightMargin;
	}
	public double setRightMargin(double value)
	{
		_rightMargin = value;
		invalidatePanels();
		return value;
	}
	public double getTopMargin()
	{
		return _topMargin;
	}
	public double setTopMargin(double value)
	{
		_topMargin = value;
		invalidatePanels();
		return value;
	}
	public double getBottomMargin()
	{
		return _bottomMargin;
	}
	public double setBottomMargin(double value)
	{
		_bottomMargin = value;
		invalidatePanels();
		return value;
	}
	public double getAutoMarginWidth()
	{
		return _autoMarginWidth;
	}
	public double setAutoMarginWidth(double value)
	{
		_autoMarginWidth = value;
		return value;
	}
	public double getAutoMarginHeight()
	{
		return _autoMarginHeight;
	}
	public double setAutoMarginHeight(double value)
	{
		_autoMarginHeight = value;
		return value;
	}

	/** Sides without outside labels get a small margin so edge labels are not cut. */
	public boolean shouldAddAutoMargins()
	{
		return true;
	}

	public boolean setIsSquare(boolean value)
	{
		_isSquare = value;
		invalidatePanels();
		return value;
	}

	public boolean effectiveIsSquare()
	{
		return _isSquare;
	}

	public FontInfo getFontInfo()
	{
		return _fontInfo;
	}
	public FontInfo setFontInfo(FontInfo value)
	{
		_fontInfo = value;
		_view.styleUpdated();
		return value;
	}
	public Brush getFontBrush()
	{
		return _fontBrush;
	}
	public Brush setFontBrush(Brush value)
	{
		_fontBrush = value;
		return value;
	}
	public Brush getPlotAreaBackground()
	{
		return _plotAreaBackground;
	}
	public Brush setPlotAreaBackground(Brush value)
	{
		_plotAreaBackground = value;
		// Every series view is made dirty and the main scheduler is scheduled, so the new
		// background is drawn without a full layout pass.
		_view.onPlotAreaBackgroundChanged(value);
		for (int i = 0; i < _series.getCount(); i++)
		{
			_series.inner[i].getView().makeDirty();
		}
		_canvasRenderScheduler.schedule();
		return value;
	}

	public String getTitle()
	{
		return _title;
	}
	public String setTitle(String value)
	{
		_title = value;
		_view.onTitlesChanged();
		return value;
	}
	public String getSubtitle()
	{
		return _subtitle;
	}
	public String setSubtitle(String value)
	{
		_subtitle = value;
		_view.onTitlesChanged();
		return value;
	}
	public FontInfo getTitleFontInfo()
	{
		return _titleFontInfo;
	}
	public FontInfo setTitleFontInfo(FontInfo value)
	{
		_titleFontInfo = value;
		return value;
	}
	public FontInfo getSubtitleFontInfo()
	{
		return _subtitleFontInfo;
	}
	public FontInfo setSubtitleFontInfo(FontInfo value)
	{
		_subtitleFontInfo = value;
		return value;
	}
	public Brush getTitleTextColor()
	{
		return _titleTextColor;
	}
	public Brush setTitleTextColor(Brush value)
	{
		_titleTextColor = value;
		return value;
	}
	public Brush getSubtitleTextColor()
	{
		return _subtitleTextColor;
	}
	public Brush setSubtitleTextColor(Brush value)
	{
		_subtitleTextColor = value;
		return value;
	}
	public HorizontalAlignment getTitleHorizontalAlignment()
	{
		return _titleHorizontalAlignment;
	}
	public HorizontalAlignment setTitleHorizontalAlignment(HorizontalAlignment value)
	{
		HorizontalAlignment old = _titleHorizontalAlignment;
		_titleHorizontalAlignment = value;
		_view.onTitleAlignmentChanged(old, value);
		return value;
	}
	public HorizontalAlignment getSubtitleHorizontalAlignment()
	{
		return _subtitleHorizontalAlignment;
	}
	public HorizontalAlignment setSubtitleHorizontalAlignment(HorizontalAlignment value)
	{
		HorizontalAlignment old = _subtitleHorizontalAlignment;
		_subtitleHorizontalAlignment = value;
		_view.onSubtitleAlignmentChanged(old, value);
		return value;
	}
	public double getTitleTopMargin()
	{
		return _titleTopMargin;
	}
	public double getTitleLeftMargin()
	{
		return _titleLeftMargin;
	}
	public double getTitleRightMargin()
	{
		return _titleRightMargin;
	}
	public double getTitleBottomMargin()
	{
		return _titleBottomMargin;
	}
	public double getSubtitleTopMargin()
	{
		return _subtitleTopMargin;
	}
	public double getSubtitleLeftMargin()
	{
		return _subtitleLeftMargin;
	}
	public double getSubtitleRightMargin()
	{
		return _subtitleRightMargin;
	}
	public double getSubtitleBottomMargin()
	{
		return _subtitleBottomMargin;
	}

	public DataTemplate setCircleMarkerTemplate(DataTemplate value)
	{
		_circleMarkerTemplate = value;
		return value;
	}
	public DataTemplate getCircleMarkerTemplate()
	{
		return _circleMarkerTemplate;
	}
	public DataTemplate setTriangleMarkerTemplate(DataTemplate value)
	{
		_triangleMarkerTemplate = value;
		return value;
	}
	public DataTemplate getTriangleMarkerTemplate()
	{
		return _triangleMarkerTemplate;
	}
	public DataTemplate setPyramidMarkerTemplate(DataTemplate value)
	{
		_pyramidMarkerTemplate = value;
		return value;
	}
	public DataTemplate getPyramidMarkerTemplate()
	{
		return _pyramidMarkerTemplate;
	}
	public DataTemplate setSquareMarkerTemplate(DataTemplate value)
	{
		_squareMarkerTemplate = value;
		return value;
	}
	public DataTemplate getSquareMarkerTemplate()
	{
		return _squareMarkerTemplate;
	}
	public DataTemplate setDiamondMarkerTemplate(DataTemplate value)
	{
		_diamondMarkerTemplate = value;
		return value;
	}
	public DataTemplate getDiamondMarkerTemplate()
	{
		return _diamondMarkerTemplate;
	}
	public DataTemplate setPentagonMarkerTemplate(DataTemplate value)
	{
		_pentagonMarkerTemplate = value;
		return value;
	}
	public DataTemplate getPentagonMarkerTemplate()
	{
		return _pentagonMarkerTemplate;
	}
	public DataTemplate setHexagonMarkerTemplate(DataTemplate value)
	{
		_hexagonMarkerTemplate = value;
		return value;
	}
	public DataTemplate getHexagonMarkerTemplate()
	{
		return _hexagonMarkerTemplate;
	}
	public DataTemplate setTetragramMarkerTemplate(DataTemplate value)
	{
		_tetragramMarkerTemplate = value;
		return value;
	}
	public DataTemplate getTetragramMarkerTemplate()
	{
		return _tetragramMarkerTemplate;
	}
	public DataTemplate setPentagramMarkerTemplate(DataTemplate value)
	{
		_pentagramMarkerTemplate = value;
		return value;
	}
	public DataTemplate getPentagramMarkerTemplate()
	{
		return _pentagramMarkerTemplate;
	}
	public DataTemplate setHexagramMarkerTemplate(DataTemplate value)
	{
		_hexagramMarkerTemplate = value;
		return value;
	}
	public DataTemplate getHexagramMarkerTemplate()
	{
		return _hexagramMarkerTemplate;
	}

	/** The template drawing markers of the type, or null for NONE. */
	public DataTemplate getMarkerTemplate(MarkerType type)
	{
		// A null type gives null. The default branch gives null for NONE and for any other value.
		if (type == null)
		{
			return null;
		}
		switch (type)
		{
			case CIRCLE:
				return _circleMarkerTemplate;
			case TRIANGLE:
				return _triangleMarkerTemplate;
			case PYRAMID:
				return _pyramidMarkerTemplate;
			case SQUARE:
				return _squareMarkerTemplate;
			case DIAMOND:
				return _diamondMarkerTemplate;
			case PENTAGON:
				return _pentagonMarkerTemplate;
			case HEXAGON:
				return _hexagonMarkerTemplate;
			case TETRAGRAM:
				return _tetragramMarkerTemplate;
			case PENTAGRAM:
				return _pentagramMarkerTemplate;
			case HEXAGRAM:
				return _hexagramMarkerTemplate;
			default:
				return null;
		}
	}

	public double getActualPixelScalingRatio()
	{
		return 1.0;
	}

	public InteractionState getState()
	{
		return _state;
	}
	public boolean getPinching()
	{
		return _pinching;
	}
	public boolean getMobileMode()
	{
		return _mobileMode;
	}
	public boolean setMobileMode(boolean value)
	{
		// The view is told only when the value actually changes.
		boolean changed = _mobileMode != value;
		_mobileMode = value;
		if (changed)
		{
			_view.mobileModeChanged(value);
		}
		return value;
	}
	public Point getCrosshairPoint()
	{
		return _crosshairPoint;
	}
	/** Moves the crosshair; annotation layers (tooltips) follow it. */
	public Point setCrosshairPoint(Point value)
	{
		_crosshairPoint = value;
		// Only annotation layers are re-rendered for the new point, and no content invalidation is
		// requested.
		for (int i = 0; i < _series.getCount(); i++)
		{
			if (_series.inner[i] instanceof AnnotationLayerImplementation)
			{
				_series.inner[i].makeRenderPending();
			}
		}
		return value;
	}
	public Visibility getCrosshairVisibility()
	{
		return _crosshairVisibility;
	}
	public Visibility setCrosshairVisibility(Visibility value)
	{
		_crosshairVisibility = value;
		if (!_ignoreCrosshairVisibilityChange)
		{
			_userSetCrosshairVisibility = true;
			// Only VISIBLE turns crosshairs on; COLLAPSED and any other value turn them off.
			_crosshairsVisible = value == Visibility.VISIBLE;
		}
		return value;
	}
	public boolean setIgnoreCrosshairVisibilityChange(boolean value)
	{
		_ignoreCrosshairVisibilityChange = value;
		return value;
	}
	public boolean getUserSetCrosshairVisibility()
	{
		return _userSetCrosshairVisibility;
	}
	public boolean setCrosshairsVisible(boolean value)
	{
		_crosshairsVisible = value;
		return value;
	}
	public boolean getCrosshairsVisible()
	{
		return _crosshairsVisible;
	}
	public boolean getDragCrosshairActivated()
	{
		return _dragCrosshairActivated;
	}
	public boolean getIsDefaultTooltipDisabled()
	{
		return _isDefaultTooltipDisabled;
	}
	public boolean setIsDefaultTooltipDisabled(boolean value)
	{
		_isDefaultTooltipDisabled = value;
		return value;
	}
	public Object getIsPagePanningAllowed()
	{
		return _isPagePanningAllowed;
	}
	public Object setIsPagePanningAllowed(Object value)
	{
		_isPagePanningAllowed = value;
		_view.isPagePanningAllowedChanged();
		return value;
	}
	public Object getIsSurfaceInteractionDisabled()
	{
		return _isSurfaceInteractionDisabled;
	}
	public Object setIsSurfaceInteractionDisabled(Object value)
	{
		_isSurfaceInteractionDisabled = value;
		_view.onIsInteractionDisabledChanged();
		return value;
	}
	public Calendar getLastZoomTime()
	{
		return _lastZoomTime;
	}
	public boolean getZoomLongAgo()
	{
		return _zoomLongAgo;
	}
	public LegendBaseImplementation getLegend()
	{
		return _legend;
	}
	public LegendBaseImplementation setLegend(LegendBaseImplementation value)
	{
		_legend = value;
		return value;
	}
	public CompositeCustomContent getToolTipContainer()
	{
		return _toolTipContainer;
	}
	public CompositeCustomContent setToolTipContainer(CompositeCustomContent value)
	{
		_toolTipContainer = value;
		return value;
	}

	public Rect getContainerRect()
	{
		return _view.getContainerRect();
	}
	public Size getContainerOffsets()
	{
		return _view.getContainerOffsets();
	}
	public void ensureCorrectSize()
	{
		_view.ensureCorrectSize();
	}
	public FontInfo getDefaultHorizontalAxisFont()
	{
		return _view.getDefaultHorizontalAxisFont();
	}
	public Brush getDefaultHorizontalAxisColor()
	{
		return _view.getDefaultHorizontalAxisColor();
	}
	public Thickness getDefaultHorizontalAxisTitleMargin()
	{
		return _view.getDefaultHorizontalAxisTitleMargin();
	}
	public Thickness getDefaultVerticalAxisTitleMargin()
	{
		return _view.getDefaultVerticalAxisTitleMargin();
	}

	private boolean isInPlot(Point p)
	{
		// Edges count as inside. Example: a viewport at (10, 20) of size 100 by 50 accepts x from
		// 10 to 110 and y from 20 to 70.
		return _viewportRect != null && !_viewportRect.getIsEmpty() && p.getX() >= _viewportRect._left && p.getX() <= _viewportRect._left + _viewportRect._width
			&& p.getY() >= _viewportRect._top && p.getY() <= _viewportRect._top + _viewportRect._height;
	}

	private boolean isZoomable()
	{
		return _isHorizontalZoomable || _isVerticalZoomable;
	}

	/** A drag in the plot pans the zoomed window. */
	public void onDragStarted(Point p, boolean isFinger)
	{
		// A drag starts only on a zoomable chart and inside the plot; anywhere else the state
		// stays as it was.
		if (!isZoomable() || !isInPlot(p))
		{
			return;
		}
		_dragStart = p;
		_dragStartWindow = _windowRect;
		_state = InteractionState.DRAGPAN;
		_view.goToPanningVisualState();
	}

	public void onDragDelta(Point p)
	{
		// Ignored unless a pan is in progress. The empty check also avoids dividing by a zero
		// viewport size.
		if (_state != InteractionState.DRAGPAN || _dragStart == null || _viewportRect.getIsEmpty())
		{
			return;
		}
		double left = _dragStartWindow._left;
		double top = _dragStartWindow._top;
		if (_isHorizontalZoomable)
		{
			// Converts the pixel movement into a content fraction. Example: viewport width 200,
			// window width 0.5, drag 100 px right gives left - 100 / 200 * 0.5, so a left of 0.5
			// becomes 0.25. The window moves against the finger, so the content follows it.
			left -= (p.getX() - _dragStart.getX()) / _viewportRect._width * _dragStartWindow._width;
			// Clamped to [0, 1 - width] so the window stays inside the full content. An axis that
			// is not zoomable keeps its starting value.
			left = Math.max(0, Math.min(1 - _dragStartWindow._width, left));
		}
		if (_isVerticalZoomable)
		{
			top -= (p.getY() - _dragStart.getY()) / _viewportRect._height * _dragStartWindow._height;
			top = Math.max(0, Math.min(1 - _dragStartWindow._height, top));
		}
		setWindowRect(new Rect(left, top, _dragStartWindow._width, _dragStartWindow._height));
	}

	public void onDragCompleted(Point p)
	{
		if (_state == InteractionState.DRAGPAN)
		{
			// The final point is applied as one last delta, but only when a pan was running. The
			// state is reset in every case.
			onDragDelta(p);
		}
		_state = InteractionState.NONE;
		_dragStart = null;
		_view.goToIdleState();
	}

	public void onGestureCompleted(Point p)
	{
		// Clears the pinch flag; onPinchDelta checks this flag, so the stale _pinchStartWindow is
		// then ignored.
		_pinching = false;
		_state = InteractionState.NONE;
	}

	public boolean onKeyDown(Key key)
	{
		return false;
	}

	/** The wheel zooms about the point: up (positive) zooms in. */
	public boolean onMouseWheel(Point p, double delta)
	{
		if (!isZoomable() || !isInPlot(p))
		{
			return false;
		}
		// One wheel step acts as a complete pinch. Example: from full width 1, wheel up gives 1 /
		// 1.25 = 0.8, and wheel down gives 1 / 0.8 = 1.25, which is clamped to 1. A delta of zero
		// counts as zooming out.
		onPinchStarted(p);
		onPinchDelta(delta > 0 ? 1.25 : 0.8);
		onGestureCompleted(p);
		return true;
	}

	public void onPinchStarted(Point p)
	{
		if (!isZoomable() || _viewportRect.getIsEmpty())
		{
			return;
		}
		_pinching = true;
		_pinchStartWindow = _windowRect;
		// Turns the pixel x into a content fraction. Example: viewport left 0, width 200; window
		// left 0.2, width 0.5; x = 100 gives 0.2 + 0.5 * 0.5 = 0.45.
		_pinchCenter = _windowRect._left + (p.getX() - _viewportRect._left) / _viewportRect._width * _windowRect._width;
	}

	/** Scales the window by 1/scale about the pinch centre, inside the full content. */
	public void onPinchDelta(double scale)
	{
		if (!_pinching || scale <= 0 || _pinchStartWindow == null)
		{
			return;
		}
		double left = _pinchStartWindow._left;
		double width = _pinchStartWindow._width;
		if (_isHorizontalZoomable)
		{
			// Width is clamped to [_windowRectMinWidth, 1]. Only the horizontal extent changes;
			// the top and height keep their starting values even when the chart is vertically
			// zoomable.
			width = Math.max(_windowRectMinWidth, Math.min(1, _pinchStartWindow._width / scale));
			// The centre keeps its relative place in the window. Example: left 0.2, width 0.5,
			// centre 0.45, scale 2 gives frac 0.5, width 0.25 and left 0.45 - 0.125 = 0.325.
			double frac = (_pinchCenter - _pinchStartWindow._left) / _pinchStartWindow._width;
			left = Math.max(0, Math.min(1 - width, _pinchCenter - frac * width));
		}
		setWindowRect(new Rect(left, _pinchStartWindow._top, width, _pinchStartWindow._height));
	}

	/** A double tap goes back to the full view. */
	public void onDoubleTap(Point p)
	{
		if (isZoomable())
		{
			// Goes through setWindowRect, so listeners fire only if the window was not already
			// full.
			setWindowRect(new Rect(0, 0, 1, 1));
		}
	}

	public void onContactStarted(Point p, boolean isFinger)
	{
		// The crosshair follows touches only in mobile mode, with crosshairs on, and inside the
		// plot.
		if (_mobileMode && _crosshairsVisible && isInPlot(p))
		{
			setCrosshairPoint(p);
		}
	}

	public void onContactMoved(Point p, boolean isFinger)
	{
		if (_mobileMode && _crosshairsVisible && isInPlot(p))
		{
			setCrosshairPoint(p);
		}
	}

	public void onContactCompleted(Point p, boolean isFinger)
	{
		// The tooltip is hidden only when no drag pan is in progress.
		if (_state == InteractionState.NONE)
		{
			_view.hideTooltip();
		}
	}

	/** Holding in the plot shows the crosshair there. */
	public void onPlotAreaHold(Point p)
	{
		if (isInPlot(p))
		{
			setCrosshairPoint(p);
			// Stays set until onMouseLeave clears it.
			_dragCrosshairActivated = true;
		}
	}

	public void onMouseLeave(Point p)
	{
		// The NaN point moves the crosshair off the plot, and annotation layers re-render without
		// it.
		setCrosshairPoint(new Point(Double.NaN, Double.NaN));
		_dragCrosshairActivated = false;
		_view.hideTooltip();
	}
}

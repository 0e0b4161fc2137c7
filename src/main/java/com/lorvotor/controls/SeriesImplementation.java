/*
 * Holds a chart series' state and links its lazily built view to the owning chart. Changes that
 * alter geometry call makeRenderPending, which sets a flag and invalidates the chart. Changes that
 * only alter the look mark the view dirty, and some setters only store their value.
 * refreshIfPending renders only while that flag is set, and renderSeries clears it before
 * delegating to the subclass's renderSeriesOverride. Brushes left null are resolved from the
 * chart's palettes by series index in onIndexChanged, and a separate thumbnail view is drawn on
 * demand by renderThumbnail.
 */
package com.lorvotor.controls;

/**
 * Model of a series: its data (items source), look (brushes, thickness, markers, shadows),
 * legend and tooltip parts, and the chart it belongs to. Its view (createView) is made on first
 * use and draws through the chart's scheduler. renderSeries turns data into the view's shapes.
 */
abstract class SeriesImplementation extends Control
{
	/**
	 * Static counter shared by every instance; each new series takes its current value and then
	 * increments it, so the first series gets 0, the next 1, and so on.
	 */
	private static int _nextUniqueIndex;

	/** A number of its own for hit-test colours. */
	public int uniqueIndex = _nextUniqueIndex++;

	private SeriesView _view;
	private SeriesView _thumbnailView;
	private SeriesViewerImplementation _seriesViewer;
	private Object _itemsSource;
	private FastItemsSource _fastItemsSource;
	private Brush _brush;
	private Brush _actualBrush;
	private Brush _outline;
	private Brush _actualOutline;
	private Brush _markerBrush;
	private Brush _markerOutline;
	private MarkerType _markerType = MarkerType.NONE;
	private double _thickness = 1.5;
	private double _areaFillOpacity = Double.NaN;
	private DoubleCollection _dashArray;
	private PenLineCap _dashCap = PenLineCap.FLAT;
	private Object _title;
	private boolean _isTransitionInEnabled;
	private int _transitionInDuration = 1000;
	private EasingFunctionHandler _transitionInEasingFunction;
	private DataTemplate _legendItemTemplate;
	private DataTemplate _legendItemBadgeTemplate;
	private DataTemplate _discreteLegendItemTemplate;
	private LegendBaseImplementation _legend;
	private ContentControl _legendItem;
	private boolean _isUsableInLegend = true;
	private Color _shadowColor;
	private double _shadowBlur;
	private double _shadowOffsetX;
	private double _shadowOffsetY;
	private boolean _isDropShadowEnabled;
	private boolean _useSingleShadow;
	private Rect _customClipRect;
	private Dictionary__2<String, SeriesView> _alternateViews = new Dictionary__2<String, SeriesView>(new TypeInfo(String.class), new TypeInfo(SeriesView.class));
	/**
	 * Starts true so that the first thumbnail request draws; renderSeries sets it again and
	 * renderThumbnail clears it.
	 */
	private boolean _thumbnailDirty = true;
	private Object _lastHoverItem;
	private boolean _isMouseLeaveDeferred;
	/**
	 * Starts true so that the first refreshIfPending renders even if no setter has run.
	 */
	private boolean _renderPending = true;

	/**
	 * Called once for the main view and once for the thumbnail view, and each result is stored
	 * separately.
	 */
	protected abstract SeriesView createView();

	protected void onViewCreated(SeriesView view)
	{
	}

	/**
	 * Builds the view on first use: it starts with an empty viewport until onViewportChanged
	 * supplies one, and the subclass hook runs before onInit. Many setters call getView(), so the
	 * first setter used can be what creates the view.
	 */
	public SeriesView getView()
	{
		if (_view == null)
		{
			_view = createView();
			_view.setViewport(Rect.getEmpty());
			onViewCreated(_view);
			_view.onInit();
		}
		return _view;
	}

	public SeriesView getThumbnailView()
	{
		return _thumbnailView;
	}

	public SeriesViewerImplementation getSeriesViewer()
	{
		return _seriesViewer;
	}

	public SeriesViewerImplementation getChart()
	{
		return _seriesViewer;
	}

	/** Moves the series (and its view's scheduling) to another chart, or none. */
	public SeriesViewerImplementation setSeriesViewer(SeriesViewerImplementation value)
	{
		SeriesViewerImplementation old = _seriesViewer;
		// Setting the same chart again returns early, so the view is not detached and reattached
		// and no render is requested.
		if (old == value)
		{
			return value;
		}
		// The view leaves the old chart before the field changes; on the first assignment, old is
		// null and is passed as is.
		getView().detachFromChart(old);
		_seriesViewer = value;
		if (value != null)
		{
			getView().attachToChart(value);
		}
		onSeriesViewerChanged(old, value);
		return value;
	}

	protected void onSeriesViewerChanged(SeriesViewerImplementation oldValue, SeriesViewerImplementation newValue)
	{
		// The series index depends on the chart, so brushes are resolved again first, and then a
		// render is requested on the new chart; a series with no chart only keeps the flag.
		onIndexChanged();
		makeRenderPending();
	}

	/** Hands the drawing contexts to the view (null detaches). */
	public void provideContext(Object context, Object hitContext)
	{
		// A null context with no view yet has nothing to detach, so no view is built just to
		// receive null.
		if (context == null && _view == null)
		{
			return;
		}
		getView().onContextProvided((RenderingContext)context, (RenderingContext)hitContext);
		// Only a live context marks the view dirty; detaching does not request a draw.
		if (context != null)
		{
			getView().makeDirty();
		}
	}

	/** The plot area changed: render into the new one. */
	public void onViewportChanged(Rect oldViewportRect, Rect newViewportRect)
	{
		// The viewport is set before rendering so that the override measures against the new plot
		// area; this renders at once instead of deferring through makeRenderPending.
		getView().setViewport(newViewportRect);
		renderSeries(false);
	}

	/**
	 * Moves this series from the old axis to the new one and renders it again; the axis setters
	 * call it before storing the new axis.
	 */
	protected void changeAxis(AxisImplementation oldAxis, AxisImplementation newAxis)
	{
		// Either axis may be null: the first axis only registers, and clearing an axis only
		// deregisters.
		if (oldAxis != null)
		{
			oldAxis.deregisterSeries(this);
		}
		if (newAxis != null)
		{
			newAxis.registerSeries(this);
		}
		makeRenderPending();
	}

	public void makeRenderPending()
	{
		_renderPending = true;
		// With no chart, only the flag is kept; attaching later calls makeRenderPending again
		// through onSeriesViewerChanged.
		if (_seriesViewer != null)
		{
			_seriesViewer.invalidateContent();
		}
	}

	public void refreshIfPending()
	{
		if (_renderPending)
		{
			renderSeries(false);
		}
	}

	/** Builds the shapes from the data for the current viewport and window, then asks for a draw. */
	public void renderSeries(boolean animate)
	{
		// The flag is cleared before the override runs, so a makeRenderPending raised during the
		// override stays set for the next pass.
		_renderPending = false;
		_thumbnailDirty = true;
		renderSeriesOverride(animate);
		// The view is marked dirty only after the shapes are built, so the next draw uses the new
		// geometry.
		getView().makeDirty();
	}

	protected abstract void renderSeriesOverride(boolean animate);

	/** The data range this series puts on the axis, or null. */
	public AxisRange getRange(AxisImplementation axis)
	{
		// By default a series adds nothing to any axis range.
		return null;
	}

	/** The number of data items. */
	public int getItemCount()
	{
		// With no items source the count is 0, not an error.
		return _fastItemsSource != null ? _fastItemsSource.getCount() : 0;
	}

	public Object getItemsSource()
	{
		return _itemsSource;
	}

	/** The data: a java.util.List (or array) of items whose members the series reads. */
	public Object setItemsSource(Object value)
	{
		FastItemsSource old = _fastItemsSource;
		_itemsSource = value;
		// A new wrapper is made on every assignment, even for the same object, and
		// onFastItemsSourceChanged receives both the old and the new wrapper.
		_fastItemsSource = value != null ? new FastItemsSource(value) : null;
		if (_seriesViewer != null)
		{
			// The source is registered under the current name, and only while attached; data
			// assigned before attaching skips this step.
			_seriesViewer.registerDataSource(getName(), value);
		}
		onFastItemsSourceChanged(old, _fastItemsSource);
		makeRenderPending();
		return value;
	}

	public FastItemsSource getFastItemsSource()
	{
		return _fastItemsSource;
	}

	/** Subclasses register their columns with the new source. */
	protected void onFastItemsSourceChanged(FastItemsSource oldValue, FastItemsSource newValue)
	{
	}

	/** The position among the chart's series, which picks the palette brushes. */
	public int getIndex()
	{
		// Returns -1 while detached.
		return _seriesViewer != null ? _seriesViewer.getSeries().indexOf(this) : -1;
	}

	/** Brushes not set by the user come from the chart's palettes at the series index. */
	public void onIndexChanged()
	{
		XamDataChartImplementation chart = Caster.dynamicCast(_seriesViewer, XamDataChartImplementation.class);
		int index = getIndex();
		// For example, a series at index 2 with no brush of its own takes the palette brush at
		// index 2; an explicitly set brush always wins, and a detached series with no brush gets
		// null.
		_actualBrush = _brush != null ? _brush : (chart != null ? chart.getPaletteBrush(chart.getBrushes(), index) : null);
		_actualOutline = _outline != null ? _outline : (chart != null ? chart.getPaletteBrush(chart.getOutlines(), index) : null);
		if (_view != null)
		{
			_view.makeDirty();
		}
	}

	public Brush getBrush()
	{
		return _brush;
	}
	public Brush setBrush(Brush value)
	{
		_brush = value;
		// Resolves the actual brush again from the new value, and schedules the thumbnail so it is
		// redrawn.
		onIndexChanged();
		notifyThumbnailAppearanceChanged();
		return value;
	}
	public Brush getActualBrush()
	{
		return _actualBrush;
	}
	public Brush setActualBrush(Brush value)
	{
		// This is overwritten the next time onIndexChanged runs.
		_actualBrush = value;
		return value;
	}
	public Brush getOutline()
	{
		return _outline;
	}
	public Brush setOutline(Brush value)
	{
		_outline = value;
		onIndexChanged();
		return value;
	}
	public Brush getActualOutline()
	{
		return _actualOutline;
	}
	public Brush setActualOutline(Brush value)
	{
		_actualOutline = value;
		return value;
	}
	public Brush getMarkerBrush()
	{
		return _markerBrush;
	}
	public Brush setMarkerBrush(Brush value)
	{
		_markerBrush = value;
		getView().makeDirty();
		return value;
	}
	/** The marker fill: the set one, else the chart's marker palette, else the series brush. */
	public Brush getActualMarkerBrush()
	{
		// Order of fallbacks: the explicit marker brush, then the marker palette at this index,
		// then the resolved series brush; a detached series with no marker brush gets the actual
		// brush.
		if (_markerBrush != null)
		{
			return _markerBrush;
		}
		XamDataChartImplementation chart = Caster.dynamicCast(_seriesViewer, XamDataChartImplementation.class);
		Brush b = chart != null ? chart.getPaletteBrush(chart.getMarkerBrushes(), getIndex()) : null;
		return b != null ? b : _actualBrush;
	}
	public Brush getMarkerOutline()
	{
		return _markerOutline;
	}
	public Brush setMarkerOutline(Brush value)
	{
		_markerOutline = value;
		getView().makeDirty();
		return value;
	}
	public Brush getActualMarkerOutline()
	{
		if (_markerOutline != null)
		{
			return _markerOutline;
		}
		XamDataChartImplementation chart = Caster.dynamicCast(_seriesViewer, XamDataChartImplementation.class);
		Brush b = chart != null ? chart.getPaletteBrush(chart.getMarkerOutlines(), getIndex()) : null;
		return b != null ? b : _actualOutline;
	}
	public MarkerType getMarkerType()
	{
		return _markerType;
	}
	public MarkerType setMarkerType(MarkerType value)
	{
		_markerType = value;
		// The marker type changes which shapes are built, so a full render is requested rather
		// than only a dirty mark.
		makeRenderPending();
		return value;
	}
	public double getThickness()
	{
		return _thickness;
	}
	public double setThickness(double value)
	{
		_thickness = value;
		getView().makeDirty();
		return value;
	}
	public double getAreaFillOpacity()
	{
		return _areaFillOpacity;
	}
	public double setAreaFillOpacity(double value)
	{
		_areaFillOpacity = value;
		getView().makeDirty();
		return value;
	}
	/** The set fill opacity, else the chart's default. */
	public double getActualAreaFillOpacity()
	{
		// NaN, the initial value, means unset; an unset value with no chart reads as 1.
		if (!Double.isNaN(_areaFillOpacity))
		{
			return _areaFillOpacity;
		}
		XamDataChartImplementation chart = Caster.dynamicCast(_seriesViewer, XamDataChartImplementation.class);
		return chart != null ? chart.getChartView().getDefaultAreaFillOpacity() : 1;
	}
	public DoubleCollection getDashArray()
	{
		return _dashArray;
	}
	public DoubleCollection setDashArray(DoubleCollection value)
	{
		_dashArray = value;
		getView().makeDirty();
		return value;
	}
	public PenLineCap getDashCap()
	{
		return _dashCap;
	}
	public PenLineCap setDashCap(PenLineCap value)
	{
		_dashCap = value;
		return value;
	}
	public Object getTitle()
	{
		return _title;
	}
	public Object setTitle(Object value)
	{
		_title = value;
		getView().onTitlePropertyChanged();
		return value;
	}
	public boolean getIsTransitionInEnabled()
	{
		return _isTransitionInEnabled;
	}
	public boolean setIsTransitionInEnabled(boolean value)
	{
		_isTransitionInEnabled = value;
		return value;
	}
	public int getTransitionInDuration()
	{
		return _transitionInDuration;
	}
	public int setTransitionInDuration(int value)
	{
		_transitionInDuration = value;
		return value;
	}
	public EasingFunctionHandler getTransitionInEasingFunction()
	{
		return _transitionInEasingFunction;
	}
	public EasingFunctionHandler setTransitionInEasingFunction(EasingFunctionHandler value)
	{
		_transitionInEasingFunction = value;
		return value;
	}
	public DataTemplate getLegendItemTemplate()
	{
		return _legendItemTemplate;
	}
	public DataTemplate setLegendItemTemplate(DataTemplate value)
	{
		_legendItemTemplate = value;
		return value;
	}
	public DataTemplate getLegendItemBadgeTemplate()
	{
		return _legendItemBadgeTemplate;
	}
	public DataTemplate setLegendItemBadgeTemplate(DataTemplate value)
	{
		_legendItemBadgeTemplate = value;
		return value;
	}
	public DataTemplate getDiscreteLegendItemTemplate()
	{
		return _discreteLegendItemTemplate;
	}
	public DataTemplate setDiscreteLegendItemTemplate(DataTemplate value)
	{
		_discreteLegendItemTemplate = value;
		return value;
	}
	public LegendBaseImplementation getLegend()
	{
		return _legend;
	}
	public LegendBaseImplementation setLegend(LegendBaseImplementation value)
	{
		// The old value is the effective legend, possibly the chart's, so switching to the series'
		// own legend takes the item out of the chart's legend.
		LegendBaseImplementation old = getActualLegend();
		_legend = value;
		assertLegendItems(old, getActualLegend());
		return value;
	}
	/** The series' own legend, else the chart's. */
	public LegendBaseImplementation getActualLegend()
	{
		if (_legend != null)
		{
			return _legend;
		}
		return _seriesViewer != null ? _seriesViewer.getLegend() : null;
	}
	public UIElement getLegendItem()
	{
		return _legendItem;
	}
	public boolean getIsUsableInLegend()
	{
		return _isUsableInLegend;
	}
	public boolean setIsUsableInLegend(boolean value)
	{
		_isUsableInLegend = value;
		return value;
	}

	/** The legend entry: a content control holding this series' data context. */
	public ContentControl provideLegendItem()
	{
		if (_legendItem == null)
		{
			// The control is made once and reused; each call gives it a fresh DataContext holding
			// the current resolved brushes and thickness.
			_legendItem = new ContentControl();
		}
		DataContext dc = new DataContext();
		dc.setSeries(this);
		dc.setActualItemBrush(_actualBrush);
		dc.setOutline(_actualOutline);
		dc.setThickness(_thickness);
		_legendItem.setContent(dc);
		return _legendItem;
	}

	/** Takes the legend item out of the old legend and, when usable, puts it in the new one. */
	public void assertLegendItems(LegendBaseImplementation oldLegend, LegendBaseImplementation newLegend)
	{
		// The item is removed only if the old legend actually holds it.
		if (oldLegend != null && _legendItem != null && oldLegend.getChildren().contains(_legendItem))
		{
			oldLegend.getChildren().remove(_legendItem);
		}
		// A hidden or legend-disabled series gets no entry in the new legend, but it is still
		// removed from the old one.
		if (newLegend != null && _isUsableInLegend && getVisibility() == Visibility.VISIBLE)
		{
			provideLegendItem();
			if (!newLegend.getChildren().contains(_legendItem))
			{
				// The contains check keeps repeated calls from adding the same item twice.
				newLegend.addChildInOrder(_legendItem, this);
			}
		}
	}

	public Color getShadowColor()
	{
		return _shadowColor;
	}
	public Color setShadowColor(Color value)
	{
		_shadowColor = value;
		return value;
	}
	public double getShadowBlur()
	{
		return _shadowBlur;
	}
	public double setShadowBlur(double value)
	{
		_shadowBlur = value;
		return value;
	}
	/**
	 * The int overloads store into the same double fields; Java picks them for int arguments.
	 */
	public int setShadowBlur(int value)
	{
		_shadowBlur = value;
		return value;
	}
	public double getShadowOffsetX()
	{
		return _shadowOffsetX;
	}
	public double setShadowOffsetX(double value)
	{
		_shadowOffsetX = value;
		return value;
	}
	public int setShadowOffsetX(int value)
	{
		_shadowOffsetX = value;
		return value;
	}
	public double getShadowOffsetY()
	{
		return _shadowOffsetY;
	}
	public double setShadowOffsetY(double value)
	{
		_shadowOffsetY = value;
		return value;
	}
	public int setShadowOffsetY(int value)
	{
		_shadowOffsetY = value;
		return value;
	}
	public boolean getIsDropShadowEnabled()
	{
		return _isDropShadowEnabled;
	}
	public boolean setIsDropShadowEnabled(boolean value)
	{
		_isDropShadowEnabled = value;
		// The view is told about the switch before it is marked dirty, so the next draw uses the
		// new shadow state.
		getView().handleIsDropShadowEnabledChanged();
		getView().makeDirty();
		return value;
	}
	public boolean getIsDropShadowSupported()
	{
		return true;
	}
	public boolean getUseSingleShadow()
	{
		return _useSingleShadow;
	}
	public boolean setUseSingleShadow(boolean value)
	{
		_useSingleShadow = value;
		return value;
	}
	public Rect getCustomClipRect()
	{
		return _customClipRect;
	}
	public Rect setCustomClipRect(Rect value)
	{
		_customClipRect = value;
		getView().makeDirty();
		return value;
	}
	public boolean getUseOverlaySchdeduler()
	{
		return false;
	}
	public Dictionary__2<String, SeriesView> getAlternateViews()
	{
		return _alternateViews;
	}
	public boolean getThumbnailDirty()
	{
		return _thumbnailDirty;
	}
	public Object getLastHoverItem()
	{
		return _lastHoverItem;
	}
	public boolean getIsMouseLeaveDeferred()
	{
		return _isMouseLeaveDeferred;
	}

	/** The thumbnail must be drawn again. */
	public void notifyThumbnailAppearanceChanged()
	{
		// The flag is set even when detached; scheduling happens only while attached to a chart.
		_thumbnailDirty = true;
		if (_seriesViewer != null)
		{
			_seriesViewer.getThumbnailCanvasRenderScheduler().schedule();
		}
	}

	/** Draws the whole series (standard window) into the surface at the viewport. */
	public void renderThumbnail(Rect viewportRect, RenderSurface surface)
	{
		// The thumbnail view is created on the first thumbnail render and, unlike getView, it
		// skips onViewCreated; its viewport and surface are set again on every call.
		if (_thumbnailView == null)
		{
			_thumbnailView = createView();
			_thumbnailView.setIsThumbnailView(true);
			_thumbnailView.onInit();
		}
		_thumbnailView.setViewport(viewportRect);
		_thumbnailView.setContext(surface.getSurface());
		renderThumbnailOverride(_thumbnailView);
		_thumbnailView.render(false);
		// Cleared only after drawing, so a render that throws leaves the thumbnail marked dirty.
		_thumbnailDirty = false;
	}

	/** Builds the thumbnail view's shapes; by default nothing beyond the main view's look. */
	protected void renderThumbnailOverride(SeriesView thumbnailView)
	{
	}

	/** The item nearest the pixel, or null. */
	public Object item(Object sender, Point point)
	{
		// By default no item is found, so hit contexts and tooltips get a null item unless a
		// subclass overrides this.
		return null;
	}

	/** The series and item under the point. */
	public DataContext getHitDataContext(Point point)
	{
		// A new context is built for each hit test, carrying the resolved brushes at that moment.
		DataContext dc = new DataContext();
		dc.setSeries(this);
		dc.setItem(item(null, point));
		dc.setActualItemBrush(_actualBrush);
		dc.setOutline(_actualOutline);
		dc.setThickness(_thickness);
		return dc;
	}

	public void onMouseEnter(Point point, DataContext context, MouseEventArgs e)
	{
		// Entering is handled as a move, so the tooltip shows at once.
		onMouseMove(point, context, e);
	}

	/** The item under the pointer gets the tooltip. */
	public void onMouseMove(Point point, DataContext context, MouseEventArgs e)
	{
		_isMouseLeaveDeferred = false;
		// A supplied context's item is used even when it is null; the item is looked up by
		// position only when there is no context.
		_lastHoverItem = context != null ? context.getItem() : item(null, point);
		getView().updateToolTip(point, _lastHoverItem, context);
	}

	public void onMouseLeave(Point point, DataContext context, MouseEventArgs e)
	{
		_lastHoverItem = null;
		getView().hideTooltip();
	}

	public void onMouseLeave(Point point, Object context, MouseEventArgs e)
	{
		// Sends untyped contexts to the DataContext overload, which does not read the context.
		onMouseLeave(point, Caster.dynamicCast(context, DataContext.class), e);
	}

	private DataContext _pressedContext;

	public void onLeftButtonDown(Point point, DataContext context, MouseButtonEventArgs e)
	{
		// getPressedContext returns this context until the button is released, and null before any
		// press.
		_pressedContext = context;
	}

	public DataContext getPressedContext()
	{
		return _pressedContext;
	}

	public void onMouseLeftButtonUp(Point point, DataContext context, MouseButtonEventArgs e)
	{
		// Cleared on every release, whatever context the release carries.
		_pressedContext = null;
	}
}

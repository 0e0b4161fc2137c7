/*
 * Draws and routes input for a series viewer. It holds the overlay, main, hit and background
 * rendering contexts taken from SeriesViewerViewManager, keeps lists of attached series and axes,
 * and lays out the plot area from container size, margins, titles and axis label panels. Setup
 * order is the constructor, then onInit, then onContainerProvided with a container. resize only
 * flags the layout, and beforeContentRefresh performs it. Overlay shapes, titles and zoom tiles
 * are drawn through makeDirty, the overlay scheduler and render. Pointer events from the
 * EventProxy go to the model or to the series found by reading a color from the hit context.
 */
package com.lorvotor.controls;

import java.util.Calendar;

/**
 * onInit registers the view with its own overlay scheduler, so makeDirty, undirty and getIndex are
 * the hooks that scheduler drives. Several members, such as createLayout, focusChart,
 * goToIdleState and provideBackgroundViewport, are empty in this class.
 */
abstract class SeriesViewerView implements ISchedulableRender {
    /**
     Returns or sets the Implementation
    
     */
    private SeriesViewerImplementation _model;
    /**
     * Returns the value it stores so the call can be used inside an expression. Every field setter
     * in this class follows the same pattern.
     */
    public SeriesViewerImplementation setModel(SeriesViewerImplementation value) {
        _model = value;
        return value;
    }
    public SeriesViewerImplementation getModel() {
        return _model;
    }

    /**
     The view manager. Takes care of maintaining the content view container and the elements within it.
    
     */
    private SeriesViewerViewManager _viewManager;
    public SeriesViewerViewManager setViewManager(SeriesViewerViewManager value) {
        _viewManager = value;
        return value;
    }
    public SeriesViewerViewManager getViewManager() {
        return _viewManager;
    }

    /**
     The event proxy for this view.
    
     */
    private EventProxy _eventProxy;
    public EventProxy setEventProxy(EventProxy value) {
        _eventProxy = value;
        return value;
    }
    public EventProxy getEventProxy() {
        return _eventProxy;
    }

    protected boolean _gradientsEnabled = false;

    protected boolean _infoBoxVisible = false;

    /**
     Initialize a new view for a XamDataChart.
    
     @param model The XamDataChart model to initialize the View.
     */
    public SeriesViewerView(SeriesViewerImplementation model)
    {
        
        // The view starts at zero size, so determinePlotAreaSize returns early until
        // onContainerResized reports a real width and height.
        this.setContainerWidth(0.0);
        this.setContainerHeight(0.0);

        this.setModel(model);
        
        // Seeds the crosshair point with NaN for both coordinates rather than with a real position
        // such as the origin.
        this.getModel().setCrosshairPoint(new Point(Double.NaN, Double.NaN));
        this.getModel().setWindowResponse(WindowResponse.IMMEDIATE);

        // The manager is created after the model is set. onContainerProvided and the drawing
        // helpers later read their contexts, brushes and container from this manager.
        this.setViewManager(new SeriesViewerViewManager(this));
        
        // Both crosshair lines exist from construction but start collapsed. renderOverride passes
        // them to renderLine on every overlay pass, whatever their visibility.
        Line temp = new Line();
        temp.setVisibility(Visibility.COLLAPSED);
        this.setHorizontalCrosshairLine(temp);
        
        temp = new Line();
        temp.setVisibility(Visibility.COLLAPSED);
        this.setVerticalCrosshairLine(temp);
    }

    /**
     Initialize the view after it's been attached to the model.
     */
    public void onInit()
    {
        // Brackets the collapse with the ignore flag set to true and then back to false, the same
        // pattern mobileModeChanged uses when it writes crosshair visibility.
        this.getModel().setIgnoreCrosshairVisibilityChange(true);
        this.getModel().setCrosshairVisibility(Visibility.COLLAPSED);
        this.getModel().setIgnoreCrosshairVisibilityChange(false);

        // The preview path and drag rectangle are created here rather than in the constructor. The
        // show, hide and update methods for them, and renderOverride, therefore rely on onInit
        // having run.
        this.setPreviewPath(new Path());

        this.setDragPathRect(new Rectangle());
        this.getDragPathRect().setVisibility(Visibility.COLLAPSED);

        // Installs one DataTemplate per marker shape on the model, as built in
        // setDefaultMarkerTemplates.
        this.setDefaultMarkerTemplates();

        // These start as empty collections. attachSeries, attachAxis and the layout pass all read
        // them, so they must exist before any series or axis is attached.
        this.setAttachedSeries(new SeriesCollection());
        this.setAttachedAxes(new AxisCollection());

        // Combines with any handler already on the model instead of replacing it. Both rect-change
        // handlers lead to updateOverviewPlusDetailRects, which has no body in this class.
        this.getModel().setWindowRectChanged(FunctionDelegate.combine(this.getModel().getWindowRectChanged(), new RectChangedEventHandler(this, "Lorvotor.Controls.SeriesViewerView.Model_WindowRectChanged"){
            public void invoke(Object sender, RectChangedEventArgs e)
            {
                SeriesViewerView.this.model_WindowRectChanged(sender, e);
            }
        }));

        this.getModel().setGridAreaRectChanged(FunctionDelegate.combine(this.getModel().getGridAreaRectChanged(), new RectChangedEventHandler(this, "Lorvotor.Controls.SeriesViewerView.Model_GridAreaRectChanged"){
            public void invoke(Object sender, RectChangedEventArgs e)
            {
                SeriesViewerView.this.model_GridAreaRectChanged(sender, e);
            }
        }));

        // The overlay scheduler is bound to the manager's container and registers this view as a
        // render target. The model's thumbnail scheduler goes into its DependsOn list; the main
        // canvas scheduler is added the same way in onContainerProvided when the overlay is
        // merged.
        this.setOverlayScheduler(new CanvasRenderScheduler());
        this.getOverlayScheduler().setContainer(this.getViewManager().getContainer());
        this.getOverlayScheduler().register(this);
        this.getOverlayScheduler().getDependsOn().add(this.getModel().getThumbnailCanvasRenderScheduler());
        
        // Runs the overview-plus-detail hook once at the end of setup; it is empty in this class.
        this.overviewPlusDetailPaneVisibilityChanged();
    }

    /**
     * Null until onInit creates it. makeDirty and pixelScalingRatioChanged schedule it, so neither
     * may run before onInit.
     */
    private CanvasRenderScheduler _overlayScheduler;
    public CanvasRenderScheduler setOverlayScheduler(CanvasRenderScheduler value) {
        this._overlayScheduler = value;
        return value;
    }
    public CanvasRenderScheduler getOverlayScheduler() {
        return this._overlayScheduler;
    }

    /**
     handler to adjust the overview plus detail rectangle when the model window rect changes.
     */
    public void updateOverviewPlusDetailRects()
    {
        // handle case of no overview plus detail
    }

    private void model_WindowRectChanged(Object sender, RectChangedEventArgs e) {
        this.updateOverviewPlusDetailRects();
    }

    private void model_GridAreaRectChanged(Object sender, RectChangedEventArgs e) {
        this.updateOverviewPlusDetailRects();
    }

    /**
     Render thumbnails of the content of series in the chart.
    
     @param width The thumbnail width.
     @param height The thumbnail height.
     @param surface The render surface to draw to.
     */
    public void getThumbnail(double width, double height, RenderSurface surface)
    {
        // first flips to false at the first series whose thumbnail is dirty. The surface is
        // therefore cleared at most once per call, and only when some series reports a dirty
        // thumbnail.
        boolean first = true;
        // Call and draw visual for each series
        IEnumerator__1<SeriesImplementation> en = this.getModel().getSeries().getEnumerator();
        while (en.moveNext())
        {
            SeriesImplementation s = en.getCurrent();
			if (first && s.getThumbnailDirty())
            {
                first = false;
                surface.getSurface().clearRectangle(0, 0, width, height);
            }
			// Every series renders into the full width-by-height rectangle at the origin, dirty or
			// not, so the thumbnails stack in enumeration order.
			s.renderThumbnail(new Rect(0.0, 0.0, width, height), surface);
        }
    }

    /**
     Sets default cursor on chart.
     */
    public void setDefaultCursor()
    {
        this.getViewManager().setDefaultCursor();
    }

    /**
     Used when switching from one interaction state to a new one, clears up any outstanding visuals.
     */
    public void goToIdleState()
    {
    }

    /**
     Set hand cursor on chart.
     */
    public void setHandCursor()
    {
        this.getViewManager().setHandCursor();
    }

    /**
     Hides the tooltips of all series.
     */
    public void hideTooltip()
    {
		// Uses the model's series list, indexed through its inner array, rather than the attached
		// list kept by attachSeries.
		for (int i = 0; i < this.getModel().getSeries().getCount(); i++)
        {
            this.getModel().getSeries().inner[i].getView().hideTooltip();
        }
    }

    /**
     Switch to dragging interaction state.
     */
    public void goToDraggingVisualState()
    {
    }

    /**
     Switch to panning interaction state.
     */
    public void goToPanningVisualState()
    {
    }

    /**
     Remove a series from the series viewer.
    
     @param series The series to be removed.
     */
    public void removeSeries(SeriesImplementation series)
    {
        // indexOf and removeAt only remove a series that is present. A series that was never
        // attached still has its contexts cleared and still triggers onSeriesRemoved below.
        int index = this.getAttachedSeries().indexOf(series);
        if (index >= 0)
        {
            this.getAttachedSeries().removeAt(index);
        }

        // attachSeries also added each visual sub-series of a stacked series, so they are removed
        // here too to keep the attached list in step with the series.
        if (Caster.dynamicCast(series, StackedSeriesBaseImplementation.class) != null)
        {
           IEnumerator__1<AnchoredCategorySeriesImplementation> en = ((StackedSeriesBaseImplementation)series).getStackedSeriesManager().getSeriesVisual().getEnumerator();
           while (en.moveNext())
            {
                AnchoredCategorySeriesImplementation sub = en.getCurrent();
                index = this.getAttachedSeries().indexOf(sub);

                if (index >= 0)
                {
                    this.getAttachedSeries().removeAt(index);
                }
            }
        }

        // Null contexts detach the series from the main and hit contexts it received in
        // attachSeries.
        series.provideContext(null, null);

        this.onSeriesRemoved();
    }

    /**
     Actions to take place when the series are removed.
     */
    public void onSeriesRemoved()
    {
        // Clears the viewport area of the main context only when the last attached series is gone.
        // The null and empty checks skip the clear before a container or a layout exists. The
        // canvas scheduler is scheduled in every case.
        if (this.getAttachedSeries().getCount() == 0 && this.getMainContext() != null
            && this.getModel().getViewportRect() != null && getModel().getViewportRect().getIsEmpty() == false)
        {
            this.getMainContext().clearRectangle(this.getModel().getViewportRect()._left,
                                                 this.getModel().getViewportRect()._top,
                                                 this.getModel().getViewportRect()._width,
                                                 this.getModel().getViewportRect()._height);
        }
        this.getModel().getCanvasRenderScheduler().schedule();
    }

    /**
     Check if a series is attached to the series viewer.
    
     @param series The series to check if attached.
     @return True if the series is attached.
     */
    public boolean seriesAttached(SeriesImplementation series)
    {
        // Besides answering the question, this pushes the current plot area to the series as a
        // viewport change, starting from whatever viewport its view holds now.
        series.onViewportChanged(series.getView().getViewport(), this._currentPlotArea);
        return this.getAttachedSeries().contains(series);
    }

	/**
     The list of series currently attached to the series viewer.
     */
    private SeriesCollection _attachedSeries;
    protected SeriesCollection setAttachedSeries(SeriesCollection value) {
        this._attachedSeries = value;
        return value;
    }
    protected SeriesCollection getAttachedSeries() {
        return this._attachedSeries;
    }

	/**
     The list of axes currently attached to the series viewer.
     */
    private AxisCollection _attachedAxes;
    protected AxisCollection setAttachedAxes(AxisCollection value) {
        this._attachedAxes = value;
        return value;
    }
    protected AxisCollection getAttachedAxes() {
        return this._attachedAxes;
    }

	/**
	 * When true, onContainerProvided makes the overlay scheduler depend on the main canvas
	 * scheduler. render and renderOverride then skip clearing the overlay, so new overlay drawing
	 * lands on top of what is already there.
	 */
	private boolean _shouldMergeOverlayContext = false;
    public boolean setShouldMergeOverlayContext(boolean value) {
        this._shouldMergeOverlayContext = value;
        return value;
    }
    public boolean getShouldMergeOverlayContext() {
        return this._shouldMergeOverlayContext;
    }

    /**
     Add a series to the series viewer.
    
     @param series The series to be added.
     */
    public void attachSeries(SeriesImplementation series)
    {
        // The contains check keeps a series from being listed twice, yet contexts are provided and
        // panels invalidated even when it was already attached. A stacked series brings its visual
        // sub-series in right after itself, the same order getAllSeries produces.
        if (!this.getAttachedSeries().contains(series))
        {
            this.getAttachedSeries().add(series);

            if (Caster.dynamicCast(series, StackedSeriesBaseImplementation.class) != null)
            {
                IEnumerator__1<AnchoredCategorySeriesImplementation> en = ((StackedSeriesBaseImplementation)series).getStackedSeriesManager().getSeriesVisual().getEnumerator();
                while (en.moveNext())
                {
                    AnchoredCategorySeriesImplementation sub = en.getCurrent();
                    this.getAttachedSeries().add(sub);
                }
            }
        }

        // Passes the current main and hit contexts. They are still null before onContainerProvided
        // has supplied a container.
        series.provideContext(this.getMainContext(), this.getHitContext());
        this.getModel().invalidatePanels();
    }

    /**
     Create the individual panels and containers to lay out in each appropriate grid cell.
     */
    public void createLayout()
    {
    }

    /**
     Cancels user interaction including both mouse interactions and user interface elements shown during interaction.
     */
    public void cancelMouseInteractions()
    {
        // Both steps only change state. Collapsing the drag rectangle marks the overlay dirty, so
        // the next overlay pass shows the result.
        this.hideDragPath();
        this.hideTooltip();
    }

    /**
     Hide the rectangle used to display drag zoom.
     */
    public void hideDragPath()
    {
        // Unlike the crosshair hide methods, this marks the overlay dirty even when the rectangle
        // was already collapsed.
        this.getDragPathRect().setVisibility(Visibility.COLLAPSED);
        this.makeDirty();
    }

    /**
     Takes keyboard focus for plot area interactions.
     */
    public void focusChart()
    {
    }

    /**
     Moves mouse capture to plot area for subsequent user interaction.
     */
    public void plotAreaCaptureMouse()
    {
    }

    /**
     The rectangle to draw the drag zoom area with.
     */
    private Rectangle _dragPathRect;
    protected Rectangle setDragPathRect(Rectangle value) {
        this._dragPathRect = value;
        return value;
    }
    protected Rectangle getDragPathRect() {
        return this._dragPathRect;
    }

    /**
     The path used to dim the preview area.
     */
    private Path _previewPath;
    protected Path setPreviewPath(Path value) {
        this._previewPath = value;
        return value;
    }
    protected Path getPreviewPath() {
        return this._previewPath;
    }

    /**
     Display the drag zoom rectangle when drag zooming chart.
     */
    public void showDragPath()
    {
        this.getDragPathRect().setVisibility(Visibility.VISIBLE);
        this.makeDirty();
    }

    /**
     Update drag zoom rectangle when drag zooming chart.
    
     @param rect The new rectangle.
     */
    public void updateDragPath(Rect rect)
    {
        // rect is relative to the viewport, so the model's viewport origin is added to place it on
        // the canvas. With a viewport at (50, 20), a rect at (10, 5) lands at canvas left 60, top
        // 25.
        this.getDragPathRect().setCanvasTop(rect._top + this.getModel().getViewportRect()._top);
        this.getDragPathRect().setCanvasLeft(rect._left + this.getModel().getViewportRect()._left);
        this.getDragPathRect().setWidth(rect._width);
        this.getDragPathRect().setHeight(rect._height);

        // Styling is reapplied on every update: a thin outline in the manager's black brush with
        // no fill.
        this.getDragPathRect().setStroke(this.getViewManager().getBlackBrush());
        this.getDragPathRect().setFill(null);
        this.getDragPathRect().setStrokeThickness(0.5);

        this.makeDirty();
    }

    /**
     Completes mouse capture requested through CaptureMouse. A subclass may override.
     */
    public void completeMouseCapture()
    {
    }

    /**
     Handler for template changes.
     */
    public void onTemplateProvided()
    {
    }

    /**
     Updates vertical crosshair line location.
    
     @param x1 X coordinate of start of crosshair line.
     @param y1 Y coordinate of start of crosshair line.
     @param x2 X coordinate of end of crosshair line.
     @param y2 Y coordinate of end of crosshair line.
     */
    public void updateVerticalCrosshair(double x1, double y1, double x2, double y2)
    {
        // Only moves the line. It stays hidden until showVerticalCrosshair is called, although the
        // overlay is marked dirty either way.
        this.getVerticalCrosshairLine().setX1(x1);
        this.getVerticalCrosshairLine().setY1(y1);
        this.getVerticalCrosshairLine().setX2(x2);
        this.getVerticalCrosshairLine().setY2(y2);
        this.makeDirty();
    }

    /**
     The line used to draw the vertical crosshair.
     */
    private Line _verticalCrosshairLine;
    protected Line setVerticalCrosshairLine(Line value) {
        this._verticalCrosshairLine = value;
        return value;
    }
    protected Line getVerticalCrosshairLine() {
        return this._verticalCrosshairLine;
    }

    /**
     The line used to draw the horizontal crosshair.
     */
    private Line _horizontalCrosshairLine;
    protected Line setHorizontalCrosshairLine(Line value) {
        this._horizontalCrosshairLine = value;
        return value;
    }
    protected Line getHorizontalCrosshairLine() {
        return this._horizontalCrosshairLine;
    }

    /**
     Shows the vertical crosshair.
     */
    public void showVerticalCrosshair()
    {
        this.getVerticalCrosshairLine().setVisibility(Visibility.VISIBLE);
        this.makeDirty();
    }

    /**
     Hides the vertical crosshair.
     */
    public void hideVerticalCrosshair()
    {
        // Checks visibility first, so repeated hides do not schedule overlay passes.
        // showVerticalCrosshair has no such check.
        if (this.getVerticalCrosshairLine().getVisibility() == Visibility.VISIBLE)
        {
            this.getVerticalCrosshairLine().setVisibility(Visibility.COLLAPSED);
            this.makeDirty();
        }
    }

    /**
     Updates horizontal crosshair line location.
    
     @param x1 X coordinate of start of crosshair line.
     @param y1 Y coordinate of start of crosshair line.
     @param x2 X coordinate of end of crosshair line.
     @param y2 Y coordinate of end of crosshair line.
     */
    public void updateHorizontalCrosshair(double x1, double y1, double x2, double y2)
    {
        this.getHorizontalCrosshairLine().setX1(x1);
        this.getHorizontalCrosshairLine().setY1(y1);
        this.getHorizontalCrosshairLine().setX2(x2);
        this.getHorizontalCrosshairLine().setY2(y2);
        this.makeDirty();
    }

    /**
     Shows the horizontal crosshair.
     */
    public void showHorizontalCrosshair()
    {
        this.getHorizontalCrosshairLine().setVisibility(Visibility.VISIBLE);
        this.makeDirty();
    }

    /**
     Hides the horizontal crosshair.
     */
    public void hideHorizontalCrosshair()
    {
        // Same guard as hideVerticalCrosshair: only a visible line is collapsed and marked dirty.
        if (this.getHorizontalCrosshairLine().getVisibility() == Visibility.VISIBLE)
        {
            this.getHorizontalCrosshairLine().setVisibility(Visibility.COLLAPSED);
            this.makeDirty();
        }
    }

    /**
     Hides the preview rectangle.
     */
    public void hidePreviewPath()
    {
        this.getPreviewPath().setVisibility(Visibility.COLLAPSED);
        this.makeDirty();
    }

    /**
     * Traces the rectangle from left-top to left-bottom, right-bottom, right-top and back to the
     * start. This is the opposite winding to toClockwisePath, and updatePreviewPath pairs the two.
     */
    private PathFigureCollection toAntiClockwisePath(Rect rect)
    {
        PathFigureCollection figures = new PathFigureCollection();

        PathFigure figure = new PathFigure();
        figure.setIsClosed(true);

        figure.setStartPoint(new Point(rect._left, rect._top));
        figure.getSegments().add(new LineSegment(new Point(rect._left, rect._bottom)));
        figure.getSegments().add(new LineSegment(new Point(rect._right, rect._bottom)));
        figure.getSegments().add(new LineSegment(new Point(rect._right, rect._top)));
        figure.getSegments().add(new LineSegment(new Point(rect._left, rect._top)));

        figures.add(figure);
        return figures;
    }

    /**
     * Traces left-top, right-top, right-bottom, left-bottom and back, which is clockwise on a
     * y-down canvas, and marks the figure closed.
     */
    private PathFigureCollection toClockwisePath(Rect rect)
    {
        PathFigureCollection figures = new PathFigureCollection();

        PathFigure figure = new PathFigure();
        figure.setIsClosed(true);

        figure.setStartPoint(new Point(rect._left, rect._top));
        figure.getSegments().add(new LineSegment(new Point(rect._right, rect._top)));
        figure.getSegments().add(new LineSegment(new Point(rect._right, rect._bottom)));
        figure.getSegments().add(new LineSegment(new Point(rect._left, rect._bottom)));
        figure.getSegments().add(new LineSegment(new Point(rect._left, rect._top)));

        figures.add(figure);
        return figures;
    }

    /**
     Updates the preview path in Preview Mode to zoom to the selected sub-area of chart.
    
     @param viewportRect The viewport rectangle.
     @param rect The preview rectangle, clipped to the viewport.
     */
    public void updatePreviewPath(Rect viewportRect, Rect rect)
    {
        // Clips rect to the viewport before it is traced. A viewport of (0, 0, 100, 100) and a
        // rect of (80, 80, 50, 50) leave the area (80, 80, 20, 20) to trace.
        rect.intersect(viewportRect);
        PathGeometry pg1 = new PathGeometry();
        // The viewport outline is wound clockwise and the selected area anticlockwise, and both
        // sit in one GeometryGroup. Under a nonzero winding fill this leaves the inner rectangle
        // unfilled, so only the frame around the selection is painted.
        pg1.setFigures(this.toClockwisePath(viewportRect));

        PathGeometry pg2 = new PathGeometry();
        pg2.setFigures(this.toAntiClockwisePath(rect));

        GeometryGroup geometryGroup = new GeometryGroup();
        geometryGroup.getChildren().add(pg1);
        geometryGroup.getChildren().add(pg2);

        this.getPreviewPath().setData(geometryGroup);
        // The black brush at opacity 0.1 makes the surrounding area faintly darker rather than
        // hiding it.
        this.getPreviewPath().setFill(this.getViewManager().getBlackBrush());
        this.getPreviewPath().setOpacity(0.1);
        this.makeDirty();
    }

    /**
     Shows the preview path, which dims the area in chart in Preview Mode.
     */
    public void showPreviewPath()
    {
        this.getPreviewPath().setVisibility(Visibility.VISIBLE);
        this.makeDirty();
    }

    /**
     Updates the zoombar UI elements to match the new window rectangle.
    
     @param WindowRect The new window rectangle.
     */
    public void updateZoombars(Rect WindowRect)
    {
    }

    /**
     Removes an axis from view.
    
     @param axis The axis to be removed.
     */
    public void removeAxis(AxisImplementation axis)
    {
        // Mirrors attachAxis. It drops the axis from the list if present, clears its contexts,
        // flags the panels for layout through resize, and asks the model to remove the data source
        // registered under the axis name, with true as the second argument.
        int index = this.getAttachedAxes().indexOf(axis);

        if (index >= 0)
        {
            this.getAttachedAxes().removeAt(index);
        }

        axis.provideContext(null, null);

        this.resize();

        this.getModel().removeSpecificDataSource(axis.getName(), true);
    }

    /**
     Removes specific label panel from view.
    
     @param axis The axis that has a label panel to remove.
     */
    public void removeLabelPanel(AxisImplementation axis)
    {
    }

    /**
     Attaches a new axis to the view.
    
     @param axis The axis to add.
     */
    public void attachAxis(AxisImplementation axis)
    {
        // As in attachSeries, the contains check avoids duplicates, but the contexts are provided
        // and resize is called on every call. Reattaching an axis therefore refreshes its
        // contexts.
        if (!this.getAttachedAxes().contains(axis))
        {
            this.getAttachedAxes().add(axis);
        }

        axis.provideContext(this.getMainContext(), this.getHitContext());
        this.resize();
    }

    /**
     Adds a specific label panel to the view.
    
     @param axis The axis to add a label panel to.
     */
    public void addLabelPanel(AxisImplementation axis)
    {
    }

    /**
     * Created once with the view and never replaced, so callers always get the same instance from
     * getComponentsFromView.
     */
    private SeriesViewerComponentsFromView _componentsFromView = new SeriesViewerComponentsFromView();
    /**
     The collection of components that can be supplied from a view.
     */
    public SeriesViewerComponentsFromView getComponentsFromView()
    {
        return this._componentsFromView;
    }

    
	/**
	 * Static helper that starts from any series and reads its viewer's series list. Each stacked
	 * series is followed directly by its visual sub-series. For a list [A, S] where S is stacked
	 * with visuals V1 and V2, the result is A, S, V1, V2.
	 */
	public static IEnumerable__1<SeriesImplementation> getAllSeries(SeriesImplementation series)
    {
        SeriesCollection seriesList = series.getSeriesViewer().getSeries();
        List__1<SeriesImplementation> allSeries = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));

        //make sure top series is first on the list.
        for (int i = 0; i < seriesList.getCount(); i++)
        {
            allSeries.add(seriesList.inner[i]);

            if (Caster.dynamicCast(seriesList.inner[i], StackedSeriesBaseImplementation.class) != null)
            {
                StackedSeriesBaseImplementation stacked = (StackedSeriesBaseImplementation)seriesList.inner[i];
                ObservableCollection__1<AnchoredCategorySeriesImplementation> visualSeries = stacked.getStackedSeriesManager().getSeriesVisual();

                for (int j = 0; j < visualSeries.getCount(); j++)
                {
                    allSeries.add(visualSeries.inner[j]);
                }
            }
        }

        return allSeries;
    }

    /**
     Resets the window rect in the model.
     */
    public void resetWindowRect()
    {
        // The unit rectangle (0, 0, 1, 1) is the full window. shouldInteractForDirection treats
        // edges at 0 and 1 as the limits of panning.
        this.getModel().setWindowRect(new Rect(0.0, 0.0, 1.0, 1.0));
    }

    /**
     The rendering context for the background fill of the plot area.
     */
    private RenderingContext _backgroundContext;
    protected RenderingContext setBackgroundContext(RenderingContext value) {
        this._backgroundContext = value;
        return value;
    }
    protected RenderingContext getBackgroundContext() {
        return this._backgroundContext;
    }

    /**
     * Receives crosshairs, the drag and preview shapes, titles and zoom tiles. render does nothing
     * while it is null, and getDesiredTextWidth needs it to be set.
     */
    private RenderingContext _overlayContext;
    public RenderingContext setOverlayContext(RenderingContext value) {
        this._overlayContext = value;
        return value;
    }
    public RenderingContext getOverlayContext() {
        return this._overlayContext;
    }

    /**
     * Given to each attached series and axis. hidePlotContent clears its viewport area, and
     * onSeriesRemoved clears it when no series remain.
     */
    private RenderingContext _mainContext;
    public RenderingContext setMainContext(RenderingContext value) {
        this._mainContext = value;
        return value;
    }
    public RenderingContext getMainContext() {
        return this._mainContext;
    }

    /**
     * getHitSeries reads pixel colors back from this context to find the series under a point.
     */
    private RenderingContext _hitContext;
    protected RenderingContext setHitContext(RenderingContext value) {
        this._hitContext = value;
        return value;
    }
    protected RenderingContext getHitContext() {
        return this._hitContext;
    }

    private boolean _mSPointerEnabled;
    public boolean setMSPointerEnabled(boolean value) {
        this._mSPointerEnabled = value;
        return value;
    }
    public boolean getMSPointerEnabled() {
        return this._mSPointerEnabled;
    }

    public void onContainerProvided(Object container)
    {
        // A null container tears everything down: the old event proxy is destroyed, the manager is
        // told, and every context and the proxy are set to null, so later calls see no container.
        if (container == null)
        {
            if (this.getEventProxy() != null)
            {
                this.getEventProxy().destroy();
            }

            this.getViewManager().onContainerProvided(null);

			this.setBackgroundContext(null);
			this.setOverlayContext(null);
			this.setMainContext(null);

			this.setHitContext(null);

			this.setEventProxy(null);
        }
        else
        {
            // A replaced container's event proxy is torn down as for a null container.
            if (this.getEventProxy() != null && this.getEventProxy() != ((ComponentProxy)container).getEventProxy())
            {
                this.getEventProxy().destroy();
            }
            // With a merged overlay, the overlay scheduler also gets the main canvas scheduler in
            // its DependsOn list. This is added on every call that supplies a container.
            if (getShouldMergeOverlayContext())
            {
                this.getOverlayScheduler().getDependsOn().add(this.getModel().getCanvasRenderScheduler());
            }

            // The contexts and event proxy copied below are read from the manager only after it
            // has been given the container.
            this.getViewManager().onContainerProvided(container);

			this.setBackgroundContext(this.getViewManager().getBackgroundContext());
			this.setOverlayContext(this.getViewManager().getOverlayContext());
			this.setMainContext(this.getViewManager().getMainContext());

			this.setHitContext(this.getViewManager().getHitContext());

			this.setEventProxy(this.getViewManager().getEventProxy());

			// The proxy gets the current viewport here, and viewportChanged keeps it updated
			// later.
			this.getEventProxy().setViewport(this.getModel().getViewportRect());

            // shouldInteract is set, not combined, so only this view's viewport test decides
            // whether the proxy interacts at a point.
            this.getEventProxy().setShouldInteract(new Func__2<Point, Boolean>(this
                , "Lorvotor.Controls.SeriesViewerView.ShouldInteract") {
                public Boolean invoke(Point arg1)
                {
                    return SeriesViewerView.this.shouldInteract(arg1);
                }
            });

            // Every handler below is combined with any the proxy already holds, and each one only
            // forwards. Contact, mouse and hold events go to this view's protected methods. Drag,
            // gesture, pinch, key, wheel and double-tap events go straight to the model.
            this.getEventProxy().setOnContactCompleted(FunctionDelegate.combine(this.getEventProxy().getOnContactCompleted(), new ContactHandler(this, "Lorvotor.Controls.SeriesViewerView.OnContactCompleted"){
                public void invoke(Point point, boolean isFinger)
                {
                    SeriesViewerView.this.onContactCompleted(point, isFinger);
                }
            }));

            this.getEventProxy().setOnContactMoved(FunctionDelegate.combine(this.getEventProxy().getOnContactMoved(), new ContactHandler(this, "Lorvotor.Controls.SeriesViewerView.OnContactMoved"){
                public void invoke(Point point, boolean isFinger)
                {
                    SeriesViewerView.this.onContactMoved(point, isFinger);
                }
            }));

            this.getEventProxy().setOnContactStarted(FunctionDelegate.combine(this.getEventProxy().getOnContactStarted(), new ContactHandler(this, "Lorvotor.Controls.SeriesViewerView.OnContactStarted"){
                public void invoke(Point point, boolean isFinger)
                {
                    SeriesViewerView.this.onContactStarted(point, isFinger);
                }
            }));

            this.getEventProxy().setOnDragCompleted(FunctionDelegate.combine(this.getEventProxy().getOnDragCompleted(), new TouchHandler(this.getModel(), "Lorvotor.Controls.SeriesViewer.OnDragCompleted"){
                public void invoke(Point point)
                {
                    SeriesViewerView.this.getModel().onDragCompleted(point);
                }
            }));

            this.getEventProxy().setOnDragDelta(FunctionDelegate.combine(this.getEventProxy().getOnDragDelta(), new TouchHandler(){
                public void invoke(Point p)
                {
                    SeriesViewerView.this.getModel().onDragDelta(p);
                }
            }));

            this.getEventProxy().setOnDragStarted(FunctionDelegate.combine(this.getEventProxy().getOnDragStarted(), new TouchHandler(){
                public void invoke(Point p)
                {
                    SeriesViewerView.this.getModel().onDragStarted(p, true);
                }
            }));

            // The gesture's double argument is dropped here; only the point reaches
            // onGestureCompleted.
            this.getEventProxy().setOnGestureCompleted(FunctionDelegate.combine(this.getEventProxy().getOnGestureCompleted(), new GestureHandler(){
                public void invoke(Point p, double d)
                {
                    SeriesViewerView.this.getModel().onGestureCompleted(p);
                }
            }));

            this.getEventProxy().setOnKeyDown(FunctionDelegate.combine(this.getEventProxy().getOnKeyDown(), new KeyHandler(this.getModel(), "Lorvotor.Controls.SeriesViewer.OnKeyDown"){
                public boolean invoke(Key key)
                {
                    return SeriesViewerView.this.getModel().onKeyDown(key);
                }
            }));

            this.getEventProxy().setOnMouseDown(FunctionDelegate.combine(this.getEventProxy().getOnMouseDown(), new MouseHandler(this, "Lorvotor.Controls.SeriesViewerView.OnMouseDown"){
                public void invoke(Point point)
                {
                    SeriesViewerView.this.onMouseDown(point);
                }
            }));

            this.getEventProxy().setOnMouseLeave(FunctionDelegate.combine(this.getEventProxy().getOnMouseLeave(), new TouchHandler(this, "Lorvotor.Controls.SeriesViewerView.OnMouseLeave"){
                public void invoke(Point point)
                {
                    SeriesViewerView.this.onMouseLeave(point);
                }
            }));

            this.getEventProxy().setOnMouseOver(FunctionDelegate.combine(this.getEventProxy().getOnMouseOver(), new MouseOverHandler(this, "Lorvotor.Controls.SeriesViewerView.OnMouseOver"){
                public void invoke(Point point, boolean onMouseMove, boolean isFinger)
                {
                    SeriesViewerView.this.onMouseOver(point, onMouseMove, isFinger);
                }
            }));

            this.getEventProxy().setOnMouseUp(FunctionDelegate.combine(this.getEventProxy().getOnMouseUp(), new MouseHandler(this, "Lorvotor.Controls.SeriesViewerView.OnMouseUp"){
                public void invoke(Point point)
                {
                    SeriesViewerView.this.onMouseUp(point);
                }
            }));

            this.getEventProxy().setOnMouseWheel(FunctionDelegate.combine(this.getEventProxy().getOnMouseWheel(), new MouseWheelHandler(this.getModel(), "Lorvotor.Controls.SeriesViewer.OnMouseWheel"){
                public boolean invoke(Point point, double delta)
                {
                    return SeriesViewerView.this.getModel().onMouseWheel(point, delta);
                }
            }));

            // Pinch delta forwards only the double value, while pinch start forwards only the
            // point.
            this.getEventProxy().setOnPinchDelta(FunctionDelegate.combine(this.getEventProxy().getOnPinchDelta(), new GestureHandler(){
                public void invoke(Point p, double d)
                {
                    SeriesViewerView.this.getModel().onPinchDelta(d);
                }
            }));

            this.getEventProxy().setOnPinchStarted(FunctionDelegate.combine(this.getEventProxy().getOnPinchStarted(), new GestureHandler(){
                public void invoke(Point p, double d)
                {
                    SeriesViewerView.this.getModel().onPinchStarted(p);
                }
            }));

            this.getEventProxy().setOnDoubleTap(FunctionDelegate.combine(this.getEventProxy().getOnDoubleTap(), new TouchHandler(){
                public void invoke(Point p)
                {
                    SeriesViewerView.this.getModel().onDoubleTap(p);
                }
            }));

            this.getEventProxy().setOnHold(FunctionDelegate.combine(this.getEventProxy().getOnHold(), new TouchHandler(this, "Lorvotor.Controls.SeriesViewerView.OnHold"){
                public void invoke(Point point)
                {
                    onHold(point);
                }
            }));
        }
    }

    protected void onContactMoved(Point p, boolean isFinger)
    {
        this.getModel().onContactMoved(p, isFinger);
    }

    /**
     * Keeps the model's mobile mode in line with the kind of contact: a finger turns it on and
     * anything else turns it off. The setter is only called when the mode actually differs.
     */
    protected void onContactStarted(Point p, boolean isFinger)
    {
        if (!isFinger && this.getModel().getMobileMode())
        {
            this.getModel().setMobileMode(false);
        }

        if (isFinger && !this.getModel().getMobileMode())
        {
            this.getModel().setMobileMode(true);
        }

        this.getModel().onContactStarted(p, isFinger);
    }

    protected void onHold(Point p)
    {
        this.getModel().onPlotAreaHold(p);
    }

    protected void onContactCompleted(Point p, boolean isFinger)
    {
        this.getModel().onContactCompleted(p, isFinger);
    }

    /**
     Provides the background rendering context to all series in the series viewer in order to render backgrounds.
    
     @param context The background rendering context.
     */
    public void provideBackgroundContext(RenderingContext context)
    {
    }

    public boolean getRequiresBackground()
    {
        return false;
    }

    /**
     Updates the current font height used to measure text with based on current chart font information.
     */
    public void updateCurrentFontHeight()
    {
        // Measures with the manager's container and the model's font. styleUpdated compares the
        // result before and after, and determinePlotAreaSize uses half of it as the default auto
        // margin height.
        this.setFontHeight(FontUtil.getCurrentFontHeight(this.getViewManager().getContainer(), this.getModel().getFontInfo()));
    }

    private double _fontHeight;
    public double setFontHeight(double value) {
        this._fontHeight = value;
        return value;
    }
    public double getFontHeight() {
        return this._fontHeight;
    }

    /**
     Finds the series under the given position by reading the pixel color of the hit-test context.
    
     @param p The position to test.
     @param forceUpdate Whether an update is forced.
     @param context Receives the data context of the hit item, if any.
     @return The series under the position, or null.
     */
    public SeriesImplementation getHitSeries(Point p, boolean forceUpdate, ByRefParam<DataContext> context)
    {
        SeriesImplementation s = null;
        // The rounded, unscaled coordinates are kept for the data-context lookup at the end, while
        // the pixel read uses scaled ones. With a ratio of 2, p = (10.4, 20.6) gives mouse (10,
        // 21) and hit pixel (21, 41).
        int mouseX = (int)Math.round(p.getX());
        int mouseY = (int)Math.round(p.getY());

        // context.value starts as null, so every early return reports no data context.
        context.value = null;

        int hitPointX = mouseX;
        int hitPointY = mouseY;

        if (this.getModel().getActualPixelScalingRatio() != 1.0)
        {
            hitPointX = (int)Math.round((p.getX() * this.getModel().getActualPixelScalingRatio()));
            hitPointY = (int)Math.round((p.getY() * this.getModel().getActualPixelScalingRatio()));
        }

        int[] imageData = this.getHitContext().getPixelAt(hitPointX, hitPointY);

        // No pixel data, including an empty array, means no series.
        if (imageData == null || imageData.length == 0)
        {
            context.value = null;
            return s;
        }

        // A hit needs a fourth channel of exactly 255 and at least one of the first three channels
        // above zero. Other pixels, including pure black, count as empty.
        int num2 = (imageData[0] > 0 || imageData[1] > 0 || imageData[2] > 0) && imageData[3] == 255 ? 1 : 0;

        if (num2 == 1)
        {
            // Each channel is rounded up to a multiple of four before its low two bits are
            // dropped, so a value of 5 becomes 8 and then 2 after the shift.
            int num2_ = imageData[2];
            if (num2_ % 4 != 0)
            {
                num2_ += 4 - num2_ % 4;//round up to multiple of four
            }



            int num1_ = imageData[1];
            if (num1_ % 4 != 0)
            {
                num1_ += 4 - num1_ % 4;//round up to multiple of four
            }

            int num0_ = imageData[0];
            if (num0_ % 4 != 0)
            {
                num0_ += 4 - num0_ % 4;//round up to multiple of four
            }

            // each channel contributes 6 bits of the encoded series index
            int num_ = num2_ >> 2 << 6;
            // With channels 0, 64 and 0 at indexes 0, 1 and 2, the running value goes 0, then 16,
            // then 1024, then stays 1024. Dividing by 1000 gives 1, and the decrement below gives
            // series index 0.
            num_ |= num1_ >> 2;
            num_ = num_ << 6;

            num_ |= num0_ >> 2;

            // Totals from 1000 to 1999 map to index 0 after the decrement, and totals below 1000
            // map to -1, which matches no series.
            int seriesIndex = (int)(Math.floor(num_ / 1000));
            seriesIndex--;

            s = null;

            // foundSeries only lets a match from the nested stacked search stop the outer loop on
            // its next step. A direct match breaks the outer loop itself.
            boolean foundSeries = false;
            // In case of stacked series we have to find series fragment that have exactly the same unique index
            IEnumerator__1<SeriesImplementation> en = this.getAttachedSeries().getEnumerator();
            while (en.moveNext())
            {
                SeriesImplementation series = en.getCurrent();

                if (foundSeries)
                {
                    break;
                }

                // For a stacked series, the match is made against each fragment's visual series
                // link. The linked series, not the stacked parent, is returned.
                StackedSeriesBaseImplementation stackedSeries = Caster.dynamicCast(series, StackedSeriesBaseImplementation.class);
                if (stackedSeries != null)
                {
                    IEnumerator__1<StackedFragmentSeriesImplementation> en1 = stackedSeries.getSeries().getEnumerator();
                    while (en1.moveNext())
                    {
                        StackedFragmentSeriesImplementation fragment = en1.getCurrent();
                        if (fragment.getVisualSeriesLink() != null && fragment.getVisualSeriesLink().uniqueIndex == seriesIndex)
                        {
                            s = fragment.getVisualSeriesLink();
                            foundSeries = true;
                            break;
                        }
                    }
                }
                else
                {
                    if (series.uniqueIndex == seriesIndex)
                    {
                        s = series;
                        break;
                    }
                }
            }


            if (s != null)
            {
                // The data context is looked up with the rounded, unscaled point, in the same
                // coordinates as p. A null lookup leaves context.value null while the series is
                // still returned.
                DataContext hitDataContext = s.getHitDataContext(new Point(mouseX, mouseY));
                if (hitDataContext != null)
                {
                    context.value = hitDataContext;
                }
            }
        }
        else
        {
            s = null;
        }

        return s;
    }

    /**
     * Holds the last width from onContainerResized and stays zero until then, which keeps
     * determinePlotAreaSize from running. The height below follows the same rule.
     */
    private double _containerWidth;
    protected double setContainerWidth(double value) {
        this._containerWidth = value;
        return value;
    }
    protected double getContainerWidth() {
        return this._containerWidth;
    }
    private double _containerHeight;
    protected double setContainerHeight(double value) {
        this._containerHeight = value;
        return value;
    }
    protected double getContainerHeight() {
        return this._containerHeight;
    }

    public void notifyContainerResized()
    {
        this.getViewManager().notifyContainerResized();
    }

    /**
     Handles the content view container size changed event.
    
     @param width The new width to scale to.
     @param height The new height to scale to.
     */
    public void onContainerResized(double width, double height)
    {
        // _sizeChanged is set when either dimension differs from the stored one, and
        // determinePlotAreaSize clears it again. Titles are re-marked dirty on every call, because
        // their centred and right-aligned positions depend on the width.
        if (this.getContainerWidth() != width)
        {
            _sizeChanged = true;
        }

        this.setContainerWidth(width);

        if (this.getContainerHeight() != height)
        {
            _sizeChanged = true;
        }

        this.setContainerHeight(height);

        this.onTitlesChanged();
        this.resize();
    }

    /**
     Resize the plot area.
     */
    public void resize()
    {
		// Only flags the panels and marks the content manager pending. The layout itself runs in
		// determinePlotAreaSize from beforeContentRefresh, so many calls before a refresh lead to
		// one layout.
		this._panelsDirty = true;
        this.getModel().getChartContentManager().makePending();
    }

    /**
     Determine the plot area by calculating space needed for axes and their labels.
     */
    private void determinePlotAreaSize()
    {
        // A zero width or height returns before _panelsDirty is cleared, so the layout stays
        // pending until a real size arrives.
        if (this.getContainerWidth() == 0 || this.getContainerHeight() == 0)
        {
            return;
        }

        this._panelsDirty = false;
        _fromEmpty = false;

        // Title text blocks are rebuilt here at layout time, after the container width they are
        // positioned against has been stored.
        if (_titlesDirty)
        {
            this.onTitleChanged();
            this.onSubtitleChanged();
            _titlesDirty = false;
        }

        double _newPlotAreaWidth = this.getContainerWidth();
        double _newPlotAreaHeight = this.getContainerHeight();

        double leftMargin = this.getModel().getLeftMargin();
        double rightMargin = this.getModel().getRightMargin();
        double bottomMargin = this.getModel().getBottomMargin();
        double topMargin = this.getModel().getTopMargin();
        // When the model leaves an auto margin as NaN, the height defaults to half the font height
        // and the width to zero. With a font height of 12, the auto margin height is 6.
        double autoMarginHeight = this.getModel().getAutoMarginHeight();
        double autoMarginWidth = this.getModel().getAutoMarginWidth();
        if (Double.isNaN(autoMarginHeight))
        {
            autoMarginHeight = this.getFontHeight() / 2;
        }

        if (Double.isNaN(autoMarginWidth))
        {
            autoMarginWidth = 0;
        }

        boolean autoAddMargins = this.getModel().shouldAddAutoMargins();

        List__1<AxisLabelPanelBase> labelPanels = new List__1<AxisLabelPanelBase>(new TypeInfo(AxisLabelPanelBase.class));

        // Only axes with a label panel take part in margin detection and panel arrangement.
        IEnumerator__1<AxisImplementation> en = this.getAttachedAxes().getEnumerator();
        while (en.moveNext())
        {
            AxisImplementation axis = en.getCurrent();

            if (axis.getLabelPanel() != null)
            {
				labelPanels.add(axis.getLabelPanel());
            }
        }

        if (autoAddMargins)
        {
            boolean hasOutsideLeft = false;
            boolean hasOutsideRight = false;
            boolean hasOutsideTop = false;
            boolean hasOutsideBottom = false;

            IEnumerator__1<AxisLabelPanelBase> en1 = labelPanels.getEnumerator();
            while (en1.moveNext())
            {
                AxisLabelPanelBase panel = en1.getCurrent();

				// A side counts as occupied only when a panel resolves to that outside location
				// and its axis either has no label settings or has visible labels.
				if (LabelPanelArranger.resolveLabelLocation(panel) == AxisLabelsLocation.OUTSIDELEFT &&
                    (panel.getAxis().getLabelSettings() == null || panel.getAxis().getLabelSettings().getVisibility() == Visibility.VISIBLE))

                {
					hasOutsideLeft = true;
                }

				

                if (LabelPanelArranger.resolveLabelLocation(panel) == AxisLabelsLocation.OUTSIDERIGHT &&
                    (panel.getAxis().getLabelSettings() == null || panel.getAxis().getLabelSettings().getVisibility() == Visibility.VISIBLE))
                {
					
					hasOutsideRight = true;
                }

				

                if (LabelPanelArranger.resolveLabelLocation(panel) == AxisLabelsLocation.OUTSIDETOP &&
                    (panel.getAxis().getLabelSettings() == null || panel.getAxis().getLabelSettings().getVisibility() == Visibility.VISIBLE))
                {
					
					hasOutsideTop = true;
                }

				if (LabelPanelArranger.resolveLabelLocation(panel) == AxisLabelsLocation.OUTSIDEBOTTOM &&
                    (panel.getAxis().getLabelSettings() == null || panel.getAxis().getLabelSettings().getVisibility() == Visibility.VISIBLE))
                {
					
					hasOutsideBottom = true;
                }

                // Each panel's actual label location is reset to its configured location. This
                // happens only when automatic margins are on.
                if (panel.getAxis() != null && panel.getAxis().getLabelSettings() != null)
                {
                    panel.getAxis().getLabelSettings().setActualLocation(panel.getAxis().getLabelSettings().getLocation());
                }
            }

            // Labels outside left or right give a NaN top or bottom margin the auto margin height,
            // unless labels also sit outside on that side. Labels outside top or bottom give left
            // and right the auto width in the same way. For an 800 by 600 container with only
            // outside-left labels and font height 12, top and bottom become 6, while left and
            // right stay NaN until they are zeroed below.
            if (hasOutsideLeft || hasOutsideRight)
            {
                if (hasOutsideTop == false && Double.isNaN(topMargin))
                {
                   topMargin = autoMarginHeight;
                }

                if (hasOutsideBottom == false && Double.isNaN(bottomMargin))
                {
                    bottomMargin = autoMarginHeight;
                }
            }

            if (hasOutsideBottom || hasOutsideTop)
            {
                if (hasOutsideLeft == false && Double.isNaN(leftMargin))
                {
                    leftMargin = autoMarginWidth;
                }

                if (hasOutsideRight == false && Double.isNaN(rightMargin))
                {
                    rightMargin = autoMarginWidth;
                }
            }
        }

        // Any margin still NaN falls back to zero, so from here on all four margins are numbers.
        if (Double.isNaN(topMargin))
        {
            topMargin = 0;
        }

        if (Double.isNaN(leftMargin))
        {
            leftMargin = 0;
        }

        if (Double.isNaN(rightMargin))
        {
            rightMargin = 0;
        }

        if (Double.isNaN(bottomMargin))
        {
            bottomMargin = 0;
        }

        // Title and subtitle heights are added to the top margin, and they are subtracted again
        // when _actualTopMargin is stored.
        double titleHeight = this.getTitleContainerHeight();
        topMargin += titleHeight;

        double subtitleHeight = this.getSubtitleContainerHeight();
        topMargin += subtitleHeight;

        // Continuing the example with a 20-pixel title, top becomes 26 and the grid area starts as
        // (0, 26, 800, 568), before the label panels take their share in preparePanels.
        Rect gridAreaRect = new Rect(leftMargin,
                                     topMargin,
                                     _newPlotAreaWidth - (leftMargin + rightMargin),
                                     _newPlotAreaHeight - (topMargin + bottomMargin));



        gridAreaRect = LabelPanelArranger.preparePanels(labelPanels, gridAreaRect);


        // finalSize spans the area inside the margins before label panels are subtracted, and
        // arrangeState uses it for the right and bottom edges.
        Size finalSize = new Size(_newPlotAreaWidth - (leftMargin + rightMargin), _newPlotAreaHeight - (topMargin + bottomMargin));



        // For square charts, the longer side of the grid area is cut down to the shorter one and
        // the area is centred along that side. A 700 by 500 area moves right by 100, leftMargin
        // grows by 100, and the area ends 500 by 500.
        if (this.getModel().effectiveIsSquare() && gridAreaRect._width != gridAreaRect._height)
        {
            if (gridAreaRect._width < gridAreaRect._height)
            {
                topMargin += ((gridAreaRect._height - gridAreaRect._width) / 2);

                gridAreaRect.setTop(gridAreaRect._top + (gridAreaRect._height - gridAreaRect._width) / 2);

                finalSize.setHeight(finalSize.getHeight() - (gridAreaRect._height - gridAreaRect._width));
                gridAreaRect.setHeight(gridAreaRect._width);
            }
            else
            {
                leftMargin += ((gridAreaRect._width - gridAreaRect._height) / 2);
                gridAreaRect.setLeft(gridAreaRect._left + (gridAreaRect._width - gridAreaRect._height) / 2);

                finalSize.setWidth(finalSize.getWidth() - (gridAreaRect._width - gridAreaRect._height));
                gridAreaRect.setWidth(gridAreaRect._height);
            }
        }

        // The stored margins exclude the titles, and exportChartData builds the central area from
        // them. In the running example, _actualTopMargin is 26 - 20 = 6.
        this._actualTopMargin = topMargin - (titleHeight + subtitleHeight);
        this._actualLeftMargin = leftMargin;
        this._actualRightMargin = rightMargin;
        this._actualBottomMargin = bottomMargin;

		// _currentPlotArea is shared with seriesAttached and with the axis and series loops below.
		this._currentPlotArea = gridAreaRect;

        // Inside and outside edges start equal: the left and top edges at the margins, and the
        // right and bottom edges at the margins plus finalSize.
        LabelPanelsArrangeState arrangeState = new LabelPanelsArrangeState();

        arrangeState.setLeft(leftMargin);
        arrangeState.setInsideLeft(leftMargin);

        arrangeState.setBottom(topMargin + finalSize.getHeight());
        arrangeState.setInsideBottom(topMargin + finalSize.getHeight());

        arrangeState.setRight(leftMargin + finalSize.getWidth());
        arrangeState.setInsideRight(leftMargin + finalSize.getWidth());

        arrangeState.setTop(topMargin);
        arrangeState.setInsideTop(topMargin);

        // A label panel gets a new viewport only when it differs from its current one, and only
        // then is its axis view asked to rearrange labels.
        LabelPanelArranger.arrangePanels(labelPanels, arrangeState, this._currentPlotArea, new Action__2<AxisLabelPanelBase, Rect>() {
                public void invoke(AxisLabelPanelBase p, Rect b)
                {
                    if (p.getLabelViewport().equals(b) == false)
                    {
						p.setLabelViewport(b);
                        p.getAxis().getView().labelNeedRearrange();
                    }
                }
            });

        if (this._sizeChanged)
        {
            this._sizeChanged = false;
        }

        // The model hears about the new plot area before the axes and series are updated below.
        this.getModel().processPlotAreaSizeChanged(this.getModel().getViewportRect(), this._currentPlotArea);

		IEnumerator__1<AxisImplementation> en2 = this.getAttachedAxes().getEnumerator();
        while (en2.moveNext())
        {
            AxisImplementation axis = en2.getCurrent();

            // An axis or series with no viewport yet sets _fromEmpty, which makes
            // beforeContentRefresh force the content manager after this layout.
            if (axis.getViewportRect() == null || axis.getViewportRect().getIsEmpty())
            {
                _fromEmpty = true;
            }

            // Only axes and series whose viewport differs from the new plot area are notified, so
            // repeating a layout with no change notifies none of them.
            if (axis.getViewportRect().equals(this._currentPlotArea) == false)
            {
                axis.handleRectChanged(axis.getViewportRect(), this._currentPlotArea);
            }
        }

		IEnumerator__1<SeriesImplementation> en3 = this.getAttachedSeries().getEnumerator();
        while (en3.moveNext())
        {
            SeriesImplementation series = en3.getCurrent();
            if (series.getView().getViewport() == null || series.getView().getViewport().getIsEmpty())
            {
                _fromEmpty = true;
            }

            if (series.getView().getViewport().equals(this._currentPlotArea) == false)
            {
                series.onViewportChanged(series.getView().getViewport(), this._currentPlotArea);
            }
        }

		// Ends by handing the plot area to provideBackgroundViewport, which is empty in this
		// class.
		this.provideBackgroundViewport(this._currentPlotArea);
    }

    

    /**
     * Font precedence is the model's title font, then the manager's default title font, then the
     * model's general font. getSubtitleFont and the two brush getters follow the same order with
     * their own sources.
     */
    private FontInfo getTitleFont()
    {
        FontInfo font = this.getModel().getFontInfo();

        FontInfo defFont = this.getDefaultTitleFont();

        if (this.getModel().getTitleFontInfo() != null)
        {
            font = this.getModel().getTitleFontInfo();
        }
        else if (defFont != null)
        {
            font = defFont;
        }

        return font;
    }

    private FontInfo getSubtitleFont()
    {
        FontInfo font = this.getModel().getFontInfo();

        FontInfo defFont = this.getDefaultSubtitleFont();

        if (this.getModel().getSubtitleFontInfo() != null)
        {
            font = this.getModel().getSubtitleFontInfo();
        }
        else if (defFont != null)
        {
            font = defFont;
        }

        return font;
    }

    private Brush getTitleBrush()
    {
        Brush fontBrush = this.getModel().getFontBrush();

        Brush defBrush = this.getDefaultTitleBrush();

        if (this.getModel().getTitleTextColor() != null)
        {
            fontBrush = this.getModel().getTitleTextColor();
        }
        else if (defBrush != null)
        {
            fontBrush = defBrush;
        }

        return fontBrush;
    }

    private Brush getSubtitleBrush()
    {
        Brush fontBrush = this.getModel().getFontBrush();

        Brush defBrush = this.getDefaultSubtitleBrush();

        if (this.getModel().getSubtitleTextColor() != null)
        {
            fontBrush = this.getModel().getSubtitleTextColor();
        }
        else if (defBrush != null)
        {
            fontBrush = defBrush;
        }

        return fontBrush;
    }

    /**
     * The height is zero unless a title is set and the model passes the XamDataChartImplementation
     * cast. Otherwise it is the measured font height plus the title margin's top and bottom, for
     * example 16 + 4 + 0 = 20.
     */
    private double getTitleContainerHeight()
    {
        if (StringHelper.areEqual(this.getModel().getTitle(), null) == false && Caster.dynamicCast(this.getModel(), XamDataChartImplementation.class) != null)
        {
            FontInfo font = this.getTitleFont();
            double height = FontUtil.getCurrentFontHeight(this.getViewManager().getContainer(), font);
            Thickness margin = this.getTitleMargin();
            return height + (margin.getTop() + margin.getBottom());
        }

        return 0;
    }

    /**
     * Cached subtitle container height, where NaN means not measured yet. onSubtitleChanged resets
     * it to NaN.
     */
    double _subTitleHeight = Double.NaN;

    /**
     * Unlike the title height, this is measured once and then served from _subTitleHeight until
     * onSubtitleChanged clears it.
     */
    private double getSubtitleContainerHeight()
    {
        if (StringHelper.areEqual(this.getModel().getSubtitle(), null) == false && Caster.dynamicCast(this.getModel(), XamDataChartImplementation.class) != null)
        {
            if (Double.isNaN(_subTitleHeight) == false)
            {
                return _subTitleHeight;
            }

            FontInfo font = this.getSubtitleFont();
            this._subTitleHeight = FontUtil.getCurrentFontHeight(this.getViewManager().getContainer(), font);
            Thickness margin = this.getSubtitleMargin();
            this._subTitleHeight += (margin.getTop() + margin.getBottom());
            return this._subTitleHeight;
        }

        return 0;
    }

    /**
     Get the current margin for the chart title.
     */
    public Thickness getTitleMargin()
    {
        // Each side takes the model value unless that value is NaN. The manager's default
        // rectangle supplies top and left directly, and right and bottom as its width and height,
        // since _right minus _left and _bottom minus _top are those sizes. A default Rect(0, 10,
        // 0, 5) gives left 0, top 10, right 0 and bottom 5.
        Rect defaultMargin = this.getViewManager().getDefaultChartTitleMargin();

        double top;

        if (Double.isNaN(this.getModel().getTitleTopMargin()))
        {
            top = defaultMargin._top;
        }
        else
        {
            top = this.getModel().getTitleTopMargin();
        }

        double left;
        if (Double.isNaN(this.getModel().getTitleLeftMargin()))
        {
            left = defaultMargin._left;
        }
        else
        {
            left = this.getModel().getTitleLeftMargin();
        }

        double right;

        if (Double.isNaN(this.getModel().getTitleRightMargin()))
        {
            right = defaultMargin._right - defaultMargin._left;
        }
        else
        {
            right = this.getModel().getTitleRightMargin();
        }

        double d;

        if (Double.isNaN(this.getModel().getTitleBottomMargin()))
        {
            d = defaultMargin._bottom - defaultMargin._top;
        }
        else
        {
            d = this.getModel().getTitleBottomMargin();
        }

        return new Thickness(left, top, right, d);
    }

    /**
     Get the current margin for the chart subtitle.
     */
    public Thickness getSubtitleMargin()
    {
        // Follows the same rules as getTitleMargin, using the manager's subtitle default rectangle
        // and the model's subtitle margins.
        Rect defaultMargin = this.getViewManager().getDefaultChartSubTitleMargin();

        double top;

        if (Double.isNaN(this.getModel().getSubtitleTopMargin()))
        {
            top = defaultMargin._top;
        }
        else
        {
            top = this.getModel().getSubtitleTopMargin();
        }

        double left;
        if (Double.isNaN(this.getModel().getSubtitleLeftMargin()))
        {
            left = defaultMargin._left;
        }
        else
        {
            left = this.getModel().getSubtitleLeftMargin();
        }

        double right;

        if (Double.isNaN(this.getModel().getSubtitleRightMargin()))
        {
            right = defaultMargin._right - defaultMargin._left;
        }
        else
        {
            right = this.getModel().getSubtitleRightMargin();
        }

        double d;

        if (Double.isNaN(this.getModel().getSubtitleBottomMargin()))
        {
            d = defaultMargin._bottom - defaultMargin._top;
        }
        else
        {
            d = this.getModel().getSubtitleBottomMargin();
        }

        return new Thickness(left, top, right, d);
    }

    /**
     * _currentPlotArea starts empty and is replaced on each layout pass that gets past the
     * zero-size check.
     */
    private Rect _currentPlotArea = Rect.getEmpty();
    private boolean _sizeChanged = false;

    /**
     * _titlesDirty starts true, so the first layout builds the title and subtitle text blocks.
     */
    private boolean _titlesDirty = true;

    /**
     * _fromEmpty is recomputed on each layout pass and read by beforeContentRefresh right after
     * it.
     */
    private boolean _fromEmpty = false;

    /**
     Provides the view port of the background context to series for rendering.
    
     @param viewport The view port rectangle to provide.
     */
    protected void provideBackgroundViewport(Rect viewport)
    {
    }

    /**
     * True from makeDirty until undirty. While it is true, further makeDirty calls do not
     * reschedule.
     */
    private boolean _isDirty;
    public boolean setIsDirty(boolean value) {
        this._isDirty = value;
        return value;
    }
    public boolean getIsDirty() {
        return this._isDirty;
    }

    /**
     Marks the view as dirty and schedules the overlay to be rendered.
     */
    public void makeDirty()
    {
        // Coalesces requests: the first call after a render schedules the overlay scheduler, and
        // later calls return at once. onInit must have run, because the scheduler is created
        // there.
        if (!_isDirty)
        {
            _isDirty = true;
            this.getOverlayScheduler().schedule();
        }
    }

    /**
     Actual rendering method.
     */
    protected void render()
    {
        // Nothing is drawn without an overlay context. When the context should render, the pixel
        // scaling ratio is applied as a scale inside save and restore, so drawing code works in
        // unscaled units. The area drawn last time is cleared first unless the overlay is merged.
        if (this.getOverlayContext() != null)
        {
			if (this.getOverlayContext().getShouldRender())
            {
                if (this.getModel().getActualPixelScalingRatio() != 1.0)
                {
                    this.getOverlayContext().save();
                    this.getOverlayContext().scale(this.getModel().getActualPixelScalingRatio(), this.getModel().getActualPixelScalingRatio());
                }

                if (_renderedRect.getIsEmpty() == false && !this.getShouldMergeOverlayContext())
                {
					this.getOverlayContext().clearRectangle(_renderedRect._left,
                                                     _renderedRect._top,
                                                     _renderedRect._width,
                                                     _renderedRect._height);
                }
            }

			// renderOverride is called even when the context should not render, and it checks the
			// same flag itself.
			this.renderOverride();

            // The restore mirrors the save above, since both depend on shouldRender and a ratio
            // other than 1.0.
            if (this.getOverlayContext().getShouldRender() && this.getModel().getActualPixelScalingRatio() != 1.0)
            {
                this.getOverlayContext().restore();
            }
        }
    }

    /**
     * The area to clear on the next render. renderOverride sets it to the whole container, and it
     * is empty before the first pass.
     */
    private Rect _renderedRect = Rect.getEmpty();

    public void preRender()
    {
        // Lets the manager match its surfaces to the stored container size before the pre-render
        // hook runs.
        this.getViewManager().ensureCorrectSize(this.getContainerWidth(), this.getContainerHeight());
        this.preRenderOverride();
    }

    protected void preRenderOverride()
    {
    }

    protected void renderOverride()
    {
		if (this.getOverlayContext().getShouldRender())
        {
			// Recorded before drawing, so the next render clears the whole container, for example
			// 800 by 600, whatever was drawn this time.
			this._renderedRect = new Rect(0, 0, this.getContainerWidth(), this.getContainerHeight());

            // While zoom tiles are shown, the main context's plot content is hidden, drawing is
            // clipped to the viewport, and the viewport is cleared unless the overlay is merged,
            // so the tiles replace the series drawing.
            if (this.visibleTiles != null && this.visibleTiles.getCount() > 0)
            {
                this.hidePlotContent();

                this.getOverlayContext().save();
                this.getOverlayContext().setRectangleClip(this.getModel().getViewportRect());

                if (!this.getShouldMergeOverlayContext())
                {
                    this.getOverlayContext().clearRectangle(this.getModel().getViewportRect()._left, this.getModel().getViewportRect()._top, this.getModel().getViewportRect()._width, this.getModel().getViewportRect()._height);
                }
            }

            // Drawing order sets the stacking: crosshairs first, then the dimming preview path,
            // the drag rectangle, the title and subtitle, and the tiles last.
            this.getOverlayContext().renderLine(this.getHorizontalCrosshairLine());
            this.getOverlayContext().renderLine(this.getVerticalCrosshairLine());

            this.getOverlayContext().renderPath(this.getPreviewPath());
            this.getOverlayContext().renderRectangle(this.getDragPathRect());

            // The font is set on the context before each title, using the same precedence as
            // getTitleFont. The brush is reapplied on every pass, so style changes show up.
            this.getOverlayContext().setFontInfo(this.getTitleFont());
            if (this._titleText != null)
            {
                this._titleText.setFill(this.getTitleBrush());
                this.getOverlayContext().renderTextBlock(this._titleText);
            }

            this.getOverlayContext().setFontInfo(this.getSubtitleFont());

            if (this._subTitleText != null)
            {
                this._subTitleText.setFill(this.getSubtitleBrush());
                this.getOverlayContext().renderTextBlock(this._subTitleText);
            }

            // This restore ends the save and clip started above for the tiles.
            if (this.visibleTiles != null && this.visibleTiles.getCount() > 0)
            {
                this.getViewManager().renderTiles(this.visibleTiles);

                this.getOverlayContext().restore();
            }

            // Handles a pending clear from hideZoomTiles: main content is shown again, both tile
            // lists are emptied, and another overlay pass is requested. Because undirty cleared
            // _isDirty before render, this makeDirty does schedule.
            if (this.getShouldClearTiles())
            {
                this.showPlotContent();
                this.setShouldClearTiles(false);

                this.visibleTiles.clear();
                this.getModel().getTileManager().clearVisible();

                this.makeDirty();
            }
        }
    }

    

    /**
     * _titleText and _subTitleText are null when no title applies. onTitleChanged and
     * onSubtitleChanged rebuild them.
     */
    private TextBlock _titleText = null;

    private TextBlock _subTitleText = null;

    public Rect getContainerRect()
    {
        return new Rect(0, 0, this.getContainerWidth(), this.getContainerHeight());
    }

    /**
     Gets the offsets of the current container.
     */
    public Size getContainerOffsets()
    {
        return this.getViewManager().getContainerOffsets();
    }

    /**
     * Each marker shape gets its own render handler from MarkerTemplates, but all of them share
     * MeasureAsEightByEightConstantMarkerTemplate, so every default marker is measured the same
     * way.
     */
    private void setDefaultMarkerTemplates()
    {
        DataTemplate circleMarkerTemplate = new DataTemplate();
        
        circleMarkerTemplate.setRender(new DataTemplateRenderHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.RenderCircleMarkerTemplate") {
            public void invoke(DataTemplateRenderInfo info)
            {
                MarkerTemplates.renderCircleMarkerTemplate(info);
            }
        });
        
        circleMarkerTemplate.setMeasure(new DataTemplateMeasureHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.MeasureAsEightByEightConstantMarkerTemplate") {

            public void invoke(DataTemplateMeasureInfo info)
            {
                MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
            }
        });

        

        this.getModel().setCircleMarkerTemplate(circleMarkerTemplate);

        DataTemplate triangleMarkerTemplate = new DataTemplate();

        triangleMarkerTemplate.setRender(new DataTemplateRenderHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.RenderTriangleMarkerTemplate") {
            public void invoke(DataTemplateRenderInfo info)
            {
                MarkerTemplates.renderTriangleMarkerTemplate(info);
            }
        });

        triangleMarkerTemplate.setMeasure(new DataTemplateMeasureHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.MeasureAsEightByEightConstantMarkerTemplate") {
            public void invoke(DataTemplateMeasureInfo info)
            {
                MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
            }
        });

        this.getModel().setTriangleMarkerTemplate(triangleMarkerTemplate);

        DataTemplate pyramidMarkerTemplate = new DataTemplate();

        pyramidMarkerTemplate.setRender(new DataTemplateRenderHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.RenderPyramidMarkerTemplate") {
            public void invoke(DataTemplateRenderInfo info)
            {
                MarkerTemplates.renderPyramidMarkerTemplate(info);
            }
        });

        pyramidMarkerTemplate.setMeasure(new DataTemplateMeasureHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.MeasureAsEightByEightConstantMarkerTemplate") {
            public void invoke(DataTemplateMeasureInfo info)
            {
                MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
            }
        });

        this.getModel().setPyramidMarkerTemplate(pyramidMarkerTemplate);

        DataTemplate squareMarkerTemplate = new DataTemplate();

        squareMarkerTemplate.setRender(new DataTemplateRenderHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.RenderSquareMarkerTemplate") {
            public void invoke(DataTemplateRenderInfo info)
            {
                MarkerTemplates.renderSquareMarkerTemplate(info);
            }
        });
        squareMarkerTemplate.setMeasure(new DataTemplateMeasureHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.MeasureAsEightByEightConstantMarkerTemplate") {
            public void invoke(DataTemplateMeasureInfo info)
            {
                MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
            }
        });

        this.getModel().setSquareMarkerTemplate(squareMarkerTemplate);

        DataTemplate diamondMarkerTemplate = new DataTemplate();

        diamondMarkerTemplate.setRender(new DataTemplateRenderHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.RenderDiamondMarkerTemplate") {
            public void invoke(DataTemplateRenderInfo info)
            {
                MarkerTemplates.renderDiamondMarkerTemplate(info);
            }
        });
        diamondMarkerTemplate.setMeasure(new DataTemplateMeasureHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.MeasureAsEightByEightConstantMarkerTemplate") {
            public void invoke(DataTemplateMeasureInfo info)
            {
                MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
            }
        });

        this.getModel().setDiamondMarkerTemplate(diamondMarkerTemplate);

        DataTemplate pentagonMarkerTemplate = new DataTemplate();

        pentagonMarkerTemplate.setRender(new DataTemplateRenderHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.RenderPentagonMarkerTemplate") {
            public void invoke(DataTemplateRenderInfo info)
            {
                MarkerTemplates.renderPentagonMarkerTemplate(info);
            }
        });

        

        pentagonMarkerTemplate.setMeasure(new DataTemplateMeasureHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.MeasureAsEightByEightConstantMarkerTemplate") {
            public void invoke(DataTemplateMeasureInfo info)
            {
                MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
            }
        });

        this.getModel().setPentagonMarkerTemplate(pentagonMarkerTemplate);

        DataTemplate hexagonMarkerTemplate = new DataTemplate();

        hexagonMarkerTemplate.setRender(new DataTemplateRenderHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.RenderHexagonMarkerTemplate") {
            public void invoke(DataTemplateRenderInfo info)
            {
                MarkerTemplates.renderHexagonMarkerTemplate(info);
            }
        });

        hexagonMarkerTemplate.setMeasure(new DataTemplateMeasureHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.MeasureAsEightByEightConstantMarkerTemplate") {
            public void invoke(DataTemplateMeasureInfo info)
            {
                MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
            }
        });

        this.getModel().setHexagonMarkerTemplate(hexagonMarkerTemplate);

        DataTemplate tetragramMarkerTemplate = new DataTemplate();

        tetragramMarkerTemplate.setRender(new DataTemplateRenderHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.RenderTetragramMarkerTemplate") {
        public void invoke(DataTemplateRenderInfo info)
        {
            MarkerTemplates.renderTetragramMarkerTemplate(info);
        }
    });
        
        tetragramMarkerTemplate.setMeasure(new DataTemplateMeasureHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.MeasureAsEightByEightConstantMarkerTemplate") {
        public void invoke(DataTemplateMeasureInfo info)
        {
            MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
        }
    });

        this.getModel().setTetragramMarkerTemplate(tetragramMarkerTemplate);

        DataTemplate pentagramMarkerTemplate = new DataTemplate();

        pentagramMarkerTemplate.setRender(new DataTemplateRenderHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.RenderPentagramMarkerTemplate") {
        public void invoke(DataTemplateRenderInfo info)
        {
            MarkerTemplates.renderPentagramMarkerTemplate(info);
        }
    });

        pentagramMarkerTemplate.setMeasure(new DataTemplateMeasureHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.MeasureAsEightByEightConstantMarkerTemplate") {
        public void invoke(DataTemplateMeasureInfo info)
        {
            MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
        }
    });

        this.getModel().setPentagramMarkerTemplate(pentagramMarkerTemplate);

        DataTemplate hexagramMarkerTemplate = new DataTemplate();

        hexagramMarkerTemplate.setRender(new DataTemplateRenderHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.RenderHexagramMarkerTemplate") {
        public void invoke(DataTemplateRenderInfo info)
        {
            MarkerTemplates.renderHexagramMarkerTemplate(info);
        }
    });

        hexagramMarkerTemplate.setMeasure(new DataTemplateMeasureHandler(MarkerTemplates.class, "Lorvotor.Controls.Charts.MarkerTemplates.MeasureAsEightByEightConstantMarkerTemplate") {
        public void invoke(DataTemplateMeasureInfo info)
        {
            MarkerTemplates.measureAsEightByEightConstantMarkerTemplate(info);
        }
    });

        this.getModel().setHexagramMarkerTemplate(hexagramMarkerTemplate);
    }

    /**
     The UI or style portion of the element has changed. This may occur due to a theme load or other ways of styling elements.
     */
    public void styleUpdated()
    {
        // Order matters: the manager updates its style first, then the brushes are set, then the
        // font height is remeasured. Panels are invalidated only when the height changed, for
        // example from 12 to 14.
        this.getViewManager().styleUpdated();
        this.setDefaultBrushes();
        double oldFontHeight = this.getFontHeight();
        this.updateCurrentFontHeight();
        double newFontHeight = this.getFontHeight();
        if (oldFontHeight != newFontHeight)
        {
            this.getModel().invalidatePanels();
        }
    }

    public void overviewPlusDetailPaneVisibilityChanged()
    {
    }

    /**
     Determine if we should interact at the mouse position.
    
     @param p Mouse position.
     @return A boolean value indicating if the mouse is within the plot area.
     */
    protected boolean shouldInteract(Point p)
    {
        // Edges are inclusive. With a viewport of (50, 20, 700, 500), x from 50 to 750 and y from
        // 20 to 520 count as inside, and a null point never interacts.
        boolean z = false;

        if (p != null)
        {
            double mouseX = p.getX();
            double mouseY = p.getY();

            z = (mouseX >= this.getModel().getViewportRect()._left)
                && (mouseY >= this.getModel().getViewportRect()._top
                && (mouseX <= this.getModel().getViewportRect()._left + this.getModel().getViewportRect()._width)
                && (mouseY <= this.getModel().getViewportRect()._top + this.getModel().getViewportRect()._height));
        }

        return z;
    }

    /**
     * The series that last received onMouseEnter. It is cleared when the pointer leaves or when a
     * hit test finds nothing.
     */
    private SeriesImplementation _mouseOverSeries;
    protected SeriesImplementation setMouseOverSeries(SeriesImplementation value) {
        this._mouseOverSeries = value;
        return value;
    }
    protected SeriesImplementation getMouseOverSeries() {
        return this._mouseOverSeries;
    }
    /**
     * Data context from the last hit test, which onMouseDown and onMouseUp pass on to the hovered
     * series.
     */
    private DataContext _mouseOverContext;
    protected DataContext setMouseOverContext(DataContext value) {
        this._mouseOverContext = value;
        return value;
    }
    protected DataContext getMouseOverContext() {
        return this._mouseOverContext;
    }

    /**
     MouseOver event handler for the XamDataChart.
     */
    protected void onMouseOver(Point p, boolean onMouseMove, boolean isFinger)
    {
        // Non-finger movement turns mobile mode off, but unlike onContactStarted, a finger does
        // not turn it on here.
        if (!isFinger && this.getModel().getMobileMode())
        {
            this.getModel().setMobileMode(false);
        }

		MouseEventArgs me = new MouseEventArgs();
        me.setPosition(p);

        // Hit testing is skipped while drag-panning, drag-zooming or pinching. In that case the
        // hovered series, if any, gets a mouse leave, after a pending button-down has been closed
        // with onMouseUp.
        if (this.getModel().getState() != InteractionState.DRAGPAN
            && this.getModel().getState() != InteractionState.DRAGZOOM
            && !this.getModel().getPinching())
        {
            DataContext context = null;

            ByRefParam<DataContext> contextRef = new ByRefParam<DataContext>(context);
            SeriesImplementation hitSeries = this.getHitSeries(p, !onMouseMove, contextRef);
			context = contextRef.value;

            this.setMouseOverContext(context);

            SeriesImplementation parentSeries = this.getParentSeries(hitSeries);

            if (hitSeries != null)
            {
				boolean notOver = false;
				boolean changeSeries = false;

                // A first hover or a change of series leads to leave and enter calls. Hovering the
                // same series again sends onMouseMove to it and to its parent.
                if (this.getMouseOverSeries() != hitSeries)
                {
                    changeSeries = true;
                }

                if (this.getMouseOverSeries() == null || changeSeries == true)
                {
                    notOver = true;
                }

                if (notOver)
                {

                    if (changeSeries && this.getMouseOverSeries() != null)
                    {
                        parentSeries = this.getParentSeries(this.getMouseOverSeries());

                        this.getMouseOverSeries().onMouseLeave(me.getPosition(), context, me);

                        

                        if (parentSeries != null)
                        {
                            parentSeries.onMouseLeave(me.getPosition(), context, me);
                        }
                    }

                    this.setMouseOverSeries(hitSeries);

                    hitSeries.onMouseEnter(me.getPosition(), context, me);

                    

                    if (parentSeries != null)
                    {
                        parentSeries.onMouseEnter(me.getPosition(), context, me);
                    }
                }
                else
                {
                    this.setMouseOverSeries(hitSeries);

                    hitSeries.onMouseMove(me.getPosition(), context, me);

                    

                    if (parentSeries != null)
                    {
                        parentSeries.onMouseMove(me.getPosition(), context, me);
                    }
                }
            }
            else
            {
                // With nothing hit, the previous series and its parent get a leave. Then any model
                // series flagged with a deferred mouse leave also gets a leave, carrying its last
                // hover item.
                if (this.getMouseOverSeries() != null)
                {
                    parentSeries = this.getParentSeries(this.getMouseOverSeries());

                    this.getMouseOverSeries().onMouseLeave(me.getPosition(), context, me);

                    if (parentSeries != null)
                    {
                        parentSeries.onMouseLeave(me.getPosition(), context, me);
                    }

                    this.setMouseOverSeries(null);
                }

                for (int i = 0; i < this.getModel().getSeries().getCount(); i++)
                {
                    SeriesImplementation s = this.getModel().getSeries().inner[i];

                    if (s.getIsMouseLeaveDeferred())
                    {
                        parentSeries = this.getParentSeries(s);

                        s.onMouseLeave(me.getPosition(), s.getLastHoverItem(), me);

                        if (parentSeries != null)
                        {
                            parentSeries.onMouseLeave(me.getPosition(), s.getLastHoverItem(), me);
                        }
                    }
                }
            }
        }
        else if (this.getMouseOverSeries() != null)
        {
            if (_seriesMouseDown)
            {
			    this.onMouseUp(p);
            }

            this.getMouseOverSeries().onMouseLeave(me.getPosition(), this.getMouseOverContext(), me);
            this.setMouseOverSeries(null);
        }
    }

    /**
     * Only fragment and spline fragment series yield a parent; other series and null give null. A
     * series that passed both casts would get the spline fragment's parent, because that check
     * runs last.
     */
    private SeriesImplementation getParentSeries(SeriesImplementation series)
    {
        SeriesImplementation parentSeries = null;
        if (series != null && Caster.dynamicCast(series, FragmentBaseImplementation.class) != null)
        {
            parentSeries = ((FragmentBaseImplementation)series).getParentSeries();
        }

        if (series != null && Caster.dynamicCast(series, SplineFragmentBaseImplementation.class) != null)
        {
            parentSeries = ((SplineFragmentBaseImplementation)series).getParentSeries();
        }

        return parentSeries;
    }

    /**
     MouseLeave event handler.
     */
    protected void onMouseLeave(Point p)
    {
        // Leave events carry a null data context here. The model is told about the leave whether
        // or not a series was hovered.
        SeriesImplementation parentSeries;

        if (this.getMouseOverSeries() != null)
        {
            parentSeries = this.getParentSeries(this.getMouseOverSeries());

            MouseEventArgs me = new MouseEventArgs();
            me.setPosition(p);

            this.getMouseOverSeries().onMouseLeave(me.getPosition(), null, me);

            if (parentSeries != null)
            {
                parentSeries.onMouseLeave(me.getPosition(), null, me);
            }

            this.setMouseOverSeries(null);
        }

        this.getModel().onMouseLeave(p);
    }

    /**
     * Set by onMouseDown and cleared by onMouseUp, both only when a series is hovered. onMouseOver
     * uses it to send an up before a leave during a drag or pinch.
     */
    private boolean _seriesMouseDown = false;

    /**
     Integrates with the chart's MouseLeftButtonDown event handler.
    
     @param p The mouse position.
     */
    protected void onMouseDown(Point p)
    {
        // Button events go only to the hovered series. With none hovered, nothing happens and the
        // flag is unchanged.
        if (this.getMouseOverSeries() != null)
        {
            _seriesMouseDown = true;

            MouseButtonEventArgs ev = new MouseButtonEventArgs();
            ev.setPosition(p);

            this.getMouseOverSeries().onLeftButtonDown(ev.getPosition(), this.getMouseOverContext(), ev);
        }
    }

    /**
     Integrates with the chart's MouseLeftButtonUp event handler.
    
     @param p The mouse position.
     */
    protected void onMouseUp(Point p)
    {
        if (this.getMouseOverSeries() != null)
        {
            _seriesMouseDown = false;

            MouseButtonEventArgs ev = new MouseButtonEventArgs();
            ev.setPosition(p);

            this.getMouseOverSeries().onMouseLeftButtonUp(ev.getPosition(), this.getMouseOverContext(), ev);
        }
    }

    /**
     Sets up the brushes for the model based on the style and theme.
     */
    public void setDefaultBrushes()
    {
    }

    /**
     Get the current state of the keyboard modifiers.
    
     @return The current ModifierKeys.
     */
    public ModifierKeys getCurrentModifiers()
    {
        // Requires an event proxy, which is null before a container is provided and after a null
        // container.
        return this.getEventProxy().getCurrentModifiers();
    }

    /**
     Handler for viewport changing.
     */
    public void viewportChanged(Rect _viewport)
    {
        // The proxy always receives the model's viewport rectangle. With no proxy yet, nothing
        // happens.
        if (this.getEventProxy() != null)
        {
            this.getEventProxy().setViewport(this.getModel().getViewportRect());
        }
    }

    /**
     Respond to mobile mode changing.
     */
    public void mobileModeChanged(boolean _mobileMode)
    {
        // Crosshairs show when mobile mode is on and the user has not set crosshair visibility, or
        // when crosshair visibility is VISIBLE. The write happens inside the ignore flag. For
        // example, mobile on with no user setting and collapsed visibility gives visible
        // crosshairs.
        this.getModel().setIgnoreCrosshairVisibilityChange(true);
        this.getModel().setCrosshairsVisible(this.getModel().getMobileMode() && !this.getModel().getUserSetCrosshairVisibility() || this.getModel().getCrosshairVisibility() == Visibility.VISIBLE);
        this.getModel().setIgnoreCrosshairVisibilityChange(false);
        
        this.changeOPDMobileMode(_mobileMode);
    }

    /**
     Respond to mobile mode changing.
     */
    public void changeOPDMobileMode(boolean _mobileMode)
    {
    }

    /**
     Gets the index for this schedulable render, used by associated scheduler for rendering order.
     */
    public int getIndex()
    {
        return 10;
    }

    /**
     Method to unset dirty flag and render
     */
    public void undirty(boolean fullStop)
    {
        // Clears the dirty flag before rendering, so a makeDirty during render, such as the one
        // renderOverride makes after clearing tiles, schedules another pass.
        this._isDirty = false;
        this.render();
    }

    /**
     Called after rendering.
     */
    public void postRender()
    {
    }

    public void ensurePanelsArranged()
    {
        // Only flags the layout as pending, like resize. The arrangement itself waits for
        // beforeContentRefresh.
        this.resize();
    }

    public void hideInfoBox()
    {
        this.getViewManager().hideInfoBox();
    }

    public void showInfoBox()
    {
        this.getViewManager().showInfoBox();
    }

    public void clearInfoBox(boolean isVertical)
    {
        this.getViewManager().clearInfoBox();
    }

    public void addToInfoBox(Object control)
    {
        this.getViewManager().addToInfoBox(control);
    }

    public void updateInfoBoxXTranslation(double x)
    {
        this.getViewManager().updateInfoBoxXTranslation(x);
    }

    public void updateInfoBoxYTranslation(double p)
    {
        this.getViewManager().updateInfoBoxYTranslation(p);
    }

    public void addTooltipToView(Object control)
    {
        this.getViewManager().addTooltipToView(control);
    }

    public void removeTooltipFromView(Object control)
    {
        this.getViewManager().removeTooltipFromView(control);
    }

    public void onPlotAreaBackgroundChanged(Brush plotAreaBackground)
    {
        // Responds by scheduling the model's main canvas scheduler; the overlay is not marked
        // dirty.
        this.getModel().getCanvasRenderScheduler().schedule();
    }

    public void checkInteractionCompleted(Point pt)
    {
    }

    private boolean _useDeltaZoom;
    public boolean setUseDeltaZoom(boolean value) {
        this._useDeltaZoom = value;
        return value;
    }
    public boolean getUseDeltaZoom() {
        return this._useDeltaZoom;
    }

    
    public com.lorvotor.controls.InteractionState resolveDefaultInteraction(boolean isFinger)
    {
        // Mobile mode defaults to drag panning, and otherwise to drag zooming.
        return this.getModel().getMobileMode() ? InteractionState.DRAGPAN : InteractionState.DRAGZOOM;
    }

    public void onIsInteractionDisabledChanged()
    {
        
        // Needs an event proxy, so it must run after a container has been provided.
        this.getEventProxy().setIsInteractionDisabled(this.getModel().getIsSurfaceInteractionDisabled());
    }

    /**
     * Null text measures as zero without touching the context. Otherwise the overlay context's
     * font is switched to the given one as a side effect, and that context must exist.
     */
    public double getDesiredTextWidth(String text, FontInfo font)
    {
        if (StringHelper.areEqual(text, null))
        {
            return 0;
        }

        this.getOverlayContext().setFontInfo(font);
        return this.getOverlayContext().measureTextWidth(text);
    }

    /**
     * Apart from null text giving zero, the height depends only on the font, not on the text.
     */
    public double getDesiredTextHeight(String text, FontInfo font)
    {
        if (StringHelper.areEqual(text, null))
        {
            return 0;
        }

        return FontUtil.getCurrentFontHeight(this.getViewManager().getContainer(), font);
    }

    /**
     * Title positions are rebuilt in the next layout pass, which resize flags, and makeDirty
     * redraws the overlay.
     */
    public void onTitlesChanged()
    {
        this._titlesDirty = true;

        this.resize();
        this.makeDirty();
    }

    public void onTitleChanged()
    {
        // With no title, or a model that fails the XamDataChartImplementation cast, the text block
        // is dropped, so render and exportTitleData skip it.
        if (StringHelper.areEqual(this.getModel().getTitle(), null) == true || Caster.dynamicCast(this.getModel(), XamDataChartImplementation.class) == null)
        {
            this._titleText = null;
            return;
        }

        _titleText = new TextBlock();
        _titleText.setText(((Object)this.getModel().getTitle()).toString());

		Thickness titleMargin = this.getTitleMargin();

		double textWidth = this.getDesiredTextWidth(_titleText.getText(), this.getTitleFont());

		// Default centring places the text and its side margins around the middle of the
		// container. Width 800, margins 10 and 10 and a text width of 100 give 400 - 60 = 340.
		_titleText.setCanvasLeft((this.getContainerWidth() / 2)
                        - (titleMargin.getLeft() + textWidth + titleMargin.getRight()) / 2);

		_titleText.setCanvasTop(titleMargin.getTop());

		double textHeight = this.getDesiredTextHeight(_titleText.getText(), this.getTitleFont());

        _titleText.setActualWidth(textWidth);
        _titleText.setActualHeight(textHeight);

        HorizontalAlignment textAlign = this.getTitleAlignement();

        // LEFT puts the left edge at the left margin. RIGHT puts the text's right edge at the
        // right margin but never left of the left margin, for example max(800 - 10 - 100, 10) =
        // 690. Any other alignment keeps the centred position.
        switch (textAlign)
        {
            case LEFT:
                _titleText.setCanvasLeft(titleMargin.getLeft());
                break;
            case RIGHT:
                _titleText.setCanvasLeft(Math.max(this.getContainerWidth() - titleMargin.getRight() - textWidth,
                        titleMargin.getLeft()));
                break;
            default:
                break;
        }
    }

    public void onSubtitleChanged()
    {
        // Resets the cached subtitle height so the next getSubtitleContainerHeight call
        // remeasures, even when the subtitle is being removed.
        this._subTitleHeight = Double.NaN;
        if (StringHelper.areEqual(this.getModel().getSubtitle(), null) == true || Caster.dynamicCast(this.getModel(), XamDataChartImplementation.class) == null)
        {
            this._subTitleText = null;
            return;
        }

        _subTitleText = new TextBlock();
        _subTitleText.setText(((Object)this.getModel().getSubtitle()).toString());

        Thickness subTitleMargin = this.getSubtitleMargin();

        double textWidth = this.getDesiredTextWidth(_subTitleText.getText(), this.getSubtitleFont());


        _subTitleText.setCanvasLeft((this.getContainerWidth() / 2)
            - (subTitleMargin.getLeft() + textWidth + subTitleMargin.getRight()) / 2);


        // The subtitle sits below the title container. A title height of 20 plus a subtitle top
        // margin of 4 gives a top of 24.
        _subTitleText.setCanvasTop(this.getTitleContainerHeight() + subTitleMargin.getTop());


        double textHeight = this.getDesiredTextHeight(_subTitleText.getText(), this.getSubtitleFont());
        _subTitleText.setActualWidth(textWidth);
        _subTitleText.setActualHeight(textHeight);

        HorizontalAlignment textAlign = this.getSubtitleAlignement();

        switch (textAlign)
        {
            case LEFT:
                _subTitleText.setCanvasLeft(subTitleMargin.getLeft());
                break;
            case RIGHT:
                _subTitleText.setCanvasLeft(Math.max(this.getContainerWidth() - subTitleMargin.getRight() - textWidth,
                        subTitleMargin.getLeft()));
                break;
            default:
                break;
        }
    }

    /**
     * Only AUTO from the manager is resolved here. Without a crossing axis, inside-top labels put
     * the title at the bottom and inside-bottom labels put it at the top. With a crossing axis,
     * the title goes on the same side as the inside labels. Any other location gives TOP for
     * outside-top and BOTTOM otherwise.
     */
    public AxisTitlePosition getDefaultHorizontalAxisTitlePosition(AxisImplementation axis)
    {
        AxisTitlePosition position = this.getViewManager().getDefaultHorizontalAxisTitlePosition();



        if (position == AxisTitlePosition.AUTO)
        {
            AxisLabelsLocation actualLocation = LabelPanelArranger.resolveLabelLocation(axis.getLabelPanel());


            if (axis.getCrossingAxis() == null)
            {
				if (actualLocation == AxisLabelsLocation.INSIDETOP)
				{
					position = AxisTitlePosition.BOTTOM;

                    return position;
				}

				if (actualLocation == AxisLabelsLocation.INSIDEBOTTOM)
                {
					position = AxisTitlePosition.TOP;

                    return position;
                }
            }
            else
            {
				if (actualLocation == AxisLabelsLocation.INSIDETOP)
				{
					position = AxisTitlePosition.TOP;

                    return position;
				}

				if (actualLocation == AxisLabelsLocation.INSIDEBOTTOM)
                {
					position = AxisTitlePosition.BOTTOM;

                    return position;
                }
            }

			if (actualLocation == AxisLabelsLocation.OUTSIDETOP)
			{
				position = AxisTitlePosition.TOP;
			}
			else
            {
				position = AxisTitlePosition.BOTTOM;
            }
        }

        return position;
    }

    /**
     * Same scheme as the horizontal case, using left and right. Without a crossing axis,
     * inside-right gives LEFT and inside-left gives RIGHT; with one, they match. Otherwise
     * OUTSIDERIGHT gives RIGHT and anything else gives LEFT.
     */
    public AxisTitlePosition getDefaultVerticalAxisTitlePosition(AxisImplementation axis)
    {
        AxisTitlePosition position = this.getViewManager().getDefaultVerticalAxisTitlePosition();

        if (position == AxisTitlePosition.AUTO)
        {
            AxisLabelsLocation actualLocation = LabelPanelArranger.resolveLabelLocation(axis.getLabelPanel());



            if (axis.getCrossingAxis() == null)
            {
				if (actualLocation == AxisLabelsLocation.INSIDERIGHT)
				{
					position = AxisTitlePosition.LEFT;

                    return position;
				}

				if (actualLocation == AxisLabelsLocation.INSIDELEFT)
                {
					position = AxisTitlePosition.RIGHT;

                    return position;
                }
            }
            else
            {
				if (actualLocation == AxisLabelsLocation.INSIDERIGHT)
				{
					position = AxisTitlePosition.RIGHT;

                    return position;
				}

				if (actualLocation == AxisLabelsLocation.INSIDELEFT)
                {
					position = AxisTitlePosition.LEFT;

                    return position;
                }
            }

			if (actualLocation == AxisLabelsLocation.OUTSIDERIGHT)
			{
				position = AxisTitlePosition.RIGHT;
			}
			else
            {
				position = AxisTitlePosition.LEFT;
            }
        }

        return position;
    }

    public FontInfo getDefaultVerticalAxisFont()
    {
        return this.getViewManager().getDefaultVerticalAxisFont();
    }

    public Brush getDefaultVerticalAxisColor()
    {
        return this.getViewManager().getDefaultVerticalAxisColor();
    }

    public FontInfo getDefaultHorizontalAxisFont()
    {
        return this.getViewManager().getDefaultHorizontalAxisFont();
    }

    public Brush getDefaultHorizontalAxisColor()
    {
        return this.getViewManager().getDefaultHorizontalAxisColor();
    }

    public FontInfo getDefaultTitleFont()
    {
        return this.getViewManager().getDefaultChartTitleFont();
    }

    public FontInfo getDefaultSubtitleFont()
    {
        return this.getViewManager().getDefaultChartSubTitleFont();
    }

    public Brush getDefaultTitleBrush()
    {
        return this.getViewManager().getDefaultChartTitleColor();
    }

    public Brush getDefaultSubtitleBrush()
    {
        return this.getViewManager().getDefaultChartSubTitleColor();
    }

    public void exportTitleData(ChartVisualData visualData)
    {
        // Both titles are reset to null first, so a chart without title text exports none. Each
        // title viewport spans the full content width, and the subtitle's viewport starts below
        // the title's height including its margins.
        visualData.setTitle(null);
        visualData.setSubtitle(null);

        Thickness titleMargin = this.getTitleMargin();

        double titleHeight;
        double titleContainerHeight = titleHeight = 0;


        FontInfo font;



        if (this._titleText != null)
        {
            font = this.getTitleFont();




            FontInfo fontInfo = FontUtil.getFontInfo(_titleText, font);



            Point ViewportTop = new Point(0, 0);



            // The text height plus top and bottom margins, for example 16 + 4 + 0 = 20. This value
            // offsets the subtitle viewport.
            titleHeight = _titleText.getActualHeight() + titleMargin.getBottom() + titleMargin.getTop();

            ChartTitleVisualData titleData = new ChartTitleVisualData();
            Rect contentArea = this.getContentArea();



            titleData.setViewport(new Rect(contentArea._left, contentArea._top, contentArea._width, titleHeight));
            titleData.setTextPlotArea(this.exportTitleBounds(_titleText));


            titleData.setTextPlotArea(new Rect(_titleText.getCanvasLeft(),
                _titleText.getCanvasTop(),
                _titleText.getActualWidth(),
                _titleText.getActualHeight()));
            titleContainerHeight = titleData.getHeight();

            titleData.setAppearance(AppearanceHelper.fromTextElement(_titleText, fontInfo));

            Thickness margin = this.getTitleMargin();
            titleData.getAppearance().setMarginTop(margin.getTop());
            titleData.getAppearance().setMarginLeft(margin.getLeft());
            titleData.getAppearance().setMarginRight(margin.getRight());
            titleData.getAppearance().setMarginBottom(margin.getBottom());

            HorizontalAlignment alignment = this.getTitleAlignement();

            // The alignment is exported as the string form of the enum value.
            titleData.getAppearance().setHorizontalAlignment(alignment.toString());


            visualData.setTitle(titleData);
        }

        if (this._subTitleText != null)
        {
            font = this.getSubtitleFont();




            FontInfo fontInfo1 = FontUtil.getFontInfo(_subTitleText, font);



            Point ViewportTop = new Point(0, titleContainerHeight);




            Thickness subTitleMargin = this.getSubtitleMargin();

            double subTitleHeight = _subTitleText.getActualHeight() + subTitleMargin.getBottom() + subTitleMargin.getTop();

            ChartTitleVisualData subTitleData = new ChartTitleVisualData();

            Rect contentArea1 = this.getContentArea();






            subTitleData.setViewport(new Rect(contentArea1._left, contentArea1._top + titleHeight, contentArea1._width, subTitleHeight));
            subTitleData.setTextPlotArea(this.exportTitleBounds(_subTitleText));

            subTitleData.setAppearance(AppearanceHelper.fromTextElement(_subTitleText, fontInfo1));

            Thickness margin1 = this.getSubtitleMargin();
            subTitleData.getAppearance().setMarginTop(margin1.getTop());
            subTitleData.getAppearance().setMarginLeft(margin1.getLeft());
            subTitleData.getAppearance().setMarginRight(margin1.getRight());
            subTitleData.getAppearance().setMarginBottom(margin1.getBottom());

            HorizontalAlignment alignment1 = this.getSubtitleAlignement();

            subTitleData.getAppearance().setHorizontalAlignment(alignment1.toString());

            visualData.setSubtitle(subTitleData);
        }
    }

    private Rect getContentArea()
    {
        return new Rect(0, 0, this.getContainerWidth(), this.getContainerHeight());
    }

    public Rect exportTitleBounds(TextBlock textBlock)
    {
        return VisualExportHelper.getRotatedBounds(textBlock);
    }

    /**
     Export chart data visuals to a user data structure which encapsulates visual data from the underlying chart control.
    
     @param cvd The visual data structure passed in containing the current visual data of the chart.
     */
    public void exportChartData(ChartVisualData cvd)
    {
        // Width, height and content area all come from the stored container size. The plot area is
        // the model's viewport rather than _currentPlotArea.
        cvd.setWidth(this.getContainerWidth());
        cvd.setHeight(this.getContainerHeight());
        cvd.setContentArea(this.getContentArea());

        // The central area starts at the actual top margin. Its height removes the actual top and
        // bottom margins but not the title heights, since _actualTopMargin leaves them out.
        cvd.setCentralArea(new Rect(this._actualLeftMargin,

           this._actualTopMargin, this.getContainerWidth() - (this._actualLeftMargin + this._actualRightMargin),

           this.getContainerHeight() - (this._actualTopMargin + this._actualBottomMargin)));

        cvd.setPlotArea(this.getModel().getViewportRect());
    }

    /**
     Get the current margin for the vertical axis title.
     */
    public Thickness getDefaultVerticalAxisTitleMargin()
    {
        return this.getViewManager().getDefaultVerticalAxisTitleMargin();
    }

    /**
     Get the current margin for the horizontal axis title.
     */
    public Thickness getDefaultHorizontalAxisTitleMargin()
    {
        return this.getViewManager().getDefaultHorizontalAxisTitleMargin();
    }

    /**
     * Becomes true on the first alignment change and is never reset. From then on, the model's
     * alignment overrides the manager's default.
     */
    private boolean _hasUserSubtitleAlignment = false;
    public void onSubtitleAlignmentChanged(Object oldValue, Object newValue)
    {
        _hasUserSubtitleAlignment = true;
    }

    private boolean _hasUserTitleAlignment = false;
    public void onTitleAlignmentChanged(Object oldValue, Object newValue)
    {
        _hasUserTitleAlignment = true;
    }

    /**
     * Without a user setting, the manager's default text-align string decides: "left" and "right"
     * map to LEFT and RIGHT, while anything else, including null, leaves CENTER.
     */
    private HorizontalAlignment getTitleAlignement()
    {
        HorizontalAlignment titleHorizontalAlignment;

        if (_hasUserTitleAlignment)
        {
            titleHorizontalAlignment = this.getModel().getTitleHorizontalAlignment();
        }
        else
        {
            titleHorizontalAlignment = HorizontalAlignment.CENTER;

            String defaultAlign = this.getViewManager().getDefaultChartTitleTextAlign();
            if (defaultAlign != null)
            {
                switch (defaultAlign)
                {
                    case "left":
                        titleHorizontalAlignment = HorizontalAlignment.LEFT;
                        break;
                    case "right":
                        titleHorizontalAlignment = HorizontalAlignment.RIGHT;
                        break;
                    default:
                        break;
                }
            }
        }

        return titleHorizontalAlignment;
    }

    private HorizontalAlignment getSubtitleAlignement()
    {
        HorizontalAlignment subtitleHorizontalAlignment;

        if (_hasUserSubtitleAlignment)
        {
            subtitleHorizontalAlignment = this.getModel().getSubtitleHorizontalAlignment();
        }
        else
        {
            subtitleHorizontalAlignment = HorizontalAlignment.CENTER;

            String defaultAlign = this.getViewManager().getDefaultChartSubTitleTextAlign();
            if (defaultAlign != null)
            {
                switch (defaultAlign)
                {
                    case "left":
                        subtitleHorizontalAlignment = HorizontalAlignment.LEFT;
                        break;
                    case "right":
                        subtitleHorizontalAlignment = HorizontalAlignment.RIGHT;
                        break;
                    default:
                        break;
                }
            }
        }

        return subtitleHorizontalAlignment;
    }

    /**
     * Margins from the last layout pass, with the top margin excluding the title heights. They are
     * zero until a layout has run.
     */
    private double _actualTopMargin;
    private double _actualLeftMargin;
    private double _actualRightMargin;
    private double _actualBottomMargin;

    public void beforeContentRefresh()
    {
        // Runs the pending layout. If some axis or series had an empty viewport, the content
        // manager is forced, and a second layout runs if the panels were flagged dirty again in
        // the meantime. With a zero-size container, both passes return early and the flag stays
        // set.
        if (this._panelsDirty)
        {
            this.determinePlotAreaSize();

            if (this._fromEmpty)
            {
                this.getModel().getChartContentManager().force();
            }

            // in case the new geometry caused more panels to be pending.

            if (this._panelsDirty)
            {
                this.determinePlotAreaSize();
            }
        }
    }

    public boolean justZoomed()
    {
        // True only when the model does not report the zoom as long ago and the last zoom time is
        // less than 300 milliseconds before now. A zoom 250 ms ago counts; one 300 ms ago does
        // not.
        return this.getModel().getZoomLongAgo() == false && (Calendar.getInstance().getTime().getTime() - this.getModel().getLastZoomTime().getTime().getTime() < 300);
    }

    public void ensureCorrectSize()
    {
        this.getViewManager().ensureCorrectSize(this.getContainerWidth(), this.getContainerHeight());
    }

    public void isPagePanningAllowedChanged()
    {
        this.getViewManager().isPagePanningAllowedChanged(this.getModel().getIsPagePanningAllowed());
    }

    public boolean shouldInteractForDirection(Point direction)
    {
        // Window edges use the unit range set by resetWindowRect, and a direction counts only if
        // the window can still move that way. With window (0.2, 0, 0.5, 1) and direction (-3, 0),
        // left is both allowed and requested, so the result is true. With the full window (0, 0,
        // 1, 1), every direction gives false.
        Rect window = this.getModel().getActualWindowRect();

        boolean isUpAllowed = window._top > 0 ? true : false;
        boolean isLeftAllowed = window._left > 0 ? true : false;
        boolean isRightAllowed = window._right < 1 ? true : false;
        boolean isDownAllowed = window._bottom < 1 ? true : false;

        boolean isUpRequested = direction.getY() < 0 ? true : false;
        boolean isDownRequested = direction.getY() > 0 ? true : false;
        boolean isLeftRequested = direction.getX() < 0 ? true : false;
        boolean isRightRequested = direction.getX() > 0 ? true : false;

        return (isUpAllowed && isUpRequested) ? true :
            (isLeftAllowed && isLeftRequested) ? true :
            (isDownAllowed && isDownRequested) ? true :
            (isRightRequested && isRightAllowed);
    }

    /**
     * All four schedulers are scheduled after the manager reacts, so the main, thumbnail,
     * alternate and overlay drawings are redone at the new ratio.
     */
    public void pixelScalingRatioChanged()
    {
        this.getViewManager().pixelScalingRatioChanged();

        this.getModel().getCanvasRenderScheduler().schedule();
        this.getModel().getThumbnailCanvasRenderScheduler().schedule();
        this.getModel().getAlternateViewRenderScheduler().schedule();
        this.getOverlayScheduler().schedule();
    }

    /**
     * Tiles drawn on the overlay. The list is null until the first displayZoomTiles call, and
     * hideZoomTiles does nothing while it is null.
     */
    private List__1<TileZoomTile> visibleTiles = null;

    public void displayZoomTiles(Dictionary__2<Object, TileZoomTile> existing, List__1<TileZoomTile> newTiles, double tileSize)
    {
        // Cancels any pending clear, drops shown tiles whose content key is no longer in existing,
        // then appends newTiles. The inner while removes runs of stale tiles at one index without
        // skipping the tile that slides into that place, so [a, b, c] with only c existing becomes
        // [c].
        this.setShouldClearTiles(false);

        if (visibleTiles == null)
        {
            visibleTiles = new List__1<TileZoomTile>(new TypeInfo(TileZoomTile.class));
        }

        for (int i = 0; i < visibleTiles.getCount(); i++)
        {
            while (i < visibleTiles.getCount() && !existing.containsKey(visibleTiles.inner[i].getContent()))
            {
                visibleTiles.removeAt(i);
            }
        }

        for (int i1 = 0; i1 < newTiles.getCount(); i1++)
        {
            visibleTiles.add(newTiles.inner[i1]);
        }

        this.makeDirty();
    }

    public Object acquireTileContent(Rect window, TileZoomTile tile, int tileSize)
    {
        return this.getViewManager().acquireTileContent(window, tile, tileSize);
    }

    public void destroyAllTileContent()
    {
        this.getViewManager().destroyAllTileContent();
    }

    public void destroyTileContent(TileZoomTile tile)
    {
        this.getViewManager().destroyTileContent(tile);
    }

    public void hideZoomTiles()
    {
        // Only requests the clear. renderOverride performs it on the next overlay pass, restoring
        // plot content and emptying both tile lists.
        if (visibleTiles != null)
        {
            this.setShouldClearTiles(true);
            this.makeDirty();
        }
    }

    private boolean _shouldClearTiles;
    public boolean setShouldClearTiles(boolean value) {
        this._shouldClearTiles = value;
        return value;
    }
    public boolean getShouldClearTiles() {
        return this._shouldClearTiles;
    }

    public void deferCacheClear()
    {
        this.getViewManager().deferCacheClear();
    }

    public void cancelDeferredCacheClear()
    {
        this.getViewManager().cancelDeferredCacheClear();
    }

    public void deferEndToTiledZoom(int delay)
    {
        this.getViewManager().deferEndToTiledZoom(delay);
    }

    public void cancelEndToTiledZoom()
    {
        this.getViewManager().cancelEndToTiledZoom();
    }

    public void onTileZoomEnding()
    {
        
    }

    /**
     * Tracks whether the main context shows series content, so hidePlotContent and showPlotContent
     * act only on a real change.
     */
    private boolean _plotContentShown = true;

    public void hidePlotContent()
    {
        if (_plotContentShown)
        {
            _plotContentShown = false;
            // Clears the viewport area of the main context and disables the model's canvas
            // scheduler while tiles are shown.
            this.getMainContext().clearRectangle(this.getModel().getViewportRect()._left, this.getModel().getViewportRect()._top, this.getModel().getViewportRect()._width, this.getModel().getViewportRect()._height);
            this.getModel().getCanvasRenderScheduler().setIsDisabled(true);
        }
    }

    public void showPlotContent()
    {
        if (_plotContentShown == false)
        {
            _plotContentShown = true;
            // Re-enables the canvas scheduler and schedules it with the main and hit contexts, to
            // redraw what hidePlotContent cleared.
            this.getModel().getCanvasRenderScheduler().setIsDisabled(false);
            this.getModel().getCanvasRenderScheduler().schedule(this.getMainContext(), this.getHitContext());
        }
    }

    /**
     * Starts true so the first beforeContentRefresh lays out. resize sets it, and
     * determinePlotAreaSize clears it once it gets past the zero-size check.
     */
    private boolean _panelsDirty = true;
}

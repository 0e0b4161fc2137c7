/*
 * Draws one axis onto a canvas rendering context under a render scheduler. onContextProvided
 * registers with the viewer's scheduler, makeDirty sets the dirty flag and asks for a pass, and
 * undirty clears the flag and calls render. getIndex sets the axis's place in the drawing order
 * among axes and series. render clears the canvas if asked, then paints the plot background, the
 * clipped grid paths, the axis line and the label panel, in that order.
 */
package com.lorvotor.controls;

/**
 * Draws an axis on the chart's main context: strips and grid lines clipped to the plot (unless the
 * grid mode is NONE), the axis line, then the label panel (labels, ticks, title). It is scheduled
 * with the series: before them, or after them when the grid mode is BEFORESERIES.
 */
class AxisView implements ISchedulableRender
{
	private AxisImplementation _model;
	private RenderingContext _context;
	private RenderingContext _hitContext;
	private boolean _isDirty;
	private CanvasRenderScheduler _scheduler;
	/**
	 * The geometry getters cast each path's data to the GeometryGroup that only the model
	 * constructor sets.
	 */
	private Path _majorLines = new Path();
	private Path _minorLines = new Path();
	private Path _strips = new Path();
	private Path _axisLine = new Path();
	private Rectangle _backgroundRect = new Rectangle();

	public AxisView()
	{
	}

	public AxisView(AxisImplementation model)
	{
		_model = model;
		_majorLines.setData(new GeometryGroup());
		_minorLines.setData(new GeometryGroup());
		_strips.setData(new GeometryGroup());
	}

	public AxisImplementation getModel()
	{
		return _model;
	}

	public GeometryCollection getMajorGeometry()
	{
		return ((GeometryGroup)_majorLines.getData()).getChildren();
	}
	public GeometryCollection getMinorGeometry()
	{
		return ((GeometryGroup)_minorLines.getData()).getChildren();
	}
	public GeometryCollection getStripGeometry()
	{
		return ((GeometryGroup)_strips.getData()).getChildren();
	}
	public Path getMajorLines()
	{
		return _majorLines;
	}
	public Path getAxisLine()
	{
		return _axisLine;
	}

	/** Registers with the chart's scheduler while there is a context to draw on. */
	public void onContextProvided(RenderingContext context, RenderingContext hitContext)
	{
		// Leaves the old scheduler and asks it for a pass, so the next frame is drawn without this
		// axis before the context changes.
		if (_scheduler != null)
		{
			_scheduler.unRegister(this);
			_scheduler.schedule();
			_scheduler = null;
		}
		_context = context;
		_hitContext = hitContext;
		// With a null context or no viewer, the axis stays unregistered and makeDirty only sets
		// the flag.
		if (context != null && _model.getSeriesViewer() != null)
		{
			_scheduler = _model.getSeriesViewer().getCanvasRenderScheduler();
			_scheduler.register(this);
			makeDirty();
		}
	}

	/** Places the axis line at the crossing position across the plot. */
	public void updateAxisLine()
	{
		Rect vp = _model.getViewportRect();
		// With no viewport, the line's data is removed so nothing is drawn.
		if (vp == null || vp.getIsEmpty())
		{
			_axisLine.setData(null);
			return;
		}
		// For a vertical axis the crossing position is an x coordinate; for a horizontal axis it
		// is a y coordinate.
		double at = _model.getCrossingPosition();
		if (_model.isVertical())
		{
			_axisLine.setData(new LineGeometry(new Point(at, vp._top), new Point(at, vp._top + vp._height)));
		}
		else
		{
			_axisLine.setData(new LineGeometry(new Point(vp._left, at), new Point(vp._left + vp._width, at)));
		}
	}

	/** The labels were given a new panel area. */
	public void labelNeedRearrange()
	{
		// The labels are arranged first so the render that follows uses their new places.
		_model.getLabelPanel().getView().arrange();
		makeDirty();
	}

	public void makeDirty()
	{
		_isDirty = true;
		if (_scheduler != null)
		{
			_scheduler.schedule();
		}
	}

	public boolean getIsDirty()
	{
		return _isDirty;
	}

	public int getIndex()
	{
		XamDataChartImplementation chart = _model.getChart();
		if (chart == null)
		{
			return 0;
		}
		// The axis's place in the chart's axis list; with BEFORESERIES it moves past all series,
		// so axis 1 with 3 series gives 4.
		int index = chart.getAxes().indexOf(_model);
		if (chart.getGridMode() == GridMode.BEFORESERIES)
		{
			index += chart.getSeries().getCount();
		}
		return index;
	}

	public void preRender()
	{
		if (_model.getSeriesViewer() != null)
		{
			_model.getSeriesViewer().ensureCorrectSize();
		}
	}

	public void postRender()
	{
	}

	public void undirty(boolean clearRect)
	{
		// The flag is cleared before rendering, so a makeDirty call made during render marks the
		// axis dirty again.
		_isDirty = false;
		render(clearRect);
	}

	private static Brush orDefault(Brush brush, Brush fallback)
	{
		return brush != null ? brush : fallback;
	}

	protected void render(boolean clearRect)
	{
		// Nothing is drawn without a context, while rendering is off, or without a viewer.
		if (_context == null || !_context.getShouldRender() || _model.getSeriesViewer() == null)
		{
			return;
		}
		SeriesViewerImplementation viewer = _model.getSeriesViewer();
		XamDataChartImplementation chart = _model.getChart();
		Rect vp = _model.getViewportRect();
		if (clearRect)
		{
			// Both contexts are wiped over the whole container, and the plot background is
			// repainted before the grid goes on top.
			Rect container = viewer.getContainerRect();
			_context.clearRectangle(container._left, container._top, container._width, container._height);
			if (_hitContext != null)
			{
				_hitContext.clearRectangle(container._left, container._top, container._width, container._height);
			}
			if (viewer.getPlotAreaBackground() != null && vp != null && !vp.getIsEmpty())
			{
				_backgroundRect.setCanvasLeft(vp._left);
				_backgroundRect.setCanvasTop(vp._top);
				_backgroundRect.setWidth(vp._width);
				_backgroundRect.setHeight(vp._height);
				_backgroundRect.setFill(viewer.getPlotAreaBackground());
				_context.renderRectangle(_backgroundRect);
			}
		}
		if (vp == null || vp.getIsEmpty())
		{
			return;
		}
		// With no chart, the grid is still drawn.
		if (chart == null || chart.getGridMode() != GridMode.NONE)
		{
			// The save, clip and restore keep strips and grid lines inside the plot; the axis line
			// and labels drawn after the restore are not clipped.
			_context.save();
			_context.setRectangleClip(vp);
			_strips.setFill(_model.getStrip());
			_context.renderPath(_strips);
			// The axis's own stroke wins; otherwise the chart default is used, or null when there
			// is no chart.
			_minorLines.setStroke(orDefault(_model.getMinorStroke(), chart != null ? chart.getDefaultAxisMinorStroke() : null));
			_minorLines.setStrokeThickness(_model.getMinorStrokeThickness());
			_context.renderPath(_minorLines);
			_majorLines.setStroke(orDefault(_model.getMajorStroke(), chart != null ? chart.getDefaultAxisMajorStroke() : null));
			_majorLines.setStrokeThickness(_model.getMajorStrokeThickness());
			_context.renderPath(_majorLines);
			_context.restore();
		}
		_axisLine.setStroke(orDefault(_model.getStroke(), chart != null ? chart.getDefaultAxisStroke() : null));
		_axisLine.setStrokeThickness(_model.getStrokeThickness());
		_context.renderPath(_axisLine);
		_model.getLabelPanel().getView().render();
	}
}

/*
 * Draws one chart series onto a main rendering context and a separate hit-test context, and also
 * handles its legend templates, tooltip and drop shadow. attachToChart picks a context and a
 * scheduler and registers this view, plus any thumbnail and alternate views. makeDirty then queues
 * a single render, and undirty clears the flag and calls render. render clears the area and paints
 * the background, draws a hit pass and then a visual pass, and leaves the actual drawing to
 * overridable hooks such as renderOverride, renderMarkersOverride and the setup*AppearanceOverride
 * methods. Nothing is drawn until a main context has been supplied.
 */
package com.lorvotor.controls;

class SeriesView implements ISchedulableRender, IProvidesViewport
{
	public static final int HIT_THICKNESS_AUGMENT = 3;
	/**
	 * Multiplier applied to (uniqueIndex + 1) in getHitBrush, so the encoded hit values of series
	 * with neighbouring unique indexes lie this far apart.
	 */
	public static final int ITEM_ALLOCATION = 1000;
	private SeriesImplementation _model;
	protected SeriesImplementation setModel(SeriesImplementation value)
	{
		_model = value;
		return value;
	}
	protected SeriesImplementation getModel()
	{
		return _model;
	}
	public SeriesView(SeriesImplementation model)
	{
		// NaN means "no override", so getScalingRatio falls back to the series viewer's pixel
		// ratio, or to 1 when there is no viewer.
		setScalingRatioOverride(Double.NaN);
		setIsVisible(true);
		setModel(model);
		setIsThumbnailView(false);
		// This one rectangle is reused on every render to paint the plot-area background, rather
		// than a new shape being made per frame.
		_backgroundRect = new Rectangle();
	}
	public void onInit()
	{
		// Thumbnail views skip all of this, so their model gets no templates, tooltip context,
		// easing or shadow defaults from here.
		if (!this.getIsThumbnailView())
		{
			// Each legend template pairs a render handler with a measure handler; the legend uses
			// the measure handler for sizing and the render handler for drawing.
			DataTemplate ltemplate = new DataTemplate();
			ltemplate.setRender(this.legendItem());
			ltemplate.setMeasure(this.legendItemMeasure());
			this.getModel().setLegendItemTemplate(ltemplate);
			DataTemplate bTemplate = new DataTemplate();
			bTemplate.setRender(this.badgeTemplate());
			bTemplate.setMeasure(this.badgeTemplateMeasure());
			this.getModel().setLegendItemBadgeTemplate(bTemplate);
			DataTemplate lTemplate = new DataTemplate();
			lTemplate.setRender(this.discreteLegendItem());
			lTemplate.setMeasure(this.discreteLegendItemMeasure());
			this.getModel().setDiscreteLegendItemTemplate(lTemplate);
			// A single tooltip context is created here and kept; updateToolTip and showToolTip
			// only change its item, and showToolTip also its series.
			this.setToolTipContext(new DataContext());
			this.getToolTipContext().setSeries(this.getModel());
			// The handler is given a type and a name string, but the easing value it returns comes
			// from invoke, which delegates to cubicEase.
			this.getModel().setTransitionInEasingFunction(new EasingFunctionHandler(EasingFunctions.class, "Lorvotor.EasingFunctions.CubicEase")
			{
				@Override
				public double invoke(double time)
				{
					return EasingFunctions.cubicEase(time);
				}
			});
			applyDropShadowDefaultSettings();
		}
	
	}
	public void onVisualPropertiesChanged()
	{
		// Property changes do not draw at once; they go through the scheduler, so several changes
		// before the next frame produce one render.
		this.makeDirty();
	
	}
	public void destroy()
	{
	}
	/**
	 * Each call returns a new handler whose invoke forwards to the matching LegendTemplates static
	 * method. The class and name string are passed to the handler's constructor alongside it.
	 */
	public DataTemplateRenderHandler discreteLegendItem()
	{
		return new DataTemplateRenderHandler(LegendTemplates.class, "Lorvotor.Controls.Charts.LegendTemplates.DefaultDiscreteLegendItemRender")
		{
			@Override
			public void invoke(DataTemplateRenderInfo info)
			{
				LegendTemplates.defaultDiscreteLegendItemRender(info);
			}
		};
	}
	public DataTemplateMeasureHandler discreteLegendItemMeasure()
	{
		return new DataTemplateMeasureHandler(LegendTemplates.class, "Lorvotor.Controls.Charts.LegendTemplates.DefaultDiscreteLegendItemMeasure")
		{
			@Override
			public void invoke(DataTemplateMeasureInfo info)
			{
				LegendTemplates.defaultDiscreteLegendItemMeasure(info);
			}
		};
	}
	public DataTemplateRenderHandler legendItem()
	{
		return new DataTemplateRenderHandler(LegendTemplates.class, "Lorvotor.Controls.Charts.LegendTemplates.DefaultLegendItemRender")
		{
			@Override
			public void invoke(DataTemplateRenderInfo info)
			{
				LegendTemplates.defaultLegendItemRender(info);
			}
		};
	}
	public DataTemplateMeasureHandler legendItemMeasure()
	{
		return new DataTemplateMeasureHandler(LegendTemplates.class, "Lorvotor.Controls.Charts.LegendTemplates.DefaultLegendItemMeasure")
		{
			@Override
			public void invoke(DataTemplateMeasureInfo info)
			{
				LegendTemplates.defaultLegendItemMeasure(info);
			}
		};
	}
	public DataTemplateRenderHandler badgeTemplate()
	{
		return new DataTemplateRenderHandler(LegendTemplates.class, "Lorvotor.Controls.Charts.LegendTemplates.LineBadgeTemplate")
		{
			@Override
			public void invoke(DataTemplateRenderInfo info)
			{
				LegendTemplates.lineBadgeTemplate(info);
			}
		};
	}
	public DataTemplateMeasureHandler badgeTemplateMeasure()
	{
		return new DataTemplateMeasureHandler(LegendTemplates.class, "Lorvotor.Controls.Charts.LegendTemplates.LegendItemBadgeMeasure")
		{
			@Override
			public void invoke(DataTemplateMeasureInfo info)
			{
				LegendTemplates.legendItemBadgeMeasure(info);
			}
		};
	}
	private boolean _isDirty;
	public boolean setIsDirty(boolean value)
	{
		_isDirty = value;
		return value;
	}
	public boolean getIsDirty()
	{
		return _isDirty;
	}
	/**
	 * When the chart's grid is drawn behind the series or not at all, the series' position is
	 * shifted by the axis count. For example, the series at position 2 with 2 axes gives 4, while
	 * under any other grid mode it gives 2. If the cast yields null, no offset is added.
	 */
	public int getIndex()
	{
		int offset = 0;
		XamDataChartImplementation chart = Caster.dynamicCast(this.getModel().getChart(), XamDataChartImplementation.class);
		if (chart != null && (chart.getGridMode() == GridMode.BEHINDSERIES || chart.getGridMode() == GridMode.NONE))
		{
			offset = chart.getAxes().getCount();
		}
	
		return this.getModel().getSeriesViewer().getSeries().indexOf(this.getModel()) + offset;
	}
	protected void makeDirty()
	{
		// The dirty flag stays set until undirty runs, so repeated calls before the render queue
		// only one schedule. With no series viewer this is a no-op and the flag stays false. The
		// call relies on the current scheduler having been set, as attachToChart does.
		if (this.getModel().getSeriesViewer() != null && !this.getIsDirty())
		{
			this.setIsDirty(true);
			this.getCurrentScheduler().schedule(this.getContext(), this.getHitContext());
		}
	
	}
	public void undirty(boolean clearRect)
	{
		// The flag is cleared before rendering, so a makeDirty call made during render queues
		// another pass instead of being swallowed.
		this.setIsDirty(false);
		this.render(clearRect);
	}
	public void onRenderFrame()
	{
		this.makeDirty();
	}
	private double _scalingRatioOverride;
	public double setScalingRatioOverride(double value)
	{
		_scalingRatioOverride = value;
		return value;
	}
	public double getScalingRatioOverride()
	{
		return _scalingRatioOverride;
	}
	private double getScalingRatio()
	{
		// Precedence is the override if it is not NaN, then the viewer's actual pixel scaling
		// ratio, then 1. For example, with the override at NaN and a viewer ratio of 2, the result
		// is 2.
		return !Double.isNaN(this.getScalingRatioOverride()) ? this.getScalingRatioOverride() : (this.getModel().getSeriesViewer() != null ? this.getModel().getSeriesViewer().getActualPixelScalingRatio() : 1);
	}
	/**
	 * Holds the viewport as of the last base renderOverride call. It starts empty, render seeds it
	 * with the current viewport on the first pass, and the hit pass uses it to know what to erase.
	 */
	private Rect _renderedRect = Rect.getEmpty();
	/**
	 * Three steps in a fixed order: clear and paint the background on the main context, draw the
	 * hit pass, then draw the visual pass. When clearRect is false, nothing is erased and the
	 * series is drawn over what is already there.
	 */
	protected void render(boolean clearRect)
	{
		if (this.getContext() == null)
		{
			// Without a main context nothing runs, not even the hit pass.
			return;
		}
	
		if (_renderedRect.getIsEmpty())
		{
			_renderedRect = this.getViewport();
		}
	
		// Captured before renderOverride overwrites _renderedRect, so the hit clear erases the
		// area drawn last time rather than the new viewport.
		Rect prevRect = _renderedRect;
		// This line assumes a series viewer is attached, because the container rectangle is read
		// without a null check.
		Rect container = this.getModel().getSeriesViewer().getContainerRect();
		double clearLeft = container._left;
		double clearTop = container._top;
		double clearWidth = container._width;
		double clearHeight = container._height;
		double scalingRatio = this.getScalingRatio();
		if (this.getIsAlternateView())
		{
			clearLeft = this.getViewport()._left;
			clearTop = this.getViewport()._top;
			clearWidth = this.getViewport()._width;
			clearHeight = this.getViewport()._height;
		}
	
		if (this.getContext().getShouldRender())
		{
			// Drawing coordinates are in logical units; scaling maps them to device pixels. With a
			// ratio of 2, a 100-unit-wide clear covers 200 pixels. The save/restore pair keeps the
			// scale from leaking into the later passes.
			if (scalingRatio != 1)
			{
				this.getContext().save();
				this.getContext().scale(scalingRatio, scalingRatio);
			}
	
			if (clearRect)
			{
				this.getContext().clearRectangle(clearLeft, clearTop, clearWidth, clearHeight);
			}
	
			// The background is painted only when clearing; otherwise it would cover series
			// already drawn on a shared context.
			if (clearRect && this.getModel().getSeriesViewer().getPlotAreaBackground() != null)
			{
				_backgroundRect.setCanvasTop(this.getViewport()._top);
				_backgroundRect.setCanvasLeft(this.getViewport()._left);
				_backgroundRect.setWidth(this.getViewport()._width);
				_backgroundRect.setHeight(this.getViewport()._height);
				_backgroundRect.setFill(this.getModel().getSeriesViewer().getPlotAreaBackground());
				this.getContext().renderRectangle(_backgroundRect);
			}
	
			if (scalingRatio != 1)
			{
				this.getContext().restore();
			}
		}
	
		// The hit pass needs a hit context and runs only while the series is visible, so a hidden
		// series does not draw hit shapes.
		if (this.getHitContext() != null && this.getIsVisible() && this.getHitContext().getShouldRender())
		{
			if (this.getModel().getSeriesViewer() != null && scalingRatio != 1)
			{
				this.getHitContext().save();
				this.getHitContext().scale(scalingRatio, scalingRatio);
			}
	
			if (!prevRect.getIsEmpty() && clearRect)
			{
				this.getHitContext().clearRectangle(prevRect._left, prevRect._top, prevRect._width, prevRect._height);
			}
	
			// Hit appearance is set up before the overrides draw, so they paint with hit colors
			// instead of the visible brushes.
			this.setupAppearance(true);
			this.renderOverride(this.getHitContext(), true);
			this.renderMarkersOverride(this.getHitContext(), true);
			if (scalingRatio != 1)
			{
				this.getHitContext().restore();
			}
		}
	
		if (this.getContext().getShouldRender() && this.getIsVisible())
		{
			if (scalingRatio != 1)
			{
				this.getContext().save();
				this.getContext().scale(scalingRatio, scalingRatio);
			}
	
			// This inner save is undone by the restore right after the opacity reset, which drops
			// the clip set below while keeping the outer scaling save balanced.
			this.getContext().save();
			// The custom clip rectangle holds fractions of the viewport. For a viewport with left
			// 10 and width 200 and a clip with left 0.25 and width 0.5, the clip spans left 60 and
			// width 100. A clip with both width and height equal to 1 falls back to the plain
			// viewport.
			if (!this.getIsThumbnailView() && this.getModel().getCustomClipRect() != null && !this.getModel().getCustomClipRect().getIsEmpty() && (this.getModel().getCustomClipRect()._width != 1 || this.getModel().getCustomClipRect()._height != 1))
			{
				this.getContext().setRectangleClip(new Rect(this.getViewport()._left + (this.getViewport()._width * this.getModel().getCustomClipRect()._left), this.getViewport()._top + (this.getViewport()._height * this.getModel().getCustomClipRect()._top), this.getViewport()._width * this.getModel().getCustomClipRect()._width, this.getViewport()._height * this.getModel().getCustomClipRect()._height));
			}
			else
			{
				this.getContext().setRectangleClip(this.getViewport());
			}
	
			this.setupAppearance(false);
			// Opacity applies to everything the series draws in this pass and is reset to 1
			// afterwards, so later drawing on the context is unaffected.
			this.getContext().setOpacity(this.getModel().getOpacity());
			if (this.getModel().getIsDropShadowEnabled() && this.getModel().getIsDropShadowSupported() && !this.getIsThumbnailView())
			{
				// In single-shadow mode the series is drawn with zero blur into the shared shadow
				// canvas, and that whole image is then drawn onto the main context with the shadow
				// enabled. The result is one shadow for the composite image rather than one per
				// shape.
				if (this.getModel().getUseSingleShadow())
				{
					this.getContext().enableDropShadow(this.getModel().getShadowColor().getColorString(), 0, this.getModel().getShadowOffsetX(), this.getModel().getShadowOffsetY());
					RenderingContext ctx = this.getModel().getSeriesViewer().getView().getViewManager().getShadowContext();
					Object[] shadow = this.getModel().getSeriesViewer().getView().getViewManager().getShadowCanvas();
					// The shared shadow context is cleared over the whole container first, so
					// content left there by an earlier draw is not copied again.
					ctx.clearRectangle(container._left, container._top, container._width, container._height);
					this.renderOverride(ctx, false);
					this.renderMarkersOverride(ctx, false);
					this.getContext().drawImage(shadow[0], 1, 0, 0, container._width, container._height);
				}
				else
				{
					// In this mode each shape casts its own blurred shadow as it is drawn.
					this.getContext().enableDropShadow(this.getModel().getShadowColor().getColorString(), this.getModel().getShadowBlur(), this.getModel().getShadowOffsetX(), this.getModel().getShadowOffsetY());
					this.renderOverride(this.getContext(), false);
					this.renderMarkersOverride(this.getContext(), false);
				}
	
				// Shadow drawing is turned off before the context is handed back, so later drawing
				// on it carries no shadow.
				this.getContext().disableDropShadow();
			}
			else
			{
				this.renderOverride(this.getContext(), false);
				this.renderMarkersOverride(this.getContext(), false);
			}
	
			this.getContext().setOpacity((double)1);
			this.getContext().restore();
			if (scalingRatio != 1)
			{
				this.getContext().restore();
			}
		}
	
	}
	protected void setupItemAppearance(Object item, int index, boolean isHitContext)
	{
		// Routes to the hit-context or normal override, so a subclass can give hit shapes
		// different colors from visible ones.
		if (isHitContext)
		{
			this.setupItemHitAppearanceOverride(item, index);
		}
		else
		{
			this.setupItemAppearanceOverride(item, index);
		}
	
	}
	protected void setupMarkerAppearance(Object item, int index, boolean isHitContext)
	{
		if (isHitContext)
		{
			this.setupMarkerHitAppearanceOverride(item, index);
		}
		else
		{
			this.setupMarkerAppearanceOverride(item, index);
		}
	
	}
	protected Object getCurrentItem(int index, boolean isHitContext)
	{
		// Picks the item source that matches the pass being drawn; both sources return null here
		// unless a subclass overrides them.
		return isHitContext ? this.getHitItem(index) : this.getItem(index);
	}
	protected Object getHitItem(int index)
	{
		return null;
	}
	protected Object getItem(int index)
	{
		return null;
	}
	protected void setupItemAppearanceOverride(Object item, int index)
	{
	}
	protected void setupMarkerAppearanceOverride(Object item, int index)
	{
	}
	protected void setupItemHitAppearanceOverride(Object item, int index)
	{
	}
	protected void setupMarkerHitAppearanceOverride(Object item, int index)
	{
	}
	protected void setupAppearance(boolean isHitContext)
	{
		if (isHitContext)
		{
			this.setupHitAppearanceOverride();
		}
		else
		{
			this.setupAppearanceOverride();
		}
	
	}
	protected void setupAppearanceOverride()
	{
	}
	protected void setupHitAppearanceOverride()
	{
	}
	protected Brush getHitBrush(int index)
	{
		// The item index is ignored here, so every item of the series gets the same series-wide
		// hit color unless a subclass overrides this.
		return this.getHitBrush();
	}
	private Brush _hitBrush = new Brush();
	// Encodes the series' unique index into an opaque color used for hit testing.
	protected Brush getHitBrush()
	{
		// For uniqueIndex 0: idx = 1000. Since 1000 & 63 = 40, red = 160; then idx = 15, so green
		// = 60; then idx = 0, so blue = 0. Each channel is a multiple of 4 from 0 to 252, and any
		// bits of idx above the lowest 18 are dropped.
		int val = this.getModel().uniqueIndex;
		int idx = (val + 1) * SeriesView.ITEM_ALLOCATION;
		int red = (idx & 0x3f) << 2; // 6 bits
		idx = idx >> 6;
		int green = (idx & 0x3f) << 2; // 6 bits
		idx = idx >> 6;
		int blue = (idx & 0x3f) << 2; // 6 bits
		Color color = Color.fromArgb((byte)255, (byte)red, (byte)green, (byte)blue);
		_hitBrush.setColor(color);
		return _hitBrush;
	}
	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		// Subclass overrides that skip this base call leave _renderedRect at an older value, which
		// the next hit-pass clear then uses.
		_renderedRect = this.getViewport();
	}
	protected void renderMarkersOverride(RenderingContext context, boolean isHitContext)
	{
	}
	public void onTemplateProvided()
	{
	}
	public void goToMouseOverState()
	{
	}
	public void goToNormalState()
	{
	}
	public void hideTooltip()
	{
		// An open container takes priority over the content; the content is hidden directly only
		// when no open container is present. The tooltip-visible flag is left as it is.
		if (this.getToolTipVisible())
		{
			if (_tooltipContainer != null && _tooltipContainer.getIsOpen())
			{
				_tooltipContainer.ensureHidden();
			}
			else if (_tooltipContent != null && _tooltipContent.getIsOpen())
			{
				_tooltipContent.ensureHidden();
			}
		}
	
	}
	private CustomContentUpdateInfo _updateInfo = new CustomContentUpdateInfo();
	public void updateToolTipValue(Object content)
	{
		// The previous content is hidden and destroyed before being replaced. A null argument
		// leaves no content, and an object that is not a CustomContent makes the cast throw
		// ClassCastException.
		if (_tooltipContent != null)
		{
			_tooltipContent.ensureHidden();
			_tooltipContent.destroy();
		}
	
		_tooltipContent = (CustomContent)content;
	}
	private SeriesComponentsFromView _seriesComponentsFromView = new SeriesComponentsFromView();
	public SeriesComponentsFromView getSeriesComponentsFromView()
	{
		return _seriesComponentsFromView;
	}
	public void setMarkerCanvas(Canvas c)
	{
	}
	public boolean ready()
	{
		return true;
	}
	public void onSeriesDetached()
	{
	}
	public void onSeriesAttached()
	{
	}
	public void resetActualBrush()
	{
		this.getModel().setActualBrush(null);
	}
	public void bindActualToUserBrush()
	{
		this.getModel().setActualBrush(this.getModel().getBrush());
	}
	public void resetActualOutlineBrush()
	{
		this.getModel().setActualOutline(null);
	}
	public void bindActualToUserOutline()
	{
		this.getModel().setActualOutline(this.getModel().getOutline());
	}
	public DataContext getDataContextFromSender(Object sender)
	{
		// Returns the sender itself when it is a DataContext, and null for any other object.
		return Caster.dynamicCast(sender, DataContext.class) != null ? (DataContext)sender : null;
	}
	private Point _toolTipPosition;
	protected Point setToolTipPosition(Point value)
	{
		_toolTipPosition = value;
		return value;
	}
	protected Point getToolTipPosition()
	{
		return _toolTipPosition;
	}
	private Object _toolTipItem;
	protected Object setToolTipItem(Object value)
	{
		_toolTipItem = value;
		return value;
	}
	protected Object getToolTipItem()
	{
		return _toolTipItem;
	}
	private boolean _toolTipVisible;
	protected boolean setToolTipVisible(boolean value)
	{
		_toolTipVisible = value;
		return value;
	}
	protected boolean getToolTipVisible()
	{
		return _toolTipVisible;
	}
	private DataContext _toolTipContext;
	protected DataContext setToolTipContext(DataContext value)
	{
		_toolTipContext = value;
		return value;
	}
	protected DataContext getToolTipContext()
	{
		return _toolTipContext;
	}
	public void updateToolTip(Point pt, Object item, Object data)
	{
		boolean render = true;
		// Nothing happens when the viewer disables default tooltips, when there is no content, or
		// while a drag crosshair is active.
		if (this.getModel().getSeriesViewer() != null)
		{
			render = !this.getModel().getSeriesViewer().getIsDefaultTooltipDisabled();
		}
	
		if (!render)
		{
			return;
		}
	
		if (_tooltipContent != null && this.getModel().getSeriesViewer() != null && !this.getModel().getSeriesViewer().getDragCrosshairActivated())
		{
			this.setToolTipVisible(true);
			this.setToolTipPosition(pt);
			this.setToolTipItem(item);
			this.getToolTipContext().setItem(item);
			Size offsets = this.getModel().getSeriesViewer().getContainerOffsets();
			// The tooltip sits 15 units right of and below the pointer, plus the container
			// offsets. For example, the point (100, 50) with offsets (8, 4) gives (123, 69).
			Point position = new Point(pt.getX() + 15 + offsets.getWidth(), pt.getY() + 15 + offsets.getHeight());
			DataContext ctx = this.getToolTipContext();
			_tooltipContent.updateContent(ctx.toExternalContext(), _updateInfo);
	
			// When the viewer's tooltip container changes, the content is moved from the old
			// container into the new one, so it is never held by both.
			if (this.getModel().getSeriesViewer() != null && this.getModel().getSeriesViewer().getToolTipContainer() != null && this.getModel().getSeriesViewer().getToolTipContainer() != _tooltipContainer)
			{
				if (_tooltipContainer != null && _tooltipContent != null)
				{
					_tooltipContainer.removeChildContent(_tooltipContent);
				}
	
				_tooltipContainer = this.getModel().getSeriesViewer().getToolTipContainer();
				_tooltipContainer.addChildContent(_tooltipContent);
			}
	
			if (_tooltipContainer != null)
			{
				_tooltipContainer.updatePosition(position.getX(), position.getY());
				_tooltipContainer.ensureShown();
				_tooltipContent.ensureShown();
			}
			else
			{
				_tooltipContent.ensureShown();
			}
		}
	
	}
	public void showToolTip(Point pt, Action__1<Object> add)
	{
		if (_tooltipContent != null)
		{
			this.setToolTipVisible(true);
			// The incoming point is relative to the viewport and is shifted by the viewport origin
			// before the item lookup. For example, the point (10, 5) with a viewport at left 40
			// and top 20 becomes (50, 25).
			Point point = new Point(pt.getX() + this.getViewport()._left, pt.getY() + this.getViewport()._top);
			Object data = this.getModel().item(null, point);
			if (this.getToolTipContext() != null)
			{
				this.getToolTipContext().setSeries(this.getModel());
				this.getToolTipContext().setItem(data);
			}
	
			DataContext ctx = this.getToolTipContext();
			_tooltipContent.updateContent(ctx.toExternalContext(), _updateInfo);
			// The caller decides where the content goes; this method only fills it in and passes
			// it to the callback.
			add.invoke(_tooltipContent);
		}
	
	}
	public String getDefaultTooltipTemplate()
	{
		String tooltipObject = "<div class='ui-chart-default-tooltip-content'><span";
		// The color style is added only when the actual outline has a color, and the value written
		// into it comes from the outline's fill. The title is inserted into the markup as it
		// stands.
		if (this.getModel().getActualOutline() != null && this.getModel().getActualOutline().getColor() != null)
		{
			tooltipObject += StringHelper.add(StringHelper.add(" style='color:", this.getModel().getActualOutline().getFill()), "'");
		}
	
		tooltipObject += StringHelper.add(StringHelper.add(">", this.getModel().getTitle()), "</span></div>");
		return tooltipObject;
	}
	private RenderingContext _context;
	protected RenderingContext setContext(RenderingContext value)
	{
		_context = value;
		return value;
	}
	protected RenderingContext getContext()
	{
		return _context;
	}
	private RenderingContext _hitContext;
	protected RenderingContext setHitContext(RenderingContext value)
	{
		_hitContext = value;
		return value;
	}
	protected RenderingContext getHitContext()
	{
		return _hitContext;
	}
	public void onContextProvided(RenderingContext context, RenderingContext hitContext)
	{
		// Both contexts are replaced together; a null main context turns render into a no-op.
		this.setContext(context);
		this.setHitContext(hitContext);
	}
	private Rect _viewport;
	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}
	public Rect getViewport()
	{
		return _viewport;
	}
	private Rect _alternateWindow;
	public Rect setAlternateWindow(Rect value)
	{
		_alternateWindow = value;
		return value;
	}
	public Rect getAlternateWindow()
	{
		return _alternateWindow;
	}
	/**
	 * Precedence is the alternate window for alternate views, then the standard rectangle for
	 * thumbnails, then the viewer's actual window rectangle, or an empty rectangle when there is
	 * no viewer.
	 */
	public Rect getWindowRect()
	{
		if (this.getIsAlternateView())
		{
			return this.getAlternateWindow();
		}
		else if (this.getIsThumbnailView())
		{
			return XamDataChartImplementation.standardRect;
		}
		else
		{
			return this.getModel().getSeriesViewer() != null ? this.getModel().getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
		}
	
	}
	private boolean _isThumbnailView = false;
	public boolean setIsThumbnailView(boolean value)
	{
		_isThumbnailView = value;
		return value;
	}
	public boolean getIsThumbnailView()
	{
		return _isThumbnailView;
	}
	public void detachFromChart(SeriesViewerImplementation oldSeriesViewer)
	{
		// Unregisters this view and any thumbnail view from their own current schedulers; a null
		// old viewer does nothing.
		if (oldSeriesViewer != null)
		{
			this.getCurrentScheduler().unRegister(this);
			if (this.getModel().getThumbnailView() != null)
			{
				this.getModel().getThumbnailView().getCurrentScheduler().unRegister(this.getModel().getThumbnailView());
			}
	
		}
	
	}
	private CanvasRenderScheduler _currentScheduler;
	public CanvasRenderScheduler setCurrentScheduler(CanvasRenderScheduler value)
	{
		_currentScheduler = value;
		return value;
	}
	public CanvasRenderScheduler getCurrentScheduler()
	{
		return _currentScheduler;
	}
	public void attachToChart(SeriesViewerImplementation newSeriesViewer)
	{
		// The context is read through the model's series viewer, not through the argument, so the
		// model must already point at a viewer. The thumbnail and each alternate view are
		// registered on their own schedulers and marked dirty, and this view is marked dirty last.
		if (newSeriesViewer != null)
		{
			if (this.getModel().getUseOverlaySchdeduler())
			{
				this.setContext(this.getModel().getSeriesViewer().getView().getOverlayContext());
				newSeriesViewer.getView().getOverlayScheduler().register(this);
				this.setCurrentScheduler(newSeriesViewer.getView().getOverlayScheduler());
			}
			else
			{
				this.setContext(this.getModel().getSeriesViewer().getView().getMainContext());
				newSeriesViewer.getCanvasRenderScheduler().register(this);
				this.setCurrentScheduler(newSeriesViewer.getCanvasRenderScheduler());
			}
	
			if (this.getModel().getThumbnailView() != null)
			{
				newSeriesViewer.getThumbnailCanvasRenderScheduler().register(this.getModel().getThumbnailView());
				this.getModel().getThumbnailView().setCurrentScheduler(newSeriesViewer.getThumbnailCanvasRenderScheduler());
				this.getModel().getThumbnailView().makeDirty();
			}
	
			IEnumerator__1<String> en = this.getModel().getAlternateViews().getKeys().getEnumerator();
			while (en.moveNext())
			{
				String key = en.getCurrent();
				newSeriesViewer.getAlternateViewRenderScheduler().register((ISchedulableRender)this.getModel().getAlternateViews().getItem(key));
				this.getModel().getAlternateViews().getItem(key).setCurrentScheduler(newSeriesViewer.getAlternateViewRenderScheduler());
				this.getModel().getAlternateViews().getItem(key).makeDirty();
			}
	
			this.makeDirty();
		}
	
	}
	public void postRender()
	{
		this.postRenderOverride();
	}
	protected void postRenderOverride()
	{
	}
	public DataContext getDataContextByIndex(int itemIndex)
	{
		return null;
	}
	public void prepSurface(RenderSurface surface)
	{
		// Sets the context of the thumbnail view, not of this view, so a thumbnail view must
		// exist.
		this.getModel().getThumbnailView().setContext(surface.getSurface());
	}
	public void exportViewShapes(SeriesVisualData svd)
	{
	}
	private CompositeCustomContent _tooltipContainer = null;
	private CustomContent _tooltipContent = null;
	private Rectangle _backgroundRect;
	private boolean _tooltipDisconnected = true;
	private boolean _tooltipInInfoBox = false;
	public void updateLegendItemVisual()
	{
		// Skipped during initialization and when no viewer is attached. The series' own legend
		// takes precedence over the viewer's legend.
		if (!this.getDuringInit() && this.getModel().getSeriesViewer() != null)
		{
			LegendBaseImplementation legend = null;
			if (this.getModel().getLegend() != null)
			{
				legend = this.getModel().getLegend();
			}
			else
			{
				legend = this.getModel().getSeriesViewer().getLegend();
			}
	
			// The item is rebuilt only if the legend already contains it: it is removed, given
			// fresh brush, outline and thickness values, then re-added in series order.
			if (legend != null && this.getModel().getLegendItem() != null && legend.getChildren().contains(this.getModel().getLegendItem()))
			{
				legend.getChildren().remove(this.getModel().getLegendItem());
				ContentControl legendItem = this.getModel().provideLegendItem();
				((DataContext)legendItem.getContent()).setActualItemBrush(this.getModel().getActualBrush());
				((DataContext)legendItem.getContent()).setOutline(this.getModel().getOutline());
				((DataContext)legendItem.getContent()).setThickness(this.getModel().getThickness());
				legend.addChildInOrder(this.getModel().getLegendItem(), this.getModel());
			}
	
		}
	
	}
	public void onLegendItemVisibilityChanged()
	{
		// The same legend is passed as both arguments, so the items are re-asserted against the
		// current legend.
		this.getModel().assertLegendItems(this.getModel().getActualLegend(), this.getModel().getActualLegend());
	}
	public void onTitlePropertyChanged()
	{
		this.getModel().assertLegendItems(this.getModel().getActualLegend(), this.getModel().getActualLegend());
	}
	public void getViewportViewInfo(ByRefParam<Rect> viewportRect, ByRefParam<Rect> windowRect)
	{
		// Both values are returned through the by-reference parameters; the window rectangle
		// follows the same precedence as getWindowRect.
		viewportRect.value = this.getViewport();
		windowRect.value = this.getWindowRect();
	}
	public boolean hasSurface()
	{
		return this.getContext() != null;
	}
	private boolean _isVisible;
	protected boolean setIsVisible(boolean value)
	{
		_isVisible = value;
		return value;
	}
	protected boolean getIsVisible()
	{
		return _isVisible;
	}
	public void visibilityChanged()
	{
		// Only Visibility.VISIBLE counts as visible; any other value hides the series, and a
		// render is queued either way.
		this.setIsVisible(this.getModel().getVisibility() == Visibility.VISIBLE);
		this.makeDirty();
	}
	public void removeToolTipFromCurrentParent()
	{
	}
	public Brush getBrightenedBrush(Brush b, double brightenAmount)
	{
		// A null brush is returned unchanged rather than lightened.
		if (b != null)
		{
			return BrushUtil.getLightened(b, brightenAmount);
		}
	
		return b;
	}
	protected void applyDropShadowDefaultSettings()
	{
		Color c = new Color();
		// The shadow is a translucent grey, blurred by 5 and offset by 5 in each direction; onInit
		// applies these defaults only to non-thumbnail views.
		c.setColorString("rgba(95,95,95,0.5)");
		this.getModel().setShadowColor(c);
		this.getModel().setShadowBlur(5.0);
		this.getModel().setShadowOffsetX(5.0);
		this.getModel().setShadowOffsetY(5.0);
	}
	public void handleIsDropShadowEnabledChanged()
	{
	}
	public void preRender()
	{
		// Thumbnail views skip the size check, so only non-thumbnail views with a viewer ask it to
		// correct its size before drawing.
		if (this.getModel().getSeriesViewer() != null && !this.getIsThumbnailView())
		{
			this.getModel().getSeriesViewer().ensureCorrectSize();
		}
	
	}
	private boolean _duringInit;
	public boolean setDuringInit(boolean value)
	{
		_duringInit = value;
		return value;
	}
	public boolean getDuringInit()
	{
		return _duringInit;
	}
	private boolean _isAlternateView;
	public boolean setIsAlternateView(boolean value)
	{
		_isAlternateView = value;
		return value;
	}
	public boolean getIsAlternateView()
	{
		return _isAlternateView;
	}
	public void prepAltSurface(RenderSurface surface)
	{
		// Replaces this view's own main context with the surface's, so later renders of an
		// alternate view draw onto that surface.
		this.setContext(surface.getSurface());
	}
	private String _alternateViewIdentifier;
	public String setAlternateViewIdentifier(String value)
	{
		_alternateViewIdentifier = value;
		return value;
	}
	public String getAlternateViewIdentifier()
	{
		return _alternateViewIdentifier;
	}
}

/*
 * An Android View that hosts a funnel chart. The chart logic lives in an
 * XamFunnelChartImplementation, and almost every public property forwards to it, converting
 * between public types (PointF, BrushPalette, Style, a raw data collection, legend views) and the
 * implementation's own types. A ComponentProxy links the view and the chart: drawing, touch and
 * size changes pass through it. Its NeedsInvalidate callback calls invalidate, which leads Android
 * to call onDraw and so doInvalidate on the proxy. The constructor sets up factories for rendering
 * containers and legend content before handing the proxy over with provideContainer, and destroy
 * releases the proxy.
 */
package com.lorvotor.controls;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.lorvotor.graphics.BrushPalette;

public class FunnelChartView extends View {
	
	public FunnelChartView(Context context)
	{
		// The public constructor supplies a new implementation; the package-private one lets code
		// in this package pass its own.
		this(context, new XamFunnelChartImplementation());
	}
	
	FunnelChartView(Context context, XamFunnelChartImplementation implementation)
	{
		super(context);
		// The conversions sit behind a static accessor shared by every view, so the default is
		// installed only when none is set yet, and any earlier implementation is kept.
		if (ChartExternalConversions.getImplementation() == null)
		{
			ChartExternalConversions.setImplementation(new DefaultChartExternalConversions());
		}
		__XamFunnelChartImplementation = implementation;
		_proxy = new ComponentProxy(this);
		// getWidth and getHeight are still 0 here because the view has not been laid out;
		// onSizeChanged later passes the real size to the proxy.
		_proxy.setWidth(this.getWidth());
		_proxy.setHeight(this.getHeight());
		// The chart asks for repaints through this handler; invalidate only schedules onDraw,
		// which then paints through the proxy.
		_proxy.NeedsInvalidate = new NeedsInvalidateEventHandler()
		{
			@Override
			public void invoke() {
				FunnelChartView.this.invalidate();
			}
		};
		// Each rendering container and legend badge container the funnel view asks for is a new
		// RenderingContainer on this view's context.
		this.__XamFunnelChartImplementation.getConnector().getController().funnelView.setCreateCustomRenderingContainer(
		new CreateCustomRenderingContainerHandler()
		{
			@Override
			public CustomRenderingContainer invoke() {
				return new RenderingContainer(context);
			}
		});
		this.__XamFunnelChartImplementation.getConnector().getController().funnelView.setCreateLegendBadgeContainer(
		new CreateCustomRenderingContainerHandler()
		{
			@Override
			public CustomRenderingContainer invoke() {
				return new RenderingContainer(context);
			}
		});
		// Each legend entry gets a DefaultLegendItemContent backed by a new LegendItemAdapter.
		this.__XamFunnelChartImplementation.setCreateLegendItemContent(
		new CreateCustomContentHandler()
		{
			@Override
			public CustomContent invoke() {
				return new DefaultLegendItemContent(new LegendItemAdapter(context), context);
			}
		});
		// The proxy is handed to the implementation last, once all three factories above are in
		// place.
		__XamFunnelChartImplementation.provideContainer(_proxy);
	}
	
	@Override 
	protected void onDraw(android.graphics.Canvas canvas) {
		super.onDraw(canvas);
		// The chart paints onto the canvas Android supplies, after the base View's onDraw.
		_proxy.doInvalidate(canvas);
	};
	
	@Override
	public boolean onTouchEvent(android.view.MotionEvent event)
	{
		// The proxy handles the event first; because || short-circuits, View's default touch
		// handling runs only when the proxy does not consume the event.
		return _proxy.getEventProxy().onTouchEvent(event) || super.onTouchEvent(event);
	}
	
	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps the proxy's size in step with the layout; the real width and height first arrive
		// here.
		_proxy.doSizeChanged(w, h);
	}
	
	/**
	 * A hook that subclasses can override; destroy is the public entry point and only calls it.
	 */
	protected void onDestroy() {						
		_proxy.destroy();				
		}	
	
	public void destroy() {		
		onDestroy();		
	}
	
	private XamFunnelChartImplementation __XamFunnelChartImplementation;
	private ComponentProxy _proxy;
	
	public Object getDataSource()
	{
		// The cast expects the items source to be the CollectionWrapper that setDataSource built,
		// or null; getInner hands back the caller's original object.
		CollectionWrapper wrapper = (CollectionWrapper)(__XamFunnelChartImplementation.getItemsSource());
		return wrapper != null ? wrapper.getInner() : null;
	}
	
	public void setDataSource(Object value)
	{
		// Null clears the chart's items; any other value is wrapped so the implementation always
		// sees a CollectionWrapper.
		if (value == null)
		{
			this.__XamFunnelChartImplementation.setItemsSource(null);
		}
		else
		{
			CollectionWrapper wrapper = new CollectionWrapper(value);		
			this.__XamFunnelChartImplementation.setItemsSource(wrapper);
		}
	}
	
	public ItemLegendView getLegend()
	{
		ItemLegendImplementation inner = this.__XamFunnelChartImplementation.getLegend();
		// The implementation stores the legend's implementation; getExternalObject maps it back to
		// the public ItemLegendView, and when there is no legend this returns null.
		return inner != null ? (ItemLegendView)(inner.getExternalObject()) : null;
	}
	
	public void setLegend(ItemLegendView value)
	{
		if (value == null)
		{
			this.__XamFunnelChartImplementation.setLegend(null);
		}
		else
		{
			// Only the legend view's implementation, cast to ItemLegendImplementation, is passed
			// on.
			ItemLegendImplementation inner = (ItemLegendImplementation)(value.getImplementation());
			this.__XamFunnelChartImplementation.setLegend(inner);
		}
	}
	
	public PointF getUpperBezierControlPoint()
	{
		Point pt = this.__XamFunnelChartImplementation.getUpperBezierControlPoint();
		// The coordinates are cast to float for a new PointF on each call, so changing the
		// returned point does not move the control point; use the setter for that.
		return new PointF((float)(pt._x), (float)(pt._y));	
	}
	
	public void setUpperBezierControlPoint(PointF value)
	{
		// value must not be null because its x and y are read directly; the coordinates go into a
		// new Point.
		this.__XamFunnelChartImplementation.setUpperBezierControlPoint(new Point(value.x, value.y));
	}
	
	public PointF getLowerBezierControlPoint()
	{
		Point pt = this.__XamFunnelChartImplementation.getLowerBezierControlPoint();
		return new PointF((float)(pt._x), (float)(pt._y));	
	}
	
	public void setLowerBezierControlPoint(PointF value)
	{
		this.__XamFunnelChartImplementation.setLowerBezierControlPoint(new Point(value.x, value.y));
	}
	
	private OnFunnelChartFormatInnerLabelListener _onFunnelChartFormatInnerLabelListener = null;
	/**
	 * A non-null listener is wrapped in a Func__4 adapter that the implementation calls with a
	 * data item, an Integer index and a third object. Each call builds a
	 * FunnelChartFormatLabelEvent and returns the listener's string as the label. A null listener
	 * removes the formatter.
	 */
	public void setOnFormatInnerLabelListener(final OnFunnelChartFormatInnerLabelListener listener)
	{
		_onFunnelChartFormatInnerLabelListener = listener;
		if (listener != null)
		{
			// Captured because inside the anonymous adapter, this refers to the adapter and not to
			// the view.
			final FunnelChartView view = this;
			this.__XamFunnelChartImplementation.setFormatInnerLabel(
			new Func__4<Object, Integer, Object, String>()
			{
				@Override
				public String invoke(Object arg1, Integer arg2,
						Object arg3) {
					return listener.onFormatLabel(view, new FunnelChartFormatLabelEvent(arg1, arg2, arg3));
				}			
			});
		}
		else
		{
			this.__XamFunnelChartImplementation.setFormatInnerLabel(null);
		}
	}
	
	private OnFunnelChartFormatOuterLabelListener _onFunnelChartFormatOuterLabelListener = null;
	/**
	 * Same wrapping as setOnFormatInnerLabelListener, applied to the outer-label formatter.
	 */
	public void setOnFormatOuterLabelListener(final OnFunnelChartFormatOuterLabelListener listener)
	{
		_onFunnelChartFormatOuterLabelListener = listener;
		if (listener != null)
		{
			final FunnelChartView view = this;
			this.__XamFunnelChartImplementation.setFormatOuterLabel(
			new Func__4<Object, Integer, Object, String>()
			{
				@Override
				public String invoke(Object arg1, Integer arg2,
						Object arg3) {
					return listener.onFormatLabel(view, new FunnelChartFormatLabelEvent(arg1, arg2, arg3));
				}						
			});
		}
		else
		{
			this.__XamFunnelChartImplementation.setFormatOuterLabel(null);
		}
	}
	
	public String getValueMemberPath()
	{
		return this.__XamFunnelChartImplementation.getValueMemberPath();
	}
	
	public void setValueMemberPath(String value)
	{
		this.__XamFunnelChartImplementation.setValueMemberPath(value);	
	}
	
	public BrushPalette getBrushes()
	{
		// Brush palettes go through DVAPIConverters in both directions, on every get and every
		// set.
		return DVAPIConverters.convertBrushCollection(this.__XamFunnelChartImplementation.getBrushes());
	}
	
	public void setBrushes(BrushPalette value)
	{
		this.__XamFunnelChartImplementation.setBrushes(DVAPIConverters.convertBrushCollection(value));
	}
	
	public BrushPalette getOutlines()
	{
		return DVAPIConverters.convertBrushCollection(this.__XamFunnelChartImplementation.getOutlines());
	}
	
	public void setOutlines(BrushPalette value)
	{
		this.__XamFunnelChartImplementation.setOutlines(DVAPIConverters.convertBrushCollection(value));
	}
	
	public double getBottomEdgeWidth()
	{
		return this.__XamFunnelChartImplementation.getBottomEdgeWidth();
	}
	
	public void setBottomEdgeWidth(double value)
	{
		this.__XamFunnelChartImplementation.setBottomEdgeWidth(value);
	}
	
	public String getInnerLabelMemberPath()
	{
		return this.__XamFunnelChartImplementation.getInnerLabelMemberPath();
	}
	
	public void setInnerLabelMemberPath(String value)
	{
		this.__XamFunnelChartImplementation.setInnerLabelMemberPath(value);
	}
	
	public String getOuterLabelMemberPath()
	{
		return this.__XamFunnelChartImplementation.getOuterLabelMemberPath();
	}
	
	public void setOuterLabelMemberPath(String value)
	{
		this.__XamFunnelChartImplementation.setOuterLabelMemberPath(value);
	}
	
	public com.lorvotor.controls.Visibility getInnerLabelVisibility()
	{
		return this.__XamFunnelChartImplementation.getInnerLabelVisibility();
	}
	
	public void setInnerLabelVisibility(com.lorvotor.controls.Visibility value)
	{
		this.__XamFunnelChartImplementation.setInnerLabelVisibility(value);
	}
	
	public com.lorvotor.controls.Visibility getOuterLabelVisibility()
	{
		return this.__XamFunnelChartImplementation.getOuterLabelVisibility();
	}
	
	public void setOuterLabelVisibility(com.lorvotor.controls.Visibility value)
	{
		this.__XamFunnelChartImplementation.setOuterLabelVisibility(value);
	}
	
	public OuterLabelAlignment getOuterLabelAlignment()
	{
		return this.__XamFunnelChartImplementation.getOuterLabelAlignment();	
	}
	
	public void setOuterLabelAlignment(OuterLabelAlignment value)
	{
		this.__XamFunnelChartImplementation.setOuterLabelAlignment(value);
	}
	
	public FunnelSliceDisplay getFunnelSliceDisplay()
	{
		return this.__XamFunnelChartImplementation.getFunnelSliceDisplay();	
	}
	
	public void setFunnelSliceDisplay(FunnelSliceDisplay value)
	{
		this.__XamFunnelChartImplementation.setFunnelSliceDisplay(value);
	}
	
	public int getTransitionDuration()
	{
		return this.__XamFunnelChartImplementation.getTransitionDuration();
	}
	
	public void setTransitionDuration(int value)
	{
		this.__XamFunnelChartImplementation.setTransitionDuration(value);
	}
	
	public boolean getIsInverted()
	{
		return this.__XamFunnelChartImplementation.getIsInverted();
	}
	
	public void setIsInverted(boolean value)
	{
		this.__XamFunnelChartImplementation.setIsInverted(value);
	}
	
	public boolean getUseBezierCurve()
	{
		return this.__XamFunnelChartImplementation.getUseBezierCurve();
	}
	
	public void setUseBezierCurve(boolean value)
	{
		this.__XamFunnelChartImplementation.setUseBezierCurve(value);
	}
	
	public boolean getAllowSliceSelection()
	{
		return this.__XamFunnelChartImplementation.getAllowSliceSelection();
	}
	
	public void setAllowSliceSelection(boolean value)
	{
		this.__XamFunnelChartImplementation.setAllowSliceSelection(value);
	}
	
	public boolean getUseUnselectedStyle()
	{
		return this.__XamFunnelChartImplementation.getUseUnselectedStyle();	
	}
	
	public void setUseUnselectedStyle(boolean value)
	{
		this.__XamFunnelChartImplementation.setUseUnselectedStyle(value);
	}
	
	public com.lorvotor.graphics.Style getSelectedSliceStyle()
	{
		// Styles go through APIConverters in both directions, just as brushes go through
		// DVAPIConverters.
		return APIConverters.convertStyle(this.__XamFunnelChartImplementation.getSelectedSliceStyle());
	}
	
	public void setSelectedSliceStyle(com.lorvotor.graphics.Style value)
	{
		this.__XamFunnelChartImplementation.setSelectedSliceStyle(APIConverters.convertStyle(value));
	}
	
	public com.lorvotor.graphics.Style getUnselectedSliceStyle()
	{
		return APIConverters.convertStyle(this.__XamFunnelChartImplementation.getUnselectedSliceStyle());
	}
	
	public void setUnselectedSliceStyle(com.lorvotor.graphics.Style value)
	{
		this.__XamFunnelChartImplementation.setUnselectedSliceStyle(APIConverters.convertStyle(value));
	}
	
	public boolean getUseOuterLabelsForLegend()
	{
		return this.__XamFunnelChartImplementation.getUseOuterLabelsForLegend();	
	}
	
	public void setUseOuterLabelsForLegend(boolean value)
	{
		this.__XamFunnelChartImplementation.setUseOuterLabelsForLegend(value);
	}
	
	public double getOutlineThickness()
	{
		return this.__XamFunnelChartImplementation.getOutlineThickness();	
	}
	
	public void setOutlineThickness(double value)
	{
		this.__XamFunnelChartImplementation.setOutlineThickness(value);
	}
	
	
	/**
	 * Passes the container straight to the implementation, the same call the constructor makes
	 * with the proxy.
	 */
	public void provideContainer(Object container)
	{
		this.__XamFunnelChartImplementation.provideContainer(container);
	}
		
	public void notifyResized()
	{
		this.__XamFunnelChartImplementation.notifyResized();
	}
	
	
	/**
	 * These forward change notices about the source collection to the implementation, with the
	 * index and the old and new items as given.
	 */
	public void notifySetItem(Object source, int index, Object oldItem, Object newItem)
	{
		this.__XamFunnelChartImplementation.notifySetItem(source, index, oldItem, newItem);
	}
	
	public void notifyClearItems(Object source)
	{
		this.__XamFunnelChartImplementation.notifyClearItems(source);
	}
	
	public void notifyInsertItem(Object source, int index, Object newItem)
	{
		this.__XamFunnelChartImplementation.notifyInsertItem(source, index, newItem);
	}
	
	public void notifyRemoveItem(Object source, int index, Object oldItem)
	{
		this.__XamFunnelChartImplementation.notifyRemoveItem(source, index, oldItem);
	}
	
	
	/**
	 * The index is passed through as is; range handling is left to the implementation.
	 */
	public void toggleSelection(int index)
	{
		__XamFunnelChartImplementation.toggleSelection(index);
	}
	
	public FunnelChartVisualData exportVisualData()
	{
		return __XamFunnelChartImplementation.exportVisualData();
	}
	
	
	public String exportSerializedVisualData()
	{
		return __XamFunnelChartImplementation.exportSerializedVisualData();
	}
}

/*
 * Wraps a pie chart implementation object in an Android View. The constructor wires a
 * ComponentProxy so the implementation's redraw requests call invalidate(), and onDraw and
 * onSizeChanged pass the canvas and the new size back through that proxy. Nearly every public
 * getter and setter delegates to the single implementation in __PieChartBaseImplementation. On the
 * way they convert between public API types and internal ones: brushes, styles, palettes, rects,
 * templates, and data collections wrapped in CollectionWrapper. Font setters read the current text
 * style or a default, change one property and store a copy, and destroy() tears down the proxy and
 * then the implementation.
 */
package com.lorvotor.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import com.lorvotor.graphics.BrushPalette;

/**
 * Abstract with a package-private constructor, so only subclasses in this package can create it
 * and supply the implementation.
 */
@SuppressWarnings("javadoc")
public abstract class BasePieChartView extends View   {

	/**
	 * Carries size, redraw requests and the drawing canvas between this View and the
	 * implementation.
	 */
	private ComponentProxy _proxy;

	/**
	 * Runs once per view; provideContainer is called last, after every rendering factory, legend
	 * factory and the redraw handler have been registered.
	 */
	BasePieChartView(Context context, PieChartBaseImplementation implementation)
	{
		super(context);
		// ChartExternalConversions is a static setting shared by every chart, so it is filled with
		// the default only while it is still null and later charts reuse it.
		if	(ChartExternalConversions.getImplementation() == null)
			ChartExternalConversions.setImplementation(new DefaultChartExternalConversions());
		__PieChartBaseImplementation = implementation;

		_proxy = new ComponentProxy(this);
		// Before layout getWidth() and getHeight() are normally 0; the real size arrives later
		// through onSizeChanged.
		_proxy.setWidth(getWidth());
		_proxy.setHeight(getHeight());
		// The implementation asks for a redraw through this handler; invalidate() schedules
		// onDraw, which hands the canvas to the proxy.
		_proxy.NeedsInvalidate = new NeedsInvalidateEventHandler() {
			@Override
			public void invoke() {
				BasePieChartView.this.invalidate();
			}
		};
		// Each call of this factory and the legend badge factory below builds a new
		// RenderingContainer bound to the constructor's context.
		implementation.getView().getViewManager().setCreateCustomRenderingContainer(new CreateCustomRenderingContainerHandler() {
			@Override
			public CustomRenderingContainer invoke() {
				return new RenderingContainer(context);
			}
		});
		implementation.getView().getViewManager().setCreateLegendBadgeContainer(new CreateCustomRenderingContainerHandler() {
			@Override
			public CustomRenderingContainer invoke() {
				return new RenderingContainer(context);
			}
		});
		// Legend item content is created fresh per call, each with its own LegendItemAdapter.
		implementation.setCreateLegendItemContent(new CreateCustomContentHandler() {
			@Override
			public CustomContent invoke() {
				return new DefaultLegendItemContent(new LegendItemAdapter(context), context);
			}
		});
		implementation.provideContainer(_proxy);

	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The chart itself is drawn by handing the canvas to the proxy after the base View has
		// drawn.
		_proxy.doInvalidate(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Keeps the proxy's size current, replacing the zero size it usually got in the
		// constructor.
		_proxy.doSizeChanged(w, h);
	}

	/**
	 * Protected so subclasses can extend teardown; public callers go through destroy(). The proxy
	 * is released before the implementation.
	 */
	protected void onDestroy()
	{
		_proxy.destroy();
		__PieChartBaseImplementation.destroy();
	}

	public void destroy() {
		onDestroy();
	}

	/**
	 * Unwraps the items source with getInner; null when no source is set. The cast assumes the
	 * source was set through setDataSource.
	 */
	public Object getDataSource()
	{
		CollectionWrapper collection = (CollectionWrapper) __PieChartBaseImplementation.getItemsSource();
		return collection == null ? null : collection.getInner();
	}

	/**
	 * Null clears the source; any other object is wrapped so the implementation can treat it as a
	 * collection.
	 */
	public void setDataSource(Object value)
	{
		if (value == null)
			__PieChartBaseImplementation.setItemsSource(null);
		else
		{
			CollectionWrapper collection = new CollectionWrapper(value);
			__PieChartBaseImplementation.setItemsSource(collection);
		}
	}

	public double getLeaderLineMargin()
	{
		return __PieChartBaseImplementation.getLeaderLineMargin();
	}

	/**
	 * Defaults to density-independent pixels. The getter returns the stored value after conversion
	 * to pixel units, so it can differ from the number passed here.
	 */
	public void setLeaderLineMargin(double value)
	{
		setLeaderLineMargin(TypedValue.COMPLEX_UNIT_DIP, value);
	}

	/**
	 * unitType is a TypedValue unit constant such as COMPLEX_UNIT_DIP.
	 */
	public void setLeaderLineMargin(int unitType, double value)
	{
		double marginPixelUnits = (double)APIHelpers.toMarginPixelUnits(unitType, value);
		__PieChartBaseImplementation.setLeaderLineMargin(marginPixelUnits);
	}

	/**
	 * Indices stay unique: selecting one that is already selected does nothing.
	 */
	public void selectSlice(int index)
	{
		if (!__PieChartBaseImplementation.getSelectedSlices().contains(index))
			__PieChartBaseImplementation.getSelectedSlices().add(index);
	}

	public boolean isSliceSelected(int index)
	{
		return __PieChartBaseImplementation.getSelectedSlices().contains(index);
	}

	/**
	 * Removes only when the index is present, so unselecting an unselected slice does nothing.
	 */
	public void unselectSlice(int index)
	{
		if (__PieChartBaseImplementation.getSelectedSlices().contains(index))
			__PieChartBaseImplementation.getSelectedSlices().remove(index);
	}

	/**
	 * Builds a new array on each call, so changing it does not change the selection.
	 */
	public int[] getSelectedSlices()
	{
		int[] array = new int[__PieChartBaseImplementation.getSelectedSlices().getCount()];
		for (int i = 0; i < __PieChartBaseImplementation.getSelectedSlices().getCount(); i++)
			array[i] = __PieChartBaseImplementation.getSelectedSlices().getItem(i);
		return array;
	}

	/**
	 * Same uniqueness rule as selectSlice, applied to the exploded set.
	 */
	public void explodeSlice(int index)
	{
		if (!__PieChartBaseImplementation.getExplodedSlices().contains(index))
			__PieChartBaseImplementation.getExplodedSlices().add(index);
	}

	public boolean isSliceExploded(int index)
	{
		return __PieChartBaseImplementation.getExplodedSlices().contains(index);
	}

	/**
	 * Also returns a fresh copy on each call.
	 */
	public int[] getExplodedSlices()
	{
		int[] array = new int[__PieChartBaseImplementation.getExplodedSlices().getCount()];
		for (int i = 0; i < __PieChartBaseImplementation.getExplodedSlices().getCount(); i++)
			array[i] = __PieChartBaseImplementation.getExplodedSlices().getItem(i);
		return array;
	}

	public void unexplodeSlice(int index)
	{
		if (__PieChartBaseImplementation.getExplodedSlices().contains(index))
			__PieChartBaseImplementation.getExplodedSlices().remove(index);
	}

	/**
	 * Maps the internal legend back to its public LegendViewBase through getExternalObject; null
	 * when none is set.
	 */
	public com.lorvotor.controls.LegendViewBase getLegend()
	{
		LegendBaseImplementation legend = __PieChartBaseImplementation.getLegend();
		return legend == null ? null : legend.getExternalObject();
	}

	/**
	 * Stores the legend's implementation object rather than the view itself.
	 */
	public void setLegend(com.lorvotor.controls.LegendViewBase value)
	{
		if (value == null)
			__PieChartBaseImplementation.setLegend(null);
		else
		{
			LegendBaseImplementation legend = value.getImplementation();
			__PieChartBaseImplementation.setLegend(legend);
		}
	}

	/**
	 * Installs an adapter that wraps each item in a PieChartFormatLabelEvent and returns the
	 * listener's string as the label; null removes the handler.
	 */
	public void setOnFormatLabelListener(OnPieChartFormatLabelListener listener)
	{
		_onPieChartFormatLabelListener = listener;
		if (listener != null)
		{
			final BasePieChartView view = this;
			__PieChartBaseImplementation.setFormatLabel(new PieChartFormatLabelHandler() { 
					
				@Override
				public String invoke(Object item) {
					PieChartFormatLabelEvent e = new PieChartFormatLabelEvent();
					e.setItem(item);
					// Reads the field at call time instead of the method parameter.
					return _onPieChartFormatLabelListener.onFormatLabel(view, e);
				}
				
			});
		}
		else
		{
			__PieChartBaseImplementation.setFormatLabel(null);
		}
	}
	/**
	 * Written only by setOnFormatLabelListener.
	 */
	private OnPieChartFormatLabelListener _onPieChartFormatLabelListener = null;

	/**
	 * Each font getter falls back to FontUtil's default font when no text style is set, so reading
	 * works before any style is assigned.
	 */
	public String getFontFamily()
	{
		FontInfo fontInfo = __PieChartBaseImplementation.getTextStyle();
		if	(fontInfo == null)
			fontInfo = FontUtil.getDefaultFont();
		return fontInfo.getFontFamily();
	}

	/**
	 * Changes the current style object in place, then stores a copy of it as the new text style;
	 * the other font setters follow the same steps.
	 */
	public void setFontFamily(String value)
	{
		FontInfo fontInfo = __PieChartBaseImplementation.getTextStyle();
		if	(fontInfo == null)
			fontInfo = FontUtil.getDefaultFont();
		fontInfo.setFontFamily(value);
		__PieChartBaseImplementation.setTextStyle(FontUtil.copyFontInfo(fontInfo));
	}

	public double getTextSize()
	{
		FontInfo fontInfo = __PieChartBaseImplementation.getTextStyle();
		if	(fontInfo == null)
			fontInfo = FontUtil.getDefaultFont();
		return fontInfo.getFontSize();
	}

	/**
	 * Defaults to scaled pixels (sp).
	 */
	public void setTextSize(double value)
	{
		setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
	}

	/**
	 * The size is converted to pixels before it is stored, so getTextSize returns pixels, not the
	 * unit passed here.
	 */
	public void setTextSize(int unitType, double value)
	{
		FontInfo fontInfo = __PieChartBaseImplementation.getTextStyle();
		if	(fontInfo == null)
			fontInfo = FontUtil.getDefaultFont();
		fontInfo.setFontSize(APIHelpers.toPixelUnits(unitType, value));
		__PieChartBaseImplementation.setTextStyle(FontUtil.copyFontInfo(fontInfo));
	}

	public Typeface getTypeface()
	{
		FontInfo fontInfo = __PieChartBaseImplementation.getTextStyle();
		if	(fontInfo == null)
			fontInfo = FontUtil.getDefaultFont();
		return (Typeface)fontInfo.getTypeFace();
	}

	public void setTypeface(Typeface typeface)
	{
		FontInfo fontInfo = __PieChartBaseImplementation.getTextStyle();
		if	(fontInfo == null)
			fontInfo = FontUtil.getDefaultFont();
		fontInfo.setTypeFace(typeface);
		__PieChartBaseImplementation.setTextStyle(FontUtil.copyFontInfo(fontInfo));
	}

	/**
	 * The int style is derived from the font info by DVAPIConverters, and setFontStyle maps it
	 * back the same way.
	 */
	public int getFontStyle()
	{
		FontInfo fontInfo = __PieChartBaseImplementation.getTextStyle();
		if	(fontInfo == null)
			fontInfo = FontUtil.getDefaultFont();
		return DVAPIConverters.getFontStyle(fontInfo);
	}

	public void setFontStyle(int fontStyle)
	{
		FontInfo fontInfo = __PieChartBaseImplementation.getTextStyle();
		if	(fontInfo == null)
			fontInfo = FontUtil.getDefaultFont();
		DVAPIConverters.setFontStyle(fontStyle, fontInfo);
		__PieChartBaseImplementation.setTextStyle(FontUtil.copyFontInfo(fontInfo));
	}

	/**
	 * Converts between the public Brush type and the implementation's brush, in both directions.
	 */
	public com.lorvotor.graphics.Brush getTextColor()
	{
		return APIConverters.convertBrush(__PieChartBaseImplementation.getFontBrush());
	}

	public void setTextColor(com.lorvotor.graphics.Brush value)
	{
		__PieChartBaseImplementation.setFontBrush(APIConverters.convertBrush(value));
	}

	/**
	 * Each notify method reports a change made in place to a data collection: it wraps the
	 * collection in a new CollectionWrapper and passes the index and items through unchanged.
	 */
	public void notifySetItem(Object data, int index, Object oldItem, Object newItem)
	{
		CollectionWrapper dataWrapper = new CollectionWrapper(data);
		__PieChartBaseImplementation.notifySetItem(dataWrapper,index, oldItem, newItem);
	}

	public void notifyClearItems(Object data)
	{
		CollectionWrapper dataWrapper = new CollectionWrapper(data);
		__PieChartBaseImplementation.notifyClearItems(dataWrapper);
	}

	public void notifyInsertItem(Object data, int index, Object newItem)
	{
		CollectionWrapper dataWrapper = new CollectionWrapper(data);
		__PieChartBaseImplementation.notifyInsertItem(dataWrapper,index, newItem);
	}

	public void notifyRemoveItem(Object data, int index, Object oldItem)
	{
		CollectionWrapper dataWrapper = new CollectionWrapper(data);
		__PieChartBaseImplementation.notifyRemoveItem(dataWrapper,index, oldItem);
	}

	public double getInnerExtent()
	{
		return __PieChartBaseImplementation.getInnerExtent();
	}

	public void setInnerExtent(double value)
	{
		__PieChartBaseImplementation.setInnerExtent(value);
	}

	public String getValueMemberPath()
	{
		return __PieChartBaseImplementation.getValueMemberPath();
	}

	public void setValueMemberPath(String value)
	{
		__PieChartBaseImplementation.setValueMemberPath(value);
	}

	public String getLabelMemberPath()
	{
		return __PieChartBaseImplementation.getLabelMemberPath();
	}

	public void setLabelMemberPath(String value)
	{
		__PieChartBaseImplementation.setLabelMemberPath(value);
	}

	public LabelsPosition getLabelsPosition()
	{
		return __PieChartBaseImplementation.getLabelsPosition();
	}

	public void setLabelsPosition(LabelsPosition value)
	{
		__PieChartBaseImplementation.setLabelsPosition(value);
	}

	public com.lorvotor.controls.Visibility getLeaderLineVisibility()
	{
		return __PieChartBaseImplementation.getLeaderLineVisibility();
	}

	public void setLeaderLineVisibility(com.lorvotor.controls.Visibility value)
	{
		__PieChartBaseImplementation.setLeaderLineVisibility(value);
	}

	/**
	 * Styles are converted both ways between the public and the internal style types.
	 */
	public com.lorvotor.graphics.Style getLeaderLineStyle()
	{
		return APIConverters.convertStyle(__PieChartBaseImplementation.getLeaderLineStyle());
	}

	public void setLeaderLineStyle(com.lorvotor.graphics.Style value)
	{
		__PieChartBaseImplementation.setLeaderLineStyle(APIConverters.convertStyle(value));
	}

	public LeaderLineType getLeaderLineType()
	{
		return __PieChartBaseImplementation.getLeaderLineType();
	}

	public void setLeaderLineType(LeaderLineType value)
	{
		__PieChartBaseImplementation.setLeaderLineType(value);
	}

	public Object getToolTip()
	{
		return __PieChartBaseImplementation.getToolTip();
	}

	public void setToolTip(Object value)
	{
		__PieChartBaseImplementation.setToolTip(value);
	}

	public double getOthersCategoryThreshold()
	{
		return __PieChartBaseImplementation.getOthersCategoryThreshold();
	}

	public void setOthersCategoryThreshold(double value)
	{
		__PieChartBaseImplementation.setOthersCategoryThreshold(value);
	}

	public OthersCategoryType getOthersCategoryType()
	{
		return __PieChartBaseImplementation.getOthersCategoryType();
	}

	public void setOthersCategoryType(OthersCategoryType value)
	{
		__PieChartBaseImplementation.setOthersCategoryType(value);
	}

	public String getOthersCategoryText()
	{
		return __PieChartBaseImplementation.getOthersCategoryText();
	}

	public void setOthersCategoryText(String value)
	{
		__PieChartBaseImplementation.setOthersCategoryText(value);
	}

	public double getExplodedRadius()
	{
		return __PieChartBaseImplementation.getExplodedRadius();
	}

	public void setExplodedRadius(double value)
	{
		__PieChartBaseImplementation.setExplodedRadius(value);
	}

	public double getRadiusFactor()
	{
		return __PieChartBaseImplementation.getRadiusFactor();
	}

	public void setRadiusFactor(double value)
	{
		__PieChartBaseImplementation.setRadiusFactor(value);
	}

	public boolean getAllowSliceSelection()
	{
		return __PieChartBaseImplementation.getAllowSliceSelection();
	}

	public void setAllowSliceSelection(boolean value)
	{
		__PieChartBaseImplementation.setAllowSliceSelection(value);
	}

	public boolean getAllowSliceExplosion()
	{
		return __PieChartBaseImplementation.getAllowSliceExplosion();
	}

	public void setAllowSliceExplosion(boolean value)
	{
		__PieChartBaseImplementation.setAllowSliceExplosion(value);
	}

	public double getLabelExtent()
	{
		return __PieChartBaseImplementation.getLabelExtent();
	}

	public void setLabelExtent(double value)
	{
		__PieChartBaseImplementation.setLabelExtent(value);
	}

	public double getStartAngle()
	{
		return __PieChartBaseImplementation.getStartAngle();
	}

	public void setStartAngle(double value)
	{
		__PieChartBaseImplementation.setStartAngle(value);
	}

	public SweepDirection getSweepDirection()
	{
		return __PieChartBaseImplementation.getSweepDirection();
	}

	public void setSweepDirection(SweepDirection value)
	{
		__PieChartBaseImplementation.setSweepDirection(value);
	}

	public com.lorvotor.graphics.Style getOthersCategoryStyle()
	{
		return APIConverters.convertStyle(__PieChartBaseImplementation.getOthersCategoryStyle());
	}

	public void setOthersCategoryStyle(com.lorvotor.graphics.Style value)
	{
		__PieChartBaseImplementation.setOthersCategoryStyle(APIConverters.convertStyle(value));
	}

	public com.lorvotor.graphics.Style getSelectedStyle()
	{
		return APIConverters.convertStyle(__PieChartBaseImplementation.getSelectedStyle());
	}

	public void setSelectedStyle(com.lorvotor.graphics.Style value)
	{
		__PieChartBaseImplementation.setSelectedStyle(APIConverters.convertStyle(value));
	}

	/**
	 * Palettes are converted to and from the implementation's brush collection on every call.
	 */
	public BrushPalette getBrushes()
	{
		return DVAPIConverters.convertBrushCollection(__PieChartBaseImplementation.getBrushes());
	}

	public void setBrushes(BrushPalette value)
	{
		__PieChartBaseImplementation.setBrushes(DVAPIConverters.convertBrushCollection(value));
	}

	public BrushPalette getOutlines()
	{
		return DVAPIConverters.convertBrushCollection(__PieChartBaseImplementation.getOutlines());
	}

	public void setOutlines(BrushPalette value)
	{
		__PieChartBaseImplementation.setOutlines(DVAPIConverters.convertBrushCollection(value));
	}

	/**
	 * Templates are converted both ways between CustomRenderTemplate and the internal template
	 * type.
	 */
	public CustomRenderTemplate getLegendItemBadgeTemplate()
	{
		return DVAPIConverters.convertDataTemplate(__PieChartBaseImplementation.getLegendItemBadgeTemplate());
	}

	public void setLegendItemBadgeTemplate(CustomRenderTemplate value)
	{
		__PieChartBaseImplementation.setLegendItemBadgeTemplate(DVAPIConverters.convertDataTemplate(value));
	}

	public boolean getIsSurfaceInteractionDisabled()
	{
		return __PieChartBaseImplementation.getIsSurfaceInteractionDisabled();
	}

	public void setIsSurfaceInteractionDisabled(boolean value)
	{
		__PieChartBaseImplementation.setIsSurfaceInteractionDisabled(value);
	}

	/**
	 * Both exports come straight from the implementation; exportSerializedVisualData returns the
	 * data as a string.
	 */
	public PieChartVisualData exportVisualData()
	{
		return __PieChartBaseImplementation.exportVisualData();
	}

	public String exportSerializedVisualData()
	{
		return __PieChartBaseImplementation.exportSerializedVisualData();
	}

	/**
	 * Reports a container resize directly to the implementation, apart from the size path through
	 * the proxy.
	 */
	public void notifyContainerResized()
	{
		__PieChartBaseImplementation.notifyContainerResized();
	}

	/**
	 * The internal rect is converted to the public graphics Rect.
	 */
	public com.lorvotor.graphics.Rect getContainerRect()
	{
		return APIConverters.convertRect(__PieChartBaseImplementation.getContainerRect());
	}

	public Size getContainerOffsets()
	{
		return __PieChartBaseImplementation.getContainerOffsets();
	}

	public void flush()
	{
		__PieChartBaseImplementation.flush();
	}

	public void styleUpdated()
	{
		__PieChartBaseImplementation.styleUpdated();
	}

	/**
	 * The single delegate behind every chart property; assigned once in the constructor and
	 * destroyed in onDestroy.
	 */
	private PieChartBaseImplementation __PieChartBaseImplementation;



}

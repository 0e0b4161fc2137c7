package com.lorvotor.controls;

import android.view.View;

/**
 * A tooltip box (its content a CustomContent) with a pointer to the item it describes. render
 * places the content's view at a position over the chart.
 */
class PointerTooltip extends ContentControl
{
	private PointerTooltipView _view = new PointerTooltipView();
	private EventProxy _eventSink;
	private PointerTooltipStyle _pointerTooltipStyle;
	private Visibility _pointerVisibility = Visibility.VISIBLE;
	private Point _pointerPosition = new Point(0, 0);
	private double _renderedX;
	private double _renderedY;

	public PointerTooltipView getView()
	{
		return _view;
	}
	public EventProxy setEventSink(EventProxy value)
	{
		_eventSink = value;
		return value;
	}
	public EventProxy getEventSink()
	{
		return _eventSink;
	}
	public PointerTooltipStyle setPointerTooltipStyle(PointerTooltipStyle value)
	{
		_pointerTooltipStyle = value;
		return value;
	}
	public PointerTooltipStyle getPointerTooltipStyle()
	{
		return _pointerTooltipStyle;
	}
	public Visibility setPointerVisibility(Visibility value)
	{
		_pointerVisibility = value;
		return value;
	}
	public Visibility getPointerVisibility()
	{
		return _pointerVisibility;
	}
	public Point setPointerPosition(Point value)
	{
		_pointerPosition = value;
		return value;
	}
	public Point getPointerPosition()
	{
		return _pointerPosition;
	}

	private View nativeView()
	{
		CustomContent content = Caster.dynamicCast(getContent(), CustomContent.class);
		return content != null ? content.getNativeContent() : null;
	}

	/** The content's size when laid out without limits (plus the pointer when shown). */
	public Size measureCore(Size availableSize)
	{
		View v = nativeView();
		if (v == null)
		{
			return new Size(0, 0);
		}
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		v.measure(spec, spec);
		double pointer = _pointerVisibility == Visibility.VISIBLE ? 10 : 0;
		return new Size(Math.min(availableSize.getWidth(), v.getMeasuredWidth()), Math.min(availableSize.getHeight(), v.getMeasuredHeight() + pointer));
	}

	/** Shows the content at (x, y) when the tooltip is visible, else hides it. */
	public void render(double x, double y)
	{
		_renderedX = x;
		_renderedY = y;
		View v = nativeView();
		if (v == null)
		{
			return;
		}
		if (getVisibility() == Visibility.VISIBLE)
		{
			v.setTranslationX((float)x);
			v.setTranslationY((float)y);
			v.setVisibility(View.VISIBLE);
		}
		else
		{
			v.setVisibility(View.GONE);
		}
	}

	/** Stops showing the content (it stays the content). */
	public void unbind()
	{
		View v = nativeView();
		if (v != null)
		{
			v.setVisibility(View.GONE);
		}
	}

	public void destroy()
	{
		CustomContent content = Caster.dynamicCast(getContent(), CustomContent.class);
		if (content != null)
		{
			content.destroy();
		}
		setContent(null);
		_eventSink = null;
	}

	public PointerTooltipVisualData exportVisualData()
	{
		PointerTooltipVisualData vd = new PointerTooltipVisualData();
		vd.setOffsetX(_renderedX);
		vd.setOffsetY(_renderedY);
		return vd;
	}
}

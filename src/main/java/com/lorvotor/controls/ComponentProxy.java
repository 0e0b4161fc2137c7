package com.lorvotor.controls;

import android.graphics.Canvas;

/**
 * The bridge between an android View and a model: it owns the drawing layers (RenderingContexts
 * over bitmaps, sized with the view), the refresh work to run before a draw, and the event proxy
 * that touch goes through. The view calls doSizeChanged, doInvalidate from onDraw and hands touch
 * to getEventProxy(); the model asks for a redraw through NeedsInvalidate.
 */
class ComponentProxy implements ComponentContainer
{
	public NeedsInvalidateEventHandler NeedsInvalidate;

	private android.view.View _owner;
	private int _width;
	private int _height;
	private List__1<RenderingContext> _layers = new List__1<RenderingContext>(new TypeInfo(RenderingContext.class));
	private List__1<Action> _renderActions = new List__1<Action>(new TypeInfo(Action.class));
	private List__1<Action> _pending = new List__1<Action>(new TypeInfo(Action.class));
	private Action _sizeChanged;
	private EventProxy _eventProxy = new EventProxy();
	private boolean _invalidating;

	public ComponentProxy()
	{
	}

	public ComponentProxy(android.view.View owner)
	{
		_owner = owner;
	}

	public android.view.View getOwner()
	{
		return _owner;
	}

	public int setWidth(int value)
	{
		_width = value;
		return value;
	}
	public int getWidth()
	{
		return _width;
	}
	public int setHeight(int value)
	{
		_height = value;
		return value;
	}
	public int getHeight()
	{
		return _height;
	}

	public EventProxy getEventProxy()
	{
		return _eventProxy;
	}

	/** Makes a new layer at the current size; layers are composited in creation order. */
	public RenderingContext createContext(boolean isHitContext)
	{
		RenderingContext ctx = new RenderingContext(isHitContext);
		ctx.setSize(_width, _height);
		_layers.add(ctx);
		return ctx;
	}

	/** A layer (see createContext) whose drawing asks the owner view for a redraw. */
	public RenderingContext getRenderingContext(boolean isHitContext)
	{
		RenderingContext ctx = new RenderingContext(isHitContext)
		{
			public void clearRectangle(double left, double top, double width, double height)
			{
				super.clearRectangle(left, top, width, height);
				requestInvalidate();
			}
			public void renderPath(Path path)
			{
				super.renderPath(path);
				requestInvalidate();
			}
			public void renderLine(Line line)
			{
				super.renderLine(line);
				requestInvalidate();
			}
			public void renderRectangle(Rectangle rect)
			{
				super.renderRectangle(rect);
				requestInvalidate();
			}
			public void renderPolygon(Polygon polygon)
			{
				super.renderPolygon(polygon);
				requestInvalidate();
			}
			public void renderTextBlock(TextBlock textBlock)
			{
				super.renderTextBlock(textBlock);
				requestInvalidate();
			}
		};
		ctx.setSize(_width, _height);
		_layers.add(ctx);
		return ctx;
	}

	/** Work run once, before the render actions of the next draw. */
	public void makePending(Action work)
	{
		_pending.add(work);
		requestInvalidate();
	}

	/** Work run, in order, at the start of every draw (layout, scheduled renders). */
	public void addRenderAction(Action action)
	{
		if (!_renderActions.contains(action))
		{
			_renderActions.add(action);
		}
	}

	public void removeRenderAction(Action action)
	{
		_renderActions.remove(action);
	}

	public Action setSizeChanged(Action value)
	{
		_sizeChanged = value;
		return value;
	}
	public Action getSizeChanged()
	{
		return _sizeChanged;
	}

	/** Asks the owner view for a draw. */
	public void requestInvalidate()
	{
		if (!_invalidating && NeedsInvalidate != null)
		{
			NeedsInvalidate.invoke();
		}
	}

	/** Asks for another draw after the current one (work that came up while drawing). */
	public void requestInvalidateLater()
	{
		if (_owner != null)
		{
			_owner.postInvalidate();
		}
		else if (!_invalidating)
		{
			requestInvalidate();
		}
	}

	/** Runs the pending work, then draws every visible layer onto the view's canvas. */
	public void doInvalidate(Canvas canvas)
	{
		_invalidating = true;
		try
		{
			while (_pending.getCount() > 0)
			{
				Action work = _pending.inner[0];
				_pending.removeAt(0);
				work.invoke();
			}
			for (int i = 0; i < _renderActions.getCount(); i++)
			{
				_renderActions.inner[i].invoke();
			}
		}
		finally
		{
			_invalidating = false;
		}
		if (canvas == null)
		{
			return;
		}
		for (int i = 0; i < _layers.getCount(); i++)
		{
			RenderingContext layer = _layers.inner[i];
			if (!layer.getIsHitContext() && layer.getBitmap() != null)
			{
				canvas.drawBitmap(layer.getBitmap(), 0, 0, null);
			}
		}
	}

	/** Resizes every layer and tells the model. */
	public void doSizeChanged(int width, int height)
	{
		_width = width;
		_height = height;
		for (int i = 0; i < _layers.getCount(); i++)
		{
			_layers.inner[i].setSize(width, height);
		}
		ContainerSizeChangedEventHandler.raise(_sizeChanged, width, height);
		requestInvalidate();
	}

	public void destroy()
	{
		_eventProxy.destroy();
		_layers.clear();
		_renderActions.clear();
		_pending.clear();
		_sizeChanged = null;
		NeedsInvalidate = null;
	}
}

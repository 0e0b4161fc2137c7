/*
 * Owns the drawing surfaces tied to one container. When it receives a container it creates the
 * background, main, overlay and hit rendering contexts, takes the event proxy, and forwards size
 * changes to the view; receiving null drops all of these. Tile methods copy areas of the main
 * layer into bitmaps and draw them onto the overlay. Deferred tiled-zoom endings use a request
 * counter, so only the most recent request can fire. Tooltip and info box controls become child
 * views of the container's owner when that owner is a ViewGroup, and are shown, hidden and moved
 * together. The remaining getters return fixed default styling.
 */
package com.lorvotor.controls;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the content container (a ComponentProxy) of a series viewer view and the things in it:
 * the background, main, overlay and hit rendering contexts, the event proxy, tooltip and info box
 * views, tiles, and the default look (palette, fonts, margins).
 */
class SeriesViewerViewManager
{
	private SeriesViewerView _view;
	private ComponentProxy _container;
	private RenderingContext _backgroundContext;
	private RenderingContext _mainContext;
	private RenderingContext _overlayContext;
	private RenderingContext _hitContext;
	/**
	 * Created on first use, not in onContainerProvided.
	 */
	private RenderingContext _shadowContext;
	private EventProxy _eventProxy;
	private Brush _blackBrush = Brush.fromAndroidColor(0xff000000);
	/**
	 * May hold Views, CustomContent or CompositeCustomContent; nativeViewOf resolves each one to a
	 * View.
	 */
	private List__1<Object> _infoBox = new List__1<Object>(new TypeInfo(Object.class));
	private boolean _infoBoxVisible;
	private double _infoBoxX;
	private double _infoBoxY;
	private boolean _handCursor;
	private boolean _deferredCacheClear;
	/**
	 * -1 means no pending tiled-zoom end.
	 */
	private int _endToTiledZoomDelay = -1;
	/**
	 * Incremented by every defer and every cancel, so a runnable posted earlier sees a different
	 * number and does nothing.
	 */
	private int _endToTiledZoomRequest;
	private Object _isPagePanningAllowed;

	/**
	 * Leaves _view null; the methods that reach the view check for that.
	 */
	public SeriesViewerViewManager()
	{
	}

	public SeriesViewerViewManager(SeriesViewerView view)
	{
		_view = view;
	}

	public Object getContainer()
	{
		return _container;
	}

	/**
	 * Takes the container: makes its four layers and hooks its size changes, or with null drops
	 * them all.
	 */
	public void onContainerProvided(Object container)
	{
		if (container == null)
		{
			if (_container != null)
			{
				// Unhooks the size handler so the old container stops calling into this manager.
				_container.setSizeChanged(null);
			}
			_container = null;
			_backgroundContext = null;
			_mainContext = null;
			_overlayContext = null;
			_hitContext = null;
			_shadowContext = null;
			_eventProxy = null;
			if (_view != null && _view.getOverlayScheduler() != null)
			{
				_view.getOverlayScheduler().setContainer(null);
			}
			return;
		}
		// The four layers are always created together and cleared together, which
		// ensureCorrectSize relies on.
		_container = (ComponentProxy)container;
		_backgroundContext = _container.createContext(false);
		_mainContext = _container.createContext(false);
		_overlayContext = _container.createContext(false);
		_hitContext = _container.createContext(true);
		_eventProxy = _container.getEventProxy();
		_container.setSizeChanged(new Action(this, "SeriesViewerViewManager.notifyContainerResized")
		{
			public void invoke()
			{
				SeriesViewerViewManager.this.notifyContainerResized();
			}
		});
		if (_view != null && _view.getOverlayScheduler() != null)
		{
			_view.getOverlayScheduler().setContainer(_container);
		}
		// Reports the size right away, so the view does not wait for the first resize event.
		notifyContainerResized();
	}

	public RenderingContext getBackgroundContext()
	{
		return _backgroundContext;
	}
	public RenderingContext getMainContext()
	{
		return _mainContext;
	}
	public RenderingContext getOverlayContext()
	{
		return _overlayContext;
	}
	public RenderingContext getHitContext()
	{
		return _hitContext;
	}
	public EventProxy getEventProxy()
	{
		return _eventProxy;
	}

	/** A layer of its own for single-shadow drawing, at the container size. */
	public RenderingContext getShadowContext()
	{
		if (_shadowContext == null)
		{
			_shadowContext = new RenderingContext();
		}
		if (_container != null)
		{
			// Resized to the container on every call. Without a container it keeps its last size.
			_shadowContext.setSize(_container.getWidth(), _container.getHeight());
		}
		return _shadowContext;
	}

	/** The shadow layer's picture, as the first element. */
	public Object[] getShadowCanvas()
	{
		return new Object[] { getShadowContext().getBitmap() };
	}

	public Brush getBlackBrush()
	{
		return _blackBrush;
	}

	/** Tells the view the container's current size. */
	public void notifyContainerResized()
	{
		if (_container != null && _view != null)
		{
			_view.onContainerResized(_container.getWidth(), _container.getHeight());
		}
	}

	/** Keeps every layer at the container size. */
	public void ensureCorrectSize(double width, double height)
	{
		// Rounds to whole pixels: a width of 300.6 becomes 301.
		int w = (int)Math.round(width);
		int h = (int)Math.round(height);
		// One null check covers all four layers, because they are always set and cleared together.
		if (_backgroundContext != null)
		{
			_backgroundContext.setSize(w, h);
			_mainContext.setSize(w, h);
			_overlayContext.setSize(w, h);
			_hitContext.setSize(w, h);
		}
	}

	public Size getContainerOffsets()
	{
		if (_container != null && _container.getOwner() != null)
		{
			int[] loc = new int[2];
			// The owner's position on screen, or (0, 0) when there is no container or owner.
			_container.getOwner().getLocationOnScreen(loc);
			return new Size(loc[0], loc[1]);
		}
		return new Size(0, 0);
	}

	public void setDefaultCursor()
	{
		_handCursor = false;
	}

	public void setHandCursor()
	{
		_handCursor = true;
	}

	public boolean getIsHandCursor()
	{
		return _handCursor;
	}

	public void styleUpdated()
	{
		if (_container != null)
		{
			_container.requestInvalidate();
		}
	}

	public Rect getDefaultChartTitleMargin()
	{
		return new Rect(0, 5, 0, 5);
	}

	public Rect getDefaultChartSubTitleMargin()
	{
		return new Rect(0, 0, 0, 5);
	}

	/** Draws each visible tile's picture at its bounds on the overlay. */
	public void renderTiles(List__1<TileZoomTile> tiles)
	{
		if (_overlayContext == null)
		{
			return;
		}
		for (int i = 0; i < tiles.getCount(); i++)
		{
			TileZoomTile tile = tiles.inner[i];
			Rect b = tile.getBounds();
			if (tile.getContent() != null && !b.getIsEmpty())
			{
				// Tiles with no picture or empty bounds are skipped.
				_overlayContext.drawImage(tile.getContent(), 1.0, (int)b._left, (int)b._top, b._width, b._height);
			}
		}
	}

	/** A copy of the main layer's picture of the tile's area. */
	public Object acquireTileContent(Rect window, TileZoomTile tile, int tileSize)
	{
		if (_mainContext == null || _mainContext.getBitmap() == null)
		{
			return null;
		}
		Bitmap main = _mainContext.getBitmap();
		int left = (int)Math.max(0, tile.getBounds()._left);
		int top = (int)Math.max(0, tile.getBounds()._top);
		// Clamped to the bitmap edge. Example: a main layer 500 wide, tile left 450 and tileSize
		// 256 give w = min(256, 50) = 50. Negative bounds start at 0.
		int w = Math.max(1, Math.min(tileSize, main.getWidth() - left));
		int h = Math.max(1, Math.min(tileSize, main.getHeight() - top));
		// A tile starting past the edge would have been given w or h of 1, so it returns null
		// before any copy is made.
		if (left >= main.getWidth() || top >= main.getHeight())
		{
			return null;
		}
		Bitmap content = Bitmap.createBitmap(main, left, top, w, h);
		// The copy is stored on the tile as well as returned.
		tile.setContent(content);
		return content;
	}

	public void destroyTileContent(TileZoomTile tile)
	{
		if (tile.getContent() instanceof Bitmap)
		{
			((Bitmap)tile.getContent()).recycle();
		}
		tile.setContent(null);
	}

	public void destroyAllTileContent()
	{
		if (_view != null && _view.getModel() != null)
		{
			// Only the tiles the tile manager lists as visible are released.
			List__1<TileZoomTile> visible = _view.getModel().getTileManager().getVisible();
			for (int i = 0; i < visible.getCount(); i++)
			{
				destroyTileContent(visible.inner[i]);
			}
		}
	}

	/** The tile cache is cleared at the next draw instead of now. */
	public void deferCacheClear()
	{
		_deferredCacheClear = true;
		if (_container != null)
		{
			_container.requestInvalidate();
		}
	}

	public void cancelDeferredCacheClear()
	{
		_deferredCacheClear = false;
	}

	public boolean getIsCacheClearDeferred()
	{
		return _deferredCacheClear;
	}

	/** The end of the tiled zoom is asked for after the delay (ms). */
	public void deferEndToTiledZoom(int delay)
	{
		_endToTiledZoomDelay = delay;
		// Example: two calls give requests 1 and 2, so when the first runnable runs it sees 1 ≠ 2
		// and does nothing. Without an owner nothing is posted, but the counter and delay still
		// change.
		final int request = ++_endToTiledZoomRequest;
		final SeriesViewerView view = _view;
		if (_container != null && _container.getOwner() != null && view != null)
		{
			_container.getOwner().postDelayed(new Runnable()
			{
				public void run()
				{
					if (_endToTiledZoomDelay >= 0 && request == _endToTiledZoomRequest)
					{
						_endToTiledZoomDelay = -1;
						view.onTileZoomEnding();
					}
				}
			}, delay);
		}
	}

	public void cancelEndToTiledZoom()
	{
		_endToTiledZoomDelay = -1;
		_endToTiledZoomRequest++;
	}

	private ViewGroup getOwnerGroup()
	{
		if (_container != null && _container.getOwner() instanceof ViewGroup)
		{
			return (ViewGroup)_container.getOwner();
		}
		return null;
	}

	private static View nativeViewOf(Object control)
	{
		if (control instanceof View)
		{
			return (View)control;
		}
		if (control instanceof CustomContent)
		{
			return ((CustomContent)control).getNativeContent();
		}
		if (control instanceof CompositeCustomContent)
		{
			return ((CompositeCustomContent)control).getNativeContent();
		}
		// Other types give null, and callers then skip the control.
		return null;
	}

	public void addTooltipToView(Object control)
	{
		View v = nativeViewOf(control);
		ViewGroup owner = getOwnerGroup();
		// A view that already has a parent is not added again, since addView rejects a child that
		// already has a parent.
		if (v != null && owner != null && v.getParent() == null)
		{
			owner.addView(v);
		}
	}

	public void removeTooltipFromView(Object control)
	{
		View v = nativeViewOf(control);
		ViewGroup owner = getOwnerGroup();
		// Removes the view only when this owner is its parent.
		if (v != null && owner != null && v.getParent() == owner)
		{
			owner.removeView(v);
		}
	}

	public void hideInfoBox()
	{
		_infoBoxVisible = false;
		for (int i = 0; i < _infoBox.getCount(); i++)
		{
			View v = nativeViewOf(_infoBox.inner[i]);
			if (v != null)
			{
				// GONE also removes the views from layout, not just from sight.
				v.setVisibility(View.GONE);
			}
		}
	}

	public void showInfoBox()
	{
		_infoBoxVisible = true;
		for (int i = 0; i < _infoBox.getCount(); i++)
		{
			View v = nativeViewOf(_infoBox.inner[i]);
			if (v != null)
			{
				v.setVisibility(View.VISIBLE);
			}
		}
	}

	public boolean getInfoBoxVisible()
	{
		return _infoBoxVisible;
	}

	public void clearInfoBox()
	{
		for (int i = 0; i < _infoBox.getCount(); i++)
		{
			removeTooltipFromView(_infoBox.inner[i]);
		}
		_infoBox.clear();
	}

	public void addToInfoBox(Object control)
	{
		// The control joins the list even when it cannot be attached yet, so later show, hide and
		// move calls still reach it.
		_infoBox.add(control);
		addTooltipToView(control);
	}

	public void updateInfoBoxXTranslation(double x)
	{
		_infoBoxX = x;
		for (int i = 0; i < _infoBox.getCount(); i++)
		{
			View v = nativeViewOf(_infoBox.inner[i]);
			if (v != null)
			{
				v.setTranslationX((float)x);
			}
		}
	}

	public void updateInfoBoxYTranslation(double y)
	{
		_infoBoxY = y;
		for (int i = 0; i < _infoBox.getCount(); i++)
		{
			View v = nativeViewOf(_infoBox.inner[i]);
			if (v != null)
			{
				v.setTranslationY((float)y);
			}
		}
	}

	public void isPagePanningAllowedChanged(Object allowed)
	{
		_isPagePanningAllowed = allowed;
		if (_container != null && _container.getOwner() != null && _container.getOwner().getParent() != null)
		{
			// Any value other than Boolean.TRUE, including null, stops the parent from
			// intercepting touches, so the parent cannot take over the chart's gestures.
			_container.getOwner().getParent().requestDisallowInterceptTouchEvent(!Boolean.TRUE.equals(allowed));
		}
	}

	/** The layers always match the container's pixels, so only a redraw is needed. */
	public void pixelScalingRatioChanged()
	{
		if (_view != null)
		{
			_view.resize();
		}
	}

	public AxisTitlePosition getDefaultHorizontalAxisTitlePosition()
	{
		return AxisTitlePosition.BOTTOM;
	}
	public AxisTitlePosition getDefaultVerticalAxisTitlePosition()
	{
		return AxisTitlePosition.LEFT;
	}
	public FontInfo getDefaultVerticalAxisFont()
	{
		return null;
	}
	public Brush getDefaultVerticalAxisColor()
	{
		return null;
	}
	public FontInfo getDefaultHorizontalAxisFont()
	{
		return null;
	}
	public Brush getDefaultHorizontalAxisColor()
	{
		return null;
	}
	public FontInfo getDefaultChartTitleFont()
	{
		FontInfo font = FontUtil.getDefaultFont();
		font.setFontSize(18);
		return font;
	}
	public FontInfo getDefaultChartSubTitleFont()
	{
		return FontUtil.getDefaultFont();
	}
	public Brush getDefaultChartTitleColor()
	{
		return Brush.fromAndroidColor(0xff333333);
	}
	public Brush getDefaultChartSubTitleColor()
	{
		return Brush.fromAndroidColor(0xff666666);
	}
	public Thickness getDefaultVerticalAxisTitleMargin()
	{
		return new Thickness(0, 0, 5, 0);
	}
	public Thickness getDefaultHorizontalAxisTitleMargin()
	{
		return new Thickness(0, 5, 0, 0);
	}
	public String getDefaultChartTitleTextAlign()
	{
		return "center";
	}
	public String getDefaultChartSubTitleTextAlign()
	{
		return "center";
	}

	/** Series brushes and outlines, font brush, font and axis line brush. */
	public void getDefaultPalette(ByRefParam<BrushCollection> brushes, ByRefParam<BrushCollection> outlines, ByRefParam<Brush> fontBrush, ByRefParam<FontInfo> font, ByRefParam<Brush> axisLineBrush)
	{
		// The same eight colours are used for both the series fills and the outlines.
		int[] fills = { 0xff7446b9, 0xff9fb328, 0xfff96232, 0xff2e9ca6, 0xffdc3f76, 0xffff9800, 0xff3f51b5, 0xff439c47 };
		BrushCollection b = new BrushCollection();
		BrushCollection o = new BrushCollection();
		for (int i = 0; i < fills.length; i++)
		{
			b.add(Brush.fromAndroidColor(fills[i]));
			o.add(Brush.fromAndroidColor(fills[i]));
		}
		brushes.value = b;
		outlines.value = o;
		fontBrush.value = Brush.fromAndroidColor(0xff666666);
		FontInfo f = FontUtil.getDefaultFont();
		// Same 14 sp size as the model's default font.
		f.setFontSize(APIHelpers.toPixelUnits(android.util.TypedValue.COMPLEX_UNIT_SP, 14));
		font.value = f;
		axisLineBrush.value = Brush.fromAndroidColor(0xffbbbbbb);
	}

	/**
	 * Area fill opacity, chart margins (top, right, bottom, left; NaN lets the chart add automatic
	 * margins), axis and major strokes, category tick length and grid line pixel alignment.
	 */
	public void getChartSpecificDefaults(ByRefParam<Double> areaFillOpacity, ByRefParam<double[]> chartMargins, ByRefParam<Brush> axisStroke, ByRefParam<Brush> axisMajorStroke, ByRefParam<Double> categoryAxisTickLength, ByRefParam<Boolean> alignsGridLines)
	{
		areaFillOpacity.value = 0.75;
		chartMargins.value = new double[] { Double.NaN, Double.NaN, Double.NaN, Double.NaN };
		axisStroke.value = Brush.fromAndroidColor(0xff999999);
		axisMajorStroke.value = Brush.fromAndroidColor(0xffdddddd);
		categoryAxisTickLength.value = 5.0;
		alignsGridLines.value = true;
	}

	public Object getCreateCustomRenderingContainer()
	{
		return null;
	}

	public Object getCreateRelativeToolTipContainer()
	{
		return null;
	}
}

/*
 * Wraps an android Bitmap and a Canvas on it, and draws framework shapes and text into it at once.
 * setSize must run with positive sizes first: while the canvas is null, every drawing call returns
 * without effect. Each shape becomes an android Path, and fillAndStroke paints the fill and then
 * the stroke through one shared Paint that preparePaint resets and configures for each draw. A hit
 * context also ignores opacity and drop shadows.
 */
package com.lorvotor.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * Draws shapes and text immediately into its own bitmap through an android Canvas. A hit context
 * draws without anti-aliasing so that colours read back by getPixelAt stay exact.
 */
class RenderingContext
{
	private Bitmap _bitmap;
	private Canvas _canvas;
	/**
	 * Fixed at construction; when true, preparePaint leaves brush alpha unscaled and adds no
	 * shadow.
	 */
	private boolean _isHitContext;
	/**
	 * Multiplied into every fill, stroke and image alpha on top of the element's own opacity.
	 */
	private double _opacity = 1.0;
	private FontInfo _font;
	/**
	 * Reused for every shape draw and reset each time, so each draw's settings overwrite the
	 * previous ones.
	 */
	private final Paint _paint = new Paint();
	/**
	 * The CLEAR transfer mode makes drawRect erase pixels to fully transparent instead of
	 * painting.
	 */
	private final Paint _clearPaint = new Paint();
	private Object _shadowColor;
	private double _shadowBlur;
	private double _shadowOffsetX;
	private double _shadowOffsetY;
	/**
	 * Set by enableDropShadow and cleared by disableDropShadow; the colour and sizes stay stored
	 * while it is off.
	 */
	private boolean _shadowEnabled;

	public RenderingContext()
	{
		this(false);
	}

	public RenderingContext(boolean isHitContext)
	{
		_isHitContext = isHitContext;
		_clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	/** Sizes the backing bitmap; nothing is drawn while either size is 0. */
	public void setSize(int width, int height)
	{
		if (width <= 0 || height <= 0)
		{
			_bitmap = null;
			_canvas = null;
			return;
		}
		// The same size keeps the bitmap and its contents; any other size makes a new blank bitmap
		// and canvas, which drops earlier transforms and clips.
		if (_bitmap != null && _bitmap.getWidth() == width && _bitmap.getHeight() == height)
		{
			return;
		}
		_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		_canvas = new Canvas(_bitmap);
	}

	public Bitmap getBitmap()
	{
		return _bitmap;
	}

	public boolean getShouldRender()
	{
		return _canvas != null;
	}

	public boolean getIsHitContext()
	{
		return _isHitContext;
	}

	/** RGBA of the pixel, or zeros outside the surface. */
	public int[] getPixelAt(int x, int y)
	{
		if (_bitmap == null || x < 0 || y < 0 || x >= _bitmap.getWidth() || y >= _bitmap.getHeight())
		{
			return new int[] { 0, 0, 0, 0 };
		}
		int c = _bitmap.getPixel(x, y);
		// getPixel packs ARGB into an int and this reorders it to R, G, B, A, using >>> so alpha
		// stays 0 to 255; e.g. 0x80FF0000 gives {255, 0, 0, 128}.
		return new int[] { (c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff, (c >>> 24) };
	}

	public void save()
	{
		if (_canvas != null)
		{
			_canvas.save();
		}
	}

	public void restore()
	{
		// A canvas starts with save count 1, so a restore without a matching save is ignored
		// instead of making Canvas throw.
		if (_canvas != null && _canvas.getSaveCount() > 1)
		{
			_canvas.restore();
		}
	}

	public void scale(double x, double y)
	{
		if (_canvas != null)
		{
			_canvas.scale((float)x, (float)y);
		}
	}

	public void translate(double x, double y)
	{
		if (_canvas != null)
		{
			_canvas.translate((float)x, (float)y);
		}
	}

	public Rect setRectangleClip(Rect clip)
	{
		// A null or empty clip is ignored and the current clip stays; clipping only narrows until
		// a restore.
		if (_canvas != null && clip != null && !clip.getIsEmpty())
		{
			_canvas.clipRect((float)clip._left, (float)clip._top, (float)(clip._left + clip._width), (float)(clip._top + clip._height));
		}
		return clip;
	}

	public void applyTransform(TransformGroup transform)
	{
		if (_canvas != null && transform != null)
		{
			transform.applyTo(_canvas);
		}
	}

	public double setOpacity(double value)
	{
		_opacity = value;
		return value;
	}

	public double getOpacity()
	{
		return _opacity;
	}

	public FontInfo setFontInfo(FontInfo value)
	{
		_font = value;
		return value;
	}

	public FontInfo getFontInfo()
	{
		return _font;
	}

	public void clearRectangle(double left, double top, double width, double height)
	{
		if (_canvas != null)
		{
			_canvas.drawRect((float)left, (float)top, (float)(left + width), (float)(top + height), _clearPaint);
		}
	}

	public void clearRectangle(int left, int top, double width, double height)
	{
		clearRectangle((double)left, (double)top, width, height);
	}

	public void enableDropShadow(Object color, Object blur, Object offsetX, Object offsetY)
	{
		_shadowEnabled = true;
		_shadowColor = color;
		// Non-numeric values, null included, become 0.
		_shadowBlur = toDouble(blur);
		_shadowOffsetX = toDouble(offsetX);
		_shadowOffsetY = toDouble(offsetY);
	}

	public void enableDropShadow(Object color, int blur, double offsetX, double offsetY)
	{
		enableDropShadow(color, (Object)Integer.valueOf(blur), (Object)Double.valueOf(offsetX), (Object)Double.valueOf(offsetY));
	}

	public void disableDropShadow()
	{
		_shadowEnabled = false;
	}

	private static double toDouble(Object o)
	{
		return o instanceof Number ? ((Number)o).doubleValue() : 0;
	}

	/** Draws an image (a Bitmap) at (x, y) scaled to width by height with the given opacity. */
	public void drawImage(Object image, double opacity, int x, int y, double width, double height)
	{
		if (_canvas != null && image instanceof Bitmap)
		{
			Paint p = new Paint();
			// Multiplies the image opacity by the context's, e.g. 0.5 and 0.8 give alpha round(255
			// × 0.4) = 102.
			p.setAlpha((int)Math.round(255 * opacity * _opacity));
			Bitmap b = (Bitmap)image;
			// The whole source bitmap is stretched into the destination rectangle.
			_canvas.drawBitmap(b, new android.graphics.Rect(0, 0, b.getWidth(), b.getHeight()),
				new RectF(x, y, (float)(x + width), (float)(y + height)), p);
		}
	}

	public void drawImage(Object image, int opacity, int x, int y, double width, double height)
	{
		drawImage(image, (double)opacity, x, y, width, height);
	}

	/** Gives the shape the style's thickness and opacity, and its fill and stroke when set. */
	public void applyStyle(Shape shape, Style style)
	{
		if (shape == null || style == null)
		{
			return;
		}
		if (style.getFill() != null)
		{
			shape.setFill(style.getFill());
		}
		if (style.getStroke() != null)
		{
			shape.setStroke(style.getStroke());
		}
		// Thickness and opacity are copied even when the fill or stroke is left as it was.
		shape.setStrokeThickness(style.getStrokeThickness());
		shape.setOpacity(style.getOpacity());
	}

	public double measureTextWidth(String text)
	{
		if (text == null)
		{
			return 0;
		}
		// Uses a fresh Paint so measuring does not disturb the shared draw paint.
		Paint p = new Paint();
		FontUtil.applyFont(p, _font);
		return p.measureText(text);
	}

	private void preparePaint(Brush brush, double elementOpacity, Paint.Style style, double thickness, DoubleCollection dashes)
	{
		// The reset clears the previous draw's path effect and shadow, which are set again only
		// when needed.
		_paint.reset();
		_paint.setAntiAlias(!_isHitContext);
		_paint.setStyle(style);
		int color = brush.toAndroidColor();
		// Brush alpha times element opacity times context opacity, e.g. alpha 200 with 0.5 and 1.0
		// gives 100; a hit context keeps the brush alpha.
		int alpha = (int)Math.round(((color >>> 24) & 0xff) * (_isHitContext ? 1 : elementOpacity * _opacity));
		// Clamped to 0..255 before replacing the top byte, so an opacity above 1 or below 0 cannot
		// spill past the alpha byte.
		_paint.setColor((color & 0x00ffffff) | (Math.max(0, Math.min(255, alpha)) << 24));
		_paint.setStrokeWidth((float)thickness);
		if (dashes != null && dashes.getCount() >= 2)
		{
			// DashPathEffect needs on/off pairs, so an odd count drops its last entry; for
			// example, 3 entries give 2 intervals.
			float[] intervals = new float[dashes.getCount() - dashes.getCount() % 2];
			for (int i = 0; i < intervals.length; i++)
			{
				// Dash lengths are multiples of the stroke thickness, at least 1, e.g. dash 2 at
				// thickness 3 becomes 6.
				intervals[i] = (float)(dashes.inner[i].doubleValue() * Math.max(1, thickness));
			}
			_paint.setPathEffect(new DashPathEffect(intervals, 0));
		}
		if (_shadowEnabled && !_isHitContext)
		{
			Color c = new Color();
			// With no shadow colour set, a half-transparent black is used.
			c.setColorString(_shadowColor != null ? _shadowColor.toString() : "rgba(0,0,0,0.5)");
			// Blur is kept at 0.01 or more because setShadowLayer with radius 0 removes the shadow
			// layer.
			_paint.setShadowLayer((float)Math.max(0.01, _shadowBlur), (float)_shadowOffsetX, (float)_shadowOffsetY, c.toInt());
		}
	}

	/**
	 * Elements whose visibility is anything other than VISIBLE, a null element and a missing
	 * canvas are all skipped.
	 */
	private boolean shows(FrameworkElement element)
	{
		return _canvas != null && element != null && element.getVisibility() == Visibility.VISIBLE;
	}

	private void fillAndStroke(android.graphics.Path path, Shape shape)
	{
		// The fill is drawn before the stroke so the outline stays on top.
		if (shape.getFill() != null)
		{
			preparePaint(shape.getFill(), shape.getOpacity(), Paint.Style.FILL, 0, null);
			_canvas.drawPath(path, _paint);
		}
		// A thickness of zero or less skips the stroke entirely.
		if (shape.getStroke() != null && shape.getStrokeThickness() > 0)
		{
			preparePaint(shape.getStroke(), shape.getOpacity(), Paint.Style.STROKE, shape.getStrokeThickness(), shape.getStrokeDashArray());
			_canvas.drawPath(path, _paint);
		}
	}

	public void renderPath(Path path)
	{
		if (!shows(path) || path.getData() == null)
		{
			return;
		}
		android.graphics.Path p = new android.graphics.Path();
		// The geometry appends itself to the android path.
		path.getData().addTo(p);
		fillAndStroke(p, path);
	}

	public void renderLine(Line line)
	{
		if (!shows(line) || line.getStroke() == null || line.getStrokeThickness() <= 0)
		{
			return;
		}
		preparePaint(line.getStroke(), line.getOpacity(), Paint.Style.STROKE, line.getStrokeThickness(), line.getStrokeDashArray());
		_canvas.drawLine((float)line.getX1(), (float)line.getY1(), (float)line.getX2(), (float)line.getY2(), _paint);
	}

	public void renderRectangle(Rectangle rect)
	{
		if (!shows(rect) || Double.isNaN(rect.getWidth()) || Double.isNaN(rect.getHeight()))
		{
			return;
		}
		android.graphics.Path p = new android.graphics.Path();
		// The position comes from the rectangle's canvas left and top.
		RectF r = new RectF((float)rect.getCanvasLeft(), (float)rect.getCanvasTop(),
			(float)(rect.getCanvasLeft() + rect.getWidth()), (float)(rect.getCanvasTop() + rect.getHeight()));
		if (rect.getRadiusX() > 0 || rect.getRadiusY() > 0)
		{
			p.addRoundRect(r, (float)rect.getRadiusX(), (float)rect.getRadiusY(), android.graphics.Path.Direction.CW);
		}
		else
		{
			p.addRect(r, android.graphics.Path.Direction.CW);
		}
		fillAndStroke(p, rect);
	}

	public void renderPolygon(Polygon polygon)
	{
		if (!shows(polygon) || polygon.getPoints() == null || polygon.getPoints().getCount() == 0)
		{
			return;
		}
		android.graphics.Path p = new android.graphics.Path();
		PointCollection pts = polygon.getPoints();
		p.moveTo((float)pts.inner[0].getX(), (float)pts.inner[0].getY());
		for (int i = 1; i < pts.getCount(); i++)
		{
			p.lineTo((float)pts.inner[i].getX(), (float)pts.inner[i].getY());
		}
		// Closing adds the edge from the last point back to the first, so the stroke outlines
		// every side.
		p.close();
		fillAndStroke(p, polygon);
	}

	/** Draws the text with its top-left corner at the block's canvas position. */
	public void renderTextBlock(TextBlock textBlock)
	{
		if (!shows(textBlock) || textBlock.getText() == null || textBlock.getFill() == null)
		{
			return;
		}
		preparePaint(textBlock.getFill(), textBlock.getOpacity(), Paint.Style.FILL, 0, null);
		// The font is applied after preparePaint because its reset would clear it.
		FontUtil.applyFont(_paint, _font);
		Paint.FontMetrics fm = _paint.getFontMetrics();
		// drawText takes a baseline y and ascent is negative, so subtracting it lowers the
		// baseline below the top, e.g. top 10 with ascent -12 puts the baseline at 22.
		_canvas.drawText(textBlock.getText(), (float)textBlock.getCanvasLeft(), (float)(textBlock.getCanvasTop() - fm.ascent), _paint);
	}
}

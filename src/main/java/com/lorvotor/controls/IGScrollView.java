package com.lorvotor.controls;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * A FrameLayout that scrolls its content in both directions, by dragging, flinging or from code.
 * The content is the children, as large as their measured extent (a child may measure itself
 * outside a measure pass), or the size set by the owner when there are no children. The viewport
 * is the visible part of the content in content coordinates; a callback hears of each change.
 */
public class IGScrollView extends FrameLayout
{
	/**
	 * When true, smoothScrollTo glides and a released drag keeps coasting; otherwise both stop at
	 * once.
	 */
	protected boolean _useEffects;

	private int _contentWidth;
	private int _contentHeight;
	private IScrollViewportChanged _viewportChangedCallBack;
	private OverScroller _scroller;
	private VelocityTracker _velocityTracker;
	private int _touchSlop;
	private int _minimumVelocity;
	private int _maximumVelocity;
	private boolean _dragging;
	private float _lastX;
	private float _lastY;

	public IGScrollView(Context context)
	{
		super(context);
		initScrollView();
	}

	public IGScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initScrollView();
	}

	public IGScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initScrollView();
	}

	private void initScrollView()
	{
		_scroller = new OverScroller(getContext());
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		_touchSlop = configuration.getScaledTouchSlop();
		_minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		_maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public IScrollViewportChanged setViewportChangedCallBack(IScrollViewportChanged value)
	{
		_viewportChangedCallBack = value;
		return value;
	}

	/**
	 * The visible part of the content: the scroll offset and the view's size.
	 */
	public Rect getViewport()
	{
		return new Rect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
	}

	public Rect getContentSize()
	{
		if (getChildCount() == 0)
		{
			return new Rect(0, 0, _contentWidth, _contentHeight);
		}
		int width = 0;
		int height = 0;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() != GONE)
			{
				width = Math.max(width, child.getMeasuredWidth());
				height = Math.max(height, child.getMeasuredHeight());
			}
		}
		return new Rect(0, 0, width, height);
	}

	/**
	 * Tells the view its content changed size: it is measured again and the scroll offset is
	 * pulled back inside the content.
	 */
	public void setContentSize(int width, int height)
	{
		_contentWidth = width;
		_contentHeight = height;
		requestLayout();
		scrollTo(getScrollX(), getScrollY());
	}

	private int getMaxScrollX()
	{
		return Math.max(0, getContentSize().width() - getWidth());
	}

	private int getMaxScrollY()
	{
		return Math.max(0, getContentSize().height() - getHeight());
	}

	/**
	 * Children are measured without limits. An unspecified dimension takes the content size, an
	 * at-most or exact one the given size: a grid lays its rows out only in a viewport of some
	 * height, so one whose adapter comes after its first layout must not have shrunk to nothing.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() != GONE)
			{
				child.measure(unspecified, unspecified);
			}
		}
		Rect content = getContentSize();
		setMeasuredDimension(sizeFor(content.width(), widthMeasureSpec), sizeFor(content.height(), heightMeasureSpec));
	}

	private static int sizeFor(int content, int measureSpec)
	{
		return MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED ? content : MeasureSpec.getSize(measureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() != GONE)
			{
				child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
			}
		}
		scrollTo(getScrollX(), getScrollY());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		notifyViewportChanged();
	}

	@Override
	public void scrollTo(int x, int y)
	{
		super.scrollTo(Math.max(0, Math.min(x, getMaxScrollX())), Math.max(0, Math.min(y, getMaxScrollY())));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		notifyViewportChanged();
	}

	private void notifyViewportChanged()
	{
		if (_viewportChangedCallBack != null)
		{
			Rect viewport = getViewport();
			_viewportChangedCallBack.onScrollViewportChanged(viewport.left, viewport.top, viewport.right, viewport.bottom);
		}
	}

	public void smoothScrollTo(int x, int y)
	{
		x = Math.max(0, Math.min(x, getMaxScrollX()));
		y = Math.max(0, Math.min(y, getMaxScrollY()));
		_scroller.forceFinished(true);
		if (_useEffects && (x != getScrollX() || y != getScrollY()))
		{
			_scroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), y - getScrollY());
			postInvalidateOnAnimation();
		}
		else
		{
			scrollTo(x, y);
		}
	}

	@Override
	public void computeScroll()
	{
		if (_scroller.computeScrollOffset())
		{
			scrollTo(_scroller.getCurrX(), _scroller.getCurrY());
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected int computeHorizontalScrollRange()
	{
		return getContentSize().width();
	}

	@Override
	protected int computeVerticalScrollRange()
	{
		return getContentSize().height();
	}

	/**
	 * Takes the gesture from the children once it moves further than the touch slop.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				_lastX = event.getX();
				_lastY = event.getY();
				_dragging = !_scroller.isFinished();
				_scroller.forceFinished(true);
				trackVelocity(event);
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(event.getX() - _lastX) > _touchSlop || Math.abs(event.getY() - _lastY) > _touchSlop)
				{
					_dragging = true;
				}
				trackVelocity(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				endDrag();
				break;
		}
		return _dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		trackVelocity(event);
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				_scroller.forceFinished(true);
				_lastX = event.getX();
				_lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!_dragging && (Math.abs(event.getX() - _lastX) > _touchSlop || Math.abs(event.getY() - _lastY) > _touchSlop))
				{
					_dragging = true;
				}
				if (_dragging)
				{
					scrollTo(getScrollX() + (int) (_lastX - event.getX()), getScrollY() + (int) (_lastY - event.getY()));
					_lastX = event.getX();
					_lastY = event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (_dragging && _useEffects)
				{
					_velocityTracker.computeCurrentVelocity(1000, _maximumVelocity);
					int vx = (int) _velocityTracker.getXVelocity();
					int vy = (int) _velocityTracker.getYVelocity();
					if (Math.abs(vx) > _minimumVelocity || Math.abs(vy) > _minimumVelocity)
					{
						_scroller.fling(getScrollX(), getScrollY(), -vx, -vy, 0, getMaxScrollX(), 0, getMaxScrollY());
						postInvalidateOnAnimation();
					}
				}
				endDrag();
				break;
			case MotionEvent.ACTION_CANCEL:
				endDrag();
				break;
		}
		return true;
	}

	private void trackVelocity(MotionEvent event)
	{
		if (_velocityTracker == null)
		{
			_velocityTracker = VelocityTracker.obtain();
		}
		_velocityTracker.addMovement(event);
	}

	private void endDrag()
	{
		_dragging = false;
		if (_velocityTracker != null)
		{
			_velocityTracker.recycle();
			_velocityTracker = null;
		}
	}
}

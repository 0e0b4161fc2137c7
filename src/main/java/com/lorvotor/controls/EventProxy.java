/*
 * Turns android touch events into callbacks on the handlers set through the setters. onTouchEvent
 * follows one contact from down to up, promotes it to a drag once it moves past a distance
 * threshold, or to a pinch when a second finger lands. It also records the modifier keys and right
 * button so handlers can read them during the call. After destroy, events are still taken but
 * reach no handler.
 */
package com.lorvotor.controls;

class EventProxy
{
	private ModifierKeys _currentModifiers = ModifierKeys.NONE;
	public ModifierKeys getCurrentModifiers()
	{
		return _currentModifiers;
	}
	/**
	 * Typed as Object; onTouchEvent treats only the Boolean true as disabled, so any other value,
	 * null included, leaves interaction on.
	 */
	private Object _isInteractionDisabled;
	public Object setIsInteractionDisabled(Object value)
	{
		_isInteractionDisabled = value;
		return value;
	}
	private ContactHandler _onContactCompleted;
	public ContactHandler setOnContactCompleted(ContactHandler value)
	{
		_onContactCompleted = value;
		return value;
	}
	public ContactHandler getOnContactCompleted()
	{
		return _onContactCompleted;
	}
	private ContactHandler _onContactMoved;
	public ContactHandler setOnContactMoved(ContactHandler value)
	{
		_onContactMoved = value;
		return value;
	}
	public ContactHandler getOnContactMoved()
	{
		return _onContactMoved;
	}
	private ContactHandler _onContactStarted;
	public ContactHandler setOnContactStarted(ContactHandler value)
	{
		_onContactStarted = value;
		return value;
	}
	public ContactHandler getOnContactStarted()
	{
		return _onContactStarted;
	}
	private TouchHandler _onDoubleTap;
	public TouchHandler setOnDoubleTap(TouchHandler value)
	{
		_onDoubleTap = value;
		return value;
	}
	public TouchHandler getOnDoubleTap()
	{
		return _onDoubleTap;
	}
	private TouchHandler _onDragCompleted;
	public TouchHandler setOnDragCompleted(TouchHandler value)
	{
		_onDragCompleted = value;
		return value;
	}
	public TouchHandler getOnDragCompleted()
	{
		return _onDragCompleted;
	}
	private TouchHandler _onDragDelta;
	public TouchHandler setOnDragDelta(TouchHandler value)
	{
		_onDragDelta = value;
		return value;
	}
	public TouchHandler getOnDragDelta()
	{
		return _onDragDelta;
	}
	private TouchHandler _onDragStarted;
	public TouchHandler setOnDragStarted(TouchHandler value)
	{
		_onDragStarted = value;
		return value;
	}
	public TouchHandler getOnDragStarted()
	{
		return _onDragStarted;
	}
	private GestureHandler _onGestureCompleted;
	public GestureHandler setOnGestureCompleted(GestureHandler value)
	{
		_onGestureCompleted = value;
		return value;
	}
	public GestureHandler getOnGestureCompleted()
	{
		return _onGestureCompleted;
	}
	private TouchHandler _onHold;
	public TouchHandler setOnHold(TouchHandler value)
	{
		_onHold = value;
		return value;
	}
	public TouchHandler getOnHold()
	{
		return _onHold;
	}
	private KeyHandler _onKeyDown;
	public KeyHandler setOnKeyDown(KeyHandler value)
	{
		_onKeyDown = value;
		return value;
	}
	public KeyHandler getOnKeyDown()
	{
		return _onKeyDown;
	}
	private MouseHandler _onMouseDown;
	public MouseHandler setOnMouseDown(MouseHandler value)
	{
		_onMouseDown = value;
		return value;
	}
	public MouseHandler getOnMouseDown()
	{
		return _onMouseDown;
	}
	private TouchHandler _onMouseLeave;
	public TouchHandler setOnMouseLeave(TouchHandler value)
	{
		_onMouseLeave = value;
		return value;
	}
	public TouchHandler getOnMouseLeave()
	{
		return _onMouseLeave;
	}
	private MouseOverHandler _onMouseOver;
	public MouseOverHandler setOnMouseOver(MouseOverHandler value)
	{
		_onMouseOver = value;
		return value;
	}
	public MouseOverHandler getOnMouseOver()
	{
		return _onMouseOver;
	}
	private MouseHandler _onMouseUp;
	public MouseHandler setOnMouseUp(MouseHandler value)
	{
		_onMouseUp = value;
		return value;
	}
	public MouseHandler getOnMouseUp()
	{
		return _onMouseUp;
	}
	private MouseWheelHandler _onMouseWheel;
	public MouseWheelHandler setOnMouseWheel(MouseWheelHandler value)
	{
		_onMouseWheel = value;
		return value;
	}
	public MouseWheelHandler getOnMouseWheel()
	{
		return _onMouseWheel;
	}
	private GestureHandler _onPinchDelta;
	public GestureHandler setOnPinchDelta(GestureHandler value)
	{
		_onPinchDelta = value;
		return value;
	}
	public GestureHandler getOnPinchDelta()
	{
		return _onPinchDelta;
	}
	private GestureHandler _onPinchStarted;
	public GestureHandler setOnPinchStarted(GestureHandler value)
	{
		_onPinchStarted = value;
		return value;
	}
	public GestureHandler getOnPinchStarted()
	{
		return _onPinchStarted;
	}
	private Rect _viewport;
	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}
	/**
	 * Asked on each first-finger down with its point; a false answer declines that contact before
	 * any state changes.
	 */
	private Func__2<Point, Boolean> _shouldInteract;
	public Func__2<Point, Boolean> setShouldInteract(Func__2<Point, Boolean> value)
	{
		_shouldInteract = value;
		return value;
	}
	public Func__2<Point, Boolean> getShouldInteract()
	{
		return _shouldInteract;
	}

	/** Drops every handler, so no more events reach the model. */
	public void destroy()
	{
		_onContactCompleted = null;
		_onContactMoved = null;
		_onContactStarted = null;
		_onDoubleTap = null;
		_onDragCompleted = null;
		_onDragDelta = null;
		_onDragStarted = null;
		_onGestureCompleted = null;
		_onHold = null;
		_onKeyDown = null;
		_onMouseDown = null;
		_onMouseLeave = null;
		_onMouseOver = null;
		_onMouseUp = null;
		_onMouseWheel = null;
		_onPinchDelta = null;
		_onPinchStarted = null;
		_shouldInteract = null;
	}

	private boolean _rightButton;
	/** Whether the secondary (right) button is down in the current event. */
	public boolean getRightButton()
	{
		return _rightButton;
	}

	private boolean _dragging;
	/**
	 * _dragging turns true once the contact passes the threshold; _pinched stays true for the rest
	 * of the contact once a second finger lands, so the final up is not taken as a tap.
	 */
	private boolean _pinched;
	/**
	 * Where the current contact began, or, after one pinch finger lifts, where the remaining
	 * finger is; null between contacts, which makes move and up events be declined.
	 */
	private Point _downPoint;
	/** When the last tap (a touch without drag or pinch) ended; -1 for none. */
	private long _lastTapTime = -1;
	/** Movement in pixels after which a contact becomes a drag. */
	private static final double DRAG_THRESHOLD = 8;

	/**
	 * Carries an android touch to the handlers: down starts a contact and a mouse down, move
	 * reports a contact move and mouse over (and a drag once past the threshold), up completes
	 * them. A second finger turns the touch into a pinch, scaled by the fingers' horizontal spread.
	 * A tap that starts within the double-tap timeout of the last one's end is a double tap; a
	 * scroll (wheel) event goes to the wheel handler with its vertical amount.
	 * Returns whether the touch was taken.
	 */
	public boolean onTouchEvent(android.view.MotionEvent e)
	{
		if (Boolean.TRUE.equals(_isInteractionDisabled))
		{
			return false;
		}
		Point p = new Point(e.getX(), e.getY());
		int meta = e.getMetaState();
		// Button and modifier state are refreshed before dispatch, so getRightButton and
		// getCurrentModifiers describe this event while handlers run.
		_rightButton = (e.getButtonState() & android.view.MotionEvent.BUTTON_SECONDARY) != 0;
		// Only one modifier is kept: Shift wins over Control, and Control over Alt.
		_currentModifiers = (meta & android.view.KeyEvent.META_SHIFT_ON) != 0 ? ModifierKeys.SHIFT
			: (meta & android.view.KeyEvent.META_CTRL_ON) != 0 ? ModifierKeys.CONTROL
			: (meta & android.view.KeyEvent.META_ALT_ON) != 0 ? ModifierKeys.ALT : ModifierKeys.NONE;
		switch (e.getActionMasked())
		{
			case android.view.MotionEvent.ACTION_DOWN:
				if (_shouldInteract != null && !_shouldInteract.invoke(p).booleanValue())
				{
					return false;
				}
				// _pinched is cleared only here, so without this reset one pinch would keep every
				// later up from counting as a tap.
				_downPoint = p;
				_dragging = false;
				_pinched = false;
				if (_onContactStarted != null)
				{
					_onContactStarted.invoke(p, true);
				}
				if (_onMouseDown != null)
				{
					_onMouseDown.invoke(p);
				}
				return true;
			case android.view.MotionEvent.ACTION_POINTER_DOWN:
				// A second finger is taken only while a contact is open and exactly two fingers
				// are down; a third finger is declined.
				if (_downPoint == null || e.getPointerCount() != 2)
				{
					return false;
				}
				// A running drag is completed first, at the first finger's position, so drag and
				// pinch callbacks do not overlap.
				if (_dragging && _onDragCompleted != null)
				{
					_onDragCompleted.invoke(p);
				}
				_dragging = false;
				_pinched = true;
				// The floor of 1 pixel keeps later ratios from dividing by zero, and a nonzero
				// span marks the pinch as active. Example: fingers at x 100 and 300 give a span of
				// 200; spreading them to 50 and 350 reports scale 300 / 200 = 1.5.
				_pinchSpan = Math.max(1, Math.abs(e.getX(1) - e.getX(0)));
				if (_onPinchStarted != null)
				{
					_onPinchStarted.invoke(pinchCenter(e), 1);
				}
				return true;
			case android.view.MotionEvent.ACTION_POINTER_UP:
				// A finger lifting while no pinch is active is declined.
				if (_pinchSpan == 0)
				{
					return false;
				}
				if (_onGestureCompleted != null)
				{
					// The final scale uses the spread in this event, which still includes the
					// lifting finger.
					_onGestureCompleted.invoke(pinchCenter(e), Math.abs(e.getX(1) - e.getX(0)) / _pinchSpan);
				}
				_pinchSpan = 0;
				// Only two pointers are considered: if index 0 lifted, index 1 remains. The
				// remaining finger becomes the down point, so later one-finger moves measure drag
				// distance from where it now is.
				int rest = e.getActionIndex() == 0 ? 1 : 0;
				_downPoint = new Point(e.getX(rest), e.getY(rest));
				return true;
			case android.view.MotionEvent.ACTION_MOVE:
				if (_downPoint == null)
				{
					return false;
				}
				// While pinching, moves report only pinch deltas; contact, mouse-over and drag
				// handlers are skipped.
				if (_pinchSpan > 0 && e.getPointerCount() >= 2)
				{
					if (_onPinchDelta != null)
					{
						_onPinchDelta.invoke(pinchCenter(e), Math.abs(e.getX(1) - e.getX(0)) / _pinchSpan);
					}
					return true;
				}
				// Example: a down at (0, 0) and a move to (6, 6) are about 8.49 pixels apart, past
				// the 8-pixel threshold. The drag starts at the down point, and this same move
				// already gets a drag delta.
				if (!_dragging && Math.hypot(p.getX() - _downPoint.getX(), p.getY() - _downPoint.getY()) > DRAG_THRESHOLD)
				{
					_dragging = true;
					if (_onDragStarted != null)
					{
						_onDragStarted.invoke(_downPoint);
					}
				}
				if (_onContactMoved != null)
				{
					_onContactMoved.invoke(p, true);
				}
				if (_onMouseOver != null)
				{
					_onMouseOver.invoke(p, true, true);
				}
				if (_dragging && _onDragDelta != null)
				{
					_onDragDelta.invoke(p);
				}
				return true;
			case android.view.MotionEvent.ACTION_UP:
			case android.view.MotionEvent.ACTION_CANCEL:
				if (_downPoint == null)
				{
					return false;
				}
				// Order at the end: drag completed, contact completed, mouse up, then mouse leave.
				// A cancel runs the same handlers but never counts as a tap.
				if (_dragging && _onDragCompleted != null)
				{
					_onDragCompleted.invoke(p);
				}
				if (_onContactCompleted != null)
				{
					_onContactCompleted.invoke(p, true);
				}
				if (_onMouseUp != null)
				{
					_onMouseUp.invoke(p);
				}
				if (_onMouseLeave != null)
				{
					_onMouseLeave.invoke(p);
				}
				if (!_dragging && !_pinched && e.getActionMasked() == android.view.MotionEvent.ACTION_UP)
				{
					// This tap's down time is compared with the previous tap's end. On a match
					// _lastTapTime is cleared, so a third quick tap starts a new pair. Example, if
					// the timeout were 300 ms: a tap ending at 1000 and a down at 1250 give 250 <=
					// 300, a double tap.
					if (_lastTapTime >= 0 && e.getDownTime() - _lastTapTime <= android.view.ViewConfiguration.getDoubleTapTimeout())
					{
						_lastTapTime = -1;
						if (_onDoubleTap != null)
						{
							_onDoubleTap.invoke(p);
						}
					}
					else
					{
						_lastTapTime = e.getEventTime();
					}
				}
				// Clearing the contact state lets the next down start fresh; _pinched is left for
				// that down to reset.
				_downPoint = null;
				_dragging = false;
				_pinchSpan = 0;
				return true;
			case android.view.MotionEvent.ACTION_SCROLL:
				// Wheel events need no open contact; the result is what the wheel handler returns,
				// or false when none is set.
				return _onMouseWheel != null && _onMouseWheel.invoke(p, e.getAxisValue(android.view.MotionEvent.AXIS_VSCROLL));
			default:
				return false;
		}
	}

	/** The horizontal spread of the two fingers when the pinch started; 0 when not pinching. */
	private double _pinchSpan;

	/**
	 * Midpoint of pointers 0 and 1; each caller reaches it only when the event holds at least two
	 * pointers.
	 */
	private static Point pinchCenter(android.view.MotionEvent e)
	{
		return new Point((e.getX(0) + e.getX(1)) / 2, (e.getY(0) + e.getY(1)) / 2);
	}
}

package com.lorvotor.controls;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs a value from one number to another over an interval on the main thread, reporting each
 * step through PropertyChanged ("TransitionProgress"). Progress goes from 0 to 1 and the last
 * step always reports exactly 1.
 */
class DoubleAnimator
{
	private static final long FRAME_MILLISECONDS = 16;

	private double _from;
	private double _to;
	private int _intervalMilliseconds;
	private double _transitionProgress;
	private long _startTime;
	private boolean _running;
	private PropertyChangedEventHandler _propertyChanged;
	private Handler _handler;
	private final Runnable _tick = new Runnable()
	{
		public void run()
		{
			DoubleAnimator.this.tick();
		}
	};

	public DoubleAnimator(double from, double to, int intervalMilliseconds)
	{
		_from = from;
		_to = to;
		_intervalMilliseconds = intervalMilliseconds;
	}

	public int setIntervalMilliseconds(int value)
	{
		_intervalMilliseconds = value;
		return value;
	}
	public int getIntervalMilliseconds()
	{
		return _intervalMilliseconds;
	}

	public PropertyChangedEventHandler setPropertyChanged(PropertyChangedEventHandler value)
	{
		_propertyChanged = value;
		return value;
	}
	public PropertyChangedEventHandler getPropertyChanged()
	{
		return _propertyChanged;
	}

	public double getTransitionProgress()
	{
		return _transitionProgress;
	}

	/** The animated value at the current progress. */
	public double getValue()
	{
		return _from + (_to - _from) * _transitionProgress;
	}

	public boolean getIsRunning()
	{
		return _running;
	}

	/** Starts from progress 0; the first step comes one frame later. */
	public void start()
	{
		stop();
		_transitionProgress = 0;
		_startTime = SystemClock.uptimeMillis();
		_running = true;
		if (_handler == null)
		{
			_handler = new Handler(Looper.getMainLooper());
		}
		_handler.postDelayed(_tick, FRAME_MILLISECONDS);
	}

	/** Stops where it is, without a further step. */
	public void stop()
	{
		_running = false;
		if (_handler != null)
		{
			_handler.removeCallbacks(_tick);
		}
	}

	private void tick()
	{
		if (!_running)
		{
			return;
		}
		long elapsed = SystemClock.uptimeMillis() - _startTime;
		double progress = _intervalMilliseconds <= 0 ? 1 : Math.min(1, (double)elapsed / _intervalMilliseconds);
		if (progress >= 1)
		{
			progress = 1;
			_running = false;
		}
		_transitionProgress = progress;
		if (_running)
		{
			_handler.postDelayed(_tick, FRAME_MILLISECONDS);
		}
		if (_propertyChanged != null)
		{
			_propertyChanged.invoke(this, new PropertyChangedEventArgs("TransitionProgress"));
		}
	}
}

/*
 * Calls the start action once per display frame until stop is called.
 */
package com.lorvotor.controls;

import android.os.SystemClock;
import android.view.Choreographer;

/**
 * Ticks on the display's frames through the Choreographer of the calling thread.
 */
public class AndroidTickProvider implements ITickProvider, Choreographer.FrameCallback
{
	private Action _onTick;

	public long getCurrentTime()
	{
		return SystemClock.uptimeMillis();
	}

	public void start(Action onTick)
	{
		boolean running = _onTick != null;
		_onTick = onTick;
		// Replacing the action while running keeps the single callback already posted.
		if (!running)
		{
			Choreographer.getInstance().postFrameCallback(this);
		}
	}

	public void stop()
	{
		if (_onTick != null)
		{
			_onTick = null;
			Choreographer.getInstance().removeFrameCallback(this);
		}
	}

	public void doFrame(long frameTimeNanos)
	{
		Action tick = _onTick;
		if (tick != null)
		{
			// Reposted before the tick, so a tick that calls stop removes the new callback and
			// ends the loop.
			Choreographer.getInstance().postFrameCallback(this);
			tick.invoke();
		}
	}
}

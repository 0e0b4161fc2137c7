package com.lorvotor.controls;

/**
 * A clock in milliseconds and a source of frame ticks for animations.
 */
public interface ITickProvider
{
	long getCurrentTime();

	/**
	 * Calls onTick once per frame until stop is called.
	 */
	void start(Action onTick);

	void stop();
}

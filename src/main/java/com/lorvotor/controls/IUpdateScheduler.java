package com.lorvotor.controls;

/**
 * Queues keyed updates to run later on the UI thread, or at once through flush.
 */
public interface IUpdateScheduler
{
	boolean getIsUpdateScheduled();

	void scheduleUpdate(String key, Action doUpdate);

	void flush();
}

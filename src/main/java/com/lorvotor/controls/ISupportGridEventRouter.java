package com.lorvotor.controls;

/**
 * The end point grid events are routed to. The "-ing" events return the path to go on with, or
 * null to cancel.
 */
public interface ISupportGridEventRouter
{
	Object eventRequested(GridEventTypes eventType, IGRowPath path);
}

package com.lorvotor.controls;

/**
 * Base of event argument types; an event without data passes an instance of this class.
 */
public class EventArgs
{
	public EventArgs()
	{
	}
}

package com.lorvotor.controls;

/**
 * Base of the messages that tell a view what to draw. refreshRequired tells a receiving
 * controller whether the message calls for a new frame.
 */
class RenderingMessage extends Message
{
	private boolean _refreshRequired;
	public boolean setRefreshRequired(boolean value)
	{
		_refreshRequired = value;
		return value;
	}
	public boolean getRefreshRequired()
	{
		return _refreshRequired;
	}
}

/*
 * Mouse event data holding a pointer position and the object the event came from.
 */
package com.lorvotor.controls;

class MouseEventArgs extends EventArgs
{
	private Point _position;
	public Point setPosition(Point value)
	{
		_position = value;
		return value;
	}
	public Point getPosition()
	{
		return _position;
	}

	private Object _originalSource;
	public Object setOriginalSource(Object value)
	{
		_originalSource = value;
		return value;
	}
	public Object getOriginalSource()
	{
		return _originalSource;
	}

	/**
	 * The relativeTo argument is not used; the stored position is returned unchanged.
	 */
	public Point getPosition(UIElement relativeTo)
	{
		return getPosition();
	}

}

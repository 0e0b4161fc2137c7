package com.lorvotor.controls;

/** The pointer (or finger) is at a position. */
class MouseMoveMessage extends InteractionMessage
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
}

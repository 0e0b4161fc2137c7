package com.lorvotor.controls;

/** Shows the tooltip for a slice's data context at a position. */
class TooltipUpdateMessage extends RenderingMessage
{
	private FunnelDataContext _context;
	public FunnelDataContext setContext(FunnelDataContext value)
	{
		_context = value;
		return value;
	}
	public FunnelDataContext getContext()
	{
		return _context;
	}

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

package com.lorvotor.controls;

/** A cached picture of part of the plot, shown while zooming. */
class TileZoomTile
{
	private Object _content;
	private Rect _bounds = Rect.getEmpty();
	public Object setContent(Object value)
	{
		_content = value;
		return value;
	}
	public Object getContent()
	{
		return _content;
	}
	public Rect setBounds(Rect value)
	{
		_bounds = value;
		return value;
	}
	public Rect getBounds()
	{
		return _bounds;
	}
}

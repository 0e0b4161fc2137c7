package com.lorvotor.controls;

/** Keeps the tiles currently shown during a zoom. */
class TileZoomManager
{
	private List__1<TileZoomTile> _visible = new List__1<TileZoomTile>(new TypeInfo(TileZoomTile.class));
	public List__1<TileZoomTile> getVisible()
	{
		return _visible;
	}
	public void clearVisible()
	{
		_visible.clear();
	}
}

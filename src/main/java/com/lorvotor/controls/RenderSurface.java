package com.lorvotor.controls;

/** A drawing surface of its own, such as a thumbnail. */
class RenderSurface
{
	private RenderingContext _surface = new RenderingContext();
	public RenderSurface()
	{
	}
	public RenderSurface(int width, int height)
	{
		_surface.setSize(width, height);
	}
	public RenderingContext getSurface()
	{
		return _surface;
	}
}

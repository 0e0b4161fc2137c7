package com.lorvotor.controls;

/** A legend item's badge container and the rendering context it is drawn with. */
class DiscreteLegendBadgeInformation
{
	private CustomRenderingContainer _badge;
	public CustomRenderingContainer setBadge(CustomRenderingContainer value)
	{
		_badge = value;
		return value;
	}
	public CustomRenderingContainer getBadge()
	{
		return _badge;
	}

	private RenderingContext _context;
	public RenderingContext setContext(RenderingContext value)
	{
		_context = value;
		return value;
	}
	public RenderingContext getContext()
	{
		return _context;
	}
}

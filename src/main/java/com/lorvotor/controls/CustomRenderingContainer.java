package com.lorvotor.controls;

/** Content that the chart draws into through its own rendering context (a legend badge, say). */
class CustomRenderingContainer extends CustomContent
{
	private RenderingContext _renderingContext = new RenderingContext();

	public CustomRenderingContainer()
	{
	}

	public CustomRenderingContainer(android.view.View nativeContent)
	{
		super(nativeContent);
	}

	public RenderingContext getRenderingContext()
	{
		return _renderingContext;
	}
}

package com.lorvotor.controls;

/** Custom content that shows what is drawn into its rendering context. */
abstract class CustomRenderingContainer extends CustomContent
{
	public CustomRenderingContainer()
	{
	}

	public CustomRenderingContainer(android.view.View nativeContent)
	{
		super(nativeContent);
	}

	public abstract RenderingContext getRenderingContext();
}

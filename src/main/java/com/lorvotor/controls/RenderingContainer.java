package com.lorvotor.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/** An android view showing a rendering context, which is sized with the view. */
class RenderingContainer extends CustomRenderingContainer
{
	private Surface _surface;

	public RenderingContainer(Context context)
	{
		this(new Surface(context));
	}

	private RenderingContainer(Surface surface)
	{
		super(surface);
		_surface = surface;
	}

	public RenderingContext getRenderingContext()
	{
		return _surface.renderingContext;
	}

	private static class Surface extends View
	{
		final RenderingContext renderingContext = new RenderingContext();

		Surface(Context context)
		{
			super(context);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh)
		{
			super.onSizeChanged(w, h, oldw, oldh);
			renderingContext.setSize(w, h);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			if (renderingContext.getBitmap() != null)
			{
				canvas.drawBitmap(renderingContext.getBitmap(), 0, 0, null);
			}
		}
	}
}

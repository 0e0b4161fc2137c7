package com.lorvotor.controls;

import android.content.Context;

/** A rendering container shown in an android view that sizes the context and paints its bitmap. */
class RenderingContainer extends CustomRenderingContainer
{
	public RenderingContainer(Context context)
	{
		setNativeContent(new android.view.View(context)
		{
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh)
			{
				super.onSizeChanged(w, h, oldw, oldh);
				getRenderingContext().setSize(w, h);
			}

			@Override
			protected void onDraw(android.graphics.Canvas canvas)
			{
				super.onDraw(canvas);
				if (getRenderingContext().getBitmap() != null)
				{
					canvas.drawBitmap(getRenderingContext().getBitmap(), 0, 0, null);
				}
			}
		});
	}
}

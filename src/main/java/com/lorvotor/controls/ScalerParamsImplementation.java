package com.lorvotor.controls;

/** What a scaler needs: the window (fraction of the content shown), the viewport and direction. */
class ScalerParamsImplementation
{
	public Rect windowRect;
	public Rect viewportRect;
	public boolean isInverted;
	public ScalerParamsImplementation()
	{
	}
	public ScalerParamsImplementation(Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		this.windowRect = windowRect;
		this.viewportRect = viewportRect;
		this.isInverted = isInverted;
	}
}

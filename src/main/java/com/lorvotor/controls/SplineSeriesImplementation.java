/*
 * Draws the spline series as a line in a LineSeriesView, stroking the frame's sampled curve points
 * through the shared line renderer.
 */
package com.lorvotor.controls;

/** A smooth line through the values. */
class SplineSeriesImplementation extends SplineSeriesBaseImplementation
{
	public SplineSeriesImplementation()
	{
		setDefaultStyleKey(SplineSeriesImplementation.class);
	}

	protected SeriesView createView()
	{
		return new LineSeriesView(this);
	}

	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		// The cast below relies on the view having come from createView.
		super.clearRendering(wipeClean, view);
		((LineSeriesView)view).clearLine();
	}

	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		LineSeriesImplementation.renderLine(this, frame, view);
	}
}

package com.lorvotor.controls;

/** An area layer of a stacked series: filled from the layer beneath up to its own top. */
class AreaFragmentImplementation extends FragmentBaseImplementation
{
	public AreaFragmentImplementation()
	{
		setDefaultStyleKey(AreaFragmentImplementation.class);
	}

	protected SeriesView createView()
	{
		return new AreaFragmentView(this);
	}

	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		((AreaFragmentView)view).clearRendering();
	}

	/** Fills between this layer's line and the one beneath (or zero). */
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		final AreaFragmentView areaView = (AreaFragmentView)view;
		final CategorySeriesView renderView = view;
		final CategoryFrame renderFrame = frame;
		if (view.checkFrameDirty(frame))
		{
			getLineRasterizer().rasterizePolygonPaths(areaView.polygon0, areaView.polyline0, areaView.polygon1, areaView.polyline1,
				frame.buckets.getCount(), frame.buckets, true, view.getBucketCalculator().bucketSize, getResolution(),
				new Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean>()
				{
					public void invoke(PointCollection p0, PointCollection l0, PointCollection p1, PointCollection l1, Boolean last)
					{
						AreaFragmentImplementation.this.terminatePolygon(p0, renderFrame.buckets, renderView);
					}
				}, getUnknownValuePlotting());
			view.updateFrameVersion(frame);
		}
		view.makeDirty();
	}
}

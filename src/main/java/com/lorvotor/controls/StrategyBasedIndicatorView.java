package com.lorvotor.controls;

/**
 * Draws an indicator: the area under its line (for the AREA display type), the line, and over them
 * its trend line (the trend line manager's polyline).
 */
class StrategyBasedIndicatorView extends LineSeriesView
{
	private Path _area = new Path();
	private Path _hitArea = new Path();

	public StrategyBasedIndicatorView(StrategyBasedIndicatorImplementation model)
	{
		super(model);
	}

	public Path getArea()
	{
		return _area;
	}

	/** Closes each run of the line down to the zero line into the area's polygons. */
	public void rasterizeArea(List__1<float[]> buckets, int bucketSize, double resolution, UnknownValuePlotting unknownValuePlotting)
	{
		final HorizontalAnchoredCategorySeriesImplementation series = (HorizontalAnchoredCategorySeriesImplementation)getAnchoredModel();
		final int count = buckets.getCount();
		_area.setData(null);
		series.getLineRasterizer().rasterizePolygonPaths(_area, null, null, null, count, buckets, true, bucketSize, resolution,
			new Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean>()
			{
				public void invoke(PointCollection polygon0, PointCollection polyline0, PointCollection polygon1, PointCollection polyline1, Boolean last)
				{
					series.terminatePolygon(polygon0, count, StrategyBasedIndicatorView.this);
				}
			}, unknownValuePlotting);
		makeDirty();
	}

	public void clearLine()
	{
		_area.setData(null);
		getTrendLineManager().reset();
		super.clearLine();
	}

	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();
		_hitArea.setData(_area.getData());
		_hitArea.setFill(getHitBrush());
	}

	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		if (_area.getData() != null)
		{
			context.renderPath(isHitContext ? _hitArea : _area);
		}
		super.renderOverride(context, isHitContext);
		if (!isHitContext && getTrendLineManager().getTrendPolyline().getData() != null)
		{
			context.renderPath(getTrendLineManager().getTrendPolyline());
		}
	}
}

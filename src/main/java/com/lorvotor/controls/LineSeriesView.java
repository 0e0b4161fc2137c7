/*
 * Holds a line series' polyline as a Path that rasterizeLine fills from frame buckets and
 * renderOverride draws; the hit context draws a second path instead.
 */
package com.lorvotor.controls;

/** Draws a line series' polyline and, on the hit context, a thicker copy in the hit colour. */
class LineSeriesView extends AnchoredCategorySeriesView
{
	private Path _line = new Path();
	private Path _hitLine = new Path();

	public LineSeriesView(AnchoredCategorySeriesImplementation model)
	{
		super(model);
	}

	public Path getLine()
	{
		return _line;
	}

	public void clearLine()
	{
		_line.setData(null);
		makeDirty();
	}

	/**
	 * The rasterizer learns before each run whether the x axis is a sorting axis; only the second
	 * path slot (_line) is passed, the others are null.
	 */
	public void rasterizeLine(List__1<float[]> buckets, int bucketSize, double resolution, UnknownValuePlotting unknownValuePlotting)
	{
		getAnchoredModel().getLineRasterizer().setIsSortingAxis(Caster.dynamicCast(getCategoryModel().fetchXAxis(), ISortingAxis.class) != null);
		getAnchoredModel().getLineRasterizer().rasterizePolygonPaths(null, _line, null, null, buckets.getCount(), buckets, true, bucketSize, resolution, null, unknownValuePlotting);
		makeDirty();
	}

	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();
		// The hit path takes whatever geometry _line holds when this runs, stroked thicker than
		// the series by HIT_THICKNESS_AUGMENT.
		_hitLine.setData(_line.getData());
		_hitLine.setStroke(getHitBrush());
		_hitLine.setStrokeThickness(getModel().getThickness() + HIT_THICKNESS_AUGMENT);
	}

	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		context.renderPath(isHitContext ? _hitLine : _line);
	}

	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);
		PathVisualData line = new PathVisualData("polyline0", _line);
		line.getTags().add("Main");
		svd.getShapes().add(line);
	}
}

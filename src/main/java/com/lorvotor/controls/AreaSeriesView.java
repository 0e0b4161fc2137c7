/*
 * Holds the visible area geometry in four paths, with four more paths used only for hit testing.
 * The model's renderFrame reads the visible paths through the getters and fills them by calling
 * rasterizeArea, which runs the anchored model's line rasterizer. setupHitAppearanceOverride
 * copies the visible geometry into the hit paths and styles them with the hit brush, and
 * renderOverride draws one set or the other depending on the pass. Clearing and rasterizing both
 * mark the view dirty.
 */
package com.lorvotor.controls;

class AreaSeriesView extends AnchoredCategorySeriesView {	
	private AreaSeriesImplementation _areaModel;
	protected AreaSeriesImplementation setAreaModel(AreaSeriesImplementation value)

	{
		this._areaModel = value;
		return this._areaModel;
	}
	protected AreaSeriesImplementation getAreaModel() {
		return this._areaModel;
	}
	private Path polygon0 = new Path();
	private Path polyline0 = new Path();
	private Path polygon1 = new Path();
	private Path polyline1 = new Path();
	/**
	 * Hit paths get their data only in setupHitAppearanceOverride, so their geometry is whatever
	 * the visible paths held at that moment.
	 */
	private Path _hitPolygon0 = new Path();
	private Path _hitPolyline0 = new Path();
	private Path _hitPolygon1 = new Path();
	private Path _hitPolyline1 = new Path();

	public AreaSeriesView(AreaSeriesImplementation model) {
		super(model);
		this.setAreaModel(model);
	}

	public void onInit() {
		super.onInit();
		if (!this.getIsThumbnailView())
		{
			DataTemplate badgeTemplate = new DataTemplate();
			badgeTemplate.setRender(new DataTemplateRenderHandler(LegendTemplates.class, "Lorvotor.Controls.Charts.LegendTemplates.RectBadgeTemplate") {
				@Override
				public void invoke(DataTemplateRenderInfo info) {
					LegendTemplates.rectBadgeTemplate(info);
				}
			});
			badgeTemplate.setMeasure(new DataTemplateMeasureHandler(LegendTemplates.class, "Lorvotor.Controls.Charts.LegendTemplates.LegendItemBadgeMeasure") {
				@Override
				public void invoke(DataTemplateMeasureInfo info) {
					LegendTemplates.legendItemBadgeMeasure(info);
				}
			});
			this.getModel().setLegendItemBadgeTemplate(badgeTemplate);
		}
	}

	public Path getLine0()
	{
		return polyline0;
	}

	public Path getLine1()
	{
		return polyline1;
	}

	public Path getPolygon0()
	{
		return polygon0;
	}

	public Path getPolygon1()
	{
		return polygon1;
	}

	/**
	 * After the geometry is emptied, the view is marked dirty so the empty state gets drawn.
	 */
	public void clearAreaLines()
	{
		polygon0.setData(null);
		polygon1.setData(null);
		polyline0.setData(null);
		polyline1.setData(null);
		this.makeDirty();
	}

	public void rasterizeArea(int count, List__1<float[]> buckets, boolean useX0AsX1, int bucketSize, double resolution, 
		Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean> terminatePolygon,
		UnknownValuePlotting unknownValuePlotting)
	{
		// Before each rasterization, the sorting flag is reset from whether the x axis casts to
		// ISortingAxis; a failed cast yields null and so false.
		this.getAnchoredModel().getLineRasterizer()
			.setIsSortingAxis(Caster.dynamicCast(this.getCategoryModel().fetchXAxis(), ISortingAxis.class) != null);

		// The rasterizer receives the paths in the order polygon0, polyline0, polygon1, polyline1,
		// and writes their geometry.
		this.getAnchoredModel().getLineRasterizer().rasterizePolygonPaths(
			this.polygon0, this.polyline0, this.polygon1, this.polyline1,
			count, buckets, useX0AsX1, bucketSize, resolution, terminatePolygon, unknownValuePlotting);
		this.makeDirty();
	}

	protected void setupHitAppearanceOverride() {
		super.setupHitAppearanceOverride();

		// Only the geometry data is shared with the hit paths, so restyling them with the hit
		// brush leaves the visible fill and stroke untouched.
		this._hitPolygon0.setData(this.polygon0.getData());
		this._hitPolyline0.setData(this.polyline0.getData());
		this._hitPolygon1.setData(this.polygon1.getData());
		this._hitPolyline1.setData(this.polyline1.getData());

		Brush hitBrush = this.getHitBrush();
		
		// hittable area
		this._hitPolygon0.setFill(hitBrush);
		this._hitPolygon0.setOpacity(1);
		this._hitPolygon1.setFill(hitBrush);
		this._hitPolygon1.setOpacity(1);

		// hittable edge
		this._hitPolyline0.setStroke(hitBrush);
		// Hit edges are three units thicker than the drawn line, so a thickness of 1 hit-tests as
		// 4.
		this._hitPolyline0.setStrokeThickness(getModel().getThickness() + 3);
		this._hitPolyline1.setStroke(hitBrush);
		this._hitPolyline1.setStrokeThickness(getModel().getThickness() + 3);
	}

	protected void renderOverride(RenderingContext context, boolean isHitContext) {
		super.renderOverride(context, isHitContext);

		// Both branches draw polygons first and polylines last; only the set of paths differs
		// between hit and normal passes.
		if (isHitContext)
		{
			context.renderPath(this._hitPolygon0);
			context.renderPath(this._hitPolygon1);
			context.renderPath(this._hitPolyline0);
			context.renderPath(this._hitPolyline1);
		}
		else
		{
			context.renderPath(this.polygon0);
			context.renderPath(this.polygon1);
			context.renderPath(this.polyline0);
			context.renderPath(this.polyline1);
		}
	}

	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);
		// Uses the same names and tags as the fragment view, so exported shapes from both views
		// line up.
		PathVisualData lowerShape = new PathVisualData("lowerShape", this.polyline0);
		lowerShape.getTags().add("Lower");
		PathVisualData upperShape = new PathVisualData("upperShape", this.polyline1);
		upperShape.getTags().add("Upper");
		upperShape.getTags().add("Main");
		PathVisualData translucent = new PathVisualData("translucentShape", this.polygon0);
		translucent.getTags().add("Translucent");
		PathVisualData fill = new PathVisualData("fillShape", this.polygon1);
		fill.getTags().add("Fill");
		svd.getShapes().add(lowerShape);
		svd.getShapes().add(upperShape);
		svd.getShapes().add(translucent);
		svd.getShapes().add(fill);
	}

	@Override
	protected void applyDropShadowDefaultSettings()
	{
		Color color = new Color();
		// Default shadow: half-transparent grey, blur 5, offset one unit in x and minus three in
		// y.
		color.setColorString("rgba(95,95,95,0.5)");
		this.getModel().setShadowColor(color);
		this.getModel().setShadowBlur(5);
		this.getModel().setShadowOffsetX(1);
		this.getModel().setShadowOffsetY(-3);
	}

}

/*
 * Draws one area fragment with two filled polygons and two polylines held in public paths; their
 * geometry is not built here, and clearRendering only empties it. setupAppearanceOverride styles
 * the paths from the model for normal drawing, and setupHitAppearanceOverride restyles the same
 * four paths with the hit brush. renderOverride then draws whichever styling was applied last.
 * exportViewShapes publishes the four paths under fixed names and tags.
 */
package com.lorvotor.controls;

class AreaFragmentView extends AnchoredCategorySeriesView {
	private AreaFragmentImplementation _areaFragmentModel;
	private AreaFragmentImplementation setAreaFragmentModel(AreaFragmentImplementation value)

	{
		this._areaFragmentModel = value;
		return this._areaFragmentModel;
	}
	public AreaFragmentImplementation getAreaFragmentModel() {
		return this._areaFragmentModel;
	}
	public Path polygon0 = new Path();
	public Path polyline0 = new Path();
	public Path polygon1 = new Path();
	public Path polyline1 = new Path();

	@Override
	public void onInit() {
		super.onInit();
		// Thumbnail views get no legend badge template; other views get a rectangle badge for
		// rendering and the shared legend badge measurement.
		if (!getIsThumbnailView())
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
			getModel().setLegendItemBadgeTemplate(badgeTemplate);
		}
	}

	public AreaFragmentView(AreaFragmentImplementation model) {
		super(model);
		this.setAreaFragmentModel(model);
	}

	/**
	 * Nulls the geometry of all four paths at once, so fills and outlines never show data from
	 * different renders.
	 */
	public void clearRendering() {
		this.polygon0.setData(null);
		this.polygon1.setData(null);
		this.polyline0.setData(null);
		this.polyline1.setData(null);
	}

	public CategoryBucketCalculator createBucketCalculator() {
		return new AreaFragmentBucketCalculator(this);
	}

	@Override
	protected void setupAppearanceOverride() {
		super.setupAppearanceOverride();

		this.polygon0.setFill(getModel().getActualBrush());
		this.polygon1.setFill(getModel().getActualBrush());
		this.polygon0.setOpacity(getModel().getActualAreaFillOpacity());
		// The second polygon uses half the model's fill opacity, so an area fill opacity of 0.8
		// gives polygon0 0.8 and polygon1 0.4.
		this.polygon1.setOpacity(0.5 * getModel().getActualAreaFillOpacity());
		this.polyline0.setStroke(getModel().getActualOutline());
		this.polyline0.setStrokeThickness(getModel().getThickness());
		this.polyline0.setStrokeDashArray(getModel().getDashArray());
		this.polyline0.setStrokeDashCap(getModel().getDashCap().getValue());
		this.polyline1.setStroke(getModel().getActualOutline());
		this.polyline1.setStrokeThickness(getModel().getThickness());
		this.polyline1.setStrokeDashArray(getModel().getDashArray());
		this.polyline1.setStrokeDashCap(getModel().getDashCap().getValue());
	}

	@Override
	protected void setupHitAppearanceOverride() {
		super.setupHitAppearanceOverride();
		Brush hitBrush = this.getHitBrush();

		// hittable area
		this.polygon0.setFill(hitBrush);
		this.polygon1.setFill(hitBrush);
		this.polygon0.setOpacity(1);
		this.polygon1.setOpacity(1);

		// hittable edge
		this.polyline0.setStroke(hitBrush);
		// The hit stroke is three units wider than the drawn line, so a thickness of 2 becomes 5,
		// widening the edge area that counts as a hit.
		this.polyline0.setStrokeThickness(getModel().getThickness() + 3);
		this.polyline1.setStroke(hitBrush);
		this.polyline1.setStrokeThickness(getModel().getThickness() + 3);
	}

	@Override
	protected void renderOverride(RenderingContext context, boolean isHitContext) {
		super.renderOverride(context, isHitContext);

		// Polygons are drawn before polylines, so outlines land on top of the fills; the same four
		// paths serve both normal and hit passes.
		context.renderPath(this.polygon0);
		context.renderPath(this.polygon1);
		context.renderPath(this.polyline0);
		context.renderPath(this.polyline1);
	}	

	public int getIndex()
	{
		// The index comes from the parent series' stacked view, so this fragment has no index of
		// its own.
		return this.getAreaFragmentModel().getParentSeries().getStackedView().getIndex();
	}

	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);
		// Mapping kept stable for exports: polyline0 is the lower shape, polyline1 is the upper
		// and Main shape, polygon0 is translucent and polygon1 is the fill.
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


}

/*
 * Gives a chart model a view that pulls its default look from the view manager and pushes it onto
 * the model and onto itself. The constructor keeps the model twice: it passes it to the base view
 * and also stores it as the chart-specific model used by the chart-only setters. setDefaultBrushes
 * gathers the palette and the chart defaults through by-ref holders, applies margins, axis strokes
 * and brushes to the model, and keeps font, axis and fill values in fields on this view. Rendering
 * then reads those fields, for example the font brush for the crosshair lines.
 */
package com.lorvotor.controls;

//$Description(a class derived from SeriesViewerView to perform xam data chart-specific functionality)
class XamDataChartView extends SeriesViewerView {
	/**
	 * Besides handing the model to the base view, the same object is stored in _chartModel so
	 * setDefaultBrushes can reach chart-only setters such as marker brushes and default axis
	 * strokes without casting getModel().
	 */
	public XamDataChartView(XamDataChartImplementation model) {
		super(model);
		this.setChartModel(model);
	}
	//$ModelProperty(_chartModel)
	protected XamDataChartImplementation setChartModel(XamDataChartImplementation value) {
		this._chartModel = value;
		return value;
	}

	protected XamDataChartImplementation getChartModel() {
		return this._chartModel;
	}
	private XamDataChartImplementation _chartModel;
	
	/**
	 * newValue is not read here; the method only calls sortDirty on the model's canvas render
	 * scheduler.
	 */
	public void updateGridMode (Object newValue) {
		this.getModel().getCanvasRenderScheduler().sortDirty();
	}
	
	@Override
	protected void preRenderOverride() {
		super.preRenderOverride();
		// When no axes are attached, the whole container area from the origin to its width and
		// height is cleared; the null check skips this while no main context exists.
		if (this.getAttachedAxes().getCount() == 0 && this.getMainContext() != null)
		{
			this.getMainContext().clearRectangle(0, 0, this.getContainerWidth(), this.getContainerHeight());
		}
	}
	
	/**
	 * Holds every value produced by the two view-manager calls, so they can all be filled first
	 * and then applied in one pass.
	 */
	private class DefaultBrushesState {
		public BrushCollection brushes;
		public BrushCollection outlines;
		public Brush fontBrush;
		public FontInfo font;
		public Brush axisLineBrush;
		public Brush axisStroke;
		public Brush axisMajorStroke;
		public double areaFillOpacity;
		public double[] chartMargins; //now this is an array of size 4
		public double categoryAxisTickLength;
		public boolean alignsGridLines;
	}
	@Override
	public void setDefaultBrushes()
	{
		DefaultBrushesState defaults = new DefaultBrushesState();
		// These are the starting values each by-ref holder carries into the view-manager calls:
		// opacity 1, tick length 0, no pixel alignment, and null for every brush and font; a value
		// survives only if the call does not overwrite its holder.
		defaults.brushes = null; defaults.outlines = null; defaults.fontBrush = null; defaults.font = null; defaults.axisLineBrush = null; defaults.axisStroke = null; defaults.axisMajorStroke = null; defaults.areaFillOpacity = 1d; defaults.categoryAxisTickLength = 0d; defaults.alignsGridLines = false; 
		{
			ByRefParam<BrushCollection> brushesParam = new ByRefParam<BrushCollection>(defaults.brushes);
			ByRefParam<BrushCollection> outlinesParam = new ByRefParam<BrushCollection>(defaults.outlines);
			ByRefParam<Brush> fontBrushParam = new ByRefParam<Brush>(defaults.fontBrush);
			ByRefParam<FontInfo> fontParam = new ByRefParam<FontInfo>(defaults.font);
			ByRefParam<Brush> axisLineBrushParam = new ByRefParam<Brush>(defaults.axisLineBrush);
			// getDefaultPalette returns its results through the five holders, so each value must
			// be read back into defaults after the call.
			this.getViewManager().getDefaultPalette(brushesParam, outlinesParam, fontBrushParam, fontParam, axisLineBrushParam);
			defaults.brushes = brushesParam.value;
			defaults.outlines = outlinesParam.value;
			defaults.fontBrush = fontBrushParam.value;
			defaults.font = fontParam.value;
			defaults.axisLineBrush = axisLineBrushParam.value;
		}
		defaults.chartMargins = null;
		{
			ByRefParam<Double> areaFillOpacityParam = new ByRefParam<Double>(defaults.areaFillOpacity);
			ByRefParam<double[]> chartMarginsParam = new ByRefParam<double[]>(defaults.chartMargins);
			ByRefParam<Brush> axisStrokeParam = new ByRefParam<Brush>(defaults.axisStroke);
			ByRefParam<Brush> axisMajorStrokeParam = new ByRefParam<Brush>(defaults.axisMajorStroke);
			ByRefParam<Double> categoryAxisTickLengthParam = new ByRefParam<Double>(defaults.categoryAxisTickLength);
			ByRefParam<Boolean> alignsGridLinesParam = new ByRefParam<Boolean>(defaults.alignsGridLines);
			this.getViewManager().getChartSpecificDefaults(areaFillOpacityParam, chartMarginsParam, axisStrokeParam, axisMajorStrokeParam, categoryAxisTickLengthParam, alignsGridLinesParam);
			// doubleValue and booleanValue unbox the holders, so after getChartSpecificDefaults
			// each of these holders must hold a non-null value.
			defaults.areaFillOpacity = areaFillOpacityParam.value.doubleValue();
			defaults.chartMargins = chartMarginsParam.value;
			defaults.axisStroke = axisStrokeParam.value;
			defaults.axisMajorStroke = axisMajorStrokeParam.value;
			defaults.categoryAxisTickLength = categoryAxisTickLengthParam.value.doubleValue();
			defaults.alignsGridLines = alignsGridLinesParam.value.booleanValue();
		}
		// chartMargins is read as top, right, bottom, left at indexes 0 to 3, so the view manager
		// must supply an array of at least four entries.
		this.getModel().setTopMargin(defaults.chartMargins[0]);
		this.getModel().setRightMargin(defaults.chartMargins[1]);
		this.getModel().setBottomMargin(defaults.chartMargins[2]);
		this.getModel().setLeftMargin(defaults.chartMargins[3]);
		// The one palette axisLineBrush becomes the default for axis, major and minor strokes on
		// the model, while the separate axisStroke and axisMajorStroke from the chart defaults are
		// kept only on this view.
		this.getChartModel().setDefaultAxisStroke(defaults.axisLineBrush);
		this.getChartModel().setDefaultAxisMajorStroke(defaults.axisLineBrush);
		this.getChartModel().setDefaultAxisMinorStroke(defaults.axisLineBrush);
		this.getChartModel().setAlignsGridLinesToPixels(defaults.alignsGridLines);
		this.setCssAxisStroke(defaults.axisStroke);
		this.setCssAxisMajorStroke(defaults.axisMajorStroke);
		this.getChartModel().setBrushes(defaults.brushes);
		this.getChartModel().setOutlines(defaults.outlines);
		// Marker brushes get a new collection holding the same brushes in the same order, so it is
		// a separate object from the series brushes; a palette of three brushes gives a three-item
		// marker collection.
		BrushCollection markerBrushes = new BrushCollection();
		for (int i = 0; i < defaults.brushes.getCount(); i++)
		{
			markerBrushes.add(defaults.brushes.getItem(i));
		}
		this.getChartModel().setMarkerBrushes(markerBrushes);
		BrushCollection markerOutlines = new BrushCollection();
		for (int i = 0; i < defaults.outlines.getCount(); i++)
		{
			markerOutlines.add(defaults.outlines.getItem(i));
		}
		this.getChartModel().setMarkerBrushes(markerBrushes);
		this.getChartModel().setMarkerOutlines(markerOutlines);
		
		// These fields live on the view rather than the model; renderOverride reads the font brush
		// for the crosshair strokes.
		this.setFontBrush(defaults.fontBrush);
		this.setFont(defaults.font);
		this.setAxisLineBrush(defaults.axisLineBrush);
		this.setDefaultAreaFillOpacity(defaults.areaFillOpacity);
		this.setDefaultCategoryAxisTickLength(defaults.categoryAxisTickLength);
	}
	
	//$ModelProperty(_fontBrush)
	public Brush setFontBrush(Brush value) {
		this._fontBrush = value;
		return value;
	}

	public Brush getFontBrush() {
		return this._fontBrush;
	}
	private Brush _fontBrush;
	//$ModelProperty(_axisLineBrush)
	public Brush setAxisLineBrush(Brush value) {
		this._axisLineBrush = value;
		return value;
	}

	public Brush getAxisLineBrush() {
		return this._axisLineBrush;
	}
	private Brush _axisLineBrush;
	//$ModelProperty(_cssAxisStroke)
	public Brush setCssAxisStroke(Brush value) {
		this._cssAxisStroke = value;
		return value;
	}

	public Brush getCssAxisStroke() {
		return this._cssAxisStroke;
	}
	private Brush _cssAxisStroke;
	//$ModelProperty(_cssAxisMajorStroke)
	public Brush setCssAxisMajorStroke(Brush value) {
		this._cssAxisMajorStroke = value;
		return value;
	}

	public Brush getCssAxisMajorStroke() {
		return this._cssAxisMajorStroke;
	}
	private Brush _cssAxisMajorStroke;
	//$ModelProperty(_defaultAreaFillOpacity)
	public double setDefaultAreaFillOpacity(double value) {
		this._defaultAreaFillOpacity = value;
		return value;
	}

	public double getDefaultAreaFillOpacity() {
		return this._defaultAreaFillOpacity;
	}
	private double _defaultAreaFillOpacity;
	//$ModelProperty(_defaultCategoryAxisTickLength)
	public double setDefaultCategoryAxisTickLength(double value) {
		this._defaultCategoryAxisTickLength = value;
		return value;
	}

	public double getDefaultCategoryAxisTickLength() {
		return this._defaultCategoryAxisTickLength;
	}
	private double _defaultCategoryAxisTickLength;

	
	
	@Override
	public void onContainerProvided(Object container) {
		super.onContainerProvided(container);
		
	}

	@Override
	protected void renderOverride() {
		// Crosshair thickness and stroke are set before the base render, so the base draws the
		// lines with a 1-unit width in the current font brush.
		this.getHorizontalCrosshairLine().setStrokeThickness(1d);
		this.getVerticalCrosshairLine().setStrokeThickness(1d);
		this.getHorizontalCrosshairLine().setStroke(this.getFontBrush());
		this.getVerticalCrosshairLine().setStroke(this.getFontBrush());
		super.renderOverride();
	}
	//$ModelProperty(_font)
	public FontInfo setFont(FontInfo value) {
		this._font = value;
		return value;
	}

	public FontInfo getFont() {
		return this._font;
	}
	private FontInfo _font;
}

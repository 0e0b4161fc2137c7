/*
 * Model for a category area series that creates an AreaSeriesView and keeps a typed reference to
 * it once the view is created. renderFrame runs the base frame rendering, prepares category style
 * overrides, styles the view's four paths, and rasterizes the frame's buckets into them only when
 * the frame is dirty. It then sets the polygon opacities. The UnknownValuePlotting dependency
 * property defaults to DONTPLOT; a change switches how the frame preparer handles unknown values
 * and re-renders the series.
 */
package com.lorvotor.controls;

class AreaSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation {

	protected SeriesView createView() {
		return new AreaSeriesView(this);
	}

	protected CategoryTransitionInMode getDefaultTransitionInMode() {
		return CategoryTransitionInMode.FROMZERO;
	}

	public void onViewCreated(SeriesView view) {
		super.onViewCreated(view);
		// The cast holds for views made by createView, which always builds an AreaSeriesView.
		this.setAreaView((AreaSeriesView)view);
	}

	private AreaSeriesView _areaView;
	public AreaSeriesView setAreaView(AreaSeriesView value)

	{
		this._areaView = value;
		return this._areaView;
	}
	public AreaSeriesView getAreaView() {
		return this._areaView;
	}

	public AreaSeriesImplementation() {
		this.setDefaultStyleKey(AreaSeriesImplementation.class);
	}

	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation axis) {
		return CategoryMode.MODE0;
	}

	@Override	
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		AreaSeriesView areaView = (AreaSeriesView)view;

		areaView.clearAreaLines();
		
	}

	/**
	 * Holds the frame and view together so the anonymous rasterizer callback below can read them.
	 */
	class RenderFrameClosure {
		public CategoryFrame frame;
		public CategorySeriesView view;
	}

	public void renderFrame(CategoryFrame frame, CategorySeriesView view) {
		RenderFrameClosure closure = new RenderFrameClosure();
		closure.frame = frame;
		closure.view = view;
			
		super.renderFrame(closure.frame, closure.view);
			
		int bucketSize = closure.view.getBucketCalculator().bucketSize;

		AreaSeriesView areaView = Caster.dynamicCast(closure.view, AreaSeriesView.class);
		List__1<float[]> buckets = closure.frame.buckets;

		// The render manager gets a callback that supplies category items for an ordered index
		// range, plus this view's bucket size and first bucket.
		renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getCachedXAxis(), new GetCategoryItemsHandler(this, "Lorvotor.Controls.Charts.HorizontalAnchoredCategorySeries.GetCategoryItems") {
			public Object[] invoke(int orderedStartIndex, int orderedEndIndex) {
				return AreaSeriesImplementation.this.getCategoryItems(orderedStartIndex, orderedEndIndex);
			}},
			this.getBucketSize(closure.view), this.getFirstBucket(closure.view));
		
		boolean areStylesOverriden = false;
		// Non-null override arguments from the render manager are the only signal that category
		// styles are overridden.
		if (renderManager.getCategoryOverrideArgs() != null) {
			areStylesOverriden = true;
		}
		
		// if styles are overriden fetch rect styles
		if (areStylesOverriden) {
			ScalerParamsImplementation xParams = new ScalerParamsImplementation(
				closure.view.getWindowRect(), closure.view.getViewport(), this.getCachedXAxis().getIsInverted());
			// Style overrides are computed over the frame buckets using the value column count and
			// an x scaler built from the view's window, viewport and axis inversion.
			this.performCategoryStyleOverride(buckets, -1, this.getValueColumn().getCount(),
				this.getCachedXAxis(), xParams, closure.view.getIsThumbnailView());
		}
		
			
		Path line0 = areaView.getLine0();
		Path line1 = areaView.getLine1();
		Path polygon0 = areaView.getPolygon0();
		Path polygon1 = areaView.getPolygon1();
			
		// set appearance
		renderManager.setCategoryShapeAppearance(line0, true, false, true, true);
		renderManager.setCategoryShapeAppearance(line1, true, false, true, true);
		renderManager.setCategoryShapeAppearance(polygon0, false, true, false, false);
		renderManager.setCategoryShapeAppearance(polygon1, false, true, false, false);
			
		// Rasterizing only dirty frames, then recording the frame version, lets later checks
		// compare against the frame just drawn.
		if (closure.view.checkFrameDirty(closure.frame))
		{

			// All buckets are rasterized with useX0AsX1 set; the callback closes only the first
			// polygon, using the bucket count of the frame.
			areaView.rasterizeArea(buckets.getCount(), buckets, true, bucketSize, this.getResolution(),
					new Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean>()
					{	@Override
						public void invoke(PointCollection p0, PointCollection r0, PointCollection p1, PointCollection r1, Boolean flag)
						{
							AreaSeriesImplementation.this.terminatePolygon(p0, closure.frame.buckets.getCount(), closure.view);
						}
					},
					this.getUnknownValuePlotting());
			closure.view.updateFrameVersion(closure.frame);
		}


		NumericYAxisImplementation implementation = this.fetchYAxis();

			
		// Opacity is reapplied every frame: render opacity 1 and area fill opacity 0.6 give
		// polygon0 0.6 and polygon1 0.3.
		polygon0.setOpacity(renderManager.actualRenderOpacity * this.getActualAreaFillOpacity());
		polygon1.setOpacity(0.5 * (renderManager.actualRenderOpacity * this.getActualAreaFillOpacity()));

	}


	private static final String UnknownValuePlottingPropertyName = "UnknownValuePlotting";
	/**
	 * Defaults to DONTPLOT; on change, the callback re-raises the change under the property name,
	 * with its old and new values, on the sender cast to this class.
	 */
	public static DependencyProperty unknownValuePlottingProperty = 
		DependencyProperty.register(UnknownValuePlottingPropertyName, UnknownValuePlotting.class, AreaSeriesImplementation.class, 
			new PropertyMetadata(UnknownValuePlotting.DONTPLOT, new PropertyChangedCallback() {
				public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
					Caster.dynamicCast(sender, AreaSeriesImplementation.class).raisePropertyChanged(UnknownValuePlottingPropertyName, 
						e.getOldValue(), e.getNewValue());
				}
			}));

	public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value) {
		setValue(this.unknownValuePlottingProperty, value);
		return value;
	}
	public UnknownValuePlotting getUnknownValuePlotting() {
		return (UnknownValuePlotting)getValue(unknownValuePlottingProperty);
	}

	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		// A null name must return early because switching on a null String throws
		// NullPointerException.
		if (propertyName == null)
		{
			return;
		}

		switch (propertyName)
		{
			case "UnknownValuePlotting":
				// Only LINEARINTERPOLATE makes the frame preparer skip unknown values; any other
				// setting keeps them. The series re-renders, and thumbnails are told that their
				// appearance changed.
				this.getFramePreparer().setSkipUnknowns(this.getUnknownValuePlotting() == UnknownValuePlotting.LINEARINTERPOLATE);
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				break;

		}
	}

}

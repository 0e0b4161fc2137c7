/*
 * Holds the per-view drawing state of a category series. Markers come from a pool whose callbacks
 * give each marker a data context pointing at the series and toggle its visibility. The series
 * decides how many markers are active. updateMarkers copies each frame marker's position and item
 * into the pooled markers and records those points, and renderMarkersOverride later draws every
 * visible marker at the recorded points through the chart's marker template. checkFrameDirty and
 * updateFrameVersion together let callers skip redrawing a frame object whose version has not
 * changed.
 */
package com.lorvotor.controls;

/**
 * View of a category series: its bucket calculator, its markers (drawn through the chart's
 * marker template for the series' marker type) and the version of the frame it last drew.
 */
class CategorySeriesView extends SeriesView
{
	private CategorySeriesImplementation _categoryModel;
	private CategoryBucketCalculator _bucketCalculator;
	private Pool__1<Marker> _markers;
	private List__1<Integer> _markerItems = new List__1<Integer>(new TypeInfo(Integer.class));
	private PointCollection _markerPoints = new PointCollection();
	/**
	 * Starts at -1 with no last frame, so any frame counts as dirty until updateFrameVersion has
	 * run.
	 */
	private int _frameVersion = -1;
	private CategoryFrame _lastFrame;

	public CategorySeriesView(SeriesImplementation model)
	{
		super(model);
		_categoryModel = (CategorySeriesImplementation)model;
		_markers = new Pool__1<Marker>(new TypeInfo(Marker.class));
		_markers.setCreate(new Func__1<Marker>()
		{
			public Marker invoke()
			{
				Marker m = new Marker();
				DataContext dc = new DataContext();
				dc.setSeries(CategorySeriesView.this.getModel());
				m.setContent(dc);
				return m;
			}
		});
		_markers.setActivate(new Action__1<Marker>()
		{
			public void invoke(Marker m)
			{
				m.setVisibility(Visibility.VISIBLE);
			}
		});
		_markers.setDisactivate(new Action__1<Marker>()
		{
			public void invoke(Marker m)
			{
				m.setVisibility(Visibility.COLLAPSED);
			}
		});
		_markers.setDestroy(new Action__1<Marker>()
		{
			public void invoke(Marker m)
			{
				m.setContent(null);
			}
		});
	}

	public CategorySeriesImplementation getCategoryModel()
	{
		return _categoryModel;
	}

	public CategoryBucketCalculator createBucketCalculator()
	{
		return new CategoryBucketCalculator(this);
	}

	public CategoryBucketCalculator getBucketCalculator()
	{
		// Created lazily through the overridable createBucketCalculator, then reused for the life
		// of the view.
		if (_bucketCalculator == null)
		{
			_bucketCalculator = createBucketCalculator();
		}
		return _bucketCalculator;
	}

	public Pool__1<Marker> getMarkers()
	{
		return _markers;
	}

	/** The item index of each marker the preparer placed. */
	public void setMarkerItems(List__1<Integer> items)
	{
		_markerItems = items;
	}

	/** Points each active marker at its place and item. */
	public void updateMarkers(CategoryFrame frame)
	{
		// Rebuilt on each call; renderMarkersOverride draws only these points, so active markers
		// beyond the frame's marker count are not drawn.
		_markerPoints = new PointCollection();
		FastItemsSource source = getModel().getFastItemsSource();
		for (int i = 0; i < _markers.getCount() && i < frame.markers.getCount(); i++)
		{
			Marker m = _markers.getItem(i);
			Point p = frame.markers.inner[i];
			_markerPoints.add(p);
			m.setCanvasLeft(p.getX());
			m.setCanvasTop(p.getY());
			// A marker with no recorded item index gets -1, and its data context item becomes
			// null.
			int item = i < _markerItems.getCount() ? _markerItems.inner[i].intValue() : -1;
			m.setMarkerBucket(item);
			DataContext dc = (DataContext)m.getContent();
			if (dc != null)
			{
				dc.setItem(source != null && item >= 0 && item < source.getCount() ? source.getItem(item) : null);
			}
		}
		makeDirty();
	}

	/** True when the frame changed since this view last drew it. */
	public boolean checkFrameDirty(CategoryFrame frame)
	{
		return frame != _lastFrame || frame.getVersion() != _frameVersion;
	}

	public void updateFrameVersion(CategoryFrame frame)
	{
		_lastFrame = frame;
		_frameVersion = frame.getVersion();
	}

	protected void renderMarkersOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderMarkersOverride(context, isHitContext);
		SeriesImplementation model = getModel();
		if (model.getSeriesViewer() == null || model.getMarkerType() == null)
		{
			return;
		}
		DataTemplate template = model.getSeriesViewer().getMarkerTemplate(model.getMarkerType());
		if (template == null || template.getRender() == null)
		{
			return;
		}
		DataTemplateMeasureInfo measure = new DataTemplateMeasureInfo();
		measure.context = context;
		// The 8 by 8 default is used when the template has no measure callback.
		measure.width = 8;
		measure.height = 8;
		if (template.getMeasure() != null)
		{
			template.getMeasure().invoke(measure);
		}
		for (int i = 0; i < _markers.getCount() && i < _markerPoints.getCount(); i++)
		{
			Marker m = _markers.getItem(i);
			if (m.getVisibility() != Visibility.VISIBLE)
			{
				continue;
			}
			DataContext dc = (DataContext)m.getContent();
			if (dc != null)
			{
				dc.setActualItemBrush(model.getActualMarkerBrush());
				dc.setOutline(model.getActualMarkerOutline());
				dc.setThickness(1);
			}
			DataTemplateRenderInfo info = new DataTemplateRenderInfo();
			info.context = context;
			info.xPosition = _markerPoints.inner[i].getX();
			info.yPosition = _markerPoints.inner[i].getY();
			// Adds two pixels of slack around the measured marker size.
			info.availableWidth = measure.width + 2;
			info.availableHeight = measure.height + 2;
			info.data = dc;
			info.isHitTestRender = isHitContext;
			// In hit-test renders, each marker gets its own hit brush keyed by its index.
			info.hitBrush = isHitContext ? getHitBrush(i) : null;
			template.getRender().invoke(info);
		}
	}
}

package com.lorvotor.controls;

/** View side of a legend: its view manager and what a legend item belongs to. */
class LegendBaseView
{
	private LegendBaseImplementation _model;
	private LegendBaseViewManager _viewManager = new LegendBaseViewManager();
	private ComponentProxy _container;

	public LegendBaseView()
	{
	}

	public LegendBaseView(LegendBaseImplementation model)
	{
		_model = model;
	}

	public LegendBaseImplementation getModel()
	{
		return _model;
	}

	public LegendBaseViewManager getViewManager()
	{
		return _viewManager;
	}

	public void onContainerProvided(ComponentProxy container)
	{
		_container = container;
	}

	public ComponentProxy getContainer()
	{
		return _container;
	}

	/** The chart, series and data item of a legend item (a content control with a DataContext). */
	public void fetchLegendEnvironment(UIElement legendItem, ByRefParam<SeriesViewerImplementation> chart, ByRefParam<SeriesImplementation> series, ByRefParam<Object> item)
	{
		ContentControl cc = Caster.dynamicCast(legendItem, ContentControl.class);
		DataContext dc = cc != null ? Caster.dynamicCast(cc.getContent(), DataContext.class) : null;
		series.value = dc != null ? dc.getSeries() : null;
		chart.value = series.value != null ? series.value.getSeriesViewer() : null;
		item.value = dc != null ? dc.getItem() : null;
	}
}

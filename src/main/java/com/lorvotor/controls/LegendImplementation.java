/*
 * Keeps a legend's children ordered and mirrored in its view. The constructor hooks the children
 * collection so each removed item loses its visual and each added item gains one, through the view
 * stored by onViewCreated. addChildInOrder walks the children and asks the base view which chart
 * and series each belongs to. It then inserts a series' legend item by comparing charts first,
 * then series indices.
 */
package com.lorvotor.controls;

class LegendImplementation extends LegendBaseImplementation
{
	public static final String OrientationPropertyName = "Orientation";
	


	public LegendBaseView createView()
	{
		return new LegendViewImplementation(this);
	}


	public void onViewCreated(LegendBaseView view)
	{
		super.onViewCreated(view);
		// The cast needs the LegendViewImplementation that createView returns. Storing it here
		// lets the children handler reach addItemVisual and removeItemVisual.
		setLegendView((LegendViewImplementation)view);
	}

	private LegendViewImplementation _legendView;
	public LegendViewImplementation setLegendView(LegendViewImplementation value)
	{
		_legendView = value;
		return value;
	}
	
	public LegendViewImplementation getLegendView()
	{
		return _legendView;
	}
	
	
	
	
	public LegendImplementation()
	{
		class InitState
		{
			public Object newItem;
			public Object oldItem;
			
		}
		InitState __state = new InitState();
		
		this.setDefaultStyleKey(LegendImplementation.class);
		// The combined handler replaces the current one. The legend view must be set before any
		// child change arrives, since a null view throws here. Old items are handled before new
		// ones.
		this.getChildren().setCollectionChanged(FunctionDelegate.<NotifyCollectionChangedEventHandler>combine(this.getChildren().getCollectionChanged(), new NotifyCollectionChangedEventHandler()
			{
				public void invoke(final Object sender, final NotifyCollectionChangedEventArgs e)
				{
					if (e.getOldItems() != null)
					{
						IEnumerator en = e.getOldItems().getEnumeratorObject();
						while (en.moveNext())
						{
							__state.oldItem = en.getCurrentObject();
							
							LegendImplementation.this.getLegendView().removeItemVisual(__state.oldItem);
						}
					}
					if (e.getNewItems() != null)
					{
						IEnumerator en = e.getNewItems().getEnumeratorObject();
						while (en.moveNext())
						{
							__state.newItem = en.getCurrentObject();
							
							LegendImplementation.this.getLegendView().addItemVisual(__state.newItem);
						}
					}
				}
			}));
	}

	class AddChildInOrderState
	{
		public UIElement item;
		public SeriesViewerImplementation itemChart;
		public Object itemItem;
		public SeriesImplementation itemSeries;
	}

	/**
	 * The item goes before the first child that should follow it; if none does, index reaches the
	 * child count and the item is appended.
	 */
	@Override
	public void addChildInOrder(UIElement legendItem, final SeriesImplementation series)
	{
		final AddChildInOrderState __state = new AddChildInOrderState();
		
		// A stacked parent series, or a series not usable in the legend, gets nothing inserted.
		if (Caster.dynamicCast(series, StackedSeriesBaseImplementation.class) == null && series.getIsUsableInLegend())
		{
			int index = 0;
						IEnumerator__1<UIElement> en = this.getChildren().getEnumerator();
			while (en.moveNext())
			{
				__state.item = en.getCurrent();
				
				// These are reset on each pass, so a child the base view can't resolve leaves
				// nulls rather than the previous child's values.
				__state.itemChart = null;
								__state.itemSeries = null;
								__state.itemItem = null;
								new Object()
				{
					public void invoke()
					{
						LegendBaseView view = LegendImplementation.this.getView();
						
						ByRefParam<SeriesViewerImplementation> chartRef = new ByRefParam<SeriesViewerImplementation>(__state.itemChart);
						
						ByRefParam<SeriesImplementation> seriesRef = new ByRefParam<SeriesImplementation>(__state.itemSeries);
						ByRefParam<Object> itemRef = new ByRefParam<Object>(__state.itemItem);
						view.fetchLegendEnvironment(__state.item, chartRef, seriesRef, itemRef);
						__state.itemChart = chartRef.value;
						__state.itemSeries = seriesRef.value;
						__state.itemItem = itemRef.value;
					}

				}.invoke();
				
				// Charts are ordered first. Since getSortOrder returns -1 for every target, this
				// reduces to a hash code test: the item goes before the first child whose chart's
				// hash code is larger.
				if (series.getSeriesViewer() != null && __state.itemChart != null && (this.getSortOrder(series.getSeriesViewer()) < this.getSortOrder(__state.itemChart) || this.getSortOrder(series.getSeriesViewer()) == -1 && this.getSortOrder(__state.itemChart) == -1 && series.getSeriesViewer().hashCode() < __state.itemChart.hashCode()))
					{
					break;
				}
								if (series.getSeriesViewer() != null && __state.itemChart != null && series.getSeriesViewer() == __state.itemChart && __state.itemSeries != null)
				{
					int indexOfSeries = series.getIndex();
										int indexOfItemSeries = __state.itemSeries.getIndex();
										int sortOrderSeries = this.getSortOrder(series);
										int sortOrderItemSeries = this.getSortOrder(__state.itemSeries);
										if (Caster.dynamicCast(series, FragmentBaseImplementation.class) != null || Caster.dynamicCast(series, SplineFragmentBaseImplementation.class) != null)
					{
						StackedSeriesBaseImplementation parentSeries;
						if (Caster.dynamicCast(series, FragmentBaseImplementation.class) != null)
						{
							parentSeries = Caster.dynamicCast(series, FragmentBaseImplementation.class).getParentSeries();
						}
						else
						{
							parentSeries = Caster.dynamicCast(series, SplineFragmentBaseImplementation.class).getParentSeries();
						}
						// With reverse legend order, the index becomes the parent index plus the
						// fragment count minus the fragment's position in the series visuals. A
						// parent at index 2 with 3 fragments gives 5, 4 and 3 for positions 0, 1
						// and 2, so earlier fragments sort later.
						if (parentSeries.getReverseLegendOrder())
						{ 
							indexOfSeries = parentSeries.getIndex() + parentSeries.getActualSeries().getCount() - parentSeries.getStackedSeriesManager().getSeriesVisual().indexOf(Caster.dynamicCast(series, AnchoredCategorySeriesImplementation.class));
						}
					}
										if (Caster.dynamicCast(__state.itemSeries, FragmentBaseImplementation.class) != null || Caster.dynamicCast(__state.itemSeries, SplineFragmentBaseImplementation.class) != null)
					{
						StackedSeriesBaseImplementation parentSeries;
						if (Caster.dynamicCast(__state.itemSeries, FragmentBaseImplementation.class) != null)
						{
							parentSeries = Caster.dynamicCast(__state.itemSeries, FragmentBaseImplementation.class).getParentSeries();
						}
						else
						{
							parentSeries = Caster.dynamicCast(__state.itemSeries, SplineFragmentBaseImplementation.class).getParentSeries();
						}
						if (parentSeries.getReverseLegendOrder())
						{ 
							indexOfItemSeries = parentSeries.getIndex() + parentSeries.getActualSeries().getCount() - parentSeries.getStackedSeriesManager().getSeriesVisual().indexOf(Caster.dynamicCast(__state.itemSeries, AnchoredCategorySeriesImplementation.class));
						}
					}
										// Both sort orders are always -1, so an existing bar
										// series child in the same chart sends the item to index
										// 0.
										if (Caster.dynamicCast(__state.itemSeries, BarSeriesImplementation.class) != null)
					{
						if (sortOrderItemSeries == -1 && sortOrderSeries == -1)
							{
							index = 0;
							break;
						}
												else if (sortOrderSeries < sortOrderItemSeries || sortOrderItemSeries == -1)
							{
							break;
						}
					}
										// Otherwise the item goes before the first child whose
										// series index is at least its own: existing indices 0, 2
										// and 4 with a new 3 give index 2.
										if (indexOfSeries <= indexOfItemSeries)
						{
						break;
					}
				}
				index++;
			}
						// index counts every child stepped over, including other charts' children,
						// so it is a position in the whole children list.
						this.getChildren().insert(index, legendItem);
			LegendItemInfo info = new LegendItemInfo();
						info.setLegendItem(legendItem);
			info.setSeries(series);
			ContentControl contentControl = Caster.dynamicCast(legendItem, ContentControl.class);
			if (contentControl != null && contentControl.getContent() != null)
			{
				DataContext context = Caster.dynamicCast(contentControl.getContent(), DataContext.class);
				if (context != null)
				{
					info.setDataContext(context);
					info.setText(context.getItemLabel());
				}
			}
		}
	}
	
	// No sort order is tracked; every target counts as unsorted (-1).
	private int getSortOrder(DependencyObject target)
	{
		return -1;
	}
}

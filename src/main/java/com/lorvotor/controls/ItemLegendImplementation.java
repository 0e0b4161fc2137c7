package com.lorvotor.controls;

/**
 * Legend with one item per data item of a chart (a funnel's slices) rather than per series. The
 * items are given by the chart that owns them and replace that chart's earlier items.
 */
class ItemLegendImplementation extends LegendImplementation
{
	public ItemLegendImplementation()
	{
		setDefaultStyleKey(ItemLegendImplementation.class);
	}

	/** Replaces the owner's items with these, in this order. */
	public void createLegendItems(List__1<UIElement> legendItems, Control owner)
	{
		clearLegendItems(owner);
		for (int i = 0; i < legendItems.getCount(); i++)
		{
			UIElement item = legendItems.inner[i];
			ContentControl cc = Caster.dynamicCast(item, ContentControl.class);
			if (cc != null && cc.getContent() instanceof FunnelSliceDataContext && ((FunnelSliceDataContext)cc.getContent()).getChart() == null)
			{
				((FunnelSliceDataContext)cc.getContent()).setSeries(owner);
			}
			getChildren().add(item);
		}
	}

	/** Removes the items the owner gave. */
	public void clearLegendItems(Control owner)
	{
		for (int i = getChildren().getCount() - 1; i >= 0; i--)
		{
			if (ownerOf(getChildren().inner[i]) == owner)
			{
				getChildren().removeAt(i);
			}
		}
	}

	private static Control ownerOf(UIElement item)
	{
		ContentControl cc = Caster.dynamicCast(item, ContentControl.class);
		FunnelSliceDataContext dc = cc != null ? Caster.dynamicCast(cc.getContent(), FunnelSliceDataContext.class) : null;
		return dc != null ? dc.getChart() : null;
	}
}

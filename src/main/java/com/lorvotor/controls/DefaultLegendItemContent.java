package com.lorvotor.controls;

import android.content.Context;

/** A legend item shown by a LegendItemAdapter: the badge (if any) and the item's label. */
class DefaultLegendItemContent extends CustomContent
{
	private LegendItemAdapter _adapter;

	public DefaultLegendItemContent(LegendItemAdapter adapter, Context context)
	{
		_adapter = adapter;
	}

	public LegendItemAdapter getAdapter()
	{
		return _adapter;
	}

	/** The data is the item's DataContext (its label is shown) or the label itself. */
	@Override
	public void updateContent(Object data, CustomContentUpdateInfo info)
	{
		super.updateContent(data, info);
		ChartDataContext context = new ChartDataContext();
		DataContext dc = Caster.dynamicCast(data, DataContext.class);
		context.setItemLabel(dc != null ? dc.getItemLabel() : data);
		setNativeContent(_adapter.getView(context, getNativeContent(), info != null ? info : new CustomContentUpdateInfo()));
	}
}

package com.lorvotor.controls;

import android.content.Context;

/** A legend item whose view the adapter builds, or restyles when it already exists. */
class DefaultLegendItemContent extends CustomContent
{
	private LegendItemAdapter _adapter;
	private Context _context;

	public DefaultLegendItemContent(LegendItemAdapter adapter, Context context)
	{
		_adapter = adapter;
		_context = context;
	}

	public Context getContext()
	{
		return _context;
	}

	/** The data must be a ChartDataContext. */
	public void updateContent(Object data, CustomContentUpdateInfo info)
	{
		super.updateContent(data, info);
		setNativeContent(_adapter.getView((ChartDataContext)data, getNativeContent(), info));
	}
}

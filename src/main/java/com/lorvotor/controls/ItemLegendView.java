package com.lorvotor.controls;

import android.content.Context;

/** Android view of a legend listing a chart's data items (a funnel's slices). */
public class ItemLegendView extends LegendViewBase
{
	public ItemLegendView(Context context)
	{
		super(context, new ItemLegendImplementation());
	}
}

package com.lorvotor.controls;

import android.content.Context;
import android.widget.FrameLayout;

/** The Android view a series viewer chart lives in (PieDataSource keeps one as its viewer). */
public abstract class SeriesViewerBaseView extends FrameLayout
{
	SeriesViewerBaseView(Context context)
	{
		super(context);
	}
}

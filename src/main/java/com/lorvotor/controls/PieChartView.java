package com.lorvotor.controls;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A pie chart: one slice per data item, sized by its value. Feed it a list (a PieDataSource, say)
 * through setDataSource with setValueMemberPath and setLabelMemberPath; a tap selects and
 * explodes the slice under it.
 */
public class PieChartView extends BasePieChartView
{
	private PieChartBaseImplementation _implementation;

	public PieChartView(Context context)
	{
		this(context, new PieChartBaseImplementation());
	}

	private PieChartView(Context context, PieChartBaseImplementation implementation)
	{
		super(context, implementation);
		_implementation = implementation;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		ComponentProxy container = _implementation.getView().getViewManager().getContainer();
		return (container != null && container.getEventProxy().onTouchEvent(event)) || super.onTouchEvent(event);
	}
}

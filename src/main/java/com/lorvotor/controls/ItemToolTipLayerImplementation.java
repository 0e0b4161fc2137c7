/*
 * On each render, collects the chart's series that are not annotation layers, asks each for the
 * data context under the crosshair point, and fills one pooled tooltip container per series with a
 * fresh text view. The pool is emptied when the chart has no usable crosshair point or no owning
 * Android view.
 */
package com.lorvotor.controls;

import android.widget.TextView;

/**
 * Shows a tooltip for each series' item at the chart's crosshair point: the item's text in a box
 * just above the point.
 */
class ItemToolTipLayerImplementation extends AnnotationLayerImplementation
{
	protected SeriesView createView()
	{
		return new ItemToolTipLayerView(this);
	}

	protected void renderSeriesOverride(boolean animate)
	{
		ItemToolTipLayerView view = (ItemToolTipLayerView)getView();
		SeriesViewerImplementation chart = getSeriesViewer();
		if (chart == null || view.getContainerPool() == null)
		{
			return;
		}
		Point p = chart.getCrosshairPoint();
		List__1<SeriesImplementation> targets = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));
		for (int i = 0; i < chart.getSeries().getCount(); i++)
		{
			SeriesImplementation s = chart.getSeries().inner[i];
			// Annotation layers, this one included, are skipped so no tooltip is made for a
			// tooltip layer itself.
			if (Caster.dynamicCast(s, AnnotationLayerImplementation.class) == null)
			{
				targets.add(s);
			}
		}
		android.view.View owner = chart.getContainer() != null ? chart.getContainer().getOwner() : null;
		// A NaN coordinate means there is no crosshair, and a pool count of zero drops every
		// tooltip from an earlier render.
		if (p == null || Double.isNaN(p.getX()) || Double.isNaN(p.getY()) || owner == null)
		{
			view.getContainerPool().setCount(0);
			return;
		}
		view.getContainerPool().setCount(targets.getCount());
		double y = p.getY();
		for (int i = 0; i < targets.getCount(); i++)
		{
			SeriesImplementation s = targets.inner[i];
			DataContext context = s.getHitDataContext(p);
			Object container = view.getContainerPool().getItem(i);
			CustomContent content = new CustomContent(new TextView(owner.getContext()));
			view.configureTooltip(s, container, content, context);
			Size size = view.getTooltipSize(container, content, context);
			// Each tooltip first moves y up by its own height plus 4, so tooltips stack upward
			// from the point; e.g. heights 20 then 30 from y = 200 give tops at 176 and 142, each
			// 10 pixels right of the point.
			y -= size.getHeight() + 4;
			view.moveTooltip(container, p.getX() + 10, y, p.getX(), p.getY());
		}
	}
}

package com.lorvotor.controls;

/** A layer drawn over the series (tooltips, crosshairs) rather than from data of its own. */
abstract class AnnotationLayerImplementation extends SeriesImplementation
{
	public AnnotationLayerImplementation()
	{
		setIsUsableInLegend(false);
	}

	protected SeriesView createView()
	{
		return new AnnotationLayerView(this);
	}
}

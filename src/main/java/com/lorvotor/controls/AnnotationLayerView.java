package com.lorvotor.controls;

/** View of an annotation layer. */
class AnnotationLayerView extends SeriesView
{
	public AnnotationLayerView(SeriesImplementation model)
	{
		super(model);
	}
}

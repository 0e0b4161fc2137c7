package com.lorvotor.controls;

/** Draws (render) and sizes (measure) a small picture such as a marker or legend badge. */
class DataTemplate
{
	private DataTemplateRenderHandler _render;
	private DataTemplateMeasureHandler _measure;
	public DataTemplateRenderHandler setRender(DataTemplateRenderHandler value)
	{
		_render = value;
		return value;
	}
	public DataTemplateRenderHandler getRender()
	{
		return _render;
	}
	public DataTemplateMeasureHandler setMeasure(DataTemplateMeasureHandler value)
	{
		_measure = value;
		return value;
	}
	public DataTemplateMeasureHandler getMeasure()
	{
		return _measure;
	}
}

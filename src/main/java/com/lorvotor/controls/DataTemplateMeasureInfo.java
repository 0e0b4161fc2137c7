package com.lorvotor.controls;

/** A template's answer to how big it draws, for the given data. */
class DataTemplateMeasureInfo
{
	public RenderingContext context;
	public Object data;
	public double width;
	public double height;
}

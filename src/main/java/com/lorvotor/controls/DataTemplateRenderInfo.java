package com.lorvotor.controls;

/** Where and with what a template draws: context, centre, size and data (a DataContext). */
class DataTemplateRenderInfo
{
	public RenderingContext context;
	public double xPosition;
	public double yPosition;
	public double availableWidth;
	public double availableHeight;
	public Object data;
	public boolean isHitTestRender;
	public Brush hitBrush;
}

/*
 * Plain holder of two brushes for a pointer tooltip, its background and its outline; each setter
 * stores its argument and returns it unchanged.
 */
package com.lorvotor.controls;

/** Colours of a pointer tooltip's box and pointer. */
class PointerTooltipStyle
{
	private Brush _background;
	private Brush _outline;
	public Brush getBackground()
	{
		return _background;
	}
	public Brush setBackground(Brush value)
	{
		_background = value;
		return value;
	}
	public Brush getOutline()
	{
		return _outline;
	}
	public Brush setOutline(Brush value)
	{
		_outline = value;
		return value;
	}
}

package com.lorvotor.controls;

/** Text drawn with its top-left corner at (canvasLeft, canvasTop). */
class TextBlock extends FrameworkElement
{
	private Brush _fill;
	public Brush setFill(Brush value)
	{
		_fill = value;
		return value;
	}
	public Brush getFill()
	{
		return _fill;
	}
	private String _text;
	public String setText(String value)
	{
		_text = value;
		return value;
	}
	public String getText()
	{
		return _text;
	}
}

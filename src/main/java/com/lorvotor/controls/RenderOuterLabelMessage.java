/*
 * Rendering message asking for a slice's outer label to be drawn. It names the label area, the
 * label object, its position, the width reserved for outer labels and the slice's info. It only
 * carries these values, and each setter stores and returns its argument.
 */
package com.lorvotor.controls;

/** Draws a slice's outer label in a label area, centred vertically on the position. */
class RenderOuterLabelMessage extends RenderingMessage
{
	private String _areaID;
	public String setAreaID(String value)
	{
		_areaID = value;
		return value;
	}
	public String getAreaID()
	{
		return _areaID;
	}

	/**
	 * Untyped; whoever handles the message decides how to show it.
	 */
	private Object _label;
	public Object setLabel(Object value)
	{
		_label = value;
		return value;
	}
	public Object getLabel()
	{
		return _label;
	}

	private Point _position;
	public Point setPosition(Point value)
	{
		_position = value;
		return value;
	}
	public Point getPosition()
	{
		return _position;
	}

	/**
	 * Stored as given; nothing here checks that it is positive.
	 */
	private double _outerLabelWidth;
	public double setOuterLabelWidth(double value)
	{
		_outerLabelWidth = value;
		return value;
	}
	public double getOuterLabelWidth()
	{
		return _outerLabelWidth;
	}

	private SliceInfo _sliceInfo;
	public SliceInfo setSliceInfo(SliceInfo value)
	{
		_sliceInfo = value;
		return value;
	}
	public SliceInfo getSliceInfo()
	{
		return _sliceInfo;
	}
}

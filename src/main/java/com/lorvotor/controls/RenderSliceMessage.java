package com.lorvotor.controls;

/** Draws one slice in an area with the given outline thickness. */
class RenderSliceMessage extends RenderingMessage
{
	public double outlineThickness;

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

	private SliceAppearance _slice;
	public SliceAppearance setSlice(SliceAppearance value)
	{
		_slice = value;
		return value;
	}
	public SliceAppearance getSlice()
	{
		return _slice;
	}
}

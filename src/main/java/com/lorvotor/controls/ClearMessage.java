package com.lorvotor.controls;

/** Clears a drawing area, named by its id. */
class ClearMessage extends RenderingMessage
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
}

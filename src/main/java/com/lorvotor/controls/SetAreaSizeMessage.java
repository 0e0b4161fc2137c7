package com.lorvotor.controls;

/** Sets the width and/or height of a named area (the outer label panels). */
class SetAreaSizeMessage extends RenderingMessage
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

	private boolean _settingWidth;
	public boolean setSettingWidth(boolean value)
	{
		_settingWidth = value;
		return value;
	}
	public boolean getSettingWidth()
	{
		return _settingWidth;
	}

	private double _width;
	public double setWidth(double value)
	{
		_width = value;
		return value;
	}
	public double getWidth()
	{
		return _width;
	}
}

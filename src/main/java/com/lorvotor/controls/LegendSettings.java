/*
 * Holds a legend's orientation, typeface, text size in pixels and text color. Every value setter
 * marks the settings dirty, and only setIsDirty clears the flag. LegendItemAdapter reads that flag
 * to decide whether to re-apply settings to a row.
 */
package com.lorvotor.controls;

import android.graphics.Typeface;

public class LegendSettings
{	
	private boolean _isHorizontal;
	public boolean getIsHorizontal()
	{
		return _isHorizontal;
	}
	public void setIsHorizontal(boolean _isHorizontal)
	{
		this._isHorizontal = _isHorizontal;
		_isDirty = true;
	}
	
	private Typeface _typeface;
	public Typeface getTypeface()
	{
		return _typeface;
	}
	
	public void setTypeface(Typeface typeface)
	{
		_typeface = typeface;
		_isDirty = true;
	}
	
	private double _textSize;
	public double getTextSize()
	{
		return _textSize;
	}
	public void setTextSize(double textSize)
	{
		_textSize = textSize;
		_isDirty = true;
	}
	
	private int _textColor;
	public int getTextColor()
	{
		return _textColor;
	}
	
	public void setTextColor(int textColor)
	{
		_textColor = textColor;
		_isDirty = true;
	}	
	
	
	private boolean _isDirty;
	
	public boolean getIsDirty()
	{
		return _isDirty;
	}
	public void setIsDirty(boolean value)
	{
		_isDirty = value;
	}	
}

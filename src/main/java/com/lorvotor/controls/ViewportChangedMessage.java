/*
 * Message carrying a new viewport width and height, each set through a setter that returns its
 * argument. toString prints both numbers, formatted by NumberUtil, as
 * ViewportChangedMessage[width, height].
 */
package com.lorvotor.controls;

class ViewportChangedMessage 
	extends InteractionMessage 
{
	private double _newWidth;
    public double setNewWidth(double value)
	{
		_newWidth = value;
		return value;
	}
	public double getNewWidth()
	{
		return _newWidth;
	}

	private double _newHeight;
    public double setNewHeight(double value)
	{
		_newHeight = value;
		return value;
	}
	public double getNewHeight()
	{
		return _newHeight;
	}

	@Override
	public String toString()
	{
		return StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add("ViewportChangedMessage[", NumberUtil.doubleToString(this.getNewWidth())), ", "), NumberUtil.doubleToString(this.getNewHeight())), "]");
	}
}

/*
 * Data record for an exported pointer tooltip, with two offset doubles and a list of category name
 * strings; each setter stores and returns its argument.
 */
package com.lorvotor.controls;

/** An exported pointer tooltip: its position and the categories it names. */
class PointerTooltipVisualData
{
	private double _offsetX;
	private double _offsetY;
	/**
	 * Starts as an empty list rather than null, so names can be appended without a set first;
	 * setCategoryNames replaces it, null included.
	 */
	private List__1<String> _categoryNames = new List__1<String>(new TypeInfo(String.class));
	public double setOffsetX(double value)
	{
		_offsetX = value;
		return value;
	}
	public double getOffsetX()
	{
		return _offsetX;
	}
	public double setOffsetY(double value)
	{
		_offsetY = value;
		return value;
	}
	public double getOffsetY()
	{
		return _offsetY;
	}
	public List__1<String> setCategoryNames(List__1<String> value)
	{
		_categoryNames = value;
		return value;
	}
	public List__1<String> getCategoryNames()
	{
		return _categoryNames;
	}
}

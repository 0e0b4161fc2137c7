package com.lorvotor.controls;

/** A shape whose outline is its Geometry data. */
class Path extends Shape
{
	private Geometry _data;
	public Geometry setData(Geometry value)
	{
		_data = value;
		return value;
	}
	public Geometry getData()
	{
		return _data;
	}
}

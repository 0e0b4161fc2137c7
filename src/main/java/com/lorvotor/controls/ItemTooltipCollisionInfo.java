/*
 * Plain holder for one tooltip's position, index, width, height and ordering value, used when
 * working out tooltip collisions. Each setter stores its argument and returns it unchanged, so a
 * call can be chained inside an expression. No field is validated, and the position is null until
 * set.
 */
package com.lorvotor.controls;

/**
* @hidden
*/
class ItemTooltipCollisionInfo
{
	private double _height;
	private int _index;
	private double _order;
	private Point _position;
	private double _width;

	/**
	* @hidden
	*/
	public Point setPosition(Point value)
	{
		this._position = value;
		return value;
	}

	/**
	* @hidden
	*/
	public Point getPosition()
	{
		return this._position;
	}

	/**
	* @hidden
	*/
	public int setIndex(int value)
	{
		this._index = value;
		return value;
	}

	/**
	* @hidden
	*/
	public int getIndex()
	{
		return this._index;
	}

	/**
	* @hidden
	*/
	public double setWidth(double value)
	{
		this._width = value;
		return value;
	}

	/**
	* @hidden
	*/
	public double getWidth()
	{
		return this._width;
	}

	/**
	* @hidden
	*/
	public double setHeight(double value)
	{
		this._height = value;
		return value;
	}

	/**
	* @hidden
	*/
	public double getHeight()
	{
		return this._height;
	}

	/**
	* @hidden
	*/
	public double setOrder(double value)
	{
		this._order = value;
		return value;
	}

	/**
	* @hidden
	*/
	public double getOrder()
	{
		return this._order;
	}

}

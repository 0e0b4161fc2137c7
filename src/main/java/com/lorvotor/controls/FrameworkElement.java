/*
 * Holds a UI element's name, actual and requested size, canvas position and z-index, parent, data
 * context, opacity, style and visibility. Each setter stores its value without checking or
 * notifying anyone and returns it. The constructor sets opacity 1, z-index 0, visible, and NaN
 * width and height.
 */
package com.lorvotor.controls;

class FrameworkElement extends UIElement
{
	private String _name;
	public String setName(String value)
	{
		_name = value;
		return value;
	}
	public String getName()
	{
		return _name;
	}

	/**
	 * The actual width and height are kept apart from the requested width and height. Nothing here
	 * derives one pair from the other.
	 */
	private double _actualWidth;
	public double setActualWidth(double value)
	{
		_actualWidth = value;
		return value;
	}
	public double getActualWidth()
	{
		return _actualWidth;
	}

	private double _actualHeight;
	public double setActualHeight(double value)
	{
		_actualHeight = value;
		return value;
	}
	public double getActualHeight()
	{
		return _actualHeight;
	}

	private Visibility _visibility;
	public Visibility setVisibility(Visibility value)
	{
		_visibility = value;
		return value;
	}
	public Visibility getVisibility()
	{
		return _visibility;
	}


	/**
	 * Requested width; it starts as NaN from the constructor, unlike the actual width.
	 */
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

	private double _height;
	public double setHeight(double value)
	{
		_height = value;
		return value;
	}
	public double getHeight()
	{
		return _height;
	}

	private double _canvasTop;
	public double setCanvasTop(double value)
	{
		_canvasTop = value;
		return value;
	}
	public double getCanvasTop()
	{
		return _canvasTop;
	}

	private double _canvasLeft;
	public double setCanvasLeft(double value)
	{
		_canvasLeft = value;
		return value;
	}
	public double getCanvasLeft()
	{
		return _canvasLeft;
	}

	private int _canvasZIndex;
	public int setCanvasZIndex(int value)
	{
		_canvasZIndex = value;
		return value;
	}
	public int getCanvasZIndex()
	{
		return _canvasZIndex;
	}

	/**
	 * setParent only stores the reference; it does not add this element to any child list of the
	 * parent.
	 */
	private FrameworkElement _parent;
	public FrameworkElement setParent(FrameworkElement value)
	{
		_parent = value;
		return value;
	}
	public FrameworkElement getParent()
	{
		return _parent;
	}

	private Object _dataContext;
	public Object setDataContext(Object value)
	{
		_dataContext = value;
		return value;
	}
	public Object getDataContext()
	{
		return _dataContext;
	}

	private double _opacity = 1.0;
	public double setOpacity(double value)
	{
		_opacity = value;
		return value;
	}
	public double getOpacity()
	{
		return _opacity;
	}

	private Style _style;
	public Style setStyle(Style value)
	{
		_style = value;
		return value;
	}
	public Style getStyle()
	{
		return _style;
	}

	public FrameworkElement()
	{
		setOpacity(1.0);
		setCanvasZIndex(0);
		setVisibility(Visibility.VISIBLE);
		setWidth(Double.NaN);
		setHeight(Double.NaN);
	}
}

/*
 * Holds one chart marker's position, index, appearance, type, template and visibility, and can
 * write it as text or rescale it. Each setter stores its value and also returns it, so a setter
 * call can be used inside an expression. scaleByViewport changes the coordinates, while
 * device-pixel scaling changes only the appearance.
 */
package com.lorvotor.controls;

class MarkerVisualData
{
	private double _x;
	public double setX(double value)
	{
		_x = value;
		return value;
	}
	public double getX()
	{
		return _x;
	}

	private double _y;
	public double setY(double value)
	{
		_y = value;
		return value;
	}
	public double getY()
	{
		return _y;
	}

	private int _index;
	public int setIndex(int value)
	{
		_index = value;
		return value;
	}
	public int getIndex()
	{
		return _index;
	}

	private PrimitiveAppearanceData _markerAppearance;
	public PrimitiveAppearanceData setMarkerAppearance(PrimitiveAppearanceData value)
	{
		_markerAppearance = value;
		return value;
	}
	public PrimitiveAppearanceData getMarkerAppearance()
	{
		return _markerAppearance;
	}

	private String _markerType;
	public String setMarkerType(String value)
	{
		_markerType = value;
		return value;
	}
	public String getMarkerType()
	{
		return _markerType;
	}

	private DataTemplate _contentTemplate;
	public DataTemplate setContentTemplate(DataTemplate value)
	{
		_contentTemplate = value;
		return value;
	}
	public DataTemplate getContentTemplate()
	{
		return _contentTemplate;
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
	 * Builds a JSON-like string one field at a time. The content template is left out, and
	 * markerType is placed between quotes without escaping. A null appearance prints null.
	 * Visibility prints true only for VISIBLE, so null or any other value prints false.
	 */
	public String serialize()
	{
		return StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add("{ x: ",
			getX()), ", y: "), getY()), ", index: "), getIndex()), ", markerAppearance: "),
			getMarkerAppearance() != null ? getMarkerAppearance().serialize() : "null"), ", markerType: \""),
			getMarkerType()), "\", visibility: "), getVisibility() == Visibility.VISIBLE ? "true" : "false"), "}");
	}

	/**
	 * Turns x and y into fractions of the viewport. With left 100 and width 200, an x of 150
	 * becomes (150 - 100) / 200 = 0.25. A zero width or height gives an infinite or NaN
	 * coordinate.
	 */
	public void scaleByViewport(Rect viewport)
	{
		setX((getX() - viewport._left) / viewport._width);
		setY((getY() - viewport._top) / viewport._height);
	}
	public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
	{
		if (getMarkerAppearance() != null)
		{
			getMarkerAppearance().scaleFromDevicePixels(options);
		}
	}

}

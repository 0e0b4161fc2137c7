/*
 * Geometry made of child geometries; addTo appends each child's figures to the same android path,
 * in list order.
 */
package com.lorvotor.controls;

class GeometryGroup extends Geometry
{
	private GeometryCollection _children = new GeometryCollection();
	public GeometryCollection getChildren()
	{
		return _children;
	}
	public GeometryCollection setChildren(GeometryCollection value)
	{
		_children = value;
		return value;
	}
	public void addTo(android.graphics.Path path)
	{
		for (int i = 0; i < _children.getCount(); i++)
		{
			_children.inner[i].addTo(path);
		}
	}
}

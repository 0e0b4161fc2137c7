/*
 * List__1 of Geometry, given its element class through TypeInfo; GeometryGroup holds one.
 */
package com.lorvotor.controls;

class GeometryCollection extends List__1<Geometry>
{
	public GeometryCollection()
	{
		super(new TypeInfo(Geometry.class));
	}
}

/*
 * Typed list of brushes that hands its element type, Brush, to the base list.
 */
package com.lorvotor.controls;

class BrushCollection extends List__1<Brush>
{
	public BrushCollection()
	{
		super(new TypeInfo(Brush.class));
	}
}

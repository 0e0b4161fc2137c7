/*
 * Applies each child transform to the canvas in list order, so later children act on top of
 * earlier ones.
 */
package com.lorvotor.controls;

class TransformGroup extends Transform
{
	private TransformCollection _children = new TransformCollection();
	public TransformCollection getChildren()
	{
		return _children;
	}
	public void applyTo(android.graphics.Canvas canvas)
	{
		for (int i = 0; i < _children.getCount(); i++)
		{
			_children.inner[i].applyTo(canvas);
		}
	}
}

/*
 * A list typed to Transform, holding a group's ordered children.
 */
package com.lorvotor.controls;

class TransformCollection extends List__1<Transform>
{
	public TransformCollection()
	{
		super(new TypeInfo(Transform.class));
	}
}

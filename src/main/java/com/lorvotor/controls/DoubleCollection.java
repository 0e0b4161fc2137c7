/*
 * A List__1 of boxed Double values whose element TypeInfo is Double.
 */
package com.lorvotor.controls;

class DoubleCollection extends List__1<Double>
{
	public DoubleCollection()
	{
		super(new TypeInfo(Double.class));
	}
}

/*
 * Observable list of axis models, built with their element TypeInfo.
 */
package com.lorvotor.controls;

class AxisCollection extends ObservableCollection__1<AxisImplementation>
{
	public AxisCollection()
	{
		super(new TypeInfo(AxisImplementation.class));
	}
}

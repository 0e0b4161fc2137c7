/*
 * An observable list of series models, created with SeriesImplementation's TypeInfo.
 */
package com.lorvotor.controls;

class SeriesCollection extends ObservableCollection__1<SeriesImplementation>
{
	public SeriesCollection()
	{
		super(new TypeInfo(SeriesImplementation.class));
	}
}

/*
 * Indexed item source from which typed columns of objects, dates, integers or doubles are
 * registered by property name and later deregistered. Collection change notifications are passed
 * in through handleCollectionChanged. The source's event handler is read and replaced through a
 * getter and setter pair.
 */
package com.lorvotor.controls;

import java.util.Calendar;

interface IFastItemsSource
{
	IFastItemColumn__1<Object> registerColumnObject(String propertyName);

	IFastItemColumn__1<Calendar> registerColumnDateTime(String propertyName);

	IFastItemColumn__1<Integer> registerColumnInt(String propertyName);

	IFastItemColumn__1<Double> registerColumn(String propertyName);

	/**
	 * Takes back a column returned by any of the register calls, through its property-name
	 * interface.
	 */
	void deregisterColumn(IFastItemColumnPropertyName column);

	void handleCollectionChanged(NotifyCollectionChangedEventArgs e);

	Object getItem(int index);

	int indexOf(Object item);

	// Properties
	EventHandler__1<FastItemsSourceEventArgs> getEvent();

	int getCount();
	void setEvent(EventHandler__1<FastItemsSourceEventArgs> value);
}

package com.lorvotor.controls;

/** Indexed access to a chart's data items. */
interface IItemProvider
{
	Object getItem(int index);

	int getCount();
}

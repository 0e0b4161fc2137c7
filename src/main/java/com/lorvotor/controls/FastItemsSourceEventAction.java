package com.lorvotor.controls;

/** How the items of an items source changed. */
public enum FastItemsSourceEventAction
{
	REMOVE,
	INSERT,
	REPLACE,
	CHANGE,
	RESET
}

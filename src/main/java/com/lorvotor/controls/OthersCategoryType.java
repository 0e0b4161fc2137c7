package com.lorvotor.controls;

/** How a pie's others threshold is read: as a value, or as a percent of the total. */
public enum OthersCategoryType
{
	NUMBER,
	PERCENT
}

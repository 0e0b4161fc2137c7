package com.lorvotor.controls;

/** An axis whose items are placed in the order of a value (such as a date), not their index. */
interface ISortingAxis
{
	IntList getSortedIndices();
	double getUnscaledValueAt(int sortedIndex);
}

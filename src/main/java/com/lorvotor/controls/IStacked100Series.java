package com.lorvotor.controls;

/** A stacked series whose stacks are shown as percentages of each item's total. */
interface IStacked100Series
{
}

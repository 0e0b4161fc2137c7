/*
 * The five change kinds a NotifyCollectionChangedEventArgs reports through getAction.
 */
package com.lorvotor.controls;

public enum NotifyCollectionChangedAction
{
	ADD,
	REMOVE,
	REPLACE,
	MOVE,
	RESET
}

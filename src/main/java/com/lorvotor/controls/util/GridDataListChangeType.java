package com.lorvotor.controls.util;

/**
 * The kinds of edit a GridDataListChange describes.
 */
public enum GridDataListChangeType {
	ADD,
	REMOVE,
	REPLACE,
	RESET
}

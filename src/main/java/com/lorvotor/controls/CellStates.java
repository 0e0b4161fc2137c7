/*
 * Lifecycle states a cell view passes through in the grid, each carrying a fixed integer code.
 */
package com.lorvotor.controls;

public enum CellStates {
	NEW (0),
	RECYCLED (1),
	INVIEW (2);
	
	private int _value;
	private CellStates(int value) {
	this._value = value;
	}
	public int getValue() {
	    return _value;
	}

	/**
	 * Unknown codes yield null.
	 */
	public static CellStates valueOf(int value) {
    	switch (value) {
	    	case 0: return NEW;
	    	case 1: return RECYCLED;
	    	case 2: return INVIEW;
	    	default: return null;
	    }
	}
}

/*
 * Lists the kinds of change an items source can report, each tied to a fixed integer code from 0
 * to 4. getValue returns the code, and the static valueOf(int) maps a code back to its constant.
 * For example, valueOf(3) gives CHANGE, and any code outside 0 to 4, such as 7, gives null rather
 * than throwing.
 */
package com.lorvotor.controls;

/**
* @hidden
* 
* 
*/
public enum ItemsSourceAction
{
	/** 
	* @hidden
	*/
	REMOVE(0),
	/** 
	* @hidden
	*/
	INSERT(1),
	/** 
	* @hidden
	*/
	REPLACE(2),
	/** 
	* @hidden
	*/
	CHANGE(3),
	/** 
	* @hidden
	*/
	RESET(4);
	private int _value;
	private ItemsSourceAction(int value) {
			this._value = value;
	}

	/** 
	* @hidden
	*/
	public int getValue() {
			return this._value;
	}
	/** 
	* @hidden
	*/
	public static ItemsSourceAction valueOf(int value) {
		ItemsSourceAction result = null;
		switch (value)
		{
			case 0:
				result = ItemsSourceAction.REMOVE;
				break;
			case 1:
				result = ItemsSourceAction.INSERT;
				break;
			case 2:
				result = ItemsSourceAction.REPLACE;
				break;
			case 3:
				result = ItemsSourceAction.CHANGE;
				break;
			case 4:
				result = ItemsSourceAction.RESET;
				break;
		}
		return result;
	}
}

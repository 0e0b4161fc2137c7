/*
 * Event kinds routed by GridEventRouter, each with an explicit int code equal to its declaration
 * position, 0 to 10.
 */
package com.lorvotor.controls;

public enum GridEventTypes
{
	ONCELLCREATED(0),
	ONCELLSELECTED(1),
	ONROWSELECTED(2),
	ONCELLDESELECTED(3),
	ONROWDESELECTED(4),
	ONCELLSELECTING(5),
	ONROWSELECTING(6),
	ONCELLDESELECTING(7),
	ONROWDESELECTING(8),
	ONSCROLLTO(9),
	ONSCROLLTOPOINT(10),
	;

	private int _value;

	GridEventTypes(int val)
	{
		this._value = val;
	}

	public int getValue()
	{
		return this._value;
	}

	/**
	 * Reverse lookup from code to constant; codes outside 0..10 give null. This overloads, and
	 * does not replace, the enum's built-in valueOf(String).
	 */
	public static GridEventTypes valueOf(int val)
	{
		switch (val)
		{
			case 0:
				return GridEventTypes.ONCELLCREATED;

			case 1:
				return GridEventTypes.ONCELLSELECTED;

			case 2:
				return GridEventTypes.ONROWSELECTED;

			case 3:
				return GridEventTypes.ONCELLDESELECTED;

			case 4:
				return GridEventTypes.ONROWDESELECTED;

			case 5:
				return GridEventTypes.ONCELLSELECTING;

			case 6:
				return GridEventTypes.ONROWSELECTING;

			case 7:
				return GridEventTypes.ONCELLDESELECTING;

			case 8:
				return GridEventTypes.ONROWDESELECTING;

			case 9:
				return GridEventTypes.ONSCROLLTO;

			case 10:
				return GridEventTypes.ONSCROLLTOPOINT;

			default:
				return null;
		}
	}
}

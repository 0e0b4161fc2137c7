/*
 * Four interaction modes, each carrying a fixed int code from 0 to 3.
 */
package com.lorvotor.controls;

public enum InteractionState
{
	NONE (0),
	DRAGZOOM (1),
	DRAGPAN (2),
	AUTO (3);

	private int _value;
	private InteractionState(int value)
	{
		_value = value;
	}

	public int getValue()
	{
		return _value;
	}

	/**
	 * Maps a code back to its constant and returns null for any code outside 0 to 3.
	 */
	public static InteractionState valueOf(int value)
	{
		InteractionState output = null;
		switch (value)
		{
			case 0:
				output = InteractionState.NONE;
				break;
			case 1:
				output = InteractionState.DRAGZOOM;
				break;
			case 2:
				output = InteractionState.DRAGPAN;
				break;
			case 3:
				output = InteractionState.AUTO;
				break;
		}
		return output;
	}
}

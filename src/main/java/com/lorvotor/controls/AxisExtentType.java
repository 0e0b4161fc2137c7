/*
 * Lists two units for an axis extent, pixels or percent, each paired with a fixed integer code.
 */
package com.lorvotor.controls;

public enum AxisExtentType
{
	PIXEL (0),
	PERCENT (1);
    private int _value;
    AxisExtentType(int value)
    {
        this._value = value;
    }

    public int getValue()
    {
        return this._value;
    }

    /**
     * Maps a code back to its constant; any code other than 0 or 1 falls through the switch and
     * yields null.
     */
    public static AxisExtentType valueOf(int value)
    {
        AxisExtentType result = null;
        switch (value)
        {
            case 0:
                result = PIXEL;
                break;
            case 1:
                result = PERCENT;
                break;
        }
        return result;
    }

}

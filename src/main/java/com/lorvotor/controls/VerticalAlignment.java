package com.lorvotor.controls;

/**
 * Describes how content must align itself to fill out the layout slot provided for its parent.
 */
public enum VerticalAlignment
{
    /**
     * Align child to top vertically.
     */
    TOP(0),
    /**
     * Align child to center vertically.
     */
    CENTER(1),
    /**
     * Align child to bottom vertically.
     */
    BOTTOM(2),
    /**
     * Stretch child to fill parent vertically.
     */
    STRETCH(3);
    
    /**
     * The numbers happen to equal declaration order, but getValue reads the stored field, so
     * reordering the constants does not change them.
     */
    VerticalAlignment(int value)
    {
    	_value = value;
    }

    private int _value;
    /**
     * @return int value
     */
    public int getValue()
    {
    	return _value;
    }
    
    /**
     * Returns null for any value other than 0 to 3. This overloads the built-in valueOf(String),
     * and the case labels must match the constructor numbers.
     */
    public static VerticalAlignment valueOf(int value)
    {
        VerticalAlignment retVal = null;
        switch (value)
        {
            case 0:
                retVal = TOP;
                break;
            case 1:
                retVal = CENTER;
                break;
            case 2:
                retVal = BOTTOM;
                break;
            case 3:
                retVal = STRETCH;
                break;
        }

        return retVal;
    }	
}

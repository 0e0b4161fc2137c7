/*
 * Enumerates trend line kinds, each paired with a fixed integer code that getValue returns and
 * valueOf(int) maps back to its constant; the codes run without gaps from 0 to 13 in declaration
 * order.
 */
package com.lorvotor.controls;

/**
 * Represents the different types of trend lines.
 */
public enum TrendLineType
{
	NONE(0),
    LINEARFIT(1),
    QUADRATICFIT(2),
    CUBICFIT(3),
    QUARTICFIT(4),
    QUINTICFIT(5),
    LOGARITHMICFIT(6),
    EXPONENTIALFIT(7),
    POWERLAWFIT(8),
    SIMPLEAVERAGE(9),
    EXPONENTIALAVERAGE(10),
    MODIFIEDAVERAGE(11),
    CUMULATIVEAVERAGE(12),
    WEIGHTEDAVERAGE(13);
    
    TrendLineType(int value)
    {
    	_value = value;
    }
    
    /**
     * The code comes from the constructor argument, not from the ordinal, so reordering the
     * constants would not change any constant's code.
     */
    private int _value;
    
    /**
     * @return int value
     */
    public int getValue()
    {
    	return _value;
    }
    
    /**
     * Reverse lookup from integer code to constant through an explicit switch; a code outside 0
     * through 13 matches no case and yields null, so callers must check the result. This int
     * overload sits beside the enum's built-in valueOf(String).
     */
    public static TrendLineType valueOf(int value)
    {
        TrendLineType retVal = null;
        switch (value)
        {
            case 0:
                retVal = NONE;
                break;
            case 1:
                retVal = LINEARFIT;
                break;
            case 2:
                retVal = QUADRATICFIT;
                break;
            case 3:
                retVal = CUBICFIT;
                break;
            case 4:
                retVal = QUARTICFIT;
                break;
            case 5:
                retVal = QUINTICFIT;
                break;
            case 6:
                retVal = LOGARITHMICFIT;
                break;
            case 7:
                retVal = EXPONENTIALFIT;
                break;
            case 8:
                retVal = POWERLAWFIT;
                break;
            case 9:
                retVal = SIMPLEAVERAGE;
                break;
            case 10:
                retVal = EXPONENTIALAVERAGE;
                break;
            case 11:
                retVal = MODIFIEDAVERAGE;
                break;
            case 12:
                retVal = CUMULATIVEAVERAGE;
                break;
            case 13:
                retVal = WEIGHTEDAVERAGE;
                break;
        }
        return retVal;
    }
}

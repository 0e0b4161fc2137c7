package com.lorvotor.controls;

/**
 * Specifies behavior when checking for unknown values on ranges in the chart.
 */
public enum UnknownValuePlotting
{
    /**
     * Linear interpolation for unknown values.
     */
    LINEARINTERPOLATE(0),
    /**
     * Don't plot unknown values.
     */
    DONTPLOT(1);
	

    UnknownValuePlotting(int value)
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
     * Maps 0 and 1 back to constants and returns null for anything else. The case labels must
     * match the numbers passed to the constructor.
     */
    public static UnknownValuePlotting valueOf(int value)
    {
        UnknownValuePlotting retVal = null;
        switch (value)
        {
            case 0:
                retVal = UnknownValuePlotting.LINEARINTERPOLATE;
                break;
            case 1:
                retVal = UnknownValuePlotting.DONTPLOT;
                break;
        }
        return retVal;
    }
}

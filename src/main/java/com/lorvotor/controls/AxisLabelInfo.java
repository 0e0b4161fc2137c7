/*
 * Pairs a label's display string with its position in a small mutable holder whose setters return
 * the value they store.
 */
package com.lorvotor.controls;

class AxisLabelInfo
{
    private String _labelString;
    
    // _labelString is returned
    public String setLabelString( String value )
    {
        this._labelString = value;
        return value;
    }
    
    public String getLabelString( )
    {
        return this._labelString;
    }
    
    /**
     * A primitive field, so it reads as 0.0 until a position is set.
     */
    private double _labelPosition;
    
    // _labelPosition is returned
    public double setLabelPosition( double value )
    {
        this._labelPosition = value;
        return value;
    }
    
    public double getLabelPosition( )
    {
        return this._labelPosition;
    }

}

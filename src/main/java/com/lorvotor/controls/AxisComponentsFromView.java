/*
 * Holds the four Path objects that make up an axis's drawn parts: axis lines, major lines, minor
 * lines and strips. They are plain mutable fields with no logic linking them. Each setter stores
 * its value and returns it unchanged, so a caller can assign and use a Path in one expression.
 */
package com.lorvotor.controls;

class AxisComponentsFromView
{
    private Path _axisLines;
    
    // _axisLines is returned
    public Path setAxisLines( Path value )
    {
        this._axisLines = value;
        return value;
    }
    
    public Path getAxisLines( )
    {
        return this._axisLines;
    }
    
    private Path _majorLines;
    
    // _majorLines is returned
    public Path setMajorLines( Path value )
    {
        this._majorLines = value;
        return value;
    }
    
    public Path getMajorLines( )
    {
        return this._majorLines;
    }
    
    private Path _strips;
    
    // _strips is returned
    public Path setStrips( Path value )
    {
        this._strips = value;
        return value;
    }
    
    public Path getStrips( )
    {
        return this._strips;
    }
    
    private Path _minorLines;
    
    // _minorLines is returned
    public Path setMinorLines( Path value )
    {
        this._minorLines = value;
        return value;
    }
    
    public Path getMinorLines( )
    {
        return this._minorLines;
    }

}

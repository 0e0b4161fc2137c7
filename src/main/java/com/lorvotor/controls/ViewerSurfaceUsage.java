/*
 * Two surface usage modes, each tied to an integer code. valueOf(int) maps 0 and 1 back to the
 * constants and returns null for any other code.
 */
package com.lorvotor.controls;

public enum ViewerSurfaceUsage 
{
	NORMAL(0),
	MINIMAL(1);
	
	private int _value;
	
	private ViewerSurfaceUsage(int value)
	{
		this._value = value;
	}
	
	public int getValue ()
	{
		return _value;
	}
	
	public static ViewerSurfaceUsage valueOf(int value)
	{
		ViewerSurfaceUsage svc = null;

		switch (value)
		{
			case 0:
					svc = ViewerSurfaceUsage.NORMAL;
					break;
			case 1:
					svc = ViewerSurfaceUsage.MINIMAL;
					break;
		}

		return svc;
	}
}

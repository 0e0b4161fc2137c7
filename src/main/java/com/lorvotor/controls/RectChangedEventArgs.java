/*
 * Event arguments holding a rectangle's previous and new values; both are null when built with the
 * empty constructor.
 */
package com.lorvotor.controls;

class RectChangedEventArgs extends EventArgs
{
	private Rect _oldRect;
	private Rect _newRect;
	public RectChangedEventArgs()
	{
	}
	public RectChangedEventArgs(Rect oldRect, Rect newRect)
	{
		_oldRect = oldRect;
		_newRect = newRect;
	}
	public Rect getOldRect()
	{
		return _oldRect;
	}
	public Rect getNewRect()
	{
		return _newRect;
	}
}

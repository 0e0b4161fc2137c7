package com.lorvotor.controls;

/**
 * Raised by an items source when its items change: how, from which position, how many and, for
 * a change of one member, its property name. Without details it is a reset of everything.
 */
public class FastItemsSourceEventArgs extends EventArgs
{
	private FastItemsSourceEventAction _action = FastItemsSourceEventAction.RESET;
	private int _position;
	private int _count;
	private String _propertyName;

	public FastItemsSourceEventArgs()
	{
	}

	public FastItemsSourceEventArgs(FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
		_action = action;
		_position = position;
		_count = count;
		_propertyName = propertyName;
	}

	public FastItemsSourceEventAction getAction()
	{
		return _action;
	}

	public int getPosition()
	{
		return _position;
	}

	public int getCount()
	{
		return _count;
	}

	public String getPropertyName()
	{
		return _propertyName;
	}
}

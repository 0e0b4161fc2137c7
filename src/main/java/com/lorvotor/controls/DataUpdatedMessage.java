/*
 * Carries one change to an items source as four settable fields: the action, the position where
 * the change happened, how many items it touches, and the property name. Each setter stores its
 * value as given and returns it.
 */
package com.lorvotor.controls;

/** The items source changed: how, where, how many items and which property. */
class DataUpdatedMessage extends ConfigurationMessage
{
	private ItemsSourceAction _action;
	public ItemsSourceAction setAction(ItemsSourceAction value)
	{
		_action = value;
		return value;
	}
	public ItemsSourceAction getAction()
	{
		return _action;
	}

	private int _position;
	public int setPosition(int value)
	{
		_position = value;
		return value;
	}
	public int getPosition()
	{
		return _position;
	}

	private int _count;
	public int setCount(int value)
	{
		_count = value;
		return value;
	}
	public int getCount()
	{
		return _count;
	}

	private String _propertyName;
	public String setPropertyName(String value)
	{
		_propertyName = value;
		return value;
	}
	public String getPropertyName()
	{
		return _propertyName;
	}
}

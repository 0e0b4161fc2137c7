/*
 * An interaction message for one mouse button event: up or down, which button, the pointer
 * position, and the modifier keys held.
 */
package com.lorvotor.controls;

class MouseButtonMessage extends InteractionMessage
{
	private MouseButtonAction _action;
	public MouseButtonAction setAction(MouseButtonAction value)
	{
		_action = value;
		return value;
	}
	public MouseButtonAction getAction()
	{
		return _action;
	}

	private MouseButtonType _type;
	public MouseButtonType setType(MouseButtonType value)
	{
		_type = value;
		return value;
	}
	public MouseButtonType getType()
	{
		return _type;
	}

	private Point _position;
	public Point setPosition(Point value)
	{
		_position = value;
		return value;
	}
	public Point getPosition()
	{
		return _position;
	}

	/**
	 * Calls toString on action, type and position, so a null in any of them throws
	 * NullPointerException. Modifiers are not included in the output.
	 */
	public String toString()
	{
		return StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add(StringHelper.add("MouseButtonMessage[",
			getAction().toString()), ", "), getType().toString()), ", "), getPosition().toString()), "]");
	}

	private ModifierKeys _modifiers;
	public ModifierKeys setModifiers(ModifierKeys value)
	{
		_modifiers = value;
		return value;
	}
	public ModifierKeys getModifiers()
	{
		return _modifiers;
	}

}

/*
 * Stores two untyped values for a pointer tooltip, one for making a custom rendering container and
 * one for a relative tooltip container; nothing here calls them or checks their type.
 */
package com.lorvotor.controls;

/** Holds the factories a pointer tooltip uses to make its containers. */
class PointerTooltipView
{
	/**
	 * Typed Object, so a caller reading it back must cast it to whatever was stored.
	 */
	private Object _createCustomRenderingContainer;
	private Object _createRelativeToolTipContainer;
	public Object setCreateCustomRenderingContainer(Object value)
	{
		_createCustomRenderingContainer = value;
		return value;
	}
	public Object getCreateCustomRenderingContainer()
	{
		return _createCustomRenderingContainer;
	}
	public Object setCreateRelativeToolTipContainer(Object value)
	{
		_createRelativeToolTipContainer = value;
		return value;
	}
	public Object getCreateRelativeToolTipContainer()
	{
		return _createRelativeToolTipContainer;
	}
}

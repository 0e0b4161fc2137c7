package com.lorvotor.controls;

/** A pressed key, by its android key code. */
class Key
{
	private int _keyCode;
	public Key()
	{
	}
	public Key(int keyCode)
	{
		_keyCode = keyCode;
	}
	public int getKeyCode()
	{
		return _keyCode;
	}
}

package com.lorvotor.controls;

/**
 * What an animation update is told besides its progress.
 */
public class AnimationState
{
	private boolean _isCompleting;

	public boolean setIsCompleting(boolean value)
	{
		_isCompleting = value;
		return value;
	}

	/**
	 * True on the last update, when the full duration has passed.
	 */
	public boolean getIsCompleting()
	{
		return _isCompleting;
	}
}

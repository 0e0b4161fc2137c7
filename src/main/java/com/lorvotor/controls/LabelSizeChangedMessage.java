package com.lorvotor.controls;

/** A drawn label of a slice (inner or outer) changed size; slice index -1 means any. */
class LabelSizeChangedMessage extends InteractionMessage
{
	private int _sliceIndex;
	public int setSliceIndex(int value)
	{
		_sliceIndex = value;
		return value;
	}
	public int getSliceIndex()
	{
		return _sliceIndex;
	}

	private boolean _isOuter;
	public boolean setIsOuter(boolean value)
	{
		_isOuter = value;
		return value;
	}
	public boolean getIsOuter()
	{
		return _isOuter;
	}

	private Size _oldSize;
	public Size setOldSize(Size value)
	{
		_oldSize = value;
		return value;
	}
	public Size getOldSize()
	{
		return _oldSize;
	}

	private Size _newSize;
	public Size setNewSize(Size value)
	{
		_newSize = value;
		return value;
	}
	public Size getNewSize()
	{
		return _newSize;
	}
}

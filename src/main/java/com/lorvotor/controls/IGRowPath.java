package com.lorvotor.controls;

/**
 * Identifies a row by section and row index. The fixed position tells scrolling cells from those
 * of the pinned columns; it takes part in equality and in the hash.
 */
public class IGRowPath
{
	private int _section;
	private int _row;
	private FixedCellPositions _fixedPosition = FixedCellPositions.NONE;
	private int _hashCode;

	public IGRowPath(int section, int row)
	{
		_section = section;
		_row = row;
		calculateHashCode();
	}

	public int setSection(int value)
	{
		_section = value;
		calculateHashCode();
		return value;
	}

	public int getSection()
	{
		return _section;
	}

	public int setRow(int value)
	{
		_row = value;
		calculateHashCode();
		return value;
	}

	public int getRow()
	{
		return _row;
	}

	public FixedCellPositions setFixedPosition(FixedCellPositions value)
	{
		_fixedPosition = value;
		calculateHashCode();
		return value;
	}

	public FixedCellPositions getFixedPosition()
	{
		return _fixedPosition;
	}

	/**
	 * Subclasses extend this to cache their own hash; the setters call it after every change.
	 */
	protected void calculateHashCode()
	{
		int position = _fixedPosition == null ? 0 : _fixedPosition.getValue();
		_hashCode = (_section * 1000003) + (_row * 7) + position;
	}

	public int hashCode()
	{
		return _hashCode;
	}

	/**
	 * Paths of different classes never match, so a row path never equals a cell path.
	 */
	public boolean equals(Object obj)
	{
		if (obj == null || obj.getClass() != getClass())
		{
			return false;
		}
		IGRowPath other = (IGRowPath) obj;
		return _section == other._section && _row == other._row && _fixedPosition == other._fixedPosition;
	}

	public String toString()
	{
		String text = StringHelper.add(StringHelper.add(_section, "."), _row);
		return _fixedPosition == FixedCellPositions.NONE ? text : StringHelper.add(StringHelper.add(_fixedPosition, ":"), text);
	}
}

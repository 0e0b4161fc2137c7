/*
 * Identifies a grid cell by column on top of a row path. The hash code is cached and recomputed
 * whenever the column changes or a constructor finishes, so hashCode never has to recompute.
 */
package com.lorvotor.controls;

public class IGCellPath extends IGRowPath
{
	private int _column;
	public int setColumn(int value){ this._column = value; this.calculateHashCode(); return value; }
	public int getColumn(){ return this._column; }
	
	public IGCellPath(int column, int section, int row)
	{
		super(section, row);
		this._column = column;
		// Recomputed here because the column is only assigned after the parent constructor has
		// run, and the field initializer resets the cache to -1.
		this.calculateHashCode();
	}
	
	private int _cellHashCode = -1;
	protected void calculateHashCode()
	{
		super.calculateHashCode();
		// Column 2 with a parent hash of 5003 gives 200000000 + 5003 = 200005003.
		_cellHashCode = (100000000 * this.getColumn()) + (super.hashCode());
	}
	
	public IGCellPath(FixedCellPositions position, int column, int section, int row)
	{
		this(column, section, row);
		this.setFixedPosition(position);
		// Recomputes so the cache reflects the state after the fixed position is set.
		this.calculateHashCode();
	}
	
	public int hashCode() 
	{
		return _cellHashCode;
	}
	
	public boolean equals(Object obj)
	{
		boolean equal = false;
		// Compares columns only once the inherited equality check has passed.
		if (super.equals(obj))
		{
			IGCellPath other = (IGCellPath) obj;
			equal = obj != null && _column == other._column;
		}
		return equal;
	}
	
	public String toString() 
	{
		// Column 4 gives "4." followed by the parent's text.
		return StringHelper.add(
				StringHelper.add(
					_column, "."), 
						super.toString());
	}
	
	public IGCellPath clone()
	{
		// Copies the fixed position as well as the column, section and row.
		return new IGCellPath(this.getFixedPosition(), this._column, this.getSection(), this.getRow());
	}
}

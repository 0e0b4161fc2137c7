/*
 * Holds four integer edge insets (left, top, right, bottom), built as all zero, as symmetric
 * horizontal and vertical pairs, or edge by edge.
 */
package com.lorvotor.controls;

public class InsetMargin
{
	public InsetMargin()
	{
		this.setTop(0);
		this.setLeft(0);
		this.setBottom(0);
		this.setRight(0);
	}

	/**
	 * Horizontal goes to left and right, vertical to top and bottom, so InsetMargin(4, 2) gives
	 * left 4, top 2, right 4, bottom 2.
	 */
	public InsetMargin(int horizontalMargins, int verticalMargins)
	{
		this.setTop(verticalMargins);
		this.setLeft(horizontalMargins);
		this.setBottom(verticalMargins);
		this.setRight(horizontalMargins);
	}

	public InsetMargin(int left, int top, int right, int bottom)
	{
		this.setLeft(left);
		this.setTop(top);
		this.setRight(right);
		this.setBottom(bottom);
	}

	private int _top;

	public int setTop(int value)
	{
		_top = value;
		return value;
	}

	public int getTop()
	{
		return _top;
	}

	private int _left;

	public int setLeft(int value)
	{
		_left = value;
		return value;
	}

	public int getLeft()
	{
		return _left;
	}

	private int _bottom;

	public int setBottom(int value)
	{
		_bottom = value;
		return value;
	}

	public int getBottom()
	{
		return _bottom;
	}

	private int _right;

	public int setRight(int value)
	{
		_right = value;
		return value;
	}

	public int getRight()
	{
		return _right;
	}

	/**
	 * True only when all four edges are zero; a negative edge also makes it non-empty.
	 */
	public boolean getIsEmpty()
	{
		return (getTop() == 0) & (getLeft() == 0) & (getRight() == 0) & (getBottom() == 0);
	}
}

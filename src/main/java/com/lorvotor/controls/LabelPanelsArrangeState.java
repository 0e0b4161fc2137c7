/*
 * Holds eight running edges, four outside and four inside, that arrangePanels writes while placing
 * label panels; each setter returns the value it sets. An outside edge is written only when a
 * panel sits outside on that side, so otherwise it keeps its previous value or 0.
 */
package com.lorvotor.controls;

/** The running edges while label panels are placed around (outside) and in (inside) the plot. */
class LabelPanelsArrangeState
{
	/**
	 * Outermost left edge reached by outside-left panels; e.g. plot left 50 with one 20-wide panel
	 * leaves 30.
	 */
	private double _left;
	/**
	 * Next free x for an inside-left panel, growing rightward from the plot's left edge.
	 */
	private double _insideLeft;
	private double _top;
	private double _insideTop;
	private double _right;
	/**
	 * Right edge of the free space for inside-right panels, shrinking leftward.
	 */
	private double _insideRight;
	private double _bottom;
	private double _insideBottom;
	public double setLeft(double value)
	{
		_left = value;
		return value;
	}
	public double getLeft()
	{
		return _left;
	}
	public double setInsideLeft(double value)
	{
		_insideLeft = value;
		return value;
	}
	public double getInsideLeft()
	{
		return _insideLeft;
	}
	public double setTop(double value)
	{
		_top = value;
		return value;
	}
	public double getTop()
	{
		return _top;
	}
	public double setInsideTop(double value)
	{
		_insideTop = value;
		return value;
	}
	public double getInsideTop()
	{
		return _insideTop;
	}
	public double setRight(double value)
	{
		_right = value;
		return value;
	}
	public double getRight()
	{
		return _right;
	}
	public double setInsideRight(double value)
	{
		_insideRight = value;
		return value;
	}
	public double getInsideRight()
	{
		return _insideRight;
	}
	public double setBottom(double value)
	{
		_bottom = value;
		return value;
	}
	public double getBottom()
	{
		return _bottom;
	}
	public double setInsideBottom(double value)
	{
		_insideBottom = value;
		return value;
	}
	public double getInsideBottom()
	{
		return _insideBottom;
	}
}

package com.lorvotor.controls;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * Keeps the cells that left the view, by style key, until a cell of the same style is needed.
 */
public class RecyclingManager
{
	private HashMap<String, ArrayDeque<IGridViewCell>> _queues = new HashMap<String, ArrayDeque<IGridViewCell>>();

	/**
	 * Marks the cell RECYCLED and keeps it for reuse. A cell already waiting is not kept twice.
	 */
	public void enqueue(IGridViewCell cell)
	{
		ArrayDeque<IGridViewCell> queue = _queues.get(cell.getStyleKey());
		if (queue == null)
		{
			queue = new ArrayDeque<IGridViewCell>();
			_queues.put(cell.getStyleKey(), queue);
		}
		if (cell.getState() != CellStates.RECYCLED || !queue.contains(cell))
		{
			queue.addLast(cell);
		}
		cell.setState(CellStates.RECYCLED);
	}

	/**
	 * A waiting cell of the style, or null when there is none.
	 */
	public IGridViewCell dequeue(String styleKey)
	{
		ArrayDeque<IGridViewCell> queue = _queues.get(styleKey);
		return queue == null ? null : queue.pollFirst();
	}

}

/*
 * Realises a text cell for a path. It reuses a cell dequeued by the path's style key, or creates
 * one when none is free, then fills it with the adapter's value.
 */
package com.lorvotor.controls;

/**
 * A column that shows its cell values as text.
 */
public class IGTextColumn extends IGColumnDefinition
{
	public IGTextColumn(String key)
	{
		super(key);
	}

	@Override
	protected IGGridViewCell getCell(IGGridView gridView, IGListAdapter adapter, IGCellPath path)
	{
		String styleKey = getDefaultStyleKey(path);
		IGGridViewCell cell = (IGGridViewCell) gridView.dequeueCellById(styleKey);
		if (cell == null)
		{
			cell = new IGGridViewCell(adapter.getContext(), styleKey);
		}
		Object value = adapter.resolveValue(path);
		// A null value shows as empty text.
		cell.getTextView().setText(value == null ? "" : value.toString());
		return cell;
	}
}

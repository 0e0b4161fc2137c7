package com.lorvotor.controls;

import android.content.Context;

import java.util.List;

/**
 * A ListAdapter over a java.util.List of row objects. Columns read the rows' properties or
 * fields by key; when grouped, each section gets a header showing its key.
 */
public class IGListAdapter extends ListAdapter
{
	private Context _context;

	public IGListAdapter(Context context)
	{
		super();
		_context = context;
	}

	public Context getContext()
	{
		return _context;
	}

	/**
	 * Shows the rows of list; null shows nothing. The columns and sections are rebuilt at once.
	 */
	public void setDataSource(List list)
	{
		setData(list == null ? null : new ListProxy(list));
	}

	@Override
	public ColumnDefinition getDefaultColumn(String name)
	{
		return new IGTextColumn(name);
	}

	@Override
	public IGridViewCell retrieveSectionHeaderCell(IGridView gridView, int section)
	{
		if (getSectionKeys() == null)
		{
			return null;
		}
		IGGridViewCell cell = (IGGridViewCell) ((IGGridView) gridView).dequeueCellById("sectionHeader");
		if (cell == null)
		{
			cell = new IGGridViewCell(getContext(), "sectionHeader");
		}
		cell.getTextView().setText(String.valueOf(getSectionKeys()[section]));
		return cell;
	}
}

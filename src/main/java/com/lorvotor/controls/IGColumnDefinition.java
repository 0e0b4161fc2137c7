/*
 * Grid column base class. onRetrieveCell and onRetrieveColumnHeaderCell cast the generic view and
 * adapter to the grid types, then pass them to getCell and getHeaderCell. Subclasses must supply
 * getCell. The default header reuses a dequeued "header" cell or builds one.
 */
package com.lorvotor.controls;

public abstract class IGColumnDefinition extends ColumnDefinition
{
	// Constructors
	public IGColumnDefinition(String key)
	{
		super(key);
	}
	
	protected String getDefaultStyleKey(IGCellPath path)
	{
		return "key";
	}
	
	protected final IGridViewCell onRetrieveCell(IGridView gridView, BaseAdapter adapter, IGCellPath path)
	{
		// The casts throw ClassCastException when another view or adapter type is passed.
		return getCell((IGGridView) gridView, (IGListAdapter) adapter, path);
	}
	
	protected final IGridViewCell onRetrieveColumnHeaderCell(IGridView gridView, BaseAdapter adapter)
	{
		return getHeaderCell((IGGridView) gridView, (IGListAdapter) adapter);
	}
	
	protected abstract IGGridViewCell getCell(IGGridView gridView, IGListAdapter adapter, IGCellPath path);
	
	protected IGGridViewColumnHeaderCell getHeaderCell(IGGridView gridView, IGListAdapter adapter)
	{
		IGGridViewColumnHeaderCell cell = (IGGridViewColumnHeaderCell)gridView.dequeueCellById("header");
		
		if (cell == null)
		{
			// Nothing to reuse, so a new cell is built under the same "header" id that later
			// dequeues look for.
			cell = new IGGridViewColumnHeaderCell(adapter.getContext(), "header");
		}
		
		// When no header text is set, the column key is shown instead.
		if (this.getHeaderText() != null)
		{
			cell.getTextView().setText(this.getHeaderText());
		}
		else
		{
			cell.getTextView().setText(this.getKey());
		}	
		return cell;
	}
}

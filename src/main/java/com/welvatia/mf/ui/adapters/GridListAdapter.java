/*
 * Feeds a grid control from a GridGraphModel. The constructor builds one column definition per
 * model column and attaches a currency formatter to currency-typed cells. When a grouped-by column
 * is set, it sorts the rows and splits them into sections, then evaluates formula cells and
 * prepares widths. The grid then calls back for counts, widths, cells and values; these read the
 * sections built here, or treat all rows as one section when there are none. getValueForCellPath
 * is the shared lookup: it attaches the column and row models to each value it returns, and the
 * currency check and cell binding rely on that.
 */
package com.welvatia.mf.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lorvotor.controls.BaseAdapter;
import com.lorvotor.controls.ColumnDefinition;
import com.lorvotor.controls.FixedCellPositions;
import com.lorvotor.controls.IColumnWidthListener;
import com.lorvotor.controls.IGCellPath;
import com.lorvotor.controls.IGColumnWidth;
import com.lorvotor.controls.IGGridView;
import com.lorvotor.controls.IGGridViewCell;
import com.lorvotor.controls.IGListAdapter;
import com.lorvotor.controls.IGTextColumn;
import com.lorvotor.controls.IGridView;
import com.lorvotor.controls.IGridViewCell;
import com.welvatia.mf.R;
import com.welvatia.mf.ui.models.gridgraph.GridColumnModel;
import com.welvatia.mf.ui.models.gridgraph.GridDataModel;
import com.welvatia.mf.ui.models.gridgraph.GridGraphModel;
import com.welvatia.mf.ui.models.gridgraph.GridRowModel;
import com.welvatia.mf.ui.models.gridgraph.GridSectionModel;
import com.welvatia.mf.ui.models.gridgraph.GridValue;
import com.welvatia.mf.ui.views.grid.GridViewCell;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GridListAdapter extends IGListAdapter implements IColumnWidthListener {
	private GridGraphModel mModel;
	
	/**
	 * Created only when fixed widths are enabled. One instance is shared by every data column, and
	 * mRowLabelWidth sizes the row label column.
	 */
	private IGColumnWidth mFixedColumnWidth;
	private IGColumnWidth mRowLabelWidth;

	private NumberFormat currencyFormatter;

	public GridListAdapter(Context context, GridGraphModel model) {
		super(context);
		
		mModel = model;
		// A null locale falls back to en_US. Underscores become hyphens because forLanguageTag
		// expects BCP 47 tags, so en_US is read as en-US.
		String localeString = mModel.getGrid().getCurrencyLocale();
		if (localeString == null) {
			localeString = "en_US";
		}
		currencyFormatter = NumberFormat.getCurrencyInstance(Locale.forLanguageTag(localeString.replace('_', '-')));
		
		// Must run before the loops below, because getColumnCount reads this array.
		mColumnDefintions = createColumnDefinitions();
		
		int sectionCount = getSectionCount();
		int i;
		for (i = 0; i < sectionCount; i++) {
			int rowCount = getRowCountForSection(i);
			for (int k = 0; k < rowCount; k++) {
				int colCount = getColumnCount();
				for (int j = 0; j < colCount; j++) {
					GridValue value = getValueForCellPath(i, k, j);
					// getValueForCellPath has just set the column model on this value, which is
					// why it can be read here.
					GridColumnModel colModel = value.getColumnModel();
					if (colModel != null && colModel.getType() != null && colModel.getType().equals(GridDataModel.DataType.CURRENCY)) {
						value.setCurrencyFormatter(currencyFormatter);
					}
				}
			}
		}
		
		// Sort rows by the grouped-by column and split them into sections
		if (mModel.getGridData().getGroupedBy() != null && mModel.getGridData().getRows() != null) {
			
			String groupbyValue = mModel.getGridData().getGroupedBy().getColumnId();
			GridDataModel.DataType columnType = mModel.getGridData().getColumn(groupbyValue).getType();
			// Sorting puts rows with equal group values next to each other, so a single pass can
			// start a new section each time the value changes.
			Collections.sort(mModel.getGridData().getRows(), GridRowModel.gridRowComparator(groupbyValue, true, columnType));
			
			List<GridRowModel> newlist = mModel.getGridData().getRows();
			GridSectionModel currentSectionModel = null;
			String currentSectionValue = null;
			for (i = 0; i < newlist.size(); i++) {
				GridRowModel currentRowModel = newlist.get(i);
				GridValue currentRowCell = currentRowModel.getCells().get(groupbyValue);
				String currentRowGroupbyValue = null;
				if (currentRowCell != null ) {
					if (currentRowCell.getValue() != null) {
						currentRowGroupbyValue = currentRowCell.getValue();
					} else {
						// A group cell with a null value counts as the empty string, so all such
						// rows fall into one shared section.
						currentRowGroupbyValue = "";
					}
				}
				
				// Starts a section on the first row and whenever the raw value differs from the
				// previous row's. The section title is the cell's display value, not the raw value
				// used for comparison.
				if (currentSectionModel == null || currentSectionValue == null || !currentSectionValue.equals(currentRowGroupbyValue)) {
					GridSectionModel newSection = new GridSectionModel(currentRowCell.getDisplayValue());
					currentSectionValue = currentRowGroupbyValue;
					currentSectionModel = newSection;
					mModel.getGridData().addSection(currentSectionModel);
				}
				currentSectionModel.addRow(currentRowModel);
			}
			
		}
		
		// Runs once every row has been placed in a section.
		mModel.getGridData().evaluateFormulaCells();
		// fontSize is a static field, so this setting applies to every GridViewCell, not just the
		// cells of this adapter.
		GridViewCell.fontSize = mModel.getGrid().getDefaultRowFontSize();

		setGridColumnWidthListener(this);
		
		if (mModel.getGrid().isUseFixedWidth()) {
			int w = mModel.getGrid().getFixedColumnWidth();
			mFixedColumnWidth = new IGColumnWidth(w, false, w);
			w = mModel.getGrid().getFixedHeaderWidth();
			mRowLabelWidth = new IGColumnWidth(w, false, w);
		}
		// Row labels show in a fixed left column; its cells read resolveValueForRow.
		if (mModel.getGrid().isEnableRowLabel()) {
			addFixedLeftColumn(new IGTextColumn(""));
		}
	}
	
	private GridColDefinition[] mColumnDefintions;
	/**
	 * Sum of the positive column weights, filled by createColumnDefinitions and used as the
	 * divisor for percentage widths in getWidthForColumn.
	 */
	private int totalWidthWeight = 0;

	/**
	 * Called once from the constructor. Columns with no width or a weight of zero or less add
	 * nothing to totalWidthWeight.
	 */
	GridColDefinition[]  createColumnDefinitions() {
		int colCount = mModel.getGridData().getColumnCount(); 
		GridColDefinition[] array = new GridColDefinition[colCount];
		
		for (int columnIndex = 0; columnIndex < colCount; columnIndex++) {
			GridColumnModel col = mModel.getGridData().getColumn(columnIndex);
			GridColDefinition colDef = new GridColDefinition(col.getId(), col);
			array[columnIndex] = colDef;
			if (col.getColWidth() != null && col.getColWidth().weight > 0) {
				totalWidthWeight += col.getColWidth().weight;
			}
		}
		
		return array;
	}

	@Override
	public ColumnDefinition getColumnAt(int columnIndex) {
		return (ColumnDefinition)mColumnDefintions[columnIndex];
	}

	@Override
	public int getColumnCount() {
		return mColumnDefintions.length;
	}

	@Override
	public int getRowCountForSection(int section) {
		// With no sections, section 0 holds every row, or zero rows if the row list is null.
		return mModel.getGridData().getSections() == null ? (mModel.getGridData().getRows() != null ? mModel.getGridData().getRows().size() : 0) : mModel.getGridData().getSection(section).getRows().size();
	}

	@Override
	public int getSectionCount() {
		return mModel.getGridData().getSections() == null ? 1 : mModel.getGridData().getSections().size();
	}

	@Override
	public IGColumnWidth getWidthForColumn(BaseAdapter adapter, int index) {
		IGColumnWidth width;
		// The grouped-by column gets zero width, which hides it; its value appears as the section
		// title instead.
		if (mModel.getGridData().getGroupedBy() != null && mColumnDefintions[index].getKey().equals(mModel.getGridData().getGroupedBy().getColumnId())) {
			width = IGColumnWidth.createWithFixedSize(0, 0);
		} else
		if (mModel.getGrid().isUseFixedWidth()) {
			width = mFixedColumnWidth;
		} else {
			if (mModel.getGridData().getColumn(index).getColWidth() != null) {
				GridColumnModel.GridColumnWidth gridColumnWidth = mModel.getGridData().getColumn(index).getColWidth();
				int minWidth = 0;
				// A positive model minimum wins; otherwise the grid_cell_min_width dimension is
				// used.
				if (gridColumnWidth.minWidth > 0) {
					minWidth = gridColumnWidth.minWidth;
				} else {
					minWidth = (int)getContext().getResources().getDimension(R.dimen.grid_cell_min_width);
				}
				if (mModel.getGridData().getColumn(index).getColWidth().weight > 0) {
					// Weight takes precedence over an explicit width. With weights 1 and 3, the
					// total is 4 and the second column gets 100*3/4 = 75 percent. Integer division
					// rounds down, so weights 1, 1, 1 give 33 percent each. totalWidthWeight is
					// positive here because this weight was added to it.
					return IGColumnWidth.createWithPercentWidth((100 * gridColumnWidth.weight) / totalWidthWeight, minWidth);
				} else if (mModel.getGridData().getColumn(index).getColWidth().width > 0) {
					return IGColumnWidth.createWithFixedSize(gridColumnWidth.width, minWidth);
				}
			}
			// Reached when the column has no width model, or has neither a positive weight nor a
			// positive width.
			width = mColumnDefintions[index].getWidth();
		}
		return width;
	}

	@Override
	public ColumnDefinition getFixedLeftColumnAt(int index) {
		return super.getFixedLeftColumnAt(index);
	}

	@Override
	public int getFixedLeftColumnCount() {
		return super.getFixedLeftColumnCount();
	}

	@Override
	public IGColumnWidth getWidthForFixedLeftColumn(BaseAdapter adapter, int index) {
		// Returns null when fixed widths are off.
		return mModel.getGrid().isUseFixedWidth() ? mRowLabelWidth : null;
	}

	@Override
	public IGColumnWidth getWidthForFixedRightColumn(BaseAdapter adapter, int index) {
		return null;
	}

	@Override
	public IGridViewCell retrieveCell(IGridView gridView, IGCellPath path) {
		// Row label cells come from the base class, which reads resolveValue and from there
		// resolveValueForRow.
		if (path.getFixedPosition() == FixedCellPositions.LEFT) {
			return super.retrieveCell(gridView, path);
		}
		GridViewCell c = (GridViewCell)mColumnDefintions[path.getColumn()].onRetrieveCell(gridView, this, path);

		// Only non-negative row indices are bound to a data value.
		if (path.getRow() >= 0) {
			GridValue cellModel = getValueForCellPath(path.getSection(), path.getRow(), path.getColumn());

			if (c != null && cellModel != null) {
				// Binding runs both ways: the cell gets its value and formats itself, and the
				// value keeps a reference to the cell.
				c.setCellModel(cellModel);
				c.formatCell();
			}

			if (c != null) {

				if (cellModel != null) {
					cellModel.setGridViewCell(c);
				}
				c.gridView = gridView;
			}
		}
		return c;
	}

	@Override
	public Object resolveValue(IGCellPath path) {
		if (path.getFixedPosition() == FixedCellPositions.LEFT) {
			return resolveValueForRow(path);
		}
		GridValue cellModel = getValueForCellPath(path.getSection(), path.getRow(), path.getColumn());

		return cellModel != null ? cellModel.getValue() : null;
	}

	@Override
	public Object resolveValueForRow(IGCellPath path) {
		// The row label comes from the row model at the same section and row.
		return mModel.getGridData().getRow(path.getSection(), path.getRow()).getLabel();
	}

	@Override
	public IGridViewCell retrieveSectionHeaderCell(IGridView gridView, int section) {
		Resources resource = getContext().getResources();
		IGGridViewCell cell = null;
		
		// Returns no header when the data has no sections.
		if (mModel.getGridData().getSections() == null) {
			return cell;
		}
		
		
		// Reuses a dequeued cell with the sectionHeader id before creating a new one, then
		// restyles it because reused cells may carry old settings.
		cell = (IGGridViewCell)((IGGridView)gridView).dequeueCellById("sectionHeader");
		if (cell == null) {
			cell = new IGGridViewCell(getContext(), "sectionHeader");
		}
		cell.getTextView().setGravity(Gravity.LEFT | Gravity.CENTER);
		cell.getTextView().setTextColor(resource.getColor(R.color.dark_grey));

		android.view.ViewGroup.LayoutParams layoutParams = ((IGGridView)gridView).getLayoutParams();
		cell.getTextView().setPadding(resource.getDimensionPixelOffset(R.dimen.grid_header_left_padding), 0, resource.getDimensionPixelOffset(R.dimen.grid_header_right_padding), 0);
		
		cell.getTextView().setBackgroundColor(resource.getColor(R.color.light_grey));
		cell.setBackgroundColor(resource.getColor(R.color.light_grey2));
		GridSectionModel sectionModel = mModel.getGridData().getSection(section);
		if (sectionModel != null) {
			cell.getTextView().setText(sectionModel.getTitle());
		}
		
		return cell;
	}

	@Override
	public IGridViewCell retrieveRowSeparatorCell(IGridView gridView, IGCellPath cellPath) {
		// Separator cells are reused by id in the same way as section headers, and are recoloured
		// on each call.
		IGGridViewCell cell = (IGGridViewCell)((IGGridView)gridView).dequeueCellById("seperator");
		if (cell == null) {
			cell = new IGGridViewCell(((IGGridView)gridView).getContext(), "seperator");
		}
		cell.setBackgroundColor(((IGGridView)gridView).getContext().getResources().getColor(R.color.medium_grey));
		return cell;
	}

	public String imageUrlForCell(int row, int column) {
		// Always reads section 0. A value is returned only when the column type is IMAGE.
		GridValue cell = getValueForCellPath(0, row, column);
		GridColumnModel col = mModel.getGridData().getCols().get(column);
		
		if (cell != null && col != null && col.getType() == GridDataModel.DataType.IMAGE) {
			return cell.getValue();
		}
		return null;
	}

	public GridValue getValueForCellPath(int sectionIndex, int rowIndex, int colIndex) {
		GridValue cellModel;
		// Sets the column and row models on every call, so any value handed out carries its
		// current context.
		cellModel = mModel.getGridData().valueForCellPath(sectionIndex, rowIndex, colIndex);
		GridColumnModel colModel = mModel.getGridData().getCols().get(colIndex);
		GridRowModel rowModel = mModel.getGridData().getRow(sectionIndex, rowIndex);

		if (cellModel != null) {
			cellModel.setColumnModel(colModel);
			cellModel.setRowModel(rowModel);
		}
		return cellModel;
	}
	
}

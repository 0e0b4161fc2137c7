/*
 * Describes one grid column for the grid control, choosing and recycling the cell view by the
 * column model's data type. Image columns get a fixed width and an image cell whose icon is named
 * by the cell's resolved value. Selection-list columns get a GridSelectionCell, and every other
 * type gets a GridTextCell with the type applied as its input type. Each kind of cell is dequeued
 * under its own id and built only when none can be reused. The cell-path override handles image
 * columns itself and hands all others to the index-based overload.
 */
package com.welvatia.mf.ui.adapters;

import com.lorvotor.controls.BaseAdapter;
import com.lorvotor.controls.ColumnDefinition;
import com.lorvotor.controls.IGCellPath;
import com.lorvotor.controls.IGColumnWidth;
import com.lorvotor.controls.IGGridView;
import com.lorvotor.controls.IGGridViewCell;
import com.lorvotor.controls.IGridView;
import com.lorvotor.controls.IGridViewCell;
import com.welvatia.mf.ui.adapters.layout.TextViewPropertySetter;
import com.welvatia.mf.ui.models.gridgraph.GridColumnModel;
import com.welvatia.mf.ui.models.gridgraph.GridDataModel;
import com.welvatia.mf.ui.views.grid.GridImageCell;
import com.welvatia.mf.ui.views.grid.GridSelectionCell;
import com.welvatia.mf.ui.views.grid.GridTextCell;
import com.welvatia.mf.ui.views.grid.GridViewCell;
import com.welvatia.mf.ui.views.grid.GridViewHeaderCell;
import com.welvatia.mf.ui.views.lists.CellViewHelper;

public class GridColDefinition extends ColumnDefinition {

    /**
     * Separate reuse ids keep each pool to one cell class, so the casts after dequeueCellById
     * hold.
     */
    private static final String COLUMN_HEADER = "columnHeader";
    private static final String TEXT_CELL = "textCell";
    private static final String IMAGE_CELL = "imageCell";
    private static final String SELECTION_CELL = "selectionCell";

    private final GridColumnModel mColumnModel;

    public GridColDefinition(String id, GridColumnModel columnModel) {
        super(id);

        mColumnModel = columnModel;
        // Only image columns set a width here; other columns keep the control's default.
        if(columnModel.getType() == GridDataModel.DataType.IMAGE) {
            //If this is an image type set the width to 40
            setWidth(new IGColumnWidth(40, false, 40));
        }
    }

    @Override
    protected IGridViewCell onRetrieveColumnHeaderCell(IGridView grid, BaseAdapter dataAdapter) {
        IGGridView grid_view = (IGGridView)grid;
        GridViewHeaderCell cell = (GridViewHeaderCell)grid_view.dequeueCellById(COLUMN_HEADER);

        // Dequeue yields null when no cell of that id is free for reuse, so a new one is created.
        if(cell == null) {
            cell = new GridViewHeaderCell(grid_view.getContext(), COLUMN_HEADER);
        }

        cell.getTextView().setText(mColumnModel.getLabel());
        TextViewPropertySetter.setTextAlignment(cell.getTextView(),mColumnModel.getTextAlignment());

        return cell;
    }

    @SuppressWarnings("UnusedParameters")
    IGGridViewCell onRetrieveCell(IGridView grid, BaseAdapter dataAdapter, int sectionIndex, int rowIndex, int columnIndex) {
        IGGridViewCell cell;

        IGGridView grid_view = (IGGridView)grid;
        GridDataModel.DataType type = mColumnModel.getType();
        if(type == GridDataModel.DataType.IMAGE) {
            // The path is built in column, section, row order, which differs from this method's
            // parameter order.
            String value = (String)dataAdapter.resolveValue(new IGCellPath(columnIndex, sectionIndex, rowIndex));
            cell = retrieveImageCell(grid_view, value);
        } else {
            // text_cell and cell hold the same object; text_cell gives GridViewCell access for
            // setting alignment.
            GridViewCell text_cell;
            if(type == GridDataModel.DataType.SELECTIONLIST) {
                text_cell = (GridSelectionCell)grid_view.dequeueCellById(SELECTION_CELL);
                cell = text_cell;
                if (cell == null) {
                    text_cell = new GridSelectionCell(grid_view.getContext(), SELECTION_CELL);
                    cell = text_cell;
                }

            } else {
                text_cell = (GridTextCell)grid_view.dequeueCellById(TEXT_CELL);
                cell = text_cell;
                if(cell == null) {
                    text_cell = new GridTextCell(grid_view.getContext(), TEXT_CELL);
                    cell = text_cell;
                }
                ((GridTextCell) cell).setInputType(type);
            }

            // Alignment is set after both branches, so reused and new cells alike get the column's
            // alignment.
            text_cell.setTextAlignment(mColumnModel.getTextAlignment());

        }

        return cell;
    }

    @Override
    protected IGridViewCell onRetrieveCell(IGridView grid, BaseAdapter dataAdapter, IGCellPath cellPath) {
        IGGridViewCell cell;
        IGGridView grid_view = (IGGridView)grid;
        GridDataModel.DataType type = mColumnModel.getType();
        if(type == GridDataModel.DataType.IMAGE) {
            String value = (String)dataAdapter.resolveValue(cellPath);
            cell = retrieveImageCell(grid_view, value);
        } else {
            // Non-image columns are unpacked into section, row and column for the index-based
            // overload.
            cell = onRetrieveCell(grid, dataAdapter, cellPath.getSection(), cellPath.getRow(), cellPath.getColumn());
        }

        return cell;
    }

    IGGridViewCell retrieveImageCell(IGGridView grid_view, String image_name) {
        GridImageCell image_cell = (GridImageCell)grid_view.dequeueCellById(IMAGE_CELL);
        if(image_cell == null) {
            image_cell = new GridImageCell(grid_view.getContext(), IMAGE_CELL);
        }

        // The string value is used as the icon name for the cell's image view.
        CellViewHelper.setIcon(image_cell.getImageView(),image_name);

        return image_cell;
    }
}

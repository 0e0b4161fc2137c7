package com.welvatia.mf.ui.views.fixedgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.adapters.IGridDataAdapter;
import com.welvatia.mf.ui.models.gridgraph.GridColumnModel;
import com.welvatia.mf.ui.models.gridgraph.GridDataModel;
import com.welvatia.mf.ui.models.gridgraph.GridRowModel;

import java.util.List;

/**
 * Frame holding a row header, a column header and an inner table whose scrolling and sizes are
 * kept in step.
 */
public class FixedGridView extends FrameLayout {

    // VARIABLES

    private FixedRowHeader rowHeader;
    private FixedColumnHeader colHeader;
    private InnerTableView innerTable;
    private List<GridColumnModel> colData;

    public boolean forcedRequestLayout = false;

    // CONSTRUCTOR

    public FixedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FixedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FixedGridView(Context context) {
        super(context);
        init();
    }

    // METHODS

    /**
     * Inflates the grid layout and links the headers with the inner table
     */
    private void init() {

        // FrameLayout skips onDraw unless this flag is cleared.
        this.setWillNotDraw(false);
        LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout_ attributes on the XML root are ignored, and addView gives
        // it the frame's default params.
        View fixedGridView = inflator.inflate(R.layout.fixed_grid_view, null);
        addView(fixedGridView);

        rowHeader = (FixedRowHeader) fixedGridView.findViewById(R.id.fixedRowHeader);
        colHeader = (FixedColumnHeader) fixedGridView.findViewById(R.id.fixedColumnHeader);

        // Change the layout params to reposition it below the column header
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Requires colHeader to have an id so the BELOW rule can refer to it.
        lp.addRule(RelativeLayout.BELOW, colHeader.getId());
        rowHeader.setLayoutParams(lp);

        innerTable = (InnerTableView) fixedGridView.findViewById(R.id.innerTableView);
        // Both headers and the table reference each other. Each header scrolls the table, so these
        // links must exist before any scrolling happens.
        innerTable.colHeader = colHeader;
        innerTable.setRowHeader(rowHeader);
        innerTable.setParentGrid(this);

        colHeader.innerTable = innerTable;
        rowHeader.innerTableScrollView = innerTable.scrollView;
    }

    /**
     * Iterates over the row heights of table and header, to even out the heights and keeps the
     * fixed grid to have cells with similar heights
     */
    public void alignColAndRowHeaders() {

        int[] innerTableRowHeights = innerTable.getRowHeights();
        int[] rowHeights = rowHeader.getRowHeights();
        // With no overrides, each row takes the larger of the table and header heights.
        int[] masterRowHeights = this.ceilingTransform(innerTableRowHeights, rowHeights, null);

        FrameLayout topLeftFrameLayout = (FrameLayout) this.findViewById(R.id.topLeftFiller);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLeftFrameLayout
                .getLayoutParams();
        if (colHeader != null) {
            // The top-left filler takes the column header's height so the row header starts level
            // with the first table row.
            layoutParams.height = colHeader.getMeasuredHeight();
        }

        rowHeader.setRowHeights(masterRowHeights);
    }

    /**
     * Based on the row heights of all the row headers of fixed grid, collapse them into a common
     * structure so that it can be applied to the row header
     * 
     * @param aCollection - input collection of row heights to iterate over
     * @param bCollection - second collection of row heights to iterate over
     * @param overrideCollection - collection of overrides for some values in the row-height array
     * @return - ceiling transformed set of values on those row heights
     */
    private int[] ceilingTransform(int[] aCollection, int[] bCollection, int[] overrideCollection) {

        // The result length follows aCollection; bCollection and overrideCollection must be at
        // least as long.
        int[] cCollection = new int[aCollection.length];

        for (int i = 0; i < aCollection.length; i++) {
            // An override above 0 wins; 0 or less falls back to the max. Example: a={30,50},
            // b={40,20}, override={0,60} gives {40,60}.
            if (overrideCollection != null && overrideCollection[i] > 0) {
                cCollection[i] = overrideCollection[i];
            }
            else {
                int lhs = aCollection[i];
                int rhs = bCollection[i];

                if (lhs > rhs) {
                    cCollection[i] = lhs;
                }
                else if (lhs <= rhs) {
                    cCollection[i] = rhs;
                }
            }
        }

        return cCollection;
    }

    /**
     * Sets the grid only model for the grid views
     * 
     * @param gridData - data model for the grid
     * @param adapter - data adapter for the grid
     */
    private void setGridOnlyModel(GridDataModel gridData, IGridDataAdapter adapter) {
        // Only rows of section 0 become row labels.
        List<GridRowModel> rowData = gridData.getSection(0).getRows();

        rowHeader.setRowLabels(rowData);
        // Headers are populated before the adapter is set on the table.
        colHeader.setColumnLabels(colData);
        innerTable.setAdapter(adapter);

    }

    /**
     * Marking grid view as embedded or not, helps in resizing the rowheader to the correct width
     * 
     * @param isEmbedded - grid is embedded in some other view or not
     */
    public void setEmbedded(boolean isEmbedded) {
        rowHeader.isEmbedded(isEmbedded);
    }
}

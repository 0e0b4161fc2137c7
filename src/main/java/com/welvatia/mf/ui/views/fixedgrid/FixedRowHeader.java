package com.welvatia.mf.ui.views.fixedgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.models.gridgraph.GridRowModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertically scrolling column of row labels whose scroll position is copied to the inner table.
 */
public class FixedRowHeader extends ScrollView {

    // VARIABLES

    private ViewGroup container;
    private LayoutInflater inflator;
    private ArrayList<TextView> labelViews = new ArrayList<TextView>();

    private boolean isEmbedded = false;

    /**
     * Assigned by FixedGridView; it must be set before the first scroll event.
     */
    VIntersceptableScrollView innerTableScrollView;

    // CONSTRUCTORS

    public FixedRowHeader(Context context) {
        super(context);
        init();
    }

    public FixedRowHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FixedRowHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // METHODS

    private void init() {
        this.setFillViewport(true);
        // FixedGridView later replaces these with RelativeLayout params placing the header below
        // the column header.
        this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        inflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (ViewGroup) inflator.inflate(R.layout.vertical_row_headers, null);
        addView(container);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        this.innerTableScrollView.scrollTo(0, t);
    }

    /**
     * Based the row label given, all the rows of the grid are labeled by their respective row label
     * 
     * @param rowLabels - label for the specific row, acts as header
     */
    public void setRowLabels(List<GridRowModel> rowLabels) {

        // Index i of labelViews matches row i of rowLabels, which getRowHeights and setRowHeights
        // rely on.
        for (TextView oldLabel : labelViews) {
            container.removeView(oldLabel);
        }
        labelViews.clear();

        for (GridRowModel rModel : rowLabels) {
            TextView tv = (TextView) inflator.inflate(R.layout.grid_label_cell, null);
            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tv.setText(rModel.getLabel());
            container.addView(tv);
            labelViews.add(tv);
        }
    }

    /**
     * Measures the width and height of the rowhead. Checks if the rowhead is embedded or not
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set the dimensions
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Keep the measured size when embedded
        if (isEmbedded) {
            // When embedded, the width from super.onMeasure is kept.
            this.setMeasuredDimension(this.getMeasuredWidth(), this.getMeasuredHeight());
        }

        // If not embedded, the row header takes a third of the parent's width
        else {
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a 1000 px width spec gives 333 px. An UNSPECIFIED spec may carry size 0,
            // giving a zero-width header.
            int firstThird = (int) Math.floor(parentWidth / 3);
            this.setMeasuredDimension(firstThird, this.getMeasuredHeight());
        }
    }

    /**
     * Collects the row heights of all the rows in grid
     * 
     * @return - height of all the rows in the table
     */
    public int[] getRowHeights() {

        // Measured heights are 0 until the labels have been through a measure pass.
        int[] rowHeights = new int[labelViews.size()];
        for (int i = 0; i < labelViews.size(); i++) {
            rowHeights[i] = labelViews.get(i).getMeasuredHeight();
        }
        return rowHeights;
    }

    /**
     * Sets the row heights of all the row labels based on the heights provided, heights are measured
     * prior to sending it to be set
     * 
     * @param targetRowHeights - heights to be applied on all the row labels
     */
    public void setRowHeights(int[] targetRowHeights) {

        // Heights are applied by index, so targetRowHeights must not be longer than labelViews.
        for (int i = 0; i < targetRowHeights.length; i++) {
            TextView textView = labelViews.get(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView
                    .getLayoutParams();
            layoutParams.height = targetRowHeights[i];
        }

        // Match the row header's height to the inner table's measured height
        RelativeLayout parent = (RelativeLayout) getParent();
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        // The parent must be a RelativeLayout containing innerTableView; its height comes from the
        // last measure pass.
        lp.height = parent.findViewById(R.id.innerTableView).getMeasuredHeight();
        setLayoutParams(lp);
        requestLayout();
    }

    /**
     * Marking if the row header is embedded in some other container
     * 
     * @param isEmbedded - indicates whether the row header is embedded or not
     */
    public void isEmbedded(boolean isEmbedded) {
        this.isEmbedded = isEmbedded;
        // Relayout so onMeasure applies the new width rule.
        this.requestLayout();
    }

}

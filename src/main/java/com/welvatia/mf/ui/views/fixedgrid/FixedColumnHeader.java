/*
 * Horizontally scrolling header row of a fixed grid. setColumnLabels rebuilds one TextView per
 * column model inside a horizontal LinearLayout, getColumnWidths reads their measured widths, and
 * alignColumnsWithTable writes widths back so the headers line up with the table's columns. Every
 * horizontal scroll of the header is passed on to innerTable, which must be assigned before the
 * first scroll.
 */
package com.welvatia.mf.ui.views.fixedgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatia.mf.R;
import com.welvatia.mf.ui.models.enums.TextAlignment;
import com.welvatia.mf.ui.models.gridgraph.GridColumnModel;
import com.welvatia.mf.ui.models.gridgraph.GridDataModel;
import com.welvatia.mf.util.BrandingManager;

import java.util.ArrayList;
import java.util.List;

public class FixedColumnHeader extends HorizontalScrollView {

    // VARIABLES

    InnerTableView innerTable;

    private LayoutInflater inflater;
    private LinearLayout container;
    /**
     * Label views in the same order as the column models; both width methods index into this list.
     */
    private ArrayList<TextView> labelViews = new ArrayList<TextView>();

    // CONSTRUCTORS

    public FixedColumnHeader(Context context) {
        super(context);
        init();
    }

    public FixedColumnHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FixedColumnHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setBackgroundColor(getResources().getColor(R.color.dark_grey));
        addView(container);
        // Filling the viewport stretches the label row to at least the visible width, so weighted
        // columns share that width.
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    // METHODS

    /**
     * Matches the columns with children of inner table
     * 
     * @param columnWidths - width of each column
     */
    public void alignColumnsWithTable(int[] columnWidths) {

        // Runs over the given array, so it must not be longer than labelViews; labels past its end
        // keep their width. The new widths only take effect through the requestLayout call below.
        for (int i = 0; i < columnWidths.length; i++) {
            TextView textView = labelViews.get(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView
                    .getLayoutParams();
            layoutParams.width = columnWidths[i];
        }

        container.requestLayout();
    }

    /**
     * onScrollChanged method for horizontal scrolling
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the x offset is forwarded; the inner table is always scrolled to y 0.
        innerTable.scrollTo(l, 0);
    }

    /**
     * Based on the column label from data adapter, populates the column header with column titles
     * 
     * @param columnLabels - column labels for the grid
     */
    public void setColumnLabels(List<GridColumnModel> columnLabels) {

        // Old labels are removed first so repeated calls replace the columns rather than append to
        // them.
        int index = 0;
        for (TextView oldLabel : labelViews) {
            container.removeView(oldLabel);
        }
        labelViews.clear();
        for (GridColumnModel cModel : columnLabels) {

            TextView tv;
            String label = cModel.getLabel();
            // Null or empty labels use the empty cell layout with a width of 100 pixels.
            if (label != null && label.length() > 0) {
                tv = (TextView) inflater.inflate(R.layout.grid_header_cell, null);
                tv.setText(label);
            }
            else {
                tv = (TextView) inflater.inflate(R.layout.grid_header_cell_empty, null);
                tv.setWidth(100);
            }

            tv.setTextColor(BrandingManager.getDefaultColorInt());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    this.getResources().getDimensionPixelSize(R.dimen.header_font_height));

            // Only the first column gets the header padding from the dimension resources.
            if (index == 0) {
                int lPadding = inflater.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.grid_header_left_padding);
                int rPadding = inflater.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.grid_header_right_padding);
                int vPadding = inflater.getContext().getResources()
                        .getDimensionPixelSize(R.dimen.grid_header_vertical_padding);
                tv.setPadding(lPadding, vPadding, rPadding, vPadding);
            }

            // CENTER and RIGHT map to their gravities; any other alignment, including null, gets
            // only vertical centring.
            if (cModel.getTextAlignment() == com.welvatia.mf.ui.models.enums.TextAlignment.CENTER) {
                tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            }
            else if (cModel.getTextAlignment() == com.welvatia.mf.ui.models.enums.TextAlignment.RIGHT) {
                tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
            else {
                tv.setGravity(Gravity.CENTER_VERTICAL);
            }

            // Image columns get a fixed width, other columns share the width by weight
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                    1);

            // Image columns drop out of the weight sharing and get 40 dp, rounded by adding 0.5
            // before truncating: density 1.5 gives 60.5, so 60 pixels.
            if (cModel.getType() != null && cModel.getType() == GridDataModel.DataType.IMAGE) {
                params.weight = 0;
                params.gravity = Gravity.CENTER_VERTICAL;
                float scale = inflater.getContext().getResources().getDisplayMetrics().density;
                params.width = (int) (40 * scale + 0.5f);
            }

            tv.setLayoutParams(params);
            container.addView(tv);
            // Adding to labelViews in step with the container keeps list indexes matching column
            // order.
            labelViews.add(tv);
            index++;
        }

    }

    /**
     * Collects the widths of all the labels in the header
     * 
     * @return - size of the labels
     */
    public int[] getColumnWidths() {
        // Measured widths stay 0 until the labels have gone through a measure pass, so this is
        // meaningful only after layout.
        int[] columnWidths = new int[labelViews.size()];
        for (int i = 0; i < labelViews.size(); i++) {
            columnWidths[i] = labelViews.get(i).getMeasuredWidth();
        }
        return columnWidths;
    }

}

/*
 * Lays out a chart above a plain IGGridView for the same GridGraphModel, with a hidden horizontal
 * axis row at the top, and gives the grid the same GridUtil handling as the parent. setupGraph
 * turns the model's graph description into chart content through a GraphDataAdapter: a category x
 * axis, then an optional left numeric axis (index 1) and right numeric axis (index 2), each with
 * its plot series and computed range. A label-less extra axis then closes the plot after the last
 * grid column. If the model has no graph, the chart stays hidden.
 */
package com.welvatia.mf.ui.fragments.Resource;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorvotor.controls.AxisLabelsLocation;
import com.lorvotor.controls.CategoryXAxis;
import com.lorvotor.controls.DataChartView;
import com.lorvotor.controls.GridMode;
import com.lorvotor.controls.IGGridView;
import com.lorvotor.controls.NumericYAxis;
import com.lorvotor.graphics.SolidColorBrush;
import com.welvatia.mf.ui.fragments.GridUtil;
import com.welvatia.mf.ui.models.gridgraph.GraphDataAdapter;
import com.welvatia.mf.ui.models.gridgraph.GraphDisplayModel;
import com.welvatia.mf.ui.models.gridgraph.GraphPlotModel;
import com.welvatia.mf.ui.models.gridgraph.GridGraphModel;
import com.welvatia.mf.util.ColorInt;

/**
 * Fragment that contains a graph above a grid.
 */
public class GridGraphFragment extends GridFragment {

    /**
     * Graph description taken from the model; null means no chart is drawn.
     */
    private GraphDisplayModel graphDisplayModel;

    private DataChartView mGraphView;
    private LinearLayout mCustomAxis;

    /**
     * Builds the axes and series from the model; it is replaced on each setupGraph.
     */
    private GraphDataAdapter mGraphAdapter;

    @Override
    public Class<GridGraphModel> resourceClass() {
        return GridGraphModel.class;
    }

    /**
     * Builds its own layout with no super call, so the parent's ModifiedGridView is not created
     * here; the plain grid gets its own GridUtil.
     */
    @Override
    protected void updateView(FrameLayout view) {
        view.setBackgroundColor(Color.WHITE);

        LinearLayout contents = new LinearLayout(getActivity());
        contents.setOrientation(LinearLayout.VERTICAL);

        mCustomAxis = new LinearLayout(getActivity());
        mCustomAxis.setOrientation(LinearLayout.HORIZONTAL);
        mCustomAxis.setVisibility(View.GONE);
        contents.addView(mCustomAxis, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mGraphView = new DataChartView(getActivity());
        mGraphView.setVisibility(View.GONE);
        mGraphView.setEnabled(true);
        mGraphView.setHorizontalZoomable(true);
        mGraphView.setGridMode(GridMode.BEFORESERIES);
        // A zero height with weight 1 lets the views that share these params split the height left
        // after the axis row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1.0f;
        // Margins in LayoutParams are raw pixels, not density-scaled.
        params.topMargin = 15;
        contents.addView(mGraphView, params);

        mFixedGridView = new IGGridView(getActivity());
        mFixedGridView.setVisibility(View.GONE);
        params.rightMargin = 15;
        params.leftMargin = 15;
        contents.addView(mFixedGridView, params);
        view.addView(contents, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        gridUtil = new GridUtil(this);
        // Comes after the views are built, because setupGraph writes to mGraphView.
        setupCustomAxis();
        setupGraph();
    }

    private void setupCustomAxis() {
    }

    private void setupGraph() {
        graphDisplayModel = getModel().getGraph();
        if (graphDisplayModel == null)
        {
            mGraphView.setVisibility(View.GONE);
            return;
        }

        graphDisplayModel = getModel().getGraph();

        // Clearing first keeps a repeated setup from adding axes and series on top of earlier
        // ones.
        mGraphView.clearSeries();
        mGraphView.clearAxes();

        mGraphView.setVisibility(View.VISIBLE);

        // One brush is reused: transparent for the plot area here, then recoloured for the extra
        // axis below.
        SolidColorBrush brush = new SolidColorBrush();
        brush.setColor(getResources().getColor(android.R.color.transparent));
        mGraphView.setPlotAreaBackground(brush);

        mGraphAdapter = new GraphDataAdapter(this, getModel());
        CategoryXAxis xAxis = mGraphAdapter.createCategoryAxis();
        mGraphView.addAxis(xAxis);

        NumericYAxis leftAxis = null;

        // The left axis uses index 1; its range is computed only after every plot of the range has
        // been added as a series.
        if (graphDisplayModel.getRange() != null) {
            leftAxis = mGraphAdapter.createNumericAxis(1);
            leftAxis.setLabelLocation(AxisLabelsLocation.OUTSIDELEFT);
            mGraphView.addAxis(leftAxis);

            for (GraphPlotModel plotModel : graphDisplayModel.getRange().getPlots()) {
                mGraphView.addSeries(mGraphAdapter.seriesForPlot(1, plotModel, xAxis, leftAxis));
            }
            mGraphAdapter.calculateAxisMinMax(1, leftAxis);
        }

        if (graphDisplayModel.getRightRange() != null) {
            // The right axis mirrors the left with index 2 and labels outside on the right.
            NumericYAxis rightAxis = mGraphAdapter.createNumericAxis(2);
            rightAxis.setLabelLocation(AxisLabelsLocation.OUTSIDERIGHT);
            mGraphView.addAxis(rightAxis);

            for (GraphPlotModel plotModel : graphDisplayModel.getRightRange().getPlots()) {
                mGraphView.addSeries(mGraphAdapter.seriesForPlot(2, plotModel, xAxis, rightAxis));
            }
            mGraphAdapter.calculateAxisMinMax(2, rightAxis);

            if (leftAxis != null)
                // keep the grid lines of the left axis only.
                rightAxis.setMajorStrokeThickness(0);
        }

        // Dummy axis that crosses the x axis past the last column.
        NumericYAxis dummy = new NumericYAxis();
        // Crossing at the column count puts this axis after the last category; with 5 columns it
        // crosses at 5, and its fixed 0 to 1 range keeps it from depending on the data.
        dummy.setCrossingAxis(xAxis);
        dummy.setCrossingValue(getModel().getGridData().getColumnCount());
        dummy.setMinimumValue(0);
        dummy.setMaximumValue(1);

        // Major and minor grid lines get zero thickness, so only the axis line itself is drawn, 2
        // thick, in the colour named "whiteColor".
        brush.setColor(ColorInt.getColorForString("transparentColor"));
        dummy.setMajorStroke(brush);
        dummy.setMajorStrokeThickness(0);
        dummy.setMinorStroke(brush);
        dummy.setMinorStrokeThickness(0);
        brush.setColor(ColorInt.getColorForString("whiteColor"));
        dummy.setStroke(brush);
        dummy.setStrokeThickness(2);
        // Turn off the labels of the axis
        dummy.setLabelsVisible(false);

        // Added last, after the x axis and any numeric axes.
        mGraphView.addAxis(dummy);
    }
}

/*
 * Draws a grid graph model as a chart with a category x axis and up to two numeric y axes.
 * updateView creates the chart view and then calls setupGraph, which does nothing unless the model
 * has a graph. setupGraph clears any existing series and axes and builds the new axes and series
 * through a GraphDataAdapter. It also adds a hidden extra y axis that crosses the x axis at the
 * column count.
 */
package com.welvatia.mf.ui.fragments.Resource;

import android.graphics.Color;
import android.widget.FrameLayout;

import com.lorvotor.controls.AxisLabelsLocation;
import com.lorvotor.controls.CategoryXAxis;
import com.lorvotor.controls.DataChartView;
import com.lorvotor.controls.GridMode;
import com.lorvotor.controls.NumericYAxis;
import com.lorvotor.graphics.SolidColorBrush;
import com.welvatia.mf.ui.models.gridgraph.GraphDataAdapter;
import com.welvatia.mf.ui.models.gridgraph.GraphDisplayModel;
import com.welvatia.mf.ui.models.gridgraph.GraphPlotModel;
import com.welvatia.mf.ui.models.gridgraph.GridGraphModel;
import com.welvatia.mf.util.ColorInt;

public class GraphFragment extends ResourceFragment<GridGraphModel>
{
    private DataChartView mGraphView;
    private GraphDisplayModel mGraphDisplayModel;
    private GraphDataAdapter mGraphAdapter;

    @Override
    public Class<GridGraphModel> resourceClass() {
        return GridGraphModel.class;
    }

    @Override
    protected void updateView(FrameLayout frameView)
    {

        // A white frame sits behind the chart; setupGraph makes the plot area itself transparent.
        frameView.setBackgroundColor(Color.WHITE);
        mGraphView = new DataChartView(getActivity());
        mGraphView.setEnabled(true);
        mGraphView.setHorizontalZoomable(true);
        mGraphView.setGridMode(GridMode.BEFORESERIES);

        frameView.addView(mGraphView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // These are raw pixels, not dip: 15 px on the left, top and right, and none at the bottom.
        int padding = 15;
        frameView.setPadding(padding, padding, padding, 0);

        setupGraph();
    }

    private void setupGraph()
    {
        mGraphDisplayModel = getModel().getGraph();
        if (mGraphDisplayModel != null)
        {
            mGraphDisplayModel = getModel().getGraph();
            // Clearing first means a rebuild does not add a second set of series and axes.
            mGraphView.clearSeries();
            mGraphView.clearAxes();

            SolidColorBrush transparentBrush = new SolidColorBrush();
            transparentBrush.setColor(getResources().getColor(android.R.color.transparent));
            mGraphView.setPlotAreaBackground(transparentBrush);

            mGraphAdapter = new GraphDataAdapter(this, getModel());
            CategoryXAxis xAxis = mGraphAdapter.createCategoryAxis();
            mGraphView.addAxis(xAxis);

            NumericYAxis leftAxis = null;
            if (mGraphDisplayModel.getRange() != null)
            {
                // Index 1 stands for the left range and 2 for the right; the same index picks the
                // range in seriesForPlot and calculateAxisMinMax.
                leftAxis = mGraphAdapter.createNumericAxis(1);//left
                leftAxis.setLabelLocation(AxisLabelsLocation.OUTSIDELEFT);
                mGraphView.addAxis(leftAxis);

                for (GraphPlotModel plotModel : mGraphDisplayModel.getRange().getPlots())
                {
                    mGraphView.addSeries(mGraphAdapter.seriesForPlot(1, plotModel, xAxis, leftAxis));
                }
                // The axis limits are worked out only after every plot's series has been added.
                mGraphAdapter.calculateAxisMinMax(1, leftAxis);
            }

            if (mGraphDisplayModel.getRightRange() != null)
            {
                NumericYAxis rightAxis = mGraphAdapter.createNumericAxis(2);//right
                rightAxis.setLabelLocation(AxisLabelsLocation.OUTSIDERIGHT);
                mGraphView.addAxis(rightAxis);

                for (GraphPlotModel plotModel : mGraphDisplayModel.getRightRange().getPlots())
                {
                    mGraphView.addSeries(mGraphAdapter.seriesForPlot(2, plotModel, xAxis, rightAxis));
                }
                mGraphAdapter.calculateAxisMinMax(2, rightAxis);

                if (leftAxis != null)
                {
                    // the left axis already draws the major gridlines
                    rightAxis.setMajorStrokeThickness(0d);
                }
            }

            // An extra y axis crosses the x axis at the category position equal to the column
            // count. It has a fixed 0 to 1 range, zero-thickness gridlines, an axis line of
            // thickness 2 and no labels.
            NumericYAxis rightAxisInvisible = new NumericYAxis();
            rightAxisInvisible.setCrossingAxis(xAxis);
            rightAxisInvisible.setCrossingValue(getModel().getGridData().getColumnCount());
            rightAxisInvisible.setMinimumValue(0.0);
            rightAxisInvisible.setMaximumValue(1.0);
            transparentBrush.setColor(ColorInt.getColorForString("transparentColor"));
            rightAxisInvisible.setMajorStroke(transparentBrush);
            rightAxisInvisible.setMajorStrokeThickness(0d);
            rightAxisInvisible.setMinorStroke(transparentBrush);
            rightAxisInvisible.setMinorStrokeThickness(0d);
            transparentBrush.setColor(ColorInt.getColorForString("whiteColor"));
            rightAxisInvisible.setStroke(transparentBrush);
            rightAxisInvisible.setStrokeThickness(2d);
            rightAxisInvisible.setLabelsVisible(false);

            mGraphView.addAxis(rightAxisInvisible);
        }
    }
}

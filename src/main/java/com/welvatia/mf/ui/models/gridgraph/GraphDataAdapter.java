/*
 * Turns the grid graph model into chart axes and series. The constructor picks the rows once and
 * indexes them by id. When the domain plot is "cols", each series follows one row across all
 * columns; otherwise each series follows one column down all rows. Each seriesForPlot call also
 * widens a running minimum and maximum kept per range on this adapter. calculateAxisMinMax later
 * reads those extremes to set a y axis's bounds and interval, so series must be built before the
 * bounds are computed. The axis factory methods only read display settings from the model.
 */
package com.welvatia.mf.ui.models.gridgraph;

import android.graphics.Color;

import com.lorvotor.controls.AreaSeries;
import com.lorvotor.controls.CategoryXAxis;
import com.lorvotor.controls.ColumnSeries;
import com.lorvotor.controls.HorizontalAnchoredCategorySeries;
import com.lorvotor.controls.LineSeries;
import com.lorvotor.controls.MarkerType;
import com.lorvotor.controls.NumericYAxis;
import com.lorvotor.controls.Series;
import com.lorvotor.controls.SplineAreaSeries;
import com.lorvotor.controls.SplineSeries;
import com.lorvotor.controls.StepAreaSeries;
import com.lorvotor.controls.StepLineSeries;
import com.lorvotor.graphics.SolidColorBrush;
import com.welvatia.mf.ui.adapters.IGGraphDataAdapter;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.util.ColorInt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This is the data source for Graph elements.
 */

public class GraphDataAdapter implements IGGraphDataAdapter {


    /**
     * Value of the domain plot setting that selects rows as the series source; any value other
     * than "cols" is treated the same way.
     */
    public static final String MFGraphDomainPlotRows = "rows";
    private static final String MFGraphDomainPlotCols = "cols";

    private GridGraphModel mModel;
    /**
     * The rows of section 0, or the flat rows when the document has no sections.
     */
    private List<GridRowModel> mRows;
    /**
     * Keyed by row id, from mRows; a repeated id keeps the last row put.
     */
    private HashMap<String, GridRowModel> mRowsMap;
    /**
     * Stays null until seriesForPlot sees a non-NaN value for the left range; calculateAxisMinMax
     * unboxes it, so that range needs at least one such value first.
     */
    private Float mRangeMinValue;
    private Float mRangeMaxValue;
    /**
     * Same as the left-range pair, but filled by any seriesForPlot call whose range is not
     * GraphRangeModel.RANGE.
     */
    private Float mRightRangeMinValue;
    private Float mRightRangeMaxValue;

    public GraphDataAdapter(ResourceFragment<? extends GridGraphModel> fragment, GridGraphModel model){
        mModel = model;
        mRowsMap = new HashMap<>();
        // The sections list is only tested for null here; when sections exist, every row outside
        // section 0 is left out of mRows and mRowsMap.
        mRows = mModel.getGridData().getSections() != null ? mModel.getGridData().getSection(0).getRows() : mModel.getGridData().getRows();
        for (GridRowModel row : mRows) {
            mRowsMap.put(row.getId(), row);
        }
    }

    /**
     * With a "cols" domain the data points are columns and each series is a row, so the id names a
     * row; otherwise it names a column. A NullPointerException anywhere inside the lookup leaves
     * the literal text "null".
     */
    @Override
    public String getLabelForGraphId(final String annotationID) {
        String labelToDisplay = "null";
        if(mModel.getGraph().getDomain().getPlot().equals(MFGraphDomainPlotCols)) {
            try
            {
                labelToDisplay = mModel.getGridData().rowForId(annotationID).getLabel();
            }
            catch (NullPointerException ne) {
            }
        }
        else {
            try {
                labelToDisplay = mModel.getGridData().columnForId(annotationID).getLabel();
            } catch (NullPointerException ne) {
            }
        }
        return labelToDisplay;
    }

    /**
     * Searches the left range before the right, so the first plot with a matching id wins. Returns
     * null when neither range has one.
     */
    public GraphPlotModel plotModelForIdentifier(String identifier) {
        for (GraphPlotModel plot : mModel.getGraph().getRange().getPlots()) {
            if (plot.getId().equals(identifier)) {
                return plot;
            }
        }
        for (GraphPlotModel plot : mModel.getGraph().getRightRange().getPlots()) {
            if (plot.getId().equals(identifier)) {
                return plot;
            }
        }
        return null;
    }

    /**
     * Only a "cols" domain counts points, one per column; any other domain returns 0.
     */
    @Override
    public int numberOfDataPoints() {
        int count = 0;
        if(mModel.getGraph().getDomain().getPlot().equals(MFGraphDomainPlotCols)) {
            count = mModel.getGridData().getColumnCount();
        }
        return count;
    }

    /**
     * Builds one series for the plot and widens the min/max of the given range. valueIds must
     * hold a String, because the cast throws ClassCastException for a list.
     * Call this for at least one plot of a range before calculateAxisMinMax for that range.
     */
    public Series seriesForPlot(final int range, GraphPlotModel plot, CategoryXAxis xAxis, NumericYAxis yAxis) {


        // Any non-null plot type yields a fresh series of the matching chart kind.
        HorizontalAnchoredCategorySeries series = getPlotSeriesClass(plot.getPlotType());

        // Determine type of domain. Based on that, extract
        String plotItemId = (String) plot.getValueIds();
        // One item per data point, in column order for "cols" or in row order otherwise; the same
        // list feeds both the x axis and the series.
        List<GraphDataItem> dataItems = new ArrayList<>();

        if(mModel.getGraph().getDomain().getPlot().equals(MFGraphDomainPlotCols)) {
            // An unknown row id leaves dataItems empty, so the series comes back unconfigured and
            // no minimum or maximum changes.
            GridRowModel rowModel = mRowsMap.get(plotItemId);

            if (rowModel != null) {
                // iterate through cells and extract  values
                for (GridColumnModel col : mModel.getGridData().getCols()) {
                    GridValue cell = rowModel.getCells().get(col.getId());
                    GraphDataItem item = new GraphDataItem(cell);
                    item.label = col.getLabel();

                    dataItems.add(item);
                }

                series.setName(rowModel.getId());
            }
        }
        else    {
            // Rows branch: each row gives the cell under column plotItemId, labelled with the
            // row's label; the series name is not set here.
            for (GridRowModel row : mRows) {
                GridValue cell = row.getCells().get(plotItemId);

                GraphDataItem item = new GraphDataItem(cell);
                item.label = row.getLabel();

                dataItems.add(item);
            }
        }

        for (GraphDataItem item : dataItems) {
            // NaN values are skipped, so they never move the extremes. Example: values 3, 7 and
            // NaN on a fresh left range give min 3 and max 7; a later plot with 1 lowers the min
            // to 1.
            if(!Float.isNaN(item.getValue()))
            {
                float value = item.getValue();

                if(range == GraphRangeModel.RANGE) {
                    if (mRangeMinValue == null || value < mRangeMinValue) {
                        mRangeMinValue = value;
                    }
                    if (mRangeMaxValue == null || value > mRangeMaxValue) {
                        mRangeMaxValue = value;
                    }
                }
                else{
                    if (mRightRangeMinValue == null || value < mRightRangeMinValue) {
                        mRightRangeMinValue = value;
                    }
                    if (mRightRangeMaxValue == null || value > mRightRangeMaxValue) {
                        mRightRangeMaxValue = value;
                    }
                }

            }
        }


        if (!dataItems.isEmpty()) {
            // Every call replaces the x axis data source, so the items of the last series built
            // label the shared axis.
            xAxis.setDataSource(dataItems);
            xAxis.setLabel("label");

            // Series and marker colors come from the model's color map only when it has an entry
            // for this plot's id; Color.parseColor throws IllegalArgumentException for an
            // unparseable string.
            SolidColorBrush seriesBrush = new SolidColorBrush();
            if(mModel.getColors() != null && mModel.getColors().getColors().get(plotItemId) != null) {
                seriesBrush.setColor(Color.parseColor(mModel.getColors().getColors().get(plotItemId)));
                series.setBrush(seriesBrush);
                series.setMarkerBrush(seriesBrush);
            }

            // Line plots also get circle markers with a white outline, and light grey major
            // gridlines on the x axis.
            if(plot.getPlotType() == GraphPlotModel.GraphPlotType.MFGraphPlotLineType)
            {
                seriesBrush.setColor(ColorInt.getColorForString("lightGreyColor2"));
                xAxis.setMajorStroke(seriesBrush);

                seriesBrush.setColor(ColorInt.getColorForString("whiteColor"));
                series.setMarkerType(MarkerType.CIRCLE);
                series.setMarkerOutline(seriesBrush);
            }

            series.setThickness(2);
            series.setIsTransitionInEnabled(true);
            series.setTransitionInDuration(1000);

            seriesBrush.setColor(ColorInt.getColorForString("transparentColor"));
            series.setOutline(seriesBrush);
            series.setAreaFillOpacity(0.7);


            series.setXAxis(xAxis);
            series.setYAxis(yAxis);
            // The series reads each item's Value member, the same value that fed the min/max scan
            // above.
            series.setValueMemberPath("Value");
            series.setDataSource(dataItems);

        }
        // Returned even when no items were found, so callers always receive a series object.
        return series;

    }


    @Override
    public CategoryXAxis createCategoryAxis() {
        // Major and minor gridlines are transparent; only the axis line itself is drawn, in dark
        // grey, 3 thick.
        CategoryXAxis categoryXAxis = new CategoryXAxis();
        SolidColorBrush colorBrush = new SolidColorBrush();
        colorBrush.setColor(ColorInt.getColorForString("transparentColor"));

        // Overlap and gap come from GraphDisplayModel, whose defaults are -0.1 and 0.25.
        categoryXAxis.setOverlap(mModel.getGraph().getOverlap());
        categoryXAxis.setGap(mModel.getGraph().getGap());

        categoryXAxis.setLabelsVisible(true);
        categoryXAxis.setMajorStrokeThickness(1);
        categoryXAxis.setMajorStroke(colorBrush);
        categoryXAxis.setMinorStroke(colorBrush);

        colorBrush.setColor(ColorInt.getColorForString("darkGreyColor"));
        categoryXAxis.setStrokeThickness(3);
        categoryXAxis.setStroke(colorBrush);

        String title = mModel.getGraph().getDomain().getLabel();
        if (title != null && !title.isEmpty()) {
            categoryXAxis.setTitle(title);
        }

        categoryXAxis.setLabelTextSize(16);
        // A tick length of 0 draws no tick marks beside the labels.
        categoryXAxis.setTickLength(0);

        return categoryXAxis;
    }

    @Override
    public NumericYAxis createNumericAxis(int range) {
        NumericYAxis yAxis = new NumericYAxis();
        yAxis.setMajorStrokeThickness(1);

        SolidColorBrush colorBrush = new SolidColorBrush();

        colorBrush.setColor(ColorInt.getColorForString("whiteColor"));
        yAxis.setStrokeThickness(2);
        yAxis.setStroke(colorBrush);

        // When range labels are off, the gridlines are made transparent and the labels are hidden,
        // but the axis still exists for scaling.
        if(mModel.getGraph().getDisplayRangeLabels()) {
            colorBrush.setColor(ColorInt.getColorForString("lightGreyColor2"));
            yAxis.setMajorStroke(colorBrush);
            yAxis.setLabelsVisible(true);
        }
        else{
            colorBrush.setColor(ColorInt.getColorForString("transparentColor"));
            yAxis.setMajorStroke(colorBrush);
            yAxis.setLabelsVisible(false);
        }

        String title = "";
        // Any range value other than GraphRangeModel.RANGE takes its title from the right range.
        if(range == GraphRangeModel.RANGE) {
            title = mModel.getGraph().getRange().getLabel();
        }
        else{
            title = mModel.getGraph().getRightRange().getLabel();
        }

        if(title != null && !title.isEmpty())
        {
            yAxis.setTitle(title);
        }

        yAxis.setShowFirstLabel(false);
        yAxis.setLabelTextSize(16);
        return yAxis;
    }



    /**
     * Example for the left range: data from 123 to 487 with 5 intervals. The min rounds down to
     * 120; the interval is (487-120)/5=73.4, rounded to 73. The scale is 120+5*73*1.02=492.3,
     * which exceeds 487 and so becomes the maximum.
     */
    public void calculateAxisMinMax(int range, NumericYAxis yAxis)
    {
        Float minValue = 0f, maxValue = 0f;
        GraphRangeModel rangeModel = null;
        if (range == GraphRangeModel.RANGE) {
            rangeModel = mModel.getGraph().getRange();
            // The minimum is rounded down to two significant figures so the axis starts at or
            // below the smallest value; the maximum is kept as is.
            minValue = (float)roundToSignificantFigures(mRangeMinValue, 2, true);
            maxValue = mRangeMaxValue;
        }
        else{
            rangeModel = mModel.getGraph().getRightRange();
            minValue = (float)roundToSignificantFigures(mRightRangeMinValue, 2, true);
            maxValue = mRightRangeMaxValue;
        }

        if (rangeModel != null) {

            // A start or end point replaces the data-derived bound only when it differs from the
            // Float.MIN_VALUE sentinel.
            if (rangeModel.getStartPoint() != Float.MIN_VALUE) {
                minValue = rangeModel.getStartPoint();
            }

            if (rangeModel.getEndPoint() != Float.MIN_VALUE) {
                maxValue = rangeModel.getEndPoint();
            }

            double numOfSegments = rangeModel.getNumOfIntervals();

            // A configured interval count of 0 falls back to 5, which keeps the division below
            // from producing an infinite interval.
            if(numOfSegments == 0.0)
                numOfSegments = 5;


            // When min and max are equal, the interval is 0, and rounding returns 0 early.
            double interval = (maxValue - minValue)/numOfSegments;
            interval = roundToSignificantFigures(interval, 2, false);

            yAxis.setInterval(interval);
            // Base added on 2% of chart height
            yAxis.setMinimumValue(minValue);
            // The extra 2% of the segment span leaves headroom above the top gridline.
            double yAxisScale = (minValue + (numOfSegments*interval)*1.02);

            // Rounding the interval down can make the segments fall short of the data; the larger
            // of the two bounds always becomes the maximum, so the top value is never cut off.
            if(yAxisScale > maxValue)
                yAxis.setMaximumValue(yAxisScale);
            else
                yAxis.setMaximumValue(maxValue);
        }
    }


    /**
     * Each of the seven plot types has its own case, so no current constant reaches the default. A
     * null type throws NullPointerException from the switch.
     */
    private HorizontalAnchoredCategorySeries getPlotSeriesClass(GraphPlotModel.GraphPlotType graphPlotType) {
        HorizontalAnchoredCategorySeries series = null;
        switch (graphPlotType) {
            case MFGraphPlotBarType:
                series = new ColumnSeries();
                break;
            case MFGraphPlotAreaType:
                series = new AreaSeries();
                break;
            case MFGraphPlotLineType:
                series = new LineSeries();
                break;
            case MFGraphPlotSplineType:
                series = new SplineSeries();
                break;
            case MFGraphPlotStepLineType:
                series = new StepLineSeries();
                break;
            case MFGraphPlotSplineAreaType:
                series = new SplineAreaSeries();
                break;
            case MFGraphPlotStepAreaType:
                series = new StepAreaSeries();
                break;

            default:
                series =  new AreaSeries();
        }
        return series;
    }

    /**
     * Rounds to n significant figures, to the nearest or, with down, downwards (so a minimum
     * stays at or below the value). Zero returns early because log10(0) is negative infinity.
     * Example with n=2: 0.0456 gives d=-1 and power 3, round(45.6)=46, result 0.046; down, 0.045.
     */
    private double roundToSignificantFigures(double num, int n, boolean down) {
        if(num == 0) {
            return 0;
        }

        final double d = Math.ceil(Math.log10(num < 0 ? -num: num));
        final int power = n - (int) d;

        final double magnitude = Math.pow(10, power);
        final long shifted = down ? (long) Math.floor(num*magnitude) : Math.round(num*magnitude);
        return shifted/magnitude;
    }
}

package com.welvatia.mf.ui.graphing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.View;

import com.welvatia.mf.ui.models.gridgraph.GraphDisplayModel;
import com.welvatia.mf.ui.models.gridgraph.GraphDomainModel;
import com.welvatia.mf.ui.models.gridgraph.GraphPlotModel;
import com.welvatia.mf.ui.models.gridgraph.GraphRangeModel;
import com.welvatia.mf.ui.models.gridgraph.GridColorModel;
import com.welvatia.mf.ui.models.gridgraph.GridColumnModel;
import com.welvatia.mf.ui.models.gridgraph.GridGraphModel;
import com.welvatia.mf.ui.models.gridgraph.GridRowModel;
import com.welvatia.mf.ui.models.gridgraph.GridValue;
import com.welvatia.mf.util.PixelCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/** The HorizontalGraph class draws a horizontal bar graph from a GridGraphModel.
 * <p>
 * Call the <code>setModel(GridGraphModel)</code> method to provide the model to be used in displaying the view.
 *  <p>
 * Note that <code>setModel</code> reverses the plot, row and column lists held by the model it is given.
 * <p>
 * The HorizontalGraph "understands" the following scenarios (DEFAULT listed first, if applicable):
 * 		Row vs. Column as X axis
 *		Legend Display
 */

@SuppressLint("NewApi")
public class HorizontalGraph extends View{
	private Context context;
	private GraphDisplayModel graphDisplayModel;			// The Graph information about inner text labels, legends, etc.
	private GraphDomainModel graphDomainModel;				// The information about the axis and domain
	private GridGraphModel graphModel;
	private List<GridRowModel> graphRowModels;				// The rows of values used in graphing. Occupy the Y axis. A Bar for each RowModel.
	private List<GridColumnModel> graphColumnModels; 		// The cols of values used in graphing. Occupy the X axis. There is a value for each ColumnModel.
	private float maxRowValue = 0;
	private boolean colsIsDomain;
	private int maxLabelWidthPix;								// The maximum width in pixels of the labels, that is the size of the widest label. Will be calculated from the text itself.
	private TreeMap<String, Integer> legendColorMap;
	private Paint painter;
	private Paint borderPainter;
	private Paint textPainter;
	private boolean showBorderAroundEndOfLabelText = false;
	private int yBarHeightPix;
	private List<String> yAxisLabels;						  // Y-axis labels
	private List<String> yAxisIDs;							  // Y-axis IDs
	private int yAxisHeightPix;								  // Height of y-axis, for use in legend
	private int xMarginDip = 20;
	private int yMarginDip = 5;
	private int xMarginPix;
	private int yMarginPix;
	private int yPaddingToLegendDip = 20;
	private int yPaddingToLegendPix;
	private int paddingFromTextToAxisPix;						// Px padding from the text to the start of the y-axis.
	private int paddingFromTextToAxisDip = 10;					// When displaying the axis, how much must we pad it (Dip)?
	private int ySingleRowHeightDip  = 40;						// When displaying the graph, how high does a row graph need to be?
	private int ySingleRowHeightPix;
	private int axisLabelFontSize = 15;							// Font size strictly for the axis labels
	private int endOfBarLabelFontSize = 18;						// Font size inside the graph at the end of the bar
	private int axisTextLineHeightDip = 30;
	private int axisTextLineHeightPix;
	private int endOfBarLabelBorderWidthPix;					// The width of the border on a label at the end of the bar.
	private int yPaddingBetweenRowsDip = 10;					// The amount of padding that must be placed between rows in the Graph Display
	private int yPaddingBetweenRowsPix;							// The amount of padding that must be placed between rows in the Graph Display
	private int yPaddingAfterLegendLabelDip = 0;
	private int yPaddingAfterLegendLabelPix;
	private int xPaddingToEndOfBarLabelDip = 10;			  	// The amount that the label inside the graph at the end of the bar in the horizontal graph, is pushed to the right.
	private int yPaddingToEndOfBarLabelDip = 11;				// The amount that the label inside the graph at the end of the bar in the horizontal graph, is pushed down.
	private int xPaddingToEndOfBarLabelPix;
	private int yPaddingToEndOfBarLabelPix;
	private int legendFontSize = 13; 							// The size of the text in the legend
	private int ySingleLegendRowHeightDip = 30;					// The height in Dip of a single Legend key square (the square in the key box).
	private int ySingleLegendRowHeightPix;
	private int yPaddingToLegendLabelDip = 18;					// The height in Dip that a legend label must be placed below the top of each legend square (key).
	private int yPaddingToLegendLabelPix;
	private int xPaddingBetweenLegendItemsDip = 10;				// Within the legend box, the padding between items.
	private int xPaddingBetweenLegendItemsPix;
	private int spaceReservedForEndOfBarLabelsDip = 40;
	private int spaceReservedForEndOfBarLabelsPix;


	public HorizontalGraph(Context con) {
		super(con);
		this.context = con;
		painter = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPainter = new Paint(Paint.ANTI_ALIAS_FLAG);

		// Calculate the pixels for all Dip sizes.
		DisplayMetrics metrics =   getContext().getResources().getDisplayMetrics();
		xMarginPix = PixelCalculator.getPixelsInt(xMarginDip, metrics);
		yMarginPix = PixelCalculator.getPixelsInt(yMarginDip, metrics);
		yPaddingToLegendPix = PixelCalculator.getPixelsInt(yPaddingToLegendDip, metrics);
		paddingFromTextToAxisPix = PixelCalculator.getPixelsInt(paddingFromTextToAxisDip, metrics);
		endOfBarLabelBorderWidthPix = PixelCalculator.getPixelsInt(endOfBarLabelBorderWidthPix, metrics);
		xPaddingToEndOfBarLabelPix = PixelCalculator.getPixelsInt(xPaddingToEndOfBarLabelDip, metrics);
		yPaddingToEndOfBarLabelPix = PixelCalculator.getPixelsInt(yPaddingToEndOfBarLabelDip, metrics);
		ySingleLegendRowHeightPix = PixelCalculator.getPixelsInt(ySingleLegendRowHeightDip, metrics);
		yPaddingToLegendLabelPix = PixelCalculator.getPixelsInt(yPaddingToLegendLabelDip, metrics);
		yPaddingAfterLegendLabelPix = PixelCalculator.getPixelsInt(yPaddingAfterLegendLabelDip, metrics);
		xPaddingBetweenLegendItemsPix = PixelCalculator.getPixelsInt(xPaddingBetweenLegendItemsDip, metrics);
		spaceReservedForEndOfBarLabelsPix = PixelCalculator.getPixelsInt(spaceReservedForEndOfBarLabelsDip, metrics);
		axisTextLineHeightPix = PixelCalculator.getPixelsInt(axisTextLineHeightDip, metrics);

		painter.setColor(Color.BLACK);
		painter.setStyle(Paint.Style.FILL);

		borderPainter.setStrokeWidth(endOfBarLabelBorderWidthPix);
		borderPainter.setColor(Color.TRANSPARENT);
		if (showBorderAroundEndOfLabelText)
			borderPainter.setColor(Color.BLACK);
		borderPainter.setStyle(Paint.Style.STROKE);

		textPainter.setColor(Color.BLACK);
		textPainter.setStyle(Paint.Style.FILL);
		float fontScale = this.context.getResources().getDisplayMetrics().density;
		// Sizes scale by screen density. For example, 15 at density 2 gives 30px.
		textPainter.setTextSize(axisLabelFontSize * fontScale);
		textPainter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}

	public void setModel(GridGraphModel model) {
		// Check to ensure the Range, Plot, Grid objects are not null
		GraphRangeModel rangeModel = model.getGraph().getRange();
		// Returning early leaves the view's current state untouched. The model is not stored.
		if (rangeModel == null) {
			Log.v(null, "The Range model is missing inside the Graph Model. Nothing to Plot. ");
			return;
		}

		// Ensure the plot is not null
		if (rangeModel.getPlots() == null) {
			Log.v(null, "The Plots collection is missing inside the Range Model. Nothing to Plot. ");
			return;
		}

		this.graphModel = model;
		this.graphDisplayModel = model.getGraph();
		this.graphDomainModel = graphDisplayModel != null ? graphDisplayModel.getDomain() : null;
		// Columns are the domain unless the domain plot is explicitly "rows".
		this.colsIsDomain = graphDomainModel == null || graphDomainModel.getPlot() == null ||
							!graphDomainModel.getPlot().equals("rows");
		this.yAxisLabels = new ArrayList<String>();
		this.yAxisIDs = new ArrayList<String>();
		this.legendColorMap = new TreeMap<String, Integer>();

		// Reverse the list of plots so they display top-down rather than bottom-up.
		Collections.reverse(rangeModel.getPlots());

		if (colsIsDomain) {
			graphColumnModels = graphModel.getGridData().getCols();
			// Reverse the list of columns so they display/loop top-down rather than bottom-up.
			// This increases convenience when laying out columns from top to bottom.
			Collections.reverse(graphColumnModels);
			for (GridColumnModel row : graphColumnModels) {
				yAxisLabels.add(row.getLabel());
				yAxisIDs.add(row.getId());
			}

			graphRowModels = new ArrayList<GridRowModel>();
			// The row (and so, its associated color) must be matched with the plot. (1-1 and onto)
			for (GraphPlotModel plotModel : rangeModel.getPlots()) {
				// The plot's value IDs, as a string, are the key used to find the row. Each plot
				// supplies one series, in plot order.
				GridRowModel gridRowModel = graphModel.getGridData().getRow(plotModel.getValueIds().toString());
				// The TreeMap is keyed by label. Two series with the same label share one legend
				// entry, and the later color wins.
				legendColorMap.put(gridRowModel.getLabel(), getColorFromRowOrColumn(gridRowModel, null));
				graphRowModels.add(gridRowModel);
			}
		} else {
			graphColumnModels = new ArrayList<GridColumnModel>();
			// The column (and so, its associated color) must be matched with the plot. (1-1 and onto)
			for (GraphPlotModel plotModel : rangeModel.getPlots()) {
				GridColumnModel gridColumnModel = graphModel.getGridData().getColumn(plotModel.getValueIds().toString());
				legendColorMap.put(gridColumnModel.getLabel(), getColorFromRowOrColumn(null, gridColumnModel));
				graphColumnModels.add(gridColumnModel);
			}

			graphRowModels = graphModel.getGridData().getRows();
			// Reverse the list of rows so they display/loop top-down rather than bottom-up.
			// This increases convenience when laying out rows from top to bottom.
			Collections.reverse(graphRowModels);
			for (GridRowModel row : graphRowModels) {
				yAxisLabels.add(row.getLabel());
				yAxisIDs.add(row.getId());
			}
		}

		// Set the Bar height depending on the number of series (one series = a row on the graph). Does not include the "gap" (padding between graphs).
		// Leave yBarHeightPix set to multiple rows.
		DisplayMetrics metrics =   getContext().getResources().getDisplayMetrics();
    	int numberOfSeries = colsIsDomain ? graphRowModels.size() : graphColumnModels.size();
		// yBarHeightPix is the height of one whole group of bars, one bar per series. For example,
		// 3 series at 40dip and density 1 give 120px. The gap is not included.
		yBarHeightPix = PixelCalculator.getPixelsInt(ySingleRowHeightDip, metrics) * numberOfSeries;
		ySingleRowHeightPix = PixelCalculator.getPixelsInt(ySingleRowHeightDip, metrics);
		yPaddingBetweenRowsPix = PixelCalculator.getPixelsInt(yPaddingBetweenRowsDip, metrics);
		if (model.getGraph() != null && model.getGraph().getGap() >= 0f) {
			// The gap is a fraction of a single bar's height. For example, a gap of 0.25 on a 40px
			// bar gives 10px. A negative gap keeps the 10dip default.
			yPaddingBetweenRowsPix = (int) (ySingleRowHeightPix * model.getGraph().getGap());
		}
	}

	protected void calculateMaxLabelWidth(Canvas canvas) {
		for (String label : yAxisLabels) {
			if (label != null) {
				float width = textPainter.measureText(label, 0, label.length());
				// Set the maxLabelWidth if its longer than the current width
				if (width > maxLabelWidthPix) {
					maxLabelWidthPix = (int) width;
				}
			}
		}
		// The labels should never take up more than half the screen
		// TODO 1: Should try a different strategy to handling labels, especially if they become wider than the screen. For example, allowing them to wrap.
		// TODO 2: Should try to account for padding to o-axis
		// TODO 3: Should account for labels not being the same length. This solution would unnecessarily set them all to the largest width.
		if (maxLabelWidthPix + xMarginPix > canvas.getWidth() / 2) {
			// Labels are capped so that label and margin take at most half the canvas. For
			// example, a 1080px canvas with a 20px margin caps labels at 520px.
			maxLabelWidthPix = (canvas.getWidth() / 2) - xMarginPix;
		}
	}

	/**
	 * The label width is recomputed on the next draw from the new canvas width.
	 */
	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// Reset the max label width when resizing the view
		maxLabelWidthPix = 0;
	}


    @Override
    protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFFFFFFF);

		// If the grid data is not available yet, leave the view blank.
		if (graphModel.getGridData() == null)
			return;

		// graphColumnModels stays null until setModel succeeds.
		if (graphColumnModels == null) {
			return;
		}

		calculateMaxLabelWidth(canvas);
		//**WARNING:   All the below objects are laid out in sequence.   The order of the below statements should not be changed.
		drawYAxisLabels(canvas);
		drawBars(canvas);
		drawYAxis(canvas);
		// drawLegendBox reads yAxisHeightPix, which is set only in drawYAxis. The legend must
		// therefore be drawn after the axis.
		drawLegendBox(canvas);

		requestLayout();		// Ask for a new layout pass after drawing.
    }

	private void drawYAxisLabels(Canvas canvas) {
		float fontScale = context.getResources().getDisplayMetrics().density;
		textPainter.setTextSize(axisLabelFontSize * fontScale);
		textPainter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		// The first label will be in the middle of the bar.
		float yIndex = yMarginPix + yPaddingBetweenRowsPix/2 + axisTextLineHeightPix/2 + yBarHeightPix/2;
		for (String label : yAxisLabels) {
			if (label != null) {
				// Force text to the maxLabelWidth to prevent labels from overlapping graphs
				// TODO: This doesn't account for RTL or other languages. The layout will look strange, because it assumes LTR text.
				// TODO: This solution also does not handle wrapping labels or labels that are wider than the screen, so some text will be cut off
				int charcount = textPainter.breakText(label, true, maxLabelWidthPix, null);
				charcount++;
				if (charcount >= label.length()) {
					charcount = label.length();
				}
				canvas.drawText(label, 0, charcount, xMarginPix, yIndex, textPainter);
			}
			// The position advances even for a null label, so later labels stay aligned with their
			// bar groups.
			yIndex += yBarHeightPix + yPaddingBetweenRowsPix;
		}
	}

	private void drawYAxis(Canvas canvas) {
		painter.setColor(Color.BLACK);
		// TODO 1: This y-axis does not scale with multiple or very long labels.
		yAxisHeightPix = getHeightOfYAxis();;
		float x = maxLabelWidthPix + xMarginPix + paddingFromTextToAxisPix;
		// The 2px offset matches the axis thickness that drawCellBar adds to startingX.
		canvas.drawLine(x, yMarginPix, x + 2, yAxisHeightPix, painter);
	}

	private int getHeightOfYAxis()
	{
		// Height is the total height of a single bar (including padding above and below) * number of bars + padding above the first bar (yPaddingBetweenRowsPix) and padding below the last bar (yPaddingBetweenRowsPix).
		return (yAxisLabels.size() * yBarHeightPix) + (yPaddingBetweenRowsPix * yAxisLabels.size()) +
				yPaddingBetweenRowsPix;
	}

	private void drawBars(Canvas canvas) {
		// The maximum is recomputed on every draw, so the scale always follows the current rows.
		findMaxRowValue();
		int iRowIndex = 0;

		// The rows setModel chose: the plotted rows, or every row when plots name columns.
		for (GridRowModel gridRowModel : graphRowModels) {
			drawRow(canvas, gridRowModel, iRowIndex);
			iRowIndex++;
		}
	}

	private void drawLegendBox(Canvas canvas) {
    	if (graphDisplayModel.getDisplayLegend()) {
			float fontScale = context.getResources().getDisplayMetrics().density;
			textPainter.setTextSize(legendFontSize * fontScale);
			textPainter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    		int freeSpaceThisRow = this.getMeasuredWidth() - (xMarginPix * 2);
    		int rowsUsed = 0;
    		int xFreeSpaceThisRow = 0;

    		// TreeMap keys iterate in sorted order, so the legend is alphabetical rather than in
    		// plot order. Items flow left to right and wrap to a new row when the next item does
    		// not fit in the remaining width.
    		for (Object legendEntryObject : legendColorMap.keySet().toArray()) {
    			String legendEntryName = legendEntryObject.toString();
    			float requiredTextWidthInPixels = textPainter.measureText(legendEntryName, 0, legendEntryName.length());

    			// Each item is a key square, its text, and the padding between items. For example,
    			// 30 + 60 + 10 = 100px.
    			int requiredSpaceThisLegendKeyItem = ySingleLegendRowHeightPix + (int)requiredTextWidthInPixels + xPaddingBetweenLegendItemsPix;
    			if (freeSpaceThisRow >= requiredSpaceThisLegendKeyItem) {
    				// Place it on the current row

    				// Row 0 starts at the yAxisHeightPix, row 1:ySingleLegendRowHeightPix, row 2:ySingleLegendRowHeightPix*2, etc.
    				int yIndex = yAxisHeightPix + yPaddingToLegendPix + (ySingleLegendRowHeightPix*rowsUsed);

   					painter.setColor(legendColorMap.get(legendEntryObject));
    				drawSingleLegendKeyItem(xMarginPix + xFreeSpaceThisRow, yIndex, legendEntryName, canvas);
    				xFreeSpaceThisRow = xFreeSpaceThisRow + requiredSpaceThisLegendKeyItem;
    				freeSpaceThisRow = freeSpaceThisRow - requiredSpaceThisLegendKeyItem;
    			} else {
    				// Move to a new row
    				rowsUsed++;
					xFreeSpaceThisRow = 0;
    				freeSpaceThisRow = this.getMeasuredWidth() - (xMarginPix * 2);
    				int yIndex = yAxisHeightPix + yPaddingToLegendPix + (ySingleLegendRowHeightPix*rowsUsed);

   					painter.setColor(legendColorMap.get(legendEntryObject));
    				drawSingleLegendKeyItem(xMarginPix, yIndex, legendEntryName, canvas);
    				xFreeSpaceThisRow = xFreeSpaceThisRow + requiredSpaceThisLegendKeyItem;
    				freeSpaceThisRow = freeSpaceThisRow - requiredSpaceThisLegendKeyItem;
    			}
    		}
    	}
	}

	private void drawSingleLegendKeyItem(int xIndex, int yIndex, String legendEntryName, Canvas canvas) {
    	// Draw a single legend square (the square in the box next to a single graph item)

		// The 3 and 6 below fudge the legend box location so the center looks similar to the graph bars, but have the color immediately next to it.
		// TODO: Find out why the box is shifted from the square on the screen, and correct it.
    	canvas.drawRect(xIndex + 3, yIndex, xIndex + ySingleLegendRowHeightPix - 6, yIndex + ySingleLegendRowHeightPix - 6, painter);
    	canvas.drawText(legendEntryName, xIndex + ySingleLegendRowHeightPix, yIndex + yPaddingToLegendLabelPix, textPainter);
	}


	private void drawRow(Canvas canvas, GridRowModel row, int iRowIndex) {
		// could "draw" the row labels here, in the space reserved for them, above the chart, left justified.
		int iCellIndex = 0;
		for (GridColumnModel col : graphColumnModels) {
			// A row with no cell for an ID draws nothing there. The index still advances, so later
			// bars keep their positions.
			GridValue hmCellValues = row.getCells().get(col.getId());
			if (hmCellValues != null) {
				String strValue = hmCellValues.getValue();
				drawCellBar(canvas, strValue, iRowIndex, iCellIndex);
			}
			iCellIndex++;
		}
	}

	private void drawCellBar(Canvas canvas, String cellValue, int iRowIndex, int iCellIndex) {
		// iRowIndex and iCellIndex index graphRowModels and graphColumnModels, as drawBars and
		// drawRow loop over them.
		GridRowModel row = graphRowModels.get(iRowIndex);
		GridColumnModel col = graphColumnModels.get(iCellIndex);

    	painter.setColor(getColorFromRowOrColumn(row, col));

		float fontScale = context.getResources().getDisplayMetrics().density;
		textPainter.setTextSize(endOfBarLabelFontSize * fontScale);
		textPainter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		float startingX = FloatMath.floor(maxLabelWidthPix + xMarginPix + paddingFromTextToAxisPix + 2); // 2 is the thickness of the axis.
    	// What's available space in pixel for my bars?
    	float widthFullBarPix = (this.getWidth() - spaceReservedForEndOfBarLabelsPix - startingX - xMarginPix);
    	float floatValue;
    	try {
			// A value that does not parse is logged, and its bar is skipped.
			floatValue = Float.parseFloat(cellValue);
		} catch (Exception e) {
			Log.v(null, "Error parsing float graphing value from value: " + cellValue);
			return;
		}
		// Bar length is widthFullBarPix divided by max/value, that is widthFullBarPix * value /
		// max. For example, with a max of 200 and a value of 50 the ratio is 4, so the bar spans a
		// quarter of the width. When the value is 0 and the max is positive, float division gives
		// Infinity, so the bar has zero length.
		float howManyTimesLargerIsTheMaxValue = maxRowValue / floatValue;
		// starting y is the top of the bar for this row.

		float startingY;
		if (colsIsDomain) {
			// Each column group starts below the previous one; within a group, each row takes ySingleRowHeightPix.
			startingY = yMarginPix + yPaddingBetweenRowsPix + (yBarHeightPix * iCellIndex) + (ySingleRowHeightPix * iRowIndex) + (yPaddingBetweenRowsPix * iCellIndex);
		} else {
			// Each row group starts below the previous one; within a group, each column takes ySingleRowHeightPix.
			startingY = yMarginPix + yPaddingBetweenRowsPix + (yBarHeightPix * iRowIndex) + (ySingleRowHeightPix * iCellIndex) + (yPaddingBetweenRowsPix * iRowIndex);
		}

		Rect result = new Rect();
		textPainter.getTextBounds(cellValue, 0, cellValue.length(), result);

		float endingX = startingX + (widthFullBarPix / howManyTimesLargerIsTheMaxValue);
		float endingY = startingY + ySingleRowHeightPix;
	  	canvas.drawRect(startingX, startingY, endingX, endingY, painter);
		// Only the exact string "0" suppresses the label. Values such as "0.0" are still labelled.
		if (graphModel.getGraph().getDisplayDataValue() && ! cellValue.contentEquals("0")) {
			drawEndOfBarLabel(canvas, endingX + xPaddingToEndOfBarLabelPix, startingY + yPaddingToEndOfBarLabelPix, cellValue);
		}
	}

	private void drawEndOfBarLabel(Canvas canvas, float startingX, float startingY, String valueOfBar) {
		if (valueOfBar == null || valueOfBar.isEmpty() || valueOfBar.equals("0")){
			// Don't display labels for null or 0 vals.
			return;
		}

		Rect result = new Rect();
		textPainter.getTextBounds(valueOfBar, 0, valueOfBar.length(), result);

		// Draw them both left aligned, top aligned (the coordinates received by this method are for the top and left).
		canvas.drawRect(startingX, startingY, startingX + result.width(), startingY + result.height(), borderPainter);
		// drawText takes a baseline. Adding the text height puts the top of the text near
		// startingY.
		canvas.drawText(valueOfBar, startingX, startingY + result.height(), textPainter);
	}

	private void findMaxRowValue() {
		// Start over so a previous model's values don't affect the scale.
		maxRowValue = 0;
		for(GridRowModel gridRowModel : graphRowModels) {
			// Only the columns that are drawn count, as in drawRow.
			for (GridColumnModel col : graphColumnModels) {
				GridValue hmValue = gridRowModel.getCells().get(col.getId());
				if (hmValue == null) {
					continue;
				}
				// Unparsable values count as 0 and never raise the maximum. Because the maximum
				// starts at 0, rows holding only negative values leave it at 0.
				String strValue = hmValue.getValue();
				float floatValue = 0;

				try {
					floatValue = Float.parseFloat(strValue);
				} catch (Exception ignored) {}

				if (
					floatValue > maxRowValue) {
					maxRowValue = floatValue;
				}
			}
		}
	}


	private int getColorFromRowOrColumn(GridRowModel row, GridColumnModel col) {
		GridColorModel colorModel = graphModel.getColors();
		int color;
		String stringColor;
		if (colorModel == null || colorModel.getColors() == null) {
			// Dark gray is used when no colors are supplied, or when no color is given for this
			// ID.
			color = Color.DKGRAY;
		} else {
			// colsIsDomain decides whether we need to pull the color from the row or col
			if (colsIsDomain) {
				// When columns are the domain, the color comes from the row ID, and setModel
				// passes a null column. Otherwise it comes from the column ID.
				stringColor = colorModel.getColors().get(row.getId());
			} else {
				stringColor = colorModel.getColors().get(col.getId());
			}

			if (stringColor == null) {
				color = Color.DKGRAY;
			} else {
				// An unrecognised color string makes Color.parseColor throw
				// IllegalArgumentException.
				color = Color.parseColor(stringColor);
			}
		}
		return color;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// If no display model has been set, measure the view as empty.
		if (graphDisplayModel == null)
		{
			setMeasuredDimension(0, 0);
			return;
		}
		
		int KeyedLabelsHeight = 0;
		if (graphDisplayModel.getDisplayLegend())
		{
			// This reserves the padding above the legend and one legend row per entry, the most the
			// wrapping layout in drawLegendBox can use. For example, 20px and 4 entries at 30px give 140px.
			KeyedLabelsHeight = yPaddingToLegendPix + (legendColorMap.keySet().size() * ySingleLegendRowHeightPix) + yPaddingAfterLegendLabelPix;
		}
		int height = getHeightOfYAxis() + KeyedLabelsHeight;
		if (height > heightMeasureSpec)
		{
			setMeasuredDimension(widthMeasureSpec, height);
		}
		else
		{
			setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		}
	}
}

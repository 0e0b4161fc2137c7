/*
 * Builds charts like the app's graph screens: a labelled category axis, a left value axis and
 * gridlines drawn before the series. It adds line series, draws into a 400 by 300 bitmap and
 * checks pixels, label texts and the viewport and window rects. Other tests cover hit testing,
 * transition-in, clearing, empty data, label formatting, brush setters, wheel zoom with double-tap
 * reset and, via reflection, the absence of some public methods. Item is shared with
 * ChartSeriesTypesTest.
 */
package com.lorvotor.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.lorvotor.graphics.SolidColorBrush;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Builds charts the way the app's graph screens do, draws them and reads the pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataChartTest
{
	/** Shaped like the app's graph items: a getValue() getter and a label field. */
	public static class Item
	{
		/**
		 * The category axis reads this field by name through setLabel("label").
		 */
		public String label;
		private final float value;

		/**
		 * Package-private, so items() in this package can build them.
		 */
		Item(String label, float value)
		{
			this.label = label;
			this.value = value;
		}

		public float getValue()
		{
			return value;
		}
	}

	private static final int W = 400;
	private static final int H = 300;
	/**
	 * RED and BLUE are fully opaque, while countColor compares exact ARGB ints.
	 */
	private static final int RED = 0xffff0000;
	private static final int BLUE = 0xff0000ff;

	private DataChartView chart;
	private CategoryXAxis xAxis;

	private static List<Item> items(float... values)
	{
		List<Item> list = new ArrayList<>();
		for (int i = 0; i < values.length; i++)
		{
			list.add(new Item("Q" + (i + 1), values[i]));
		}
		return list;
	}

	private static SolidColorBrush brush(int color)
	{
		SolidColorBrush b = new SolidColorBrush();
		b.setColor(color);
		return b;
	}

	/**
	 * Writes the PNG on every call, so name must be the file stem wanted under
	 * target/chart-pictures.
	 */
	private Bitmap draw(String name) throws Exception
	{
		chart.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, W, H);
		Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		chart.draw(canvas);
		File dir = new File("target/chart-pictures");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png")))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return bitmap;
	}

	/** A chart like GraphFragment's: a category axis over the items and a left value axis. */
	private NumericYAxis buildChart(List<Item> data)
	{
		chart = new DataChartView(RuntimeEnvironment.getApplication());
		chart.setHorizontalZoomable(true);
		// The x axis has no ticks and a dark grey stroke 3 wide, which the empty-data test finds.
		// Its transparent major stroke leaves only the light grey value-axis gridlines, which the
		// line test probes.
		chart.setGridMode(GridMode.BEFORESERIES);
		xAxis = new CategoryXAxis();
		xAxis.setLabelsVisible(true);
		xAxis.setLabelTextSize(16);
		xAxis.setTickLength(0);
		xAxis.setStroke(brush(Color.DKGRAY));
		xAxis.setStrokeThickness(3);
		xAxis.setMajorStroke(brush(Color.TRANSPARENT));
		xAxis.setDataSource(data);
		xAxis.setLabel("label");
		chart.addAxis(xAxis);
		// Callers set limits on the returned axis before drawing. With none set, it takes its
		// range from the data.
		NumericYAxis yAxis = new NumericYAxis();
		yAxis.setLabelLocation(AxisLabelsLocation.OUTSIDELEFT);
		yAxis.setMajorStroke(brush(Color.LTGRAY));
		yAxis.setMajorStrokeThickness(1);
		chart.addAxis(yAxis);
		return yAxis;
	}

	private LineSeries addLine(List<Item> data, NumericYAxis yAxis, int color)
	{
		LineSeries series = new LineSeries();
		series.setBrush(brush(color));
		series.setThickness(3);
		series.setXAxis(xAxis);
		series.setYAxis(yAxis);
		series.setValueMemberPath("Value");
		series.setDataSource(data);
		chart.addSeries(series);
		return series;
	}

	private Rect plot()
	{
		return chart.getImplementation().getViewportRect();
	}

	/** Pixel x of item i of n on the category axis (items on the category lines). */
	private double xOf(int i, int n)
	{
		// n must be at least 2. Example n = 4, i = 1 gives left + width / 3, and i = n - 1 gives
		// the right edge.
		return plot()._left + plot()._width * i / (n - 1);
	}

	private double yOf(double value, double min, double max)
	{
		// min maps to the plot's bottom and max to its top. For example 50 on 0 to 100 lands
		// halfway down.
		return plot()._top + plot()._height * (1 - (value - min) / (max - min));
	}

	/** Whether a pixel within 2 of (x, y) is near the colour. */
	private static boolean near(Bitmap b, double x, double y, int color)
	{
		for (int dx = -2; dx <= 2; dx++)
		{
			for (int dy = -2; dy <= 2; dy++)
			{
				int px = (int)Math.round(x) + dx;
				int py = (int)Math.round(y) + dy;
				// Pixels outside the bitmap are skipped, so probes at the plot edges never throw.
				if (px < 0 || py < 0 || px >= b.getWidth() || py >= b.getHeight())
				{
					continue;
				}
				int c = b.getPixel(px, py);
				if (Math.abs(Color.red(c) - Color.red(color)) < 40 && Math.abs(Color.green(c) - Color.green(color)) < 40 && Math.abs(Color.blue(c) - Color.blue(color)) < 40)
				{
					return true;
				}
			}
		}
		return false;
	}

	private static int countColor(Bitmap b, int color)
	{
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++)
		{
			for (int y = 0; y < b.getHeight(); y++)
			{
				if (b.getPixel(x, y) == color)
				{
					n++;
				}
			}
		}
		return n;
	}

	private static List<String> labels(Axis axis)
	{
		List<String> texts = new ArrayList<>();
		// Texts come back in the label panel's order.
		List__1<TextBlock> blocks = axis.getImplementation().getLabelPanel().getTextBlocks();
		for (int i = 0; i < blocks.getCount(); i++)
		{
			texts.add(blocks.inner[i].getText());
		}
		return texts;
	}

	@Test
	public void lineSeriesDrawsLabelsGridlinesAndLine() throws Exception
	{
		float[] values = { 10, 80, 40, 60 };
		NumericYAxis yAxis = buildChart(items(values));
		yAxis.setMinimumValue(0);
		yAxis.setMaximumValue(100);
		// Interval 25 on 0 to 100 gives the five labels checked below.
		yAxis.setInterval(25);
		addLine(items(values), yAxis, RED);
		Bitmap b = draw("line");

		for (int i = 0; i < values.length; i++)
		{
			assertTrue("point " + i, near(b, xOf(i, 4), yOf(values[i], 0, 100), RED));
		}
		assertEquals(java.util.Arrays.asList("Q1", "Q2", "Q3", "Q4"), labels(xAxis));
		assertEquals(java.util.Arrays.asList("0", "25", "50", "75", "100"), labels(yAxis));
		// The 50 grid line crosses the plot where the line is not.
		assertTrue(near(b, plot()._left + plot()._width * 0.05, yOf(50, 0, 100), Color.LTGRAY));
		// Category labels are drawn under the plot, value labels left of it.
		assertTrue(hasInk(b, (int)xOf(1, 4) - 8, (int)(plot()._top + plot()._height + 4), 16, 16));
		// The strip from x = 0 to just left of the plot, 12 pixels tall around the 50 gridline.
		assertTrue(hasInk(b, 0, (int)yOf(50, 0, 100) - 6, (int)plot()._left - 2, 12));
	}

	/** Whether the area holds a darkish (text) pixel. */
	private static boolean hasInk(Bitmap b, int left, int top, int width, int height)
	{
		for (int x = Math.max(0, left); x < Math.min(b.getWidth(), left + width); x++)
		{
			for (int y = Math.max(0, top); y < Math.min(b.getHeight(), top + height); y++)
			{
				int c = b.getPixel(x, y);
				// The threshold of 160 counts dark grey text, but not white, light grey (204 per
				// channel), pure red or pure blue, since each has one channel at 255.
				if (Color.red(c) < 160 && Color.green(c) < 160 && Color.blue(c) < 160)
				{
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void rightAxisScalesItsSeriesIndependently() throws Exception
	{
		NumericYAxis left = buildChart(items(10, 80, 40, 60));
		left.setMinimumValue(0);
		left.setMaximumValue(100);
		addLine(items(10, 80, 40, 60), left, RED);
		NumericYAxis right = new NumericYAxis();
		right.setLabelLocation(AxisLabelsLocation.OUTSIDERIGHT);
		right.setMinimumValue(0);
		right.setMaximumValue(1000);
		chart.addAxis(right);
		float[] rightValues = { 500, 900, 200, 500 };
		// The blue line must be scaled by the right axis, 0 to 1000, and the red one by the left,
		// 0 to 100.
		addLine(items(rightValues), right, BLUE);
		Bitmap b = draw("right");

		for (int i = 0; i < rightValues.length; i++)
		{
			assertTrue("right point " + i, near(b, xOf(i, 4), yOf(rightValues[i], 0, 1000), BLUE));
		}
		assertTrue(near(b, xOf(1, 4), yOf(80, 0, 100), RED));
		assertEquals("1000", labels(right).get(labels(right).size() - 1));
		// The right labels sit right of the plot.
		assertTrue(hasInk(b, (int)(plot()._left + plot()._width) + 2, (int)yOf(500, 0, 1000) - 6, 60, 12));
	}

	@Test
	public void valueAxisWithoutLimitsTakesTheDataRange() throws Exception
	{
		float[] values = { 3, 7, 5, 12 };
		NumericYAxis yAxis = buildChart(items(values));
		addLine(items(values), yAxis, RED);
		Bitmap b = draw("auto");

		// The actual range is read after draw. The bounds only require it to cover 3 to 12 without
		// going below 0 or above 15.
		double min = yAxis.getActualMinimumValue();
		double max = yAxis.getActualMaximumValue();
		assertTrue("min " + min, min <= 3 && min >= 0);
		assertTrue("max " + max, max >= 12 && max <= 15);
		for (int i = 0; i < values.length; i++)
		{
			assertTrue("point " + i, near(b, xOf(i, 4), yOf(values[i], min, max), RED));
		}
	}

	@Test
	public void clearSeriesAndAxesLeaveAnEmptyPlot() throws Exception
	{
		NumericYAxis yAxis = buildChart(items(3, 7, 5, 12));
		addLine(items(3, 7, 5, 12), yAxis, RED);
		Bitmap before = draw("before-clear");
		// Before clearing, some pixels are not white. After clearSeries and clearAxes, all W * H
		// are white, with no lines or labels left.
		assertTrue(countColor(before, Color.WHITE) < W * H);
		chart.clearSeries();
		chart.clearAxes();
		Bitmap after = draw("cleared");
		assertEquals(W * H, countColor(after, Color.WHITE));
	}

	@Test
	public void emptyDataSourceDrawsTheAxesOnly() throws Exception
	{
		NumericYAxis yAxis = buildChart(items());
		addLine(items(), yAxis, RED);
		Bitmap b = draw("empty");
		assertFalse(near(b, W / 2, H / 2, RED));
		// With no data, the value axis produces no labels.
		assertEquals(0, labels(yAxis).size());
		// The x axis line runs along the bottom of the plot.
		double y = plot()._top + plot()._height;
		assertTrue(near(b, plot()._left + plot()._width / 2, y, Color.DKGRAY));
	}

	@Test
	public void hitContextFindsTheSeriesUnderAPoint() throws Exception
	{
		float[] values = { 10, 80, 40, 60 };
		NumericYAxis yAxis = buildChart(items(values));
		yAxis.setMinimumValue(0);
		yAxis.setMaximumValue(100);
		LineSeries first = addLine(items(values), yAxis, RED);
		LineSeries second = addLine(items(90, 90, 90, 90), yAxis, BLUE);
		draw("hit");
		SeriesViewerView view = chart.getImplementation().getView();
		// The hit call fills this with the data context of the item under the point.
		ByRefParam<DataContext> context = new ByRefParam<DataContext>(null);
		assertEquals(first.getImplementation(), view.getHitSeries(new Point(xOf(1, 4), yOf(80, 0, 100)), true, context));
		assertEquals("Q2", ((Item)context.value.getItem()).label);
		// At item 2 the blue line at 90 is hit, while the red one is at 40.
		assertEquals(second.getImplementation(), view.getHitSeries(new Point(xOf(2, 4), yOf(90, 0, 100)), true, context));
		// Height 20 is 20 units from red's 40 and far from blue, so nothing is hit.
		assertEquals(null, view.getHitSeries(new Point(xOf(2, 4), yOf(20, 0, 100)), true, context));
	}

	@Test
	public void transitionInGrowsTheLineFromZero() throws Exception
	{
		float[] values = { 10, 80, 40, 60 };
		NumericYAxis yAxis = buildChart(items(values));
		yAxis.setMinimumValue(0);
		yAxis.setMaximumValue(100);
		LineSeries series = addLine(items(values), yAxis, RED);
		series.setIsTransitionInEnabled(true);
		series.setTransitionInDuration(1000);
		Bitmap start = draw("transition-start");
		// The first frame must not yet reach Q2's peak, and 1100 ms of looper time is past the
		// 1000 ms duration.
		assertFalse(near(start, xOf(1, 4), yOf(80, 0, 100), RED));
		org.robolectric.shadows.ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
		Bitmap end = draw("transition-end");
		assertTrue(near(end, xOf(1, 4), yOf(80, 0, 100), RED));
	}

	@Test
	public void hiddenLabelsTakeNoRoomAndTheFirstLabelCanBeLeftOut() throws Exception
	{
		NumericYAxis yAxis = buildChart(items(10, 80, 40, 60));
		yAxis.setMinimumValue(0);
		yAxis.setMaximumValue(100);
		yAxis.setInterval(50);
		// Interval 50 gives 0, 50 and 100, and with the first label left out only 50 and 100
		// remain.
		yAxis.setShowFirstLabel(false);
		draw("first-label");
		assertEquals(java.util.Arrays.asList("50", "100"), labels(yAxis));
		// The plot's left edge while the value labels take room.
		double withLabels = plot()._left;
		yAxis.setLabelsVisible(false);
		draw("hidden-labels");
		// Only the automatic margin for the x axis' first label is left.
		assertTrue(withLabels > plot()._left);
		assertEquals(chart.getImplementation().getAutoMarginWidth(), plot()._left, 0.5);
	}

	@Test
	public void fractionalIntervalLabelsKeepTheirDecimals() throws Exception
	{
		NumericYAxis yAxis = buildChart(items(0.2f, 0.9f));
		yAxis.setMinimumValue(0);
		yAxis.setMaximumValue(1);
		yAxis.setInterval(0.25);
		draw("fractions");
		// The labels carry two decimals, as the 0.25 interval needs.
		assertEquals(java.util.Arrays.asList("0.00", "0.25", "0.50", "0.75", "1.00"), labels(yAxis));
	}

	@Test
	public void aBrushChangedAfterItWasGivenDoesNotChangeTheAxis() throws Exception
	{
		NumericYAxis yAxis = buildChart(items(10, 80, 40, 60));
		SolidColorBrush shared = brush(Color.TRANSPARENT);
		xAxis.setMajorStroke(shared);
		// The brush is recoloured after being set as the major stroke. The assertions require each
		// setter to keep the colour the brush had when it was given.
		shared.setColor(Color.DKGRAY);
		xAxis.setStroke(shared);
		assertEquals(Color.TRANSPARENT, ((SolidColorBrush)xAxis.getMajorStroke()).getColor());
		assertEquals(Color.DKGRAY, ((SolidColorBrush)xAxis.getStroke()).getColor());
	}

	@Test
	public void wheelZoomsAboutThePointAndADoubleTapGoesBackToTheFullView() throws Exception
	{
		NumericYAxis yAxis = buildChart(items(10, 80, 40, 60));
		addLine(items(10, 80, 40, 60), yAxis, RED);
		// Attaching the chart to an activity gives it a real size. Idling the looper lets layout
		// run, and one draw computes the viewport before events arrive.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(chart);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
		float x = (float)xOf(1, 4);
		float y = (float)(plot()._top + plot()._height / 2);

		MotionEvent.PointerProperties[] pointer = { new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords() };
		at[0].x = x;
		at[0].y = y;
		// One wheel notch from a mouse source must be handled and narrow the window to 0.8 around
		// the pointer.
		at[0].setAxisValue(MotionEvent.AXIS_VSCROLL, 1);
		long t = SystemClock.uptimeMillis();
		assertTrue(chart.dispatchGenericMotionEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_SCROLL, 1, pointer, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_MOUSE, 0)));
		Rect zoomed = chart.getImplementation().getWindowRect();
		assertEquals(0.8, zoomed._width, 1e-9);
		assertTrue(zoomed._left > 0);

		// Two taps at t + 100 and t + 300, each 50 ms from down to up, must restore the full width
		// of 1.
		for (long down = t + 100; down < t + 400; down += 200)
		{
			chart.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
			chart.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
		}
		assertEquals(1, chart.getImplementation().getWindowRect()._width, 1e-9);
	}

	@Test
	public void theChartOffersNoVerticalZoomNorSeriesRemoval()
	{
		// Neither did what it said (a pinch never zooms vertically; a removed series stayed on its
		// axes) and no caller used them.
		for (java.lang.reflect.Method m : DataChartView.class.getMethods())
		{
			assertFalse(m.getName(), java.util.Arrays.asList("setVerticalZoomable", "getVerticalZoomable", "removeSeries").contains(m.getName()));
		}
	}
}

/*
 * Renders each horizontally anchored category series type into a 400 by 300 bitmap and checks
 * pixels where ink should and should not be. Every test first calls buildChart for a fresh chart
 * over VALUES with a value axis fixed at 0 to 100. It then calls add for its series and draw, and
 * only after draw do plot, xOf and yOf give real positions, because they read the viewport that
 * layout computes. The zoom test feeds synthetic touches through touch and reads the chart's
 * window rect, which spans 0 to 1 when fully zoomed out.
 */
package com.lorvotor.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorvotor.graphics.SolidColorBrush;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Each series type's shape, markers, transition-in and horizontal zoom, read from the pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartSeriesTypesTest
{
	/**
	 * The measure specs and the bitmap share W and H, so view coordinates are bitmap pixel
	 * coordinates.
	 */
	private static final int W = 400;
	private static final int H = 300;
	private static final int RED = 0xffff0000;
	/**
	 * GREEN differs from red, black and white by far more than the 40 per channel that is()
	 * allows, so marker pixels are never confused with line or outline pixels.
	 */
	private static final int GREEN = 0xff00c000;
	/**
	 * Both the axis and every series use these five values unless a test replaces a series' data.
	 * All of them lie inside the fixed 0 to 100 range, so yOf maps them into the plot.
	 */
	private static final float[] VALUES = { 20, 70, 40, 90, 50 };

	/**
	 * These fields are reassigned by each buildChart call, so a test that builds twice measures
	 * against the latest chart.
	 */
	private DataChartView chart;
	private CategoryXAxis xAxis;
	private NumericYAxis yAxis;

	/**
	 * Labels run Q1 to Qn and go in the Item label field, which the axis reads through
	 * setLabel("label"). Series read the value through the "Value" member path.
	 */
	private static List<DataChartTest.Item> items(float... values)
	{
		List<DataChartTest.Item> list = new ArrayList<>();
		for (int i = 0; i < values.length; i++)
		{
			list.add(new DataChartTest.Item("Q" + (i + 1), values[i]));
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
	 * Transparent major strokes keep gridlines out of the plot, so any coloured pixel there comes
	 * from a series. Horizontal zoom is needed by the pinch test.
	 */
	private void buildChart()
	{
		chart = new DataChartView(RuntimeEnvironment.getApplication());
		chart.setHorizontalZoomable(true);
		xAxis = new CategoryXAxis();
		xAxis.setDataSource(items(VALUES));
		xAxis.setLabel("label");
		xAxis.setMajorStroke(brush(Color.TRANSPARENT));
		chart.addAxis(xAxis);
		yAxis = new NumericYAxis();
		yAxis.setMinimumValue(0);
		yAxis.setMaximumValue(100);
		yAxis.setMajorStroke(brush(Color.TRANSPARENT));
		chart.addAxis(yAxis);
	}

	/**
	 * Brush and outline share the colour, and fill opacity 1 makes area fills solid. Each series
	 * gets its own list of items, so a test may replace it with setDataSource afterwards.
	 */
	private <T extends HorizontalAnchoredCategorySeries> T add(T series, int color)
	{
		series.setBrush(brush(color));
		series.setOutline(brush(color));
		series.setThickness(2);
		series.setAreaFillOpacity(1);
		series.setXAxis(xAxis);
		series.setYAxis(yAxis);
		series.setValueMemberPath("Value");
		series.setDataSource(items(VALUES));
		chart.addSeries(series);
		return series;
	}

	/**
	 * Exact measure and layout come before drawing so the viewport is computed. The white
	 * background means every pixel without series or axis ink stays white.
	 */
	private Bitmap draw(String name) throws Exception
	{
		chart.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, W, H);
		Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		chart.draw(canvas);
		// A null name skips writing the picture. Any other name is saved as a PNG under
		// target/chart-pictures.
		if (name != null)
		{
			File dir = new File("target/chart-pictures");
			dir.mkdirs();
			try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png")))
			{
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		return bitmap;
	}

	private Rect plot()
	{
		return chart.getImplementation().getViewportRect();
	}

	/** Pixel x of item i: on the category lines, or (centred) in the middle of its slot. */
	private double xOf(double i, boolean centred)
	{
		// Example with plot left L and width P: centred item 0 is at L + P*0.1, while item 4
		// uncentred is at L + P, the right edge. For that reason tests move samples at i == 4 one
		// or two pixels inward. Fractional i such as 0.5 gives points between items.
		int n = VALUES.length;
		return centred ? plot()._left + plot()._width * (i + 0.5) / n : plot()._left + plot()._width * i / (n - 1);
	}

	private double yOf(double value)
	{
		// Value 0 maps to the plot's bottom edge and 100 to its top, so 50 lands halfway down.
		return plot()._top + plot()._height * (1 - value / 100);
	}

	private static boolean is(Bitmap b, double x, double y, int color)
	{
		// Coordinates are rounded to the nearest pixel and must lie inside the bitmap, because
		// getPixel rejects any outside it.
		int c = b.getPixel((int)Math.round(x), (int)Math.round(y));
		return Math.abs(Color.red(c) - Color.red(color)) < 40 && Math.abs(Color.green(c) - Color.green(color)) < 40 && Math.abs(Color.blue(c) - Color.blue(color)) < 40;
	}

	/** Whether a pixel within 2 of (x, y) has the colour. */
	private static boolean near(Bitmap b, double x, double y, int color)
	{
		// Checks a 5 by 5 window of 25 pixels, which tolerates antialiasing and rounding of
		// 2-pixel-thick strokes.
		for (int dx = -2; dx <= 2; dx++)
		{
			for (int dy = -2; dy <= 2; dy++)
			{
				if (is(b, x + dx, y + dy, color))
				{
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void columnsStandInTheirSlotsWithTheAxisGap() throws Exception
	{
		buildChart();
		// The assertions need gap 0.5 to give columns that fill 0.2 of a slot either side of
		// centre but not 0.3. Each is sampled at half its value so the probe lies inside the
		// column's height.
		xAxis.setGap(0.5);
		add(new ColumnSeries(), RED);
		Bitmap b = draw("column");
		// Five categories share the plot width equally.
		double slot = plot()._width / VALUES.length;
		for (int i = 0; i < VALUES.length; i++)
		{
			double x = xOf(i, true);
			assertTrue("column " + i, is(b, x, yOf(VALUES[i] / 2), RED));
			assertTrue("inside width " + i, is(b, x - slot * 0.2, yOf(VALUES[i] / 2), RED));
			assertFalse("gap " + i, is(b, x - slot * 0.3, yOf(VALUES[i] / 2), RED));
			assertFalse("above " + i, is(b, x, yOf(VALUES[i]) - 4, RED));
		}
	}

	@Test
	public void areaAndStepAreaFillDownToTheAxis() throws Exception
	{
		buildChart();
		add(new AreaSeries(), RED);
		Bitmap b = draw("area");
		for (int i = 0; i < VALUES.length; i++)
		{
			// Each sample sits 4 pixels under the line and 2 above the axis, so the fill must span
			// the full height at every point.
			assertTrue(is(b, xOf(i, false) + (i == 4 ? -1 : 1), yOf(VALUES[i]) + 4, RED));
			assertTrue(is(b, xOf(i, false) + (i == 4 ? -1 : 1), yOf(0) - 2, RED));
		}
		// Halfway from 20 to 70 the edge is at 45.
		assertTrue(is(b, xOf(0.5, false), yOf(42), RED));
		// 48 lies 3 units above the 45 edge, so it must be outside the fill, just as 42 lies
		// inside it.
		assertFalse(is(b, xOf(0.5, false), yOf(48), RED));

		buildChart();
		add(new StepAreaSeries(), RED);
		// Step areas are sampled at centred x because each level spans its whole slot, and offsets
		// of ±0.4 stay inside that slot.
		b = draw("steparea");
		for (int i = 0; i < VALUES.length; i++)
		{
			// Level across the whole slot, filled to the axis.
			for (double d : new double[] { -0.4, 0, 0.4 })
			{
				assertTrue(i + " " + d, is(b, xOf(i + d, true), yOf(VALUES[i]) + 3, RED));
				assertFalse(i + " " + d, is(b, xOf(i + d, true), yOf(VALUES[i]) - 4, RED));
			}
			assertTrue(is(b, xOf(i, true), yOf(0) - 2, RED));
		}
	}

	@Test
	public void anUnknownValueLeavesItsStepEmptyAndTheAreaOpacityFades() throws Exception
	{
		buildChart();
		StepLineSeries steps = add(new StepLineSeries(), RED);
		// NaN as the third value should leave slot 2 empty. The loop samples it every 2 units from
		// 0 to 100.
		steps.setDataSource(items(20, 70, Float.NaN, 90, 50));
		Bitmap b = draw("stepline-gap");
		assertTrue(near(b, xOf(1, true), yOf(70), RED));
		for (double y = 0; y <= 100; y += 2)
		{
			assertFalse("at " + y, is(b, xOf(2, true), yOf(y), RED));
		}
		assertTrue(near(b, xOf(3, true), yOf(90), RED));

		buildChart();
		// At 0.5 opacity over white, red stays 255 and green comes out near 255 * 0.5 ≈ 128, hence
		// the tolerances. The probe is under item 2 (value 40) at height 20, inside the fill.
		add(new AreaSeries(), RED).setAreaFillOpacity(0.5);
		b = draw(null);
		int c = b.getPixel((int)xOf(2, false), (int)yOf(20));
		assertEquals(255, Color.red(c), 2);
		assertEquals(128, Color.green(c), 10);
	}

	@Test
	public void stepLineIsLevelInEachCategoryAndStepsAtTheBoundaries() throws Exception
	{
		buildChart();
		add(new StepLineSeries(), RED);
		Bitmap b = draw("stepline");
		for (int i = 0; i < VALUES.length; i++)
		{
			// The samples at ±0.4 of a slot check that the level spans the category. "under"
			// checks that nothing is drawn 8 pixels below it.
			assertTrue("left " + i, near(b, xOf(i - 0.4, true), yOf(VALUES[i]), RED));
			assertTrue("right " + i, near(b, xOf(i + 0.4, true), yOf(VALUES[i]), RED));
			assertFalse("under " + i, near(b, xOf(i + 0.4, true), yOf(VALUES[i]) + 8, RED));
		}
		for (int i = 0; i < VALUES.length - 1; i++)
		{
			// The riser at the boundary between two categories.
			double mid = (VALUES[i] + VALUES[i + 1]) / 2;
			// For 20 and 70 the riser at x = i + 0.5 passes through 45.
			assertTrue("step " + i, near(b, xOf(i + 0.5, true), yOf(mid), RED));
			// At a quarter of the way (for 20 and 70 that is (60 + 70) / 4 = 32.5), a straight
			// diagonal would pass here, so this spot must be empty.
			assertFalse("no diagonal " + i, near(b, xOf(i + 0.25, true), yOf((VALUES[i] * 3 + VALUES[i + 1]) / 4), RED));
		}
	}

	/** The natural cubic spline through the values, at x in items. */
	private static double spline(double x)
	{
		final int n = VALUES.length;
		// The evaluation below uses u as the second derivatives at the knots with unit spacing
		// between x values.
		double[] u = (double[])Numeric.safeCubicSplineFit(n, new Func__2<Integer, Double>()
		{
			public Double invoke(Integer i)
			{
				return (double)i;
			}
		}, new Func__2<Integer, Double>()
		{
			public Double invoke(Integer i)
			{
				return (double)VALUES[i];
			}
		}, Double.NaN, Double.NaN);
		// x must lie in [0, n - 1) or k + 1 runs past VALUES. Example: x = 0.25 gives k = 0, a =
		// 0.75 and c = 0.25.
		int k = (int)Math.floor(x);
		double a = k + 1 - x;
		double c = 1 - a;
		return a * VALUES[k] + c * VALUES[k + 1] + ((a * a * a - a) * u[k] + (c * c * c - c) * u[k + 1]) / 6.0;
	}

	@Test
	public void splineAndSplineAreaFollowTheCurveThroughThePoints() throws Exception
	{
		for (boolean area : new boolean[] { false, true })
		{
			buildChart();
			add(area ? new SplineAreaSeries() : new SplineSeries(), RED);
			Bitmap b = draw(area ? "splinearea" : "spline");
			// Samples x = 0.25, 0.75, … 3.75: eight points, two per interval.
			for (double x = 0.25; x < VALUES.length - 1; x += 0.5)
			{
				double linear = VALUES[(int)x] + (VALUES[(int)x + 1] - VALUES[(int)x]) * (x - Math.floor(x));
				if (area)
				{
					assertTrue("fill " + x, is(b, xOf(x, false), yOf(spline(x)) + 4, RED));
					assertTrue("fill " + x, is(b, xOf(x, false), yOf(0) - 3, RED));
					assertFalse("over " + x, is(b, xOf(x, false), yOf(spline(x)) - 4, RED));
				}
				else
				{
					assertTrue("curve " + x, near(b, xOf(x, false), yOf(spline(x)), RED));
					// The straight chord is only checked when it is more than 6 units from the
					// curve. Closer than that, the 5 by 5 window could still catch the curve
					// itself.
					if (Math.abs(spline(x) - linear) > 6)
					{
						assertFalse("not straight " + x, near(b, xOf(x, false), yOf(linear), RED));
					}
				}
			}
		}
	}

	@Test
	public void twoSeriesTypesShareOneChart() throws Exception
	{
		buildChart();
		add(new ColumnSeries(), RED);
		LineSeries line = add(new LineSeries(), GREEN);
		// The green line is flat at 90, while the red columns are sampled at half height.
		line.setDataSource(items(90, 90, 90, 90, 90));
		Bitmap b = draw("column-line");
		for (int i = 0; i < VALUES.length; i++)
		{
			assertTrue(is(b, xOf(i, true), yOf(VALUES[i] / 2), RED));
			// With a column on the axis the line's points sit in the middle of the slots.
			assertTrue(near(b, xOf(i, true), yOf(90), GREEN));
		}
	}

	@Test
	public void markersShowAtThePoints() throws Exception
	{
		for (HorizontalAnchoredCategorySeries series : new HorizontalAnchoredCategorySeries[] { new LineSeries(), new AreaSeries(), new StepLineSeries(), new SplineSeries() })
		{
			buildChart();
			add(series, RED);
			series.setMarkerType(MarkerType.CIRCLE);
			series.setMarkerBrush(brush(GREEN));
			series.setMarkerOutline(brush(Color.BLACK));
			Bitmap b = draw("markers-" + series.getClass().getSimpleName());
			// Step line markers sit at slot centres, and the other types sit on the category
			// lines.
			boolean centred = series instanceof StepLineSeries;
			for (int i = 0; i < VALUES.length; i++)
			{
				assertTrue(series.getClass().getSimpleName() + " " + i, is(b, xOf(i, centred) - (i == 4 ? 2 : 0), yOf(VALUES[i]), GREEN));
			}
			// No marker may sit between the first two points.
			assertFalse(near(b, xOf(0.5, centred), yOf(VALUES[0]), GREEN));
		}
	}

	@Test
	public void transitionInEndsOnTheFinalPicture() throws Exception
	{
		buildChart();
		add(new AreaSeries(), RED).setMarkerType(MarkerType.CIRCLE);
		// This is the reference picture of the same chart without a transition.
		Bitmap still = draw(null);
		buildChart();
		AreaSeries moving = add(new AreaSeries(), RED);
		moving.setMarkerType(MarkerType.CIRCLE);
		moving.setIsTransitionInEnabled(true);
		moving.setTransitionInDuration(800);
		// The first frame must differ from the reference, and 900 ms of looper time is past the
		// 800 ms duration.
		assertFalse(draw(null).sameAs(still));
		ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
		assertTrue(draw("transition-end").sameAs(still));
	}

	private void touch(int action, float... xy)
	{
		// xy holds one x, y pair per pointer, and pointer ids are 0 to n - 1.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++)
		{
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now. The remaining obtain arguments give zero meta and
		// button state, precision 1, and zero device, edge flags, source and flags.
		chart.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void aHorizontalPinchNarrowsTheCategoriesAndADragPans() throws Exception
	{
		buildChart();
		add(new ColumnSeries(), RED);
		draw(null);
		float cy = (float)(plot()._top + plot()._height / 2);
		float cx = (float)(plot()._left + plot()._width / 2);
		touch(MotionEvent.ACTION_DOWN, cx - 40, cy);
		// The pointer-index shift marks pointer 1 as the one going down, starting 80 pixels from
		// pointer 0.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 40, cy, cx + 40, cy);
		// The spread grows from 80 to 200 pixels, a factor of 2.5, so the window width becomes 1 /
		// 2.5 = 0.4. Centred on the middle, its left edge becomes 0.5 - 0.2 = 0.3.
		touch(MotionEvent.ACTION_MOVE, cx - 100, cy, cx + 100, cy);
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 100, cy, cx + 100, cy);
		touch(MotionEvent.ACTION_UP, cx - 100, cy);
		Rect window = chart.getImplementation().getWindowRect();
		assertEquals(0.4, window._width, 0.01);
		assertEquals(0.3, window._left, 0.01);
		Bitmap b = draw("zoomed");
		// Two categories fill the plot: the middle column is wide, with a gap at its slot's edge.
		double slot = plot()._width / (VALUES.length * 0.4);
		assertTrue(is(b, cx, yOf(VALUES[2] / 2), RED));
		assertTrue(is(b, cx - slot * 0.2, yOf(VALUES[2] / 2), RED));
		// Half a slot left of centre, at value 5, there must be no red.
		assertFalse(is(b, cx - slot * 0.5, yOf(5), RED));

		touch(MotionEvent.ACTION_DOWN, cx, cy);
		// Dragging 80 pixels right must move the window left while keeping its width.
		touch(MotionEvent.ACTION_MOVE, cx + 40, cy);
		touch(MotionEvent.ACTION_MOVE, cx + 80, cy);
		touch(MotionEvent.ACTION_UP, cx + 80, cy);
		assertTrue(chart.getImplementation().getWindowRect()._left < 0.3 - 0.05);
		assertEquals(0.4, chart.getImplementation().getWindowRect()._width, 0.01);
	}
}

/*
 * Renders a strategy-based indicator series onto a 400x300 DataChartView with a category x axis
 * over eight bars and a fixed-range numeric y axis, then checks pixel colours at places computed
 * from the chart's viewport rectangle. draw builds the chart, keeps it in the chart field and
 * saves a PNG under target/chart-pictures. x and y read that field, so they only work after draw.
 * The bars match those of IndicatorStrategyTest, so the expected values come from its hand-worked
 * figures.
 */
package com.lorvotor.controls;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** An indicator on a data chart draws its values and its trend line where they belong. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndicatorSeriesDrawingTest
{
	/**
	 * W and H size the measure specs, the bitmap and the bounds check in near.
	 */
	private static final int W = 400;
	private static final int H = 300;

	/** Whether a pixel within 2 of (x, y) has the colour. */
	private static boolean near(Bitmap b, double x, double y, int color)
	{
		// Scans a 5x5 block around the rounded point and skips pixels outside the bitmap, so a
		// line a pixel or two off still matches. Only an exact colour match counts, so partly
		// blended pixels do not.
		for (int dx = -2; dx <= 2; dx++)
		{
			for (int dy = -2; dy <= 2; dy++)
			{
				int px = (int)Math.round(x) + dx;
				int py = (int)Math.round(y) + dy;
				if (px >= 0 && py >= 0 && px < W && py < H && b.getPixel(px, py) == color)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Set by draw and read by x and y.
	 */
	private DataChartView chart;

	/** The bars of IndicatorStrategyTest on a chart whose y axis runs from min to max. */
	private Bitmap draw(StrategyBasedIndicatorImplementation indicator, double min, double max, String name) throws Exception
	{
		double[] high = { 10, 12, 11, 13, 14, 13, 15, 16 };
		double[] low = { 8, 9, 9, 10, 12, 11, 12, 14 };
		double[] close = { 9, 11, 10, 12, 13, 12, 14, 16 };
		double[] volume = { 100, 200, 150, 300, 300, 100, 200, 400 };
		List<IndicatorStrategyTest.Bar> bars = new ArrayList<>();
		for (int i = 0; i < high.length; i++)
		{
			IndicatorStrategyTest.Bar bar = new IndicatorStrategyTest.Bar();
			bar.high = high[i];
			bar.low = low[i];
			bar.close = close[i];
			bar.volume = volume[i];
			bars.add(bar);
		}
		chart = new DataChartView(RuntimeEnvironment.getApplication());
		CategoryXAxis xAxis = new CategoryXAxis();
		xAxis.setDataSource(bars);
		chart.addAxis(xAxis);
		NumericYAxis yAxis = new NumericYAxis();
		yAxis.setMinimumValue(min);
		yAxis.setMaximumValue(max);
		chart.addAxis(yAxis);

		// The member paths are the Bar getter names without the get prefix.
		indicator.setHighMemberPath("High");
		indicator.setLowMemberPath("Low");
		indicator.setCloseMemberPath("Close");
		indicator.setVolumeMemberPath("Volume");
		indicator.setItemsSource(bars);
		Brush red = new Brush();
		red.setFill("#ff0000");
		indicator.setBrush(red);
		indicator.setThickness(3);
		indicator.setXAxis(xAxis.getImplementation());
		indicator.setYAxis(yAxis.getImplementation());
		chart.getImplementation().getSeries().add(indicator);

		// Measuring and laying out at exactly W by H gives the view the bitmap's size before it
		// draws.
		chart.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, W, H);
		Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// A white background makes unpainted pixels read 0xffffffff, which the tests use to mean
		// nothing was drawn there.
		canvas.drawColor(android.graphics.Color.WHITE);
		chart.draw(canvas);
		new File("target/chart-pictures").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/chart-pictures/" + name + ".png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return bitmap;
	}

	private double x(int item)
	{
		Rect plot = chart.getImplementation().getViewportRect();
		// The eight items sit at sevenths of the plot width, with item 0 on the left edge. Item 7
		// would fall on the right edge, so it is pulled 2 pixels inward. For example, with a width
		// of 350, item 5 is at left + 250.
		return plot._left + plot._width * item / 7 - (item == 7 ? 2 : 0);
	}

	private double y(double value, double min, double max)
	{
		Rect plot = chart.getImplementation().getViewportRect();
		// Maps the value linearly with max at the top and min at the bottom. On a 60 to 80 axis,
		// 75 lies a quarter of the height below the top.
		return plot._top + plot._height * (1 - (value - min) / (max - min));
	}

	/**
	 * The slow stochastic over 3 bars ends at 75 (red); its default blue %D, the exponential
	 * average over 3, is 68.33 at item 5 and ends at 71.67. Nothing is filled under the line.
	 */
	@Test
	public void slowStochasticDrawsKAndD() throws Exception
	{
		SlowStochasticOscillatorIndicatorImplementation slow = new SlowStochasticOscillatorIndicatorImplementation();
		slow.setPeriod(3);
		Bitmap b = draw(slow, 60, 80, "slow-stochastic");
		assertTrue(near(b, x(7), y(75, 60, 80), 0xffff0000));
		assertTrue(near(b, x(7), y(71.667, 60, 80), 0xff0000ff));
		assertTrue(near(b, x(5), y(68.333, 60, 80), 0xff0000ff));
		// At item 6 both lines are at 68.33. A point at 62, below both, staying white shows that
		// no area is filled.
		assertTrue(near(b, x(6), y(62, 60, 80), 0xffffffff));
	}

	/** The money flow index is an area: filled from its line (86.05 at item 5) down to 0. */
	@Test
	public void moneyFlowIndexFillsItsArea() throws Exception
	{
		MoneyFlowIndexIndicatorImplementation mfi = new MoneyFlowIndexIndicatorImplementation();
		mfi.setPeriod(3);
		// Full opacity makes the fill exactly the brush colour, so pixels inside the area compare
		// equal to 0xffff0000.
		mfi.setAreaFillOpacity(1);
		Bitmap b = draw(mfi, 0, 100, "money-flow-index");
		assertTrue(near(b, x(5), y(86.047, 0, 100), 0xffff0000));
		// 40 lies below the line's 86.05 at item 5, inside the filled area, while 95 above the
		// line stays white.
		assertTrue(near(b, x(5), y(40, 0, 100), 0xffff0000));
		assertTrue(near(b, x(5), y(95, 0, 100), 0xffffffff));
	}
}

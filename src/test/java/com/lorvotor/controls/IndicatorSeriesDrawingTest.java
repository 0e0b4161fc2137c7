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
	private static final int W = 400;
	private static final int H = 300;

	/** Whether a pixel within 2 of (x, y) has the colour. */
	private static boolean near(Bitmap b, double x, double y, int color)
	{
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
	 * The slow stochastic of the bars in IndicatorStrategyTest over 3 bars ends at 75 (red); its
	 * default blue %D, the exponential average over 3, ends at 71.67.
	 */
	@Test
	public void slowStochasticDrawsKAndD() throws Exception
	{
		double[] high = { 10, 12, 11, 13, 14, 13, 15, 16 };
		double[] low = { 8, 9, 9, 10, 12, 11, 12, 14 };
		double[] close = { 9, 11, 10, 12, 13, 12, 14, 16 };
		List<IndicatorStrategyTest.Bar> bars = new ArrayList<>();
		for (int i = 0; i < high.length; i++)
		{
			IndicatorStrategyTest.Bar bar = new IndicatorStrategyTest.Bar();
			bar.high = high[i];
			bar.low = low[i];
			bar.close = close[i];
			bars.add(bar);
		}
		DataChartView chart = new DataChartView(RuntimeEnvironment.getApplication());
		CategoryXAxis xAxis = new CategoryXAxis();
		xAxis.setDataSource(bars);
		chart.addAxis(xAxis);
		NumericYAxis yAxis = new NumericYAxis();
		yAxis.setMinimumValue(60);
		yAxis.setMaximumValue(80);
		chart.addAxis(yAxis);

		SlowStochasticOscillatorIndicatorImplementation indicator = new SlowStochasticOscillatorIndicatorImplementation();
		indicator.setPeriod(3);
		indicator.setHighMemberPath("High");
		indicator.setLowMemberPath("Low");
		indicator.setCloseMemberPath("Close");
		indicator.setItemsSource(bars);
		Brush red = new Brush();
		red.setFill("#ff0000");
		indicator.setBrush(red);
		indicator.setThickness(3);
		indicator.setXAxis(xAxis.getImplementation());
		indicator.setYAxis(yAxis.getImplementation());
		chart.getImplementation().getSeries().add(indicator);

		chart.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, W, H);
		Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawColor(android.graphics.Color.WHITE);
		chart.draw(new Canvas(bitmap));
		new File("target/chart-pictures").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/chart-pictures/slow-stochastic.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		Rect plot = chart.getImplementation().getViewportRect();
		double x7 = plot._left + plot._width - 2;
		assertTrue(near(bitmap, x7, plot._top + plot._height * (1 - (75 - 60) / 20.0), 0xffff0000));
		assertTrue(near(bitmap, x7, plot._top + plot._height * (1 - (71.667 - 60) / 20.0), 0xff0000ff));
		double x5 = plot._left + plot._width * 5 / 7;
		assertTrue(near(bitmap, x5, plot._top + plot._height * (1 - (68.333 - 60) / 20.0), 0xff0000ff));
	}
}

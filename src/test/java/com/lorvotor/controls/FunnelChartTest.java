/*
 * Draws a FunnelChartView into a 400 by 400 bitmap with Robolectric's native graphics, then checks
 * its pixels, events and exported data. setUp gives four stages with falling values and one solid
 * colour per slice, so a slice can be found by counting exact pixels of its colour in one row.
 * draw measures and lays out at that exact size before each drawing, and it writes a PNG for
 * inspection. Each test changes one or two properties before setting the data source.
 */
package com.lorvotor.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorvotor.graphics.BrushPalette;
import com.lorvotor.graphics.SolidColorBrush;
import com.lorvotor.graphics.Style;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Shows funnels the way an activity would, draws them and reads the pixels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FunnelChartTest
{
	/**
	 * The value is read through a getter and the name through a public field. The member paths
	 * "Value" and "name" in setUp therefore cover both kinds of member.
	 */
	public static class Stage
	{
		public String name;
		private final double value;

		Stage(String name, double value)
		{
			this.name = name;
			this.value = value;
		}

		public double getValue()
		{
			return value;
		}
	}

	private static final int W = 400;
	private static final int H = 400;
	/**
	 * These are opaque colours, matched by exact equality, so blended edge pixels are not counted.
	 */
	private static final int[] COLORS = { 0xffe53935, 0xff1e88e5, 0xff43a047, 0xfffdd835 };
	/**
	 * This colour differs from all four slice colours, so a selected slice can be told apart from
	 * its normal fill.
	 */
	private static final int SELECTED = 0xff8e24aa;

	private XamFunnelChartImplementation impl;
	private FunnelChartView chart;
	private List<Stage> stages;

	@Before
	public void setUp()
	{
		impl = new XamFunnelChartImplementation();
		chart = new FunnelChartView(RuntimeEnvironment.getApplication(), impl);
		stages = new ArrayList<>();
		String[] names = { "Visits", "Leads", "Offers", "Sales" };
		double[] values = { 40, 30, 20, 10 };
		for (int i = 0; i < names.length; i++)
		{
			stages.add(new Stage(names[i], values[i]));
		}
		BrushPalette fills = new BrushPalette();
		for (int c : COLORS)
		{
			fills.add(new SolidColorBrush(c));
		}
		chart.setBrushes(fills);
		// Giving the outlines the same palette as the fills means outline pixels also count toward
		// a slice's width.
		chart.setOutlines(fills);
		chart.setValueMemberPath("Value");
		chart.setInnerLabelMemberPath("name");
	}

	/**
	 * Draws the chart into a new transparent bitmap at exactly W by H. It saves a PNG to the
	 * target directory, which must already exist or the stream throws.
	 */
	private Bitmap draw(String name) throws Exception
	{
		chart.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, W, H);
		Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		File out = new File("target/funnel-" + name + ".png");
		try (FileOutputStream os = new FileOutputStream(out))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		return bitmap;
	}

	/** How many pixels of a row have the colour. */
	private static int runOf(Bitmap b, int y, int color)
	{
		int n = 0;
		for (int x = 0; x < b.getWidth(); x++)
		{
			if (b.getPixel(x, y) == color)
			{
				n++;
			}
		}
		return n;
	}

	/** A row in the upper part of band i of 4, away from the label in the band's middle. */
	private static int bandRow(int band)
	{
		// Each of the 4 bands is 100 px high. Band 2, for example, gives 200 + 25 = 225, which is
		// 25 px into the band and clear of the label at row 250.
		return band * H / 4 + H / 16;
	}

	/**
	 * Searches an 81 by 13 box around (cx, cy) for an opaque pixel whose three channels are all
	 * below 90, which means dark text. Each slice colour has at least one channel of 90 or above
	 * (the red of 0xe53935, for example, is 0xe5), so no fill is taken for text.
	 */
	private static boolean hasText(Bitmap b, int cx, int cy)
	{
		for (int y = cy - 6; y <= cy + 6; y++)
		{
			for (int x = cx - 40; x <= cx + 40; x++)
			{
				int p = b.getPixel(x, y);
				if ((p >>> 24) == 0xff && ((p >> 16) & 0xff) < 90 && ((p >> 8) & 0xff) < 90 && (p & 0xff) < 90)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Sends the events straight to onTouchEvent. The up event comes 50 ms after the down event at
	 * the same point, which makes a tap.
	 */
	private void tap(float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		chart.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		chart.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Slice widths must fall strictly from top to bottom and stay above 50 px. The format listener
	 * receives each stage as the event data, and its returned upper-case string is what gets
	 * drawn.
	 */
	@Test
	public void fourItemsDrawFourNarrowingSlicesWithTheirLabels() throws Exception
	{
		final List<Object> formatted = new ArrayList<>();
		chart.setOnFormatInnerLabelListener(new OnFunnelChartFormatInnerLabelListener()
		{
			public String onFormatLabel(FunnelChartView view, FunnelChartFormatLabelEvent e)
			{
				formatted.add(e.getData());
				return ((Stage)e.getData()).name.toUpperCase();
			}
		});
		chart.setDataSource(stages);
		Bitmap b = draw("four");

		int previous = Integer.MAX_VALUE;
		for (int i = 0; i < 4; i++)
		{
			int width = runOf(b, bandRow(i), COLORS[i]);
			assertTrue("slice " + i + " width " + width, width > 50 && width < previous);
			previous = width;
			assertTrue("label of slice " + i, hasText(b, W / 2, i * H / 4 + H / 8));
		}
		// The widest slice spans the chart; the narrowest ends near the bottom edge width (0.35).
		assertTrue(runOf(b, bandRow(0), COLORS[0]) > W * 0.85);
		// Row 396 lies in the last slice just above the bottom edge.
		assertTrue(runOf(b, H - 4, COLORS[3]) < W * 0.45);
		assertTrue(formatted.containsAll(stages));
	}

	/**
	 * Item 3 draws in band 0, so the widths must grow down the chart, with item 0 nearly spanning
	 * the bottom row.
	 */
	@Test
	public void invertedDrawsTheSmallestSliceOnTop() throws Exception
	{
		chart.setIsInverted(true);
		chart.setDataSource(stages);
		Bitmap b = draw("inverted");

		int previous = 0;
		for (int band = 0; band < 4; band++)
		{
			int item = 3 - band;
			int width = runOf(b, bandRow(band), COLORS[item]);
			assertTrue("band " + band + " width " + width, width > previous);
			previous = width;
		}
		assertTrue(runOf(b, H - 4, COLORS[0]) > W * 0.85);
	}

	/**
	 * The selection styles are set before the data source, and then one tap selects a slice.
	 */
	@Test
	public void tapSelectsTheSliceAndRaisesClicked() throws Exception
	{
		final List<FunnelSliceClickedEventArgs> clicks = new ArrayList<>();
		impl.setSliceClicked(new FunnelSliceClickedEventHandler()
		{
			public void invoke(Object sender, FunnelSliceClickedEventArgs args)
			{
				clicks.add(args);
			}
		});
		Style selected = new Style();
		selected.setFill(new SolidColorBrush(SELECTED));
		chart.setSelectedSliceStyle(selected);
		Style faded = new Style();
		faded.setOpacity(0.4);
		chart.setUnselectedSliceStyle(faded);
		chart.setUseUnselectedStyle(true);
		chart.setAllowSliceSelection(true);
		chart.setDataSource(stages);
		// The chart is laid out and drawn once, so there are slices under the point tapped next.
		draw("before-tap");

		// y = 200 + 50 = 250 is the middle of band 2, so the click reports index 2 and the third
		// stage.
		tap(W / 2, 2 * H / 4 + H / 8);
		Bitmap b = draw("tapped");

		assertEquals(1, clicks.size());
		assertEquals(2, clicks.get(0).getIndex());
		assertEquals(stages.get(2), clicks.get(0).getItem());
		assertTrue(runOf(b, bandRow(2), SELECTED) > 50);
		assertEquals(0, runOf(b, bandRow(2), COLORS[2]));
		// The others take the unselected style: their colour at 40% opacity.
		assertEquals(0, runOf(b, bandRow(1), COLORS[1]));
		// An opacity of 0.4 gives 0.4 * 255 = 102 = 0x66 on the transparent bitmap. getPixel
		// returns colour channels without premultiplication, so they still match COLORS[1] within
		// 3.
		assertEquals(0x66, b.getPixel(W / 2 - 60, bandRow(1)) >>> 24);
		int faint = b.getPixel(W / 2 - 60, bandRow(1));
		for (int shift = 0; shift < 24; shift += 8)
		{
			assertEquals((COLORS[1] >> shift) & 0xff, (faint >> shift) & 0xff, 3);
		}
		assertEquals(2, impl.getSelectedIndexes()[0]);

		// A tap beside the funnel's narrow end hits no slice.
		tap(4, H - 4);
		assertEquals(1, clicks.size());
	}

	/**
	 * An empty list draws nothing, so the sampled pixels on a 7 px grid stay fully transparent. A
	 * tap on the empty chart must not fail, and a null data source reads back as null and still
	 * draws.
	 */
	@Test
	public void emptyDataSourceDrawsNothing() throws Exception
	{
		chart.setDataSource(new ArrayList<Stage>());
		Bitmap b = draw("empty");
		for (int y = 0; y < H; y += 7)
		{
			for (int x = 0; x < W; x += 7)
			{
				assertEquals(0, b.getPixel(x, y));
			}
		}
		tap(W / 2, H / 2);
		chart.setDataSource(null);
		assertNull(chart.getDataSource());
		draw("empty");
	}

	/**
	 * Inverting with a 300 ms transition, the chart is drawn after 150 ms of main-looper time and
	 * again after 600 more. With a duration of 0, toggling off and on redraws the inverted chart
	 * directly. The midpoint picture must differ from both end states, and the finished transition
	 * must match the direct picture pixel for pixel.
	 */
	@Test
	public void transitionEndsOnTheFinalPicture() throws Exception
	{
		chart.setDataSource(stages);
		Bitmap still = draw("still");

		chart.setTransitionDuration(300);
		chart.setIsInverted(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		Bitmap middle = draw("middle");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		Bitmap end = draw("end");

		chart.setTransitionDuration(0);
		chart.setIsInverted(false);
		chart.setIsInverted(true);
		Bitmap direct = draw("direct");
		assertTrue(!middle.sameAs(still) && !middle.sameAs(direct));
		assertTrue(end.sameAs(direct));
	}

	/**
	 * In weighted display, slice heights follow the values. The first slice covers rows 0 to 160,
	 * so row 152 is in it and row 168 in the second slice, while row 368 falls in the last 10%
	 * (rows 360 to 400).
	 */
	@Test
	public void weightedSlicesTakeHeightByValue() throws Exception
	{
		chart.setFunnelSliceDisplay(FunnelSliceDisplay.WEIGHTED);
		chart.setDataSource(stages);
		Bitmap b = draw("weighted");

		// Values 40, 30, 20, 10 of 100: the first slice fills the top 40% of the height.
		assertTrue(runOf(b, (int)(H * 0.38), COLORS[0]) > 50);
		assertTrue(runOf(b, (int)(H * 0.42), COLORS[1]) > 50);
		assertTrue(runOf(b, (int)(H * 0.92), COLORS[3]) > 50);
	}

	/**
	 * With the outer labels aligned right, the top slice narrows to between 240 and 360 px. Each
	 * label is found around x = 355 at its band's middle row.
	 */
	@Test
	public void outerLabelsTakeTheirSide() throws Exception
	{
		chart.setOuterLabelMemberPath("name");
		chart.setOuterLabelVisibility(Visibility.VISIBLE);
		chart.setOuterLabelAlignment(OuterLabelAlignment.RIGHT);
		chart.setDataSource(stages);
		Bitmap b = draw("outer");

		// The slices keep to the left of the label panel, whose labels sit at the slices' middles.
		int top = runOf(b, bandRow(0), COLORS[0]);
		assertTrue("top width " + top, top > W * 0.6 && top < W * 0.9);
		for (int i = 0; i < 4; i++)
		{
			assertTrue("outer label " + i, hasText(b, W - 45, i * H / 4 + H / 8));
		}
		FunnelChartVisualData data = chart.exportVisualData();
		assertEquals(4, data.getSlices().getCount());
		assertEquals("Offers", data.getSlices().inner[2].getOuterLabel());
	}

	/**
	 * Row 2 is nearly full width, the second band's row 125 is under 200 px, and the bottom row is
	 * between 100 and 160 px.
	 */
	@Test
	public void bezierSlicesFollowTheCurve() throws Exception
	{
		chart.setUseBezierCurve(true);
		chart.setDataSource(stages);
		Bitmap b = draw("bezier");

		// The edges bow in towards the control points at the centre: well inside the straight
		// edges in the middle, back out towards the bottom edge width (0.35) at the bottom.
		int top = runOf(b, 2, COLORS[0]);
		assertTrue("top " + top, top > W * 0.8);
		assertTrue(runOf(b, bandRow(1), COLORS[1]) < W * 0.5);
		int bottom = runOf(b, H - 4, COLORS[3]);
		assertTrue("bottom " + bottom, bottom > W * 0.25 && bottom < W * 0.4);
	}

	/**
	 * draw measures and lays out at W by H again, replacing the half-size layout in between. Two
	 * draws of the inverted chart must give identical pictures and leave the upper control point's
	 * y at the value that was set.
	 */
	@Test
	public void invertedBezierKeepsItsControlPointsOverRedraws() throws Exception
	{
		chart.setUseBezierCurve(true);
		chart.setIsInverted(true);
		chart.setUpperBezierControlPoint(new PointF(0.7f, 0.2f));
		chart.setLowerBezierControlPoint(new PointF(0.3f, 0.6f));
		chart.setDataSource(stages);
		Bitmap first = draw("bezier-inverted");
		chart.layout(0, 0, W / 2, H / 2);
		Bitmap again = draw("bezier-inverted-again");

		assertEquals(0.2f, chart.getUpperBezierControlPoint().y, 1e-6);
		assertTrue(first.sameAs(again));
	}

	/**
	 * The new stage is added to the list and then reported with notifyInsertItem. With five stages
	 * each band is 80 px high, so row 15 is in band 0 and row 95 in band 1. Colours follow the new
	 * indexes.
	 */
	@Test
	public void notifiedInsertAddsASlice() throws Exception
	{
		chart.setDataSource(stages);
		draw("before-insert");
		stages.add(0, new Stage("Impressions", 50));
		chart.notifyInsertItem(stages, 0, stages.get(0));
		Bitmap b = draw("inserted");

		// Five bands now; the new largest item (index 0, the first colour) is on top and the
		// old first item (index 1 now, the second colour) below it.
		assertTrue(runOf(b, 15, COLORS[0]) > W * 0.85);
		assertTrue(runOf(b, H / 5 + 15, COLORS[1]) > 50);
		assertEquals(5, impl.getConnector().getController().getSlices().getCount());
	}

	/**
	 * The legend's children are in slice order, and each carries its stage's name and its palette
	 * colour. items is the same live collection read again after the data source shrinks to two
	 * stages.
	 */
	@Test
	public void legendListsTheSlicesInOrder() throws Exception
	{
		ItemLegendView legend = new ItemLegendView(RuntimeEnvironment.getApplication());
		chart.setLegend(legend);
		chart.setDataSource(stages);
		draw("legend");

		ObservableCollection__1<UIElement> items = legend.getImplementation().getChildren();
		assertEquals(4, items.getCount());
		for (int i = 0; i < 4; i++)
		{
			DataContext dc = (DataContext)((ContentControl)items.inner[i]).getContent();
			assertEquals(stages.get(i).name, dc.getItemLabel());
			assertEquals(COLORS[i], dc.getActualItemBrush().toAndroidColor());
		}
		assertEquals(legend, chart.getLegend());

		chart.setDataSource(new ArrayList<Stage>(stages.subList(0, 2)));
		draw("legend2");
		assertEquals(2, items.getCount());
	}

	/**
	 * This chart uses the constructor without an implementation argument and is shown through an
	 * activity. The main looper is idled before the visual data is exported. No outer label path
	 * is set, so the text has no outerLabel entry.
	 */
	@Test
	public void readmeFunnelExportsItsVisualDataAsText() throws Exception
	{
		// The README's funnel: inner labels only, shown by an activity.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FunnelChartView funnel = new FunnelChartView(activity);
		funnel.setValueMemberPath("Value");
		funnel.setInnerLabelMemberPath("name");
		funnel.setDataSource(stages);
		activity.setContentView(funnel);
		shadowOf(Looper.getMainLooper()).idle();

		String text = funnel.exportSerializedVisualData();
		assertTrue(text, text.contains("innerLabel: 'Sales'"));
		assertFalse(text, text.contains("outerLabel:"));
	}
}

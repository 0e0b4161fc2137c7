/*
 * Builds a PieChartView from PieDataSource labels and values, draws it into a white 400x300
 * bitmap, and checks both the exported visual data (angles, labels, offsets, selection) and pixels
 * sampled along radial lines. build makes a fresh view in the pie field with a five-colour palette
 * and returns the data source, so tests can pass it to PieDataSource's update methods. draw must
 * follow build, and it saves a PNG only when given a name. The tests cover slice angles by value,
 * selecting and exploding slices, data changes shifting the selection, the others slice, start
 * angle and sweep direction, non-positive values and taps.
 */
package com.lorvotor.controls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.lorvotor.controls.util.DataListChangeType;
import com.lorvotor.controls.util.PieChartDataItem;
import com.lorvotor.controls.util.PieChartDataListChange;
import com.lorvotor.controls.util.PieDataSource;
import com.lorvotor.graphics.BrushPalette;
import com.lorvotor.graphics.SolidColorBrush;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Draws pies from PieDataSources through PieChartView and reads the pixels back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PieChartTest
{
	private static final int W = 400;
	private static final int H = 300;
	/**
	 * Slices take these colours in order, so a test finds a slice's expected colour by its index.
	 * All five are opaque, so sampled pixels can be compared exactly.
	 */
	private static final int[] COLORS = { 0xffff0000, 0xff00c000, 0xff0000ff, 0xffffc000, 0xff00c0c0 };

	private PieChartView pie;

	private PieDataSource build(String[] labels, double[] values)
	{
		pie = new PieChartView(RuntimeEnvironment.getApplication());
		BrushPalette palette = new BrushPalette();
		for (int c : COLORS)
		{
			palette.add(new SolidColorBrush(c));
		}
		// Fills and outlines share the one palette.
		pie.setBrushes(palette);
		pie.setOutlines(palette);
		pie.setValueMemberPath("Value");
		pie.setLabelMemberPath("Label");
		PieDataSource data = PieDataSource.getPieDataSource(labels, values);
		pie.setDataSource(data);
		return data;
	}

	private Bitmap draw(String name) throws Exception
	{
		pie.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
		pie.layout(0, 0, W, H);
		Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		pie.draw(canvas);
		// A null name skips writing the picture, for tests that only read pixels.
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

	/** The pixel at a distance (fraction of the radius) along an angle in degrees from the centre. */
	private int pixelAt(Bitmap bitmap, PieChartVisualData vd, double angle, double fraction)
	{
		// Walks from the centre along the angle in degrees by the radius times the fraction and
		// rounds to the nearest pixel. A fraction of 1.1 samples just beyond the edge.
		Point p = GeometryUtil.findRadialPoint(vd.getCenter(), angle, vd.getRadius() * fraction);
		return bitmap.getPixel((int)Math.round(p.getX()), (int)Math.round(p.getY()));
	}

	private static double sweep(PieChartVisualData.SliceVisualData s)
	{
		// The result is signed. A counter-clockwise slice from -90 to -180 gives -90.
		return s.getEndAngle() - s.getStartAngle();
	}

	private static double mid(PieChartVisualData.SliceVisualData s)
	{
		return (s.getStartAngle() + s.getEndAngle()) / 2;
	}

	@Test
	public void fourValuesDrawFourSlicesWithAnglesByValueAndLabels() throws Exception
	{
		build(new String[] { "A", "B", "C", "D" }, new double[] { 10, 20, 30, 40 });
		pie.setLabelsPosition(LabelsPosition.CENTER);
		Bitmap bitmap = draw("pie-four");
		PieChartVisualData vd = pie.exportVisualData();
		assertEquals(4, vd.getSlices().getCount());
		// The values sum to 100, so each sweep is value / 100 x 360: 10 gives 36 and 40 gives 144.
		// Each slice starts where the one before ended.
		double[] sweeps = { 36, 72, 108, 144 };
		double start = 0;
		for (int i = 0; i < 4; i++)
		{
			PieChartVisualData.SliceVisualData s = vd.getSlices().inner[i];
			assertEquals(start, s.getStartAngle(), 1e-9);
			assertEquals(sweeps[i], sweep(s), 1e-9);
			start += sweeps[i];
			// Sampling at 0.85 of the radius keeps clear of the centred label, which sits at half
			// the radius.
			assertEquals(COLORS[i], pixelAt(bitmap, vd, mid(s), 0.85));
			assertEquals(String.valueOf((char)('A' + i)), s.getLabel());
			// The label sits on the slice, and some of its box is drawn in the (dark) text colour.
			Rect box = s.getLabelBounds();
			Point c = GeometryUtil.findRadialPoint(vd.getCenter(), mid(s), vd.getRadius() / 2);
			// The label box's horizontal middle must be within half a pixel of the point halfway
			// out along the slice's bisector.
			assertEquals(c.getX(), box._left + box._width / 2, 0.5);
			assertTrue("label " + i + " drawn", countDark(bitmap, box) > 0);
		}
		// Outside the pie stays white.
		assertEquals(Color.WHITE, pixelAt(bitmap, vd, 45, 1.1));
	}

	/**
	 * Counts pixels whose three channels are all below 140. White and every palette colour have a
	 * channel of 0xc0 or more, so only darker pixels, such as text, are counted.
	 */
	private static int countDark(Bitmap bitmap, Rect box)
	{
		int n = 0;
		for (int x = (int)box._left; x < box._left + box._width; x++)
		{
			for (int y = (int)box._top; y < box._top + box._height; y++)
			{
				int c = bitmap.getPixel(x, y);
				if (Color.red(c) < 140 && Color.green(c) < 140 && Color.blue(c) < 140)
				{
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void selectAndExplodeSlices() throws Exception
	{
		build(new String[] { "A", "B", "C", "D" }, new double[] { 10, 20, 30, 40 });
		pie.setLabelsPosition(LabelsPosition.NONE);
		draw(null);
		PieChartVisualData before = pie.exportVisualData();
		// Taken before any change, so its bisector and the before data can be reused after
		// unexploding.
		PieChartVisualData.SliceVisualData c = before.getSlices().inner[2];

		pie.selectSlice(1);
		// Selecting slice 1 again neither unselects it nor lists it twice, as the [1, 3] result
		// shows.
		pie.selectSlice(1);
		pie.selectSlice(3);
		pie.explodeSlice(2);
		assertTrue(pie.isSliceSelected(1));
		assertFalse(pie.isSliceSelected(2));
		assertArrayEquals(new int[] { 1, 3 }, pie.getSelectedSlices());
		assertTrue(pie.isSliceExploded(2));
		assertFalse(pie.isSliceExploded(1));

		Bitmap bitmap = draw("pie-exploded");
		PieChartVisualData vd = pie.exportVisualData();
		assertTrue(vd.getSlices().inner[1].getIsSelected());
		assertTrue(vd.getSlices().inner[2].getIsExploded());
		// The exploded slice moved outward along its middle: past the pie's edge it is drawn,
		// and next to the centre it is gone.
		Point offset = vd.getSlices().inner[2].getOffset();
		// The offset's length is 0.2 of the radius. A radius of 100 would move the slice 20 pixels
		// out.
		assertEquals(vd.getRadius() * 0.2, Math.hypot(offset.getX(), offset.getY()), 1e-6);
		// Because the slice moved 0.2 radius outward, its colour reaches past 1.1 along its
		// bisector, and the point at 0.1 is left white.
		assertEquals(COLORS[2], pixelAt(bitmap, vd, mid(c), 1.1));
		assertEquals(Color.WHITE, pixelAt(bitmap, vd, mid(c), 0.1));
		// The selected slice gets the selected style's dark outline.
		int edge = pixelAt(bitmap, vd, mid(vd.getSlices().inner[1]), 1.0);
		// A channel below 0x80 on all three sides matches no palette colour, so the edge must
		// carry the dark selected outline. The hex value is the failure message.
		assertTrue(Integer.toHexString(edge), Color.red(edge) < 0x80 && Color.green(edge) < 0x80 && Color.blue(edge) < 0x80);

		pie.unselectSlice(1);
		pie.unexplodeSlice(2);
		assertArrayEquals(new int[] { 3 }, pie.getSelectedSlices());
		bitmap = draw(null);
		// Measured against the unexploded geometry, the slice is back: white beyond the edge,
		// coloured near the centre.
		assertEquals(Color.WHITE, pixelAt(bitmap, before, mid(c), 1.1));
		assertEquals(COLORS[2], pixelAt(bitmap, before, mid(c), 0.1));
	}

	@Test
	public void pieDataSourceChangesRedraw() throws Exception
	{
		PieDataSource data = build(new String[] { "A", "B" }, new double[] { 50, 50 });
		pie.setLabelsPosition(LabelsPosition.NONE);
		draw(null);
		// B, slice 1, is selected before the changes.
		pie.selectSlice(1);

		PieChartDataListChange add = new PieChartDataListChange();
		add.setChangeType(DataListChangeType.ADD);
		add.setNewStartingIndex(0);
		add.setNewItems(PieDataSource.getPieDataSource(new String[] { "Z" }, new double[] { 100 }));
		// Inserting Z = 100 at index 0 makes the total 200, so Z sweeps 180 degrees and covers 90
		// degrees at 0.8 of the radius.
		PieDataSource.updateDataSource(pie, add, data);
		Bitmap bitmap = draw("pie-inserted");
		PieChartVisualData vd = pie.exportVisualData();
		assertEquals(3, vd.getSlices().getCount());
		assertEquals(180, sweep(vd.getSlices().inner[0]), 1e-9);
		assertEquals(COLORS[0], pixelAt(bitmap, vd, 90, 0.8));
		// The selected item moved up with the insert.
		assertArrayEquals(new int[] { 2 }, pie.getSelectedSlices());

		// Removing the one item at index 1, A, leaves Z = 100 and B = 50. Z now sweeps 100 / 150 x
		// 360 = 240, and B's selection moves from 2 back to 1.
		PieChartDataListChange remove = new PieChartDataListChange();
		remove.setChangeType(DataListChangeType.REMOVE);
		remove.setOldStartingIndex(1);
		remove.setOldItems(PieDataSource.getPieDataSource(null, new double[] { 0 }));
		PieDataSource.updateDataSource(pie, remove, data);
		draw(null);
		vd = pie.exportVisualData();
		assertEquals(2, vd.getSlices().getCount());
		assertEquals(240, sweep(vd.getSlices().inner[0]), 1e-9);
		assertArrayEquals(new int[] { 1 }, pie.getSelectedSlices());

		// Setting B to 100 gives Z and B 180 degrees each. B then runs from 180 to 360, so the
		// sample at 270 shows its colour.
		PieDataSource.updateItem(pie, data, 1, "B", 100);
		bitmap = draw(null);
		vd = pie.exportVisualData();
		assertEquals(180, sweep(vd.getSlices().inner[1]), 1e-9);
		assertEquals(COLORS[1], pixelAt(bitmap, vd, 270, 0.8));
	}

	@Test
	public void removingAnItemWithoutASliceKeepsTheSelection() throws Exception
	{
		PieDataSource data = build(new String[] { "A", "B", "C" }, new double[] { 0, 50, 50 });
		draw(null);
		// A has value 0 and no slice, so slice 0 is B's.
		pie.selectSlice(0);
		PieChartDataListChange remove = new PieChartDataListChange();
		remove.setChangeType(DataListChangeType.REMOVE);
		remove.setOldStartingIndex(0);
		remove.setOldItems(PieDataSource.getPieDataSource(null, new double[] { 0 }));
		PieDataSource.updateDataSource(pie, remove, data);
		// A had no slice, so B keeps slice 0 and its selection.
		assertArrayEquals(new int[] { 0 }, pie.getSelectedSlices());
	}

	@Test
	public void smallValuesFallIntoTheOthersSlice() throws Exception
	{
		// Out of a total of 100, c1 and c2 are 2% each, under the 5% threshold. They merge into
		// one others slice of 4, sweeping 4 / 100 x 360 = 14.4 degrees, drawn third in COLORS[2].
		build(new String[] { "A", "B", "c1", "c2" }, new double[] { 50, 46, 2, 2 });
		pie.setOthersCategoryType(OthersCategoryType.PERCENT);
		pie.setOthersCategoryThreshold(5);
		pie.setOthersCategoryText("Rest");
		pie.setLabelsPosition(LabelsPosition.OUTSIDEEND);
		Bitmap bitmap = draw("pie-others");
		PieChartVisualData vd = pie.exportVisualData();
		assertEquals(3, vd.getSlices().getCount());
		PieChartVisualData.SliceVisualData others = vd.getSlices().inner[2];
		assertTrue(others.getIsOthersSlice());
		assertEquals("Rest", others.getLabel());
		assertEquals(14.4, sweep(others), 1e-9);
		assertEquals(COLORS[2], pixelAt(bitmap, vd, mid(others), 0.8));
		// Outside labels get leader lines and lie beyond the pie.
		assertTrue(others.getLeaderLine() != null);
		// The others slice spans 345.6 to 360, so its bisector points right. Its outside label
		// must start beyond the pie's right edge.
		assertTrue(others.getLabelBounds()._left > vd.getCenter().getX() + vd.getRadius());

		// As a number the threshold keeps values of 2 out of the others slice only when below it.
		pie.setOthersCategoryType(OthersCategoryType.NUMBER);
		pie.setOthersCategoryThreshold(2);
		draw(null);
		assertEquals(4, pie.exportVisualData().getSlices().getCount());
	}

	@Test
	public void counterClockwiseFromStartAngleAndFormattedLabels() throws Exception
	{
		build(new String[] { "A", "B" }, new double[] { 25, 75 });
		// With a start of -90 and a counter-clockwise sweep, A's 25% runs from -90 to -180, and B
		// runs on from -180 to -450.
		pie.setStartAngle(-90);
		pie.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
		pie.setOnFormatLabelListener(new OnPieChartFormatLabelListener()
		{
			public String onFormatLabel(BasePieChartView view, PieChartFormatLabelEvent e)
			{
				// The listener's return value becomes the label, so A is labelled A!.
				return ((PieChartDataItem)e.getItem()).getLabel() + "!";
			}
		});
		Bitmap bitmap = draw(null);
		PieChartVisualData vd = pie.exportVisualData();
		PieChartVisualData.SliceVisualData a = vd.getSlices().inner[0];
		assertEquals(-90, a.getStartAngle(), 1e-9);
		assertEquals(-180, a.getEndAngle(), 1e-9);
		assertEquals("A!", a.getLabel());
		// Up-left quadrant (screen) is A.
		assertEquals(COLORS[0], pixelAt(bitmap, vd, -135, 0.9));
		// -45 is the same direction as -405, which lies inside B's span from -180 to -450.
		assertEquals(COLORS[1], pixelAt(bitmap, vd, -45, 0.9));
	}

	@Test
	public void nonPositiveValuesGetNoSliceAndNoSourceDrawsNothing() throws Exception
	{
		// Without labels, only the value 10 is positive. It fills the whole circle, and its label
		// is the value text.
		build(null, new double[] { 0, -5, 10 });
		draw(null);
		PieChartVisualData vd = pie.exportVisualData();
		assertEquals(1, vd.getSlices().getCount());
		assertEquals(360, sweep(vd.getSlices().inner[0]), 1e-9);
		assertEquals("10", vd.getSlices().inner[0].getLabel());

		// Clearing the source leaves no slices, and the centre pixel stays white.
		pie.setDataSource(null);
		assertNull(pie.getDataSource());
		Bitmap bitmap = draw(null);
		assertEquals(0, pie.exportVisualData().getSlices().getCount());
		assertEquals(Color.WHITE, bitmap.getPixel(W / 2, H / 2));
	}

	private void tap(Point p)
	{
		// The press at time 0 and the release at time 10 are at the same point, with no movement
		// in between.
		pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (float)p.getX(), (float)p.getY(), 0));
		pie.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, (float)p.getX(), (float)p.getY(), 0));
	}

	@Test
	public void tapTogglesWhatIsAllowed() throws Exception
	{
		build(new String[] { "A", "B" }, new double[] { 25, 75 });
		pie.setAllowSliceExplosion(false);
		draw(null);
		PieChartVisualData vd = pie.exportVisualData();
		// A spans 0 to 90 degrees, so 200 degrees at half the radius lies in B.
		Point onB = GeometryUtil.findRadialPoint(vd.getCenter(), 200, vd.getRadius() * 0.5);
		tap(onB);
		assertArrayEquals(new int[] { 1 }, pie.getSelectedSlices());
		assertArrayEquals(new int[0], pie.getExplodedSlices());
		// With explosion off, a second tap on B only unselects it.
		tap(onB);
		assertArrayEquals(new int[0], pie.getSelectedSlices());

		pie.setAllowSliceExplosion(true);
		pie.setIsSurfaceInteractionDisabled(true);
		// While surface interaction is disabled, the tap explodes nothing, even though explosion
		// is allowed.
		tap(onB);
		assertArrayEquals(new int[0], pie.getExplodedSlices());
		pie.setIsSurfaceInteractionDisabled(false);
		// 45 degrees lies in A. The tap explodes slice 0 and, as the later check shows, selects it
		// too.
		tap(GeometryUtil.findRadialPoint(vd.getCenter(), 45, vd.getRadius() * 0.5));
		assertArrayEquals(new int[] { 0 }, pie.getExplodedSlices());
		// Outside the pie nothing changes.
		tap(new Point(2, 2));
		// The tap at (2, 2) lands outside the pie, so slice 0 stays selected.
		assertArrayEquals(new int[] { 0 }, pie.getSelectedSlices());
	}
}

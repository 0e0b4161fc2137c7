/*
 * Shows an IGGridView in a Robolectric activity, fed by an IGListAdapter with three text columns
 * over 30 rows, and checks cell text and on-screen bounds. With a width of 300 px, each column is
 * 100 px wide, and row r's top sits at 30 + 31 * r before scrolling. The tests then scroll, tap,
 * drag, group and swap adapters. Many use show to attach the grid and idle the main looper so
 * layout runs.
 */
package com.lorvotor.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * An IGGridView in an activity, fed by an IGListAdapter over a list of rows. At the test density
 * of 1 the grid's defaults give a 30 px header and rows of 30 px plus a 1 px separator.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GridViewTest
{
	/**
	 * name and qty are public fields, while group and Note come from getters. Note is built from
	 * the name, so the column "Note" shows "note row2" for row 2.
	 */
	public static class Row
	{
		public String name;
		public int qty;
		private String group;

		Row(String name, int qty, String group)
		{
			this.name = name;
			this.qty = qty;
			this.group = group;
		}

		public String getGroup()
		{
			return group;
		}

		public String getNote()
		{
			return "note " + name;
		}
	}

	private Activity activity;
	private IGGridView grid;
	private IGListAdapter adapter;
	private List<Row> rows;

	@Before
	public void setUp()
	{
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		grid = new IGGridView(activity);
		adapter = new IGListAdapter(activity);
		adapter.setAutoGenerateColumns(false);
		IGTextColumn name = new IGTextColumn("name");
		name.setHeaderText("Name");
		adapter.addColumnDefinition(name);
		adapter.addColumnDefinition(new IGTextColumn("qty"));
		adapter.addColumnDefinition(new IGTextColumn("Note"));
		rows = new ArrayList<Row>();
		// Rows 0 to 2 fall in group A and the rest in group B. qty is ten times the index.
		for (int i = 0; i < 30; i++)
		{
			rows.add(new Row("row" + i, i * 10, i < 3 ? "A" : "B"));
		}
	}

	/**
	 * Sets the data source before attaching the adapter, then places the grid at 300 by 400 px.
	 * Idling the looper lets the layout run before the test reads any cells.
	 */
	private void show()
	{
		adapter.setDataSource(rows);
		grid.setAdapter(adapter);
		FrameLayout root = new FrameLayout(activity);
		root.addView(grid, new FrameLayout.LayoutParams(300, 400));
		activity.setContentView(root);
		idle();
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns null when the cell at that path has not been created.
	 */
	private String text(IGCellPath path)
	{
		IGGridViewCellBase cell = grid.cellAtPath(path);
		return cell == null ? null : ((IGGridViewTextCell) cell).getTextView().getText().toString();
	}

	/** Bounds of the cell at path as seen on screen: {left, top, width, height}. */
	private int[] screenBounds(IGCellPath path)
	{
		View cell = grid.cellAtPath(path);
		// Subtracting the grid's scroll turns content positions into screen positions. The fixed
		// header therefore still reads top 0 after scrolling.
		return new int[] { cell.getLeft() - grid.getScrollX(), cell.getTop() - grid.getScrollY(), cell.getWidth(), cell.getHeight() };
	}

	private static void assertBounds(int left, int top, int width, int height, int[] bounds)
	{
		assertEquals("left", left, bounds[0]);
		assertEquals("top", top, bounds[1]);
		assertEquals("width", width, bounds[2]);
		assertEquals("height", height, bounds[3]);
	}

	/**
	 * Touches go through dispatchTouchEvent, so the grid's own touch handling sees them. Both
	 * events are recycled after use.
	 */
	private void tap(int x, int y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		grid.dispatchTouchEvent(down);
		grid.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}

	private static IGCellPath header(int column)
	{
		return new IGCellPath(column, IGGridView.IGGRIDVIEWCELL_HEADER_SECTION_INDEX, IGGridView.IGGRIDVIEWCELL_HEADER_ROW_INDEX);
	}

	/**
	 * Row 2 in the third column starts at 30 + 2 * 31 = 92. Row 11 starts at 371, inside 400 px,
	 * and row 12 would start at 402. The content is 30 + 30 * 31 = 960 px high.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void showsHeaderAndRowsInTheirCells() throws Exception
	{
		show();

		assertEquals("Name", text(header(0)));
		assertEquals("qty", text(header(1)));
		assertBounds(100, 0, 100, 30, screenBounds(header(1)));
		assertEquals("row2", text(new IGCellPath(0, 0, 2)));
		assertEquals("20", text(new IGCellPath(1, 0, 2)));
		assertEquals("note row2", text(new IGCellPath(2, 0, 2)));
		assertBounds(200, 30 + 2 * 31, 100, 30, screenBounds(new IGCellPath(2, 0, 2)));
		// 400 px show the header and rows 0 to 11; later rows are not realised.
		assertEquals("row11", text(new IGCellPath(0, 0, 11)));
		assertNull(grid.cellAtPath(new IGCellPath(0, 0, 12)));
		assertEquals(new android.graphics.Rect(0, 0, 300, 30 + 30 * 31), grid.getContentSize());

		Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		grid.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		FileOutputStream out = new FileOutputStream("target/grid.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * Scrolling by 15 rows of 31 px puts row 20 at 30 + 620 - 465 = 185 on screen. Its cell must
	 * be one of those that held rows 0 to 11, and the panel's child count must not grow.
	 */
	@Test
	public void scrollingDownShowsLaterRowsInRecycledCells()
	{
		show();
		IdentityHashMap<View, Boolean> before = new IdentityHashMap<View, Boolean>();
		for (int r = 0; r < 12; r++)
		{
			before.put(grid.cellAtPath(new IGCellPath(1, 0, r)), true);
		}
		View panel = grid.getChildAt(0);
		int children = ((ViewGroup) panel).getChildCount();

		grid.scrollTo(0, 15 * 31);

		assertEquals(15 * 31, grid.getScrollY());
		assertNull(grid.cellAtPath(new IGCellPath(1, 0, 0)));
		assertEquals("200", text(new IGCellPath(1, 0, 20)));
		assertBounds(100, 30 + 5 * 31, 100, 30, screenBounds(new IGCellPath(1, 0, 20)));
		assertTrue("row 20 reuses a cell that left", before.containsKey(grid.cellAtPath(new IGCellPath(1, 0, 20))));
		assertEquals(children, ((ViewGroup) panel).getChildCount());
		// The header row stays on top.
		assertBounds(100, 0, 100, 30, screenBounds(header(1)));
	}

	/**
	 * The finger moves from y 200 to 100, scrolling 100 px. The drag must not select a row, and
	 * row 3 still has a cell on screen.
	 */
	@Test
	public void draggingScrollsWithoutSelecting()
	{
		show();
		long now = SystemClock.uptimeMillis();
		int[][] moves = { { 200, MotionEvent.ACTION_DOWN }, { 150, MotionEvent.ACTION_MOVE }, { 100, MotionEvent.ACTION_MOVE }, { 100, MotionEvent.ACTION_UP } };
		for (int i = 0; i < moves.length; i++)
		{
			MotionEvent event = MotionEvent.obtain(now, now + i * 100, moves[i][1], 150, moves[i][0], 0);
			grid.dispatchTouchEvent(event);
			event.recycle();
		}
		assertEquals(100, grid.getScrollY());
		assertEquals(0, grid.selectedRows().size());
		assertEquals("row3", text(new IGCellPath(0, 0, 3)));
	}

	/**
	 * The fixed column is 80 px wide and the three columns are 200 px each, so the content is 680
	 * px wide. After scrollTo(150, 31), column 0 spans x -70 to 130 on screen and column 1 spans
	 * 130 to 330, while the fixed column stays at 0. That is why x = 100 and x = 200 hit columns 0
	 * and 1.
	 */
	@Test
	public void fixedLeftColumnStaysWhileTheRestScrollsSideways()
	{
		IGTextColumn fixed = new IGTextColumn("name");
		fixed.setWidth(IGColumnWidth.createWithFixedSize(80, 0));
		adapter.addFixedLeftColumn(fixed);
		for (int c = 0; c < 3; c++)
		{
			adapter.columnDefinitionAt(c).setWidth(IGColumnWidth.createWithFixedSize(200, 0));
		}
		show();
		IGCellPath fixedPath = new IGCellPath(FixedCellPositions.LEFT, 0, 0, 1);
		assertEquals("row1", text(fixedPath));
		assertBounds(0, 61, 80, 30, screenBounds(fixedPath));
		assertBounds(80, 61, 200, 30, screenBounds(new IGCellPath(0, 0, 1)));
		assertEquals(80 + 600, grid.getContentSize().width());

		grid.scrollTo(150, 31);

		assertBounds(0, 30, 80, 30, screenBounds(fixedPath));
		assertBounds(80 - 150, 30, 200, 30, screenBounds(new IGCellPath(0, 0, 1)));
		assertSame(grid.cellAtPath(fixedPath), grid.cellAtPosition(10, 40));
		assertSame(grid.cellAtPath(new IGCellPath(0, 0, 1)), grid.cellAtPosition(100, 40));
		assertSame(grid.cellAtPath(new IGCellPath(1, 0, 1)), grid.cellAtPosition(200, 40));

		// Scrolling to the second column puts it just right of the fixed one.
		grid.scrollToCellAtCellPath(new IGCellPath(1, 0, 1), IGGridView.IGGridViewScrollPositionTopLeft, false);
		// Column 1 starts at 80 + 200 = 280 in content. A scroll of 200 places it at x 80, next to
		// the fixed column.
		assertEquals(200, grid.getScrollX());
	}

	/**
	 * The selecting listener can replace the path or veto it by returning null, which it does for
	 * row 5. A tap at y = 102 lands in row 2 and raises selecting then selected, and the selected
	 * cell's background becomes its selectedBackgroundColor. A vetoed tap raises only the
	 * selecting event.
	 */
	@Test
	public void tappingACellSelectsItAndAVetoKeepsItUnselected()
	{
		final List<String> events = new ArrayList<String>();
		grid.setSelectionType(GridSelectionTypes.CELL);
		grid.setOnCellSelectingEventListener(new IGGridView.OnCellSelectingEventListener()
		{
			public IGCellPath onCellSelecting(IGGridView sender, IGCellPath cellPath)
			{
				events.add("selecting " + cellPath);
				return cellPath.getRow() == 5 ? null : cellPath;
			}
		});
		grid.setOnCellSelectedEventListener(new IGGridView.OnCellSelectedEventListener()
		{
			public void onCellSelected(IGGridView sender, IGCellPath cellPath)
			{
				events.add("selected " + cellPath);
			}
		});
		show();
		IGCellPath path = new IGCellPath(1, 0, 2);

		tap(150, 30 + 2 * 31 + 10);

		assertEquals(2, events.size());
		assertEquals("selecting " + path, events.get(0));
		assertEquals("selected " + path, events.get(1));
		assertTrue(grid.isCellSelected(path));
		IGGridViewCell cell = (IGGridViewCell) grid.cellAtPath(path);
		assertTrue(cell.isSelected());
		assertEquals(cell.selectedBackgroundColor, ((ColorDrawable) ((View) cell).getBackground()).getColor());

		events.clear();
		tap(150, 30 + 5 * 31 + 10);

		assertEquals(1, events.size());
		assertFalse(grid.isCellSelected(new IGCellPath(1, 0, 5)));
		assertFalse(((IGGridViewCell) grid.cellAtPath(new IGCellPath(1, 0, 5))).isSelected());
	}

	/**
	 * By default, tapping row 0 and then row 1 leaves only row 1 selected. Once multiple selection
	 * is allowed, tapping row 0 again adds it. Row 0's cells leave the view at scroll 600 and come
	 * back still marked selected.
	 */
	@Test
	public void rowSelectionIsSingleUnlessMultipleIsAllowed()
	{
		show();
		tap(50, 30 + 10);
		tap(250, 30 + 31 + 10);
		assertEquals(1, grid.selectedRows().size());
		assertEquals(new IGRowPath(0, 1), grid.selectedRows().get(0));
		assertTrue(((IGGridViewCell) grid.cellAtPath(new IGCellPath(0, 0, 1))).isSelected());
		assertFalse(((IGGridViewCell) grid.cellAtPath(new IGCellPath(0, 0, 0))).isSelected());

		grid.setAllowsMultipleSelection(true);
		tap(50, 30 + 10);
		assertEquals(2, grid.selectedRows().size());
		// The selection survives the cell leaving the view and coming back.
		grid.scrollTo(0, 600);
		grid.scrollTo(0, 0);
		assertTrue(((IGGridViewCell) grid.cellAtPath(new IGCellPath(2, 0, 0))).isSelected());
	}

	/**
	 * Grouping by "group" makes section A of rows 0 to 2 and section B of the rest. Each 25 px
	 * section header spans the full 300 px. Section B's header starts at 30 + 25 + 3 * 31 = 148,
	 * and row 3 is row 0 of section 1.
	 */
	@Test
	public void twoSectionsShowTheirHeaders()
	{
		adapter.setGroupingKey("group");
		grid.setSectionHeaderHeight(25);
		show();

		IGCellPath headerA = new IGCellPath(0, 0, IGGridView.IGGRIDVIEWCELL_SECTION_HEADER_ROW_INDEX);
		IGCellPath headerB = new IGCellPath(0, 1, IGGridView.IGGRIDVIEWCELL_SECTION_HEADER_ROW_INDEX);
		assertEquals("A", text(headerA));
		assertEquals("B", text(headerB));
		assertBounds(0, 30, 300, 25, screenBounds(headerA));
		assertBounds(0, 30 + 25 + 3 * 31, 300, 25, screenBounds(headerB));
		assertEquals("row3", text(new IGCellPath(0, 1, 0)));
		assertBounds(0, 30 + 25 + 3 * 31 + 25, 100, 30, screenBounds(new IGCellPath(0, 1, 0)));
	}

	/**
	 * The listener sets column 0 and defers the others to super. That leaves column 1 with its own
	 * percent width of 3 and column 2 with the grid's default.
	 */
	@Test
	public void widthsComeFromTheListenerThenTheColumnThenTheGrid()
	{
		adapter.columnDefinitionAt(1).setWidth(IGColumnWidth.createWithPercentWidth(3, 0));
		adapter.setGridColumnWidthListener(new SimpleColumnWidthListener()
		{
			@Override
			public IGColumnWidth getWidthForColumn(BaseAdapter a, int index)
			{
				return index == 0 ? IGColumnWidth.createWithFixedSize(40, 60) : super.getWidthForColumn(a, index);
			}
		});
		show();
		// 60 fixed (its minimum); the 240 left split 3 : 1 between the column's and the grid's.
		assertBounds(0, 0, 60, 30, screenBounds(header(0)));
		assertBounds(60, 0, 180, 30, screenBounds(header(1)));
		assertBounds(240, 0, 60, 30, screenBounds(header(2)));
	}

	/**
	 * After a row is inserted at index 0, the adapter is invalidated and the grid updated, so row
	 * 0 shows "new" and the height is 30 + 31 * 31 = 991. A null adapter leaves no cells, a height
	 * of 0 and only zero-width children in the panel.
	 */
	@Test
	public void nullAdapterShowsNothingAndUpdateDataRedraws()
	{
		show();
		rows.add(0, new Row("new", 1, "A"));
		adapter.invalidateData();
		grid.updateData();
		assertEquals("new", text(new IGCellPath(0, 0, 0)));
		assertEquals(30 + 31 * 31, grid.getContentSize().height());

		grid.setAdapter(null);
		idle();
		assertNull(grid.cellAtPath(new IGCellPath(0, 0, 0)));
		assertNull(grid.cellAtPath(header(0)));
		assertEquals(0, grid.getContentSize().height());
		ViewGroup panel = (ViewGroup) grid.getChildAt(0);
		for (int i = 0; i < panel.getChildCount(); i++)
		{
			assertEquals(0, panel.getChildAt(i).getWidth());
		}

		// A laid-out grid takes a new adapter whole, and scrolls over all of it.
		rows.add(new Row("last", 2, "B"));
		adapter.setDataSource(rows);
		grid.setAdapter(adapter);
		idle();
		grid.scrollTo(0, 10000);
		// With 32 rows the content is 30 + 32 * 31 = 1022 px, so the 400 px view scrolls at most
		// 622 px.
		assertEquals(30 + 32 * 31 - 400, grid.getScrollY());
		assertEquals("last", text(new IGCellPath(0, 0, 31)));
	}

	/**
	 * Automatic columns are built from the first row's members, so a null first row throws. The
	 * next data source must still load, and its fourth header, from getGroup, reads "Group".
	 */
	@Test
	public void dataThatFailsToLoadDoesNotBlockLaterData()
	{
		adapter.setAutoGenerateColumns(true);
		List<Row> broken = new ArrayList<Row>();
		broken.add(null);
		try
		{
			adapter.setDataSource(broken);
			fail("the null first row has no members to generate columns from");
		}
		catch (NullPointerException expected)
		{
		}
		show();
		assertEquals("row2", text(new IGCellPath(0, 0, 2)));
		assertEquals("Group", text(header(3)));
	}
}

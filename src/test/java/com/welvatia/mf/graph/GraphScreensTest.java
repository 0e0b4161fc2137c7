/*
 * Opens chart documents through the router under native graphics at 480x800dp. It draws the chart
 * views into bitmaps and checks pixel colours at points computed from the plot rectangle and value
 * axes that ChartProbe reports. It also checks axis minimums, category labels, bar length ratios
 * and where a bar or legend ends. open waits for a sized view of the wanted class, draws it once
 * and moves the clock 1.5 s so drawing is settled. picture, near, y and longestRun are the pixel
 * helpers the tests share.
 */
package com.welvatia.mf.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.lorvotor.controls.ChartProbe;
import com.lorvotor.controls.DataChartView;
import com.lorvotor.controls.IGCellPath;
import com.lorvotor.controls.IGGridViewTextCell;
import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.Resource.GraphFragment;
import com.welvatia.mf.ui.fragments.Resource.GridGraphFragment;
import com.welvatia.mf.ui.fragments.Resource.HorizontalGridGraphFragment;
import com.welvatia.mf.ui.fragments.Resource.LayoutFragment;
import com.welvatia.mf.ui.graphing.HorizontalGraph;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.ServerStandIn;

/** The graph, grid-and-graph and horizontal graph screens as a signed-in user opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class GraphScreensTest {

    private ServerStandIn server;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        server = AppTestSupport.startServer();
        main = AppTestSupport.signIn("cognos", "carol", "cognos-pw");
        // Waits for the first screen to fill R.id.main, then closes the drawer without animation
        // so it cannot cover the charts.
        AppTestSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main) != null);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
    }

    @After
    public void stop() {
        AppTestSupport.stopServer(server);
    }

    /** Opens the document on the route of that type and waits for its screen to show a view of the class. */
    private <V extends View> V open(String type, String document, Class<? extends Fragment> screen, Class<V> viewClass) {
        String url = server.baseUrl() + "/mpdt/cognos/" + document;
        Router.loadResourceFragment(Uri.parse("mf://" + type + "?url=" + Uri.encode(url) + "&title=T"), main, "T");
        List<V> found = new ArrayList<>();
        // found is cleared on every poll. A width above 0 means layout has run, so picture() can
        // make a bitmap.
        AppTestSupport.idleUntil(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.main);
            found.clear();
            if (screen.isInstance(f) && f.getView() != null) {
                collect(f.getView(), viewClass, found);
            }
            return !found.isEmpty() && found.get(0).getWidth() > 0;
        });
        // The charts grow in over a second from their first drawing.
        picture(found.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return found.get(0);
    }

    /**
     * Depth-first, each parent before its children, so found.get(0) is the first match in that
     * order.
     */
    private static <V extends View> void collect(View v, Class<V> type, List<V> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** The view's own picture. */
    private static Bitmap picture(View v) {
        // The white fill makes undrawn pixels white rather than transparent, so they never match a
        // series colour.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        v.draw(new android.graphics.Canvas(b));
        return b;
    }

    /**
     * Looks in a 5x5 square around the rounded point, skipping pixels off the bitmap. It accepts a
     * pixel whose red, green and blue each differ by less than 40, with alpha ignored. This
     * absorbs antialiasing and rounding of the computed positions.
     */
    private static boolean near(Bitmap b, double x, double y, int color) {
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                int px = (int) Math.round(x) + dx, py = (int) Math.round(y) + dy;
                if (px < 0 || py < 0 || px >= b.getWidth() || py >= b.getHeight()) {
                    continue;
                }
                int c = b.getPixel(px, py);
                if (Math.abs(Color.red(c) - Color.red(color)) < 40 && Math.abs(Color.green(c) - Color.green(color)) < 40 && Math.abs(Color.blue(c) - Color.blue(color)) < 40) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * UNITS is the colour of the first plotted series and REVENUE of the second.
     */
    private static final int UNITS = 0xff1f4e99;
    private static final int REVENUE = 0xffe03c31;

    @Test
    public void barsOnTheLeftRangeAndALineOnTheRightDrawAgainstTheirAxes() throws Exception {
        DataChartView chart = open("graph", "sales-ranges", GraphFragment.class, DataChartView.class);
        AppTestSupport.savePng(main, "graph-ranges");
        Bitmap b = picture(chart);
        // Each axis is {minimum, maximum}, with the left axis first.
        List<double[]> axes = ChartProbe.labelledValueAxes(chart);
        assertEquals(2, axes.size());
        double[] left = axes.get(0), right = axes.get(1);
        // The minimum is the smallest value to two figures, the maximum at least the largest.
        assertEquals(20, left[0], 0.01);
        assertTrue(left[1] >= 50);
        assertEquals(300, right[0], 0.01);
        assertTrue(right[1] >= 900);

        // plot is {left, top, width, height} of the plotting area, as used by the x and y formulas
        // below.
        double[] plot = ChartProbe.plot(chart);
        double[] units = { 20, 50, 35, 45 };
        double[] revenue = { 900, 300, 700, 500 };
        for (int i = 0; i < 4; i++) {
            // Category i's centre is at (i + 0.5)/4 of the width, so category 0 is at one eighth.
            double x = plot[0] + plot[2] * (i + 0.5) / 4;
            if (i == 1) {
                // 300 is the right axis' minimum: the line touches the x axis there.
                assertTrue(near(b, x, y(plot, revenue[i], right) - 6, REVENUE));
            } else {
                assertTrue("line " + i, near(b, x, y(plot, revenue[i], right), REVENUE));
            }
            if (i == 0) {
                // 20 is the left axis' minimum: its bar has no height.
                continue;
            }
            double unitsY = y(plot, units[i], left);
            // The middle of the bar, halfway from its top to the plot's bottom edge.
            assertTrue("bar " + i, near(b, x, (unitsY + plot[1] + plot[3]) / 2, UNITS));
            // Together with the next check, this pins the bar's top: 3 px below it is bar colour,
            // 6 px above is not.
            assertTrue("bar top " + i, near(b, x - 3, unitsY + 3, UNITS));
            assertFalse("over bar " + i, near(b, x - 3, unitsY - 6, UNITS));
        }
        // Between two points the line runs halfway.
        double mx = plot[0] + plot[2] * 1.0 / 2;
        assertTrue(near(b, mx, y(plot, 500, right), REVENUE));
        assertTrue(ChartProbe.categoryLabels(chart).contains("Feb"));
    }

    private static double y(double[] plot, double value, double[] axis) {
        // Maps a value linearly from the axis range to pixels, with the minimum at the bottom edge
        // and the maximum at the top. For example, 35 on a 20..50 axis gives 1 - 15/30 = 0.5, the
        // vertical middle.
        return plot[1] + plot[3] * (1 - (value - axis[0]) / (axis[1] - axis[0]));
    }

    @Test
    public void aGridGraphDocumentShowsTheGridAndTheChart() throws Exception {
        DataChartView chart = open("gridGraph", "sales-grid", GridGraphFragment.class, DataChartView.class);
        GridGraphFragment screen = (GridGraphFragment) main.getSupportFragmentManager().findFragmentById(R.id.main);
        // The grid is filled separately from the chart, so the test waits until this cell exists.
        AppTestSupport.idleUntil(() -> screen.getGridView() != null && screen.getGridView().cellAtPath(new IGCellPath(1, 0, 0)) != null);
        AppTestSupport.savePng(main, "gridgraph");
        assertEquals("14", ((IGGridViewTextCell) screen.getGridView().cellAtPath(new IGCellPath(1, 0, 0))).getTextView().getText().toString());
        int[] chartAt = new int[2], gridAt = new int[2];
        chart.getLocationOnScreen(chartAt);
        screen.getGridView().getLocationOnScreen(gridAt);
        // The grid starts no higher than the chart's bottom edge and has a real height.
        assertTrue(gridAt[1] >= chartAt[1] + chart.getHeight());
        assertTrue(screen.getGridView().getHeight() > 0);
        // The area of the north row, filled under its values.
        Bitmap b = picture(chart);
        double[] plot = ChartProbe.plot(chart);
        // The area near the bottom centre, 4 px above the x axis, may be filled in either of two
        // colours.
        assertTrue(near(b, plot[0] + plot[2] / 2, plot[1] + plot[3] - 4, 0xff1f4e99) || near(b, plot[0] + plot[2] / 2, plot[1] + plot[3] - 4, 0xff627fb4));
    }

    @Test
    public void aHorizGraphDocumentDrawsABarPerRowWithItsLabel() throws Exception {
        HorizontalGraph graph = open("horizGraph", "sales-horiz", HorizontalGridGraphFragment.class, HorizontalGraph.class);
        AppTestSupport.savePng(main, "horizgraph");
        Bitmap b = picture(graph);
        int[] colors = { 0xff1f4e99, 0xffe03c31, 0xff2e9e44 };
        int[] lengths = new int[3];
        for (int i = 0; i < 3; i++) {
            // longestRun needs an exact colour match, so each bar's length is its flat interior.
            lengths[i] = longestRun(b, colors[i]);
            assertTrue("bar " + i, lengths[i] > 0);
        }
        // 10, 40 and 25 of the largest, 40.
        assertEquals(0.25, lengths[0] / (double) lengths[1], 0.05);
        assertEquals(0.625, lengths[2] / (double) lengths[1], 0.05);
    }

    @Test
    public void aGraphOverRowsDrawsAValuePerRowForEachPlottedColumn() throws Exception {
        double[][] values = { { 10, 20 }, { 40, 30 } };
        // Rows in a section, then flat rows; Q1 and Q2 side by side over North and South.
        for (String document : new String[] { "rows-sections", "rows-flat" }) {
            DataChartView chart = open("graph", document, GraphFragment.class, DataChartView.class);
            assertEquals(Arrays.asList("North", "South"), ChartProbe.categoryLabels(chart));
            double[] axis = ChartProbe.labelledValueAxes(chart).get(0);
            assertEquals(10, axis[0], 0.01);
            assertTrue(axis[1] >= 40);
            Bitmap b = picture(chart);
            double[] plot = ChartProbe.plot(chart);
            for (int row = 0; row < 2; row++) {
                for (int col = 0; col < 2; col++) {
                    // Within a category, column 0's bar sits a tenth of the width left of the
                    // centre and column 1's a tenth right. For row 0 this gives 0.25 - 0.1 = 0.15
                    // of the width for column 0.
                    double x = plot[0] + plot[2] * (row + 0.5) / 2 + (col == 0 ? -1 : 1) * plot[2] / 10;
                    double top = y(plot, values[row][col], axis);
                    // A value at the axis minimum draws a bar with no height, so that bar is not
                    // looked for.
                    if (values[row][col] > axis[0]) {
                        assertTrue(document + " bar " + row + "," + col, near(b, x, top + 4, col == 0 ? UNITS : REVENUE));
                    }
                }
            }
        }
    }

    @Test
    public void aHorizGraphOverRowsDrawsABarPerRowForEachPlottedColumn() throws Exception {
        HorizontalGraph graph = open("horizGraph", "rows-flat", HorizontalGridGraphFragment.class, HorizontalGraph.class);
        AppTestSupport.savePng(main, "horizgraph-rows");
        Bitmap b = picture(graph);
        // The longest of each column's bars: South's 30 of Q2 against its 40 of Q1.
        assertEquals(0.75, longestRun(b, REVENUE) / (double) longestRun(b, UNITS), 0.05);
        // 40 is the largest value drawn (Q3's 80 is not plotted), so its bar ends where the bar
        // space does, 60dp in from the right.
        int end = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                // end is one past the rightmost pixel that exactly matches UNITS.
                end = b.getPixel(x, y) == UNITS ? Math.max(end, x + 1) : end;
            }
        }
        // 60dp is converted to pixels by the screen density, with a tolerance of 2 px.
        assertEquals(b.getWidth() - 60 * graph.getResources().getDisplayMetrics().density, end, 2);
    }

    @Test
    @Config(qualifiers = "+h400dp")
    public void aOneEntryLegendBelowATallHorizGraphIsWhollyShown() throws Exception {
        HorizontalGraph graph = open("horizGraph", "north-weeks", HorizontalGridGraphFragment.class, HorizontalGraph.class);
        Bitmap b = picture(graph);
        // The legend's key square, left of the bars, ends above the view's bottom edge.
        int x = (int) (30 * graph.getResources().getDisplayMetrics().density);
        int bottom = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            // bottom ends as the last row in that column with the key colour.
            bottom = b.getPixel(x, y) == 0xff1f4e99 ? y : bottom;
        }
        // Both bounds must hold: the key was found, and it stops above the bitmap's last row.
        assertTrue(bottom > 0 && bottom < b.getHeight() - 1);
    }

    @Test
    public void theAxisMinimumIsRoundedDownBelowTheSmallestValue() throws Exception {
        DataChartView chart = open("graph", "units-mean", GraphFragment.class, DataChartView.class);
        AppTestSupport.savePng(main, "graph-units");
        double[] axis = ChartProbe.labelledValueAxes(chart).get(0);
        // The minimum 1200 is rounded down from the smallest value, 1260.
        assertEquals(1200, axis[0], 0.01);
        // January's 1260 stands on the x axis.
        double[] plot = ChartProbe.plot(chart);
        // January is the first of four categories, at 0.5/4 of the width. Its bar is checked 4 px
        // below where 1260 maps.
        assertTrue(near(picture(chart), plot[0] + plot[2] * 0.5 / 4, y(plot, 1260, axis) + 4, UNITS));
    }

    @Test
    public void aFormulaCellIsPlottedWithTheValueTheGridComputes() throws Exception {
        DataChartView chart = open("gridGraph", "units-mean", GridGraphFragment.class, DataChartView.class);
        AppTestSupport.savePng(main, "gridgraph-mean");
        double[] axis = ChartProbe.labelledValueAxes(chart).get(0);
        double[] plot = ChartProbe.plot(chart);
        Bitmap b = picture(chart);
        // The mean of 1260, 1800 and 1500, in the fourth place.
        double x = plot[0] + plot[2] * 3.5 / 4;
        assertTrue(near(b, x, y(plot, 1520, axis) + 4, UNITS));
        // Bar colour 4 px below the 1520 level but not 6 px above shows the bar stops at the
        // computed mean.
        assertFalse(near(b, x, y(plot, 1520, axis) - 6, UNITS));
    }

    @Test
    public void aGraphGivenInPlaceInALayoutIsDrawnFromItsCells() throws Exception {
        DataChartView chart = open("layout", "wind-layout", LayoutFragment.class, DataChartView.class);
        AppTestSupport.savePng(main, "layout-graph");
        // The chart's categories and value range come from the cells given in place in the layout
        // document.
        assertEquals(Arrays.asList("06h", "12h"), ChartProbe.categoryLabels(chart));
        double[] axis = ChartProbe.labelledValueAxes(chart).get(0);
        assertEquals(8, axis[0], 0.01);
        assertTrue(axis[1] >= 14);
    }

    /** The longest horizontal run of the colour in any row of pixels. */
    private static int longestRun(Bitmap b, int color) {
        // Any pixel that is not an exact match resets the run, so antialiased edges end it.
        int best = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            int run = 0;
            for (int x = 0; x < b.getWidth(); x++) {
                run = b.getPixel(x, y) == color ? run + 1 : 0;
                best = Math.max(best, run);
            }
        }
        return best;
    }
}

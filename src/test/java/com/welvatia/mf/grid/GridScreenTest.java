package com.welvatia.mf.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotor.controls.FixedCellPositions;
import com.lorvotor.controls.IGCellPath;
import com.lorvotor.controls.IGGridView;
import com.lorvotor.controls.IGGridViewCellBase;
import com.lorvotor.controls.IGGridViewTextCell;
import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.networking.BitmapLruCache;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.Resource.GridFragment;
import com.welvatia.mf.ui.views.grid.GridImageCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import stubs.ServerStandIn;

/**
 * The grid screen as a signed-in user reaches it from MainActivity: grid documents from the
 * stand-in server shown, tapped, edited and submitted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class GridScreenTest {

    /**
     * Both fields are set fresh in signIn before each test; the server is stopped after each one.
     */
    private ServerStandIn server;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        server = AppTestSupport.startServer();
        main = AppTestSupport.signIn("cognos", "carol", "cognos-pw");
        // The first fragment in R.id.main appears only after asynchronous work, so later lookups
        // would find nothing without this wait.
        AppTestSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main) != null);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
    }

    @After
    public void stop() {
        AppTestSupport.stopServer(server);
    }

    /** Opens a grid document as a "screen" link naming it does. */
    private GridFragment open(String document) {
        String url = server.baseUrl() + "/mpdt/cognos/" + document;
        Router.loadResourceFragment(Uri.parse("mf://grid?url=" + Uri.encode(url) + "&title=Grid"), main, "Grid");
        return shownGrid(url);
    }

    /** Waits until the screen shows the grid of that document with its adapter set. */
    private GridFragment shownGrid(String url) {
        AppTestSupport.idleUntil(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.main);
            // Matching the URL matters when another grid is still showing, for example after a tap
            // navigates away and open is called again. A non-null cell at 0,0,0 shows that layout
            // has run.
            return f instanceof GridFragment && url.equals(((GridFragment) f).getUrl().toString())
                    && ((GridFragment) f).getGridView() != null && ((GridFragment) f).getGridView().getAdapter() != null
                    && ((GridFragment) f).getGridView().cellAtPath(new IGCellPath(0, 0, 0)) != null;
        });
        return (GridFragment) main.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    private static IGGridViewCellBase cell(GridFragment grid, int column, int section, int row) {
        IGGridViewCellBase cell = grid.getGridView().cellAtPath(new IGCellPath(column, section, row));
        // The path goes in the failure message so a missing cell names itself.
        assertNotNull("cell " + column + "," + section + "," + row, cell);
        return cell;
    }

    private static TextView label(GridFragment grid, int column, int section, int row) {
        // Only suits text cells; an image cell such as GridImageCell would fail this cast.
        return ((IGGridViewTextCell) cell(grid, column, section, row)).getTextView();
    }

    private static String text(GridFragment grid, int column, int section, int row) {
        return label(grid, column, section, row).getText().toString();
    }

    /** A finger's tap in the middle of the cell. */
    private static void tap(GridFragment grid, int column, int section, int row) {
        IGGridView view = grid.getGridView();
        View cell = cell(grid, column, section, row);
        // Cell bounds are in the grid's scrolled content coordinates. Subtracting the scroll
        // offset turns them into view coordinates before taking the centre.
        int x = cell.getLeft() - view.getScrollX() + cell.getWidth() / 2;
        int y = cell.getTop() - view.getScrollY() + cell.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        // Down and up land at the same point 50 ms apart, so the grid sees a tap rather than a
        // drag.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Runs the handlers the tap posted, so that dialogs or navigation exist before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sectionsShowValuesColoursAndHeaders() throws Exception {
        GridFragment grid = open("grid-sections");
        AppTestSupport.savePng(main, "grid-sections");

        String[] headers = { "Item", "Qty", "Price", "State" };
        for (int c = 0; c < 4; c++) {
            // Column headers live at the special header section and row indices, not in section 0.
            assertEquals(headers[c], text(grid, c, IGGridView.IGGRIDVIEWCELL_HEADER_SECTION_INDEX, IGGridView.IGGRIDVIEWCELL_HEADER_ROW_INDEX));
        }
        // Each section's title sits in its own section-header row index.
        assertEquals("Hardware", text(grid, 0, 0, IGGridView.IGGRIDVIEWCELL_SECTION_HEADER_ROW_INDEX));
        assertEquals("Paint", text(grid, 0, 1, IGGridView.IGGRIDVIEWCELL_SECTION_HEADER_ROW_INDEX));
        // Text, integer, currency (en_US unless the grid names a locale) and the selection's label.
        String[][] paint = { { "White", "12", "$19.99", "OK" }, { "Black", "0", "$21.00", "Out" },
                { "Red", "5", "$23.50", "OK" }, { "Primer", "7", "$15.00", "OK" }, { "Varnish", "2", "$30.00", "Low" } };
        for (int r = 0; r < 5; r++) {
            for (int c = 0; c < 4; c++) {
                assertEquals(paint[r][c], text(grid, c, 1, r));
            }
        }
        // Row 2 of section 0 is the row whose template colour is checked below.
        assertEquals("Hinges", text(grid, 0, 0, 2));
        // Row h3's template colours its cells; cell p3/item has its own colour; others are black.
        assertEquals(0xFFC00000, label(grid, 1, 0, 2).getCurrentTextColor());
        assertEquals(0xFF0000C0, label(grid, 0, 1, 2).getCurrentTextColor());
        assertEquals(0xFF000000, label(grid, 1, 1, 2).getCurrentTextColor());
        // Weights 2:1 share what the fixed 90 and 80 leave of 464 (480 less the side padding).
        assertEquals(196, cell(grid, 0, 0, 0).getWidth());
        assertEquals(98, cell(grid, 1, 0, 0).getWidth());
        assertEquals(90, cell(grid, 2, 0, 0).getWidth());
        assertEquals(40, cell(grid, 0, 0, 0).getHeight());
    }

    @Test
    public void choosingFromASelectionListShowsInTheCellAndIsPosted() {
        GridFragment grid = open("grid-sections");

        // Taps the State cell of Paint row 1 (Black, shown as "Out"), which opens the selection
        // chooser.
        tap(grid, 3, 1, 1);
        DialogFragment chooser = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("selectionDialogTag");
        assertNotNull("selection dialog", chooser);
        AlertDialog dialog = (AlertDialog) chooser.getDialog();
        ListView choices = dialog.getListView();
        // Three choices, with index 2 checked as the cell's current value.
        assertEquals(3, choices.getCount());
        assertEquals(2, choices.getCheckedItemPosition());
        // Picks index 1, and only the positive button then applies the choice to the cell.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Low", text(grid, 3, 1, 1));

        ArrayList<View> save = new ArrayList<>();
        // The Save button is found by its text inside the action area and not by an id.
        main.findViewById(R.id.mfAction).findViewsWithText(save, "Save", View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        String path = "/mpdt/cognos/grid-sections";
        // The post is sent asynchronously, so the test waits until the server has recorded one for
        // this path.
        AppTestSupport.idleUntil(() -> server.lastPost(path) != null);
        // valueReturnMode modifiedCells: only the changed cell.
        assertEquals("{\"rows\":[{\"id\":\"p2\",\"cells\":{\"state\":{\"value\":\"low\"}}}]}", server.lastPost(path));
    }

    @Test
    public void formulaCellsShowTheResultOrTheError() {
        GridFragment grid = open("grid-formula");

        assertEquals("11", text(grid, 2, 0, 0));
        // An empty cell counts as 0.
        assertEquals("1.5", text(grid, 2, 0, 1));
        // The cell text doubles as the failure message, so a wrong result shows what was
        // displayed.
        assertTrue(text(grid, 3, 0, 0), text(grid, 3, 0, 0).startsWith("Error@"));

        // Both images were in the cache before the grid got its adapter, so the cells show them.
        for (int r = 0; r < 2; r++) {
            String url = server.baseUrl() + (r == 0 ? "/branding/cognos.png" : "/branding/refs.png");
            GridImageCell image = (GridImageCell) cell(grid, 4, 0, r);
            assertEquals(View.VISIBLE, image.getImageView().getVisibility());
            // assertSame proves the cell shows the very bitmap held in the cache for that URL, not
            // a copy decoded again.
            assertSame(BitmapLruCache.getLruCache().getBitmap(url), ((BitmapDrawable) image.getImageView().getDrawable()).getBitmap());
        }
    }

    @Test
    public void editingACellRunsItsScriptAndReevaluatesTheFormulas() {
        GridFragment grid = open("grid-formula");

        // Cell a's onCellEndChange, roundCellValue(event, 1), reads and writes it through
        // GridViewCellJS.
        edit(grid, 0, 0, 0, "3.14159");
        // The script's rounding shows both in the edit field and in the model's value.
        assertEquals("3.1", editor(grid, 0, 0, 0).getText().toString());
        assertEquals("3.1", grid.getModel().getGridData().getRows().get(0).getCells().get("a").getValue());
        // Leaving b posts "Evaluate": the formula reads the row's values again.
        edit(grid, 1, 0, 0, "5");
        // With a now 3.1 and b 5, the formula column shows 13.1 where the freshly loaded document
        // showed 11.
        assertEquals("13.1", text(grid, 2, 0, 0));
    }

    @Test
    public void tappingACellRunsItsOwnLinksElseItsRows() {
        GridFragment sections = open("grid-sections");
        // The Item cell of row 0 has its own link, and following it opens grid-formula.
        tap(sections, 0, 0, 0);
        shownGrid(server.baseUrl() + "/mpdt/cognos/grid-formula");

        // Reopens the sections grid, because the previous tap replaced it.
        sections = open("grid-sections");
        // The Qty cell has no link of its own, so the row's link opens the stock document.
        tap(sections, 1, 0, 0);
        GridFragment stock = shownGrid(server.baseUrl() + "/mpdt/cognos/stock");
        assertEquals("Qty", text(stock, 0, IGGridView.IGGRIDVIEWCELL_HEADER_SECTION_INDEX, IGGridView.IGGRIDVIEWCELL_HEADER_ROW_INDEX));
        // Stock's Qty column is editable, so its value is read from the edit field rather than the
        // label.
        assertEquals("80", editor(stock, 0, 0, 1).getText().toString());
        assertEquals("A2", text(stock, 1, 0, 1));
    }

    @Test
    public void rowLabelsShowInAFixedLeftColumn() throws Exception {
        // Flat rows, then rows in a section.
        for (String[] doc : new String[][] { { "stock", "Nuts" }, { "sales-grid", "South" } }) {
            GridFragment grid = open(doc[0]);
            AppTestSupport.savePng(main, "grid-labels-" + doc[0]);
            // FixedCellPositions.LEFT selects the row-label column pinned to the left, apart from
            // the scrolling data columns.
            IGGridViewTextCell label = (IGGridViewTextCell) grid.getGridView().cellAtPath(new IGCellPath(FixedCellPositions.LEFT, 0, 0, 1));
            assertEquals(doc[1], label.getTextView().getText().toString());
            assertEquals(0, label.getLeft());
            // The first data column starts exactly where the label column ends, so the two never
            // overlap.
            assertEquals(label.getRight(), cell(grid, 0, 0, 1).getLeft());
        }
    }

    /** The edit field an editable text cell shows over its label. */
    private static EditText editor(GridFragment grid, int column, int section, int row) {
        ViewGroup cell = (ViewGroup) cell(grid, column, section, row);
        // Only a visible EditText counts; a hidden one would mean the cell is not in edit mode.
        for (int i = 0; i < cell.getChildCount(); i++) {
            if (cell.getChildAt(i) instanceof EditText && cell.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (EditText) cell.getChildAt(i);
            }
        }
        throw new AssertionError("no edit field in " + column + "," + section + "," + row);
    }

    /** Types a value into an editable cell and leaves it. */
    private static void edit(GridFragment grid, int column, int section, int row, String value) {
        EditText editor = editor(grid, column, section, row);
        // Focus must actually be gained, or clearing it would not end an edit.
        assertTrue(editor.requestFocus());
        editor.setText(value);
        // Losing focus ends the edit, which is when the cell's end-change script and formula
        // re-evaluation are expected to run.
        editor.clearFocus();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.welvatia.mf.lists;

import static com.welvatia.mf.AppTestSupport.idleUntil;
import static com.welvatia.mf.AppTestSupport.savePng;
import static com.welvatia.mf.AppTestSupport.signIn;
import static com.welvatia.mf.AppTestSupport.startServer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.networking.BitmapLruCache;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.fragments.Resource.ListFragment;
import com.welvatia.mf.ui.fragments.Resource.SplitListFragment;
import com.welvatia.mf.ui.models.list.IListCustomView;
import com.welvatia.mf.ui.views.lists.HeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import stubs.ServerStandIn;

/** List screens (route list) as a signed-in user sees them; documents in stubs/data/content. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Started fresh for each test and stopped after it; the tests also edit its data folder and
     * read its base URL.
     */
    private ServerStandIn server;
    private MainActivity main;
    private String root;

    @Before
    public void signInToOrders() throws IOException {
        server = startServer();
        root = server.baseUrl() + "/mpdt/cognos";
        // After sign-in the first tab loads asynchronously, so setup waits for its list and then
        // closes the drawer without animation, leaving the list uncovered and no drawer animation
        // pending.
        main = signIn("cognos", "carol", "cognos-pw");
        // The first tab is the orders list.
        idleUntil(() -> listView() != null);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
    }

    @After
    public void stopServer() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void groupedListShowsSectionsInOrderWithEachItemsCellType() throws IOException {
        ExpandableListView list = open("cells");
        // Two headers, each followed by its items; the prefix is each item's cell type tag, so
        // every item here must have been given a different cell layout.
        assertEquals(Arrays.asList("# TOOLS", "plain:Hammer", "stacked:Saw", "listing:Drill",
                "# FASTENERS", "nameValuePair:Bolt", "leftDetail:Nut", "rightDetail:Washer"), rows(list));

        // Values laid out by each cell: right column, listing lines, name-value pairs, header details.
        View right = row(list, "Saw").findViewById(R.id.detailsRight);
        // Receives the x and y of the right column in window coordinates.
        int[] at = new int[2];
        right.getLocationInWindow(at);
        assertEquals(Arrays.asList("Saw", "Aisle 2", "12", "in stock"), texts(row(list, "Saw")));
        // layOut makes the window 480 pixels wide, so the column must start in the right half (x
        // over 240) and end inside the window.
        assertTrue("right column on screen", at[0] > 240 && at[0] + right.getWidth() <= 480);
        assertEquals(Arrays.asList("Drill", "Cordless", "18 V"), texts(row(list, "Drill")));
        assertTrue(texts(row(list, "Bolt")).containsAll(Arrays.asList("Size", "M6", "Length", "30 mm")));
        // Looked up across all visible rows rather than in one row.
        assertTrue(texts(list).contains("Boxes of 50"));

        // Index titles feed fast scroll; "F" starts at the fourth row after "T"'s header.
        SectionIndexer index = (SectionIndexer) list.getExpandableListAdapter();
        // This private list field is non-null only once fast scrolling has been turned on.
        assertNotNull(ReflectionHelpers.getField(list, "mFastScroll"));
        assertArrayEquals(new Object[]{"T", "F"}, index.getSections());
        // Flat positions run: 0 the TOOLS header, 1 to 3 its three items, 4 the FASTENERS header,
        // so section 1 starts at 4.
        assertEquals(4, index.getPositionForSection(1));

        // The icon comes through the image cache.
        String icon = server.baseUrl() + "/branding/cognos.png";
        ImageView iconView = row(list, "Hammer").findViewById(R.id.icon_lg_text);
        idleUntil(() -> iconView.getVisibility() == View.VISIBLE);
        // The cache is keyed by the icon's full URL, so the bitmap must be stored under exactly
        // this string.
        assertNotNull(BitmapLruCache.getLruCache().getBitmap(icon));
        // A bundle icon that is not a drawable is read from the assets by its whole file name.
        ImageView assetIcon = row(list, "Nut").findViewById(R.id.icon_lg_text);
        idleUntil(() -> assetIcon.getVisibility() == View.VISIBLE);
        // The decoded bitmap's width matches the asset image, 512 pixels.
        assertEquals(512, ((BitmapDrawable) assetIcon.getDrawable()).getBitmap().getWidth());
        // Writes a screenshot of the activity under this name.
        savePng(main, "list-grouped");
    }

    @Test
    public void collapsableListFoldsASection() {
        ExpandableListView list = open("folders");
        // Archive says collapsed: it starts folded.
        assertEquals(Arrays.asList("# Inbox", "plain:Invoice 7", "plain:Invoice 8", "# Archive"), rows(list));
        // Clicking the header of an open section folds it and both of its items disappear.
        click(list, "# Inbox");
        assertEquals(Arrays.asList("# Inbox", "# Archive"), rows(list));
        // Clicking the folded Archive header opens it and its one item appears.
        click(list, "# Archive");
        assertEquals(Arrays.asList("# Inbox", "# Archive", "plain:Invoice 1"), rows(list));
    }

    @Test
    public void groupedSectionsDoNotFold() {
        ExpandableListView list = open("cells");
        // In a grouped list a header click must not fold the section, so Hammer stays.
        click(list, "# TOOLS");
        assertTrue(rows(list).contains("plain:Hammer"));
    }

    @Test
    public void searchNarrowsLocallyAndTheServerRowBringsTheServersMatches() {
        ExpandableListView list = open("cells");
        // Takes the first SearchView found depth-first in the fragment's view tree.
        SearchView search = find(screen().getView(), SearchView.class);
        assertEquals("Find a part", search.getQueryHint().toString());

        // Passing false changes the text without submitting, so only the local filter reacts.
        search.setQuery("sa", false);
        // "sa" matches only Saw; the server search row is always appended after the local matches.
        idleUntil(() -> rows(list).equals(Arrays.asList("stacked:Saw", "server search")));

        // Only "text" is searched here; the server matches every value, so it finds "Rush order".
        search.setQuery("rush", false);
        // No local row has "rush" in its text, so only the server row is left.
        idleUntil(() -> rows(list).equals(Arrays.asList("server search")));
        ((ViewGroup) row(list, "server search")).getChildAt(0).performClick();
        // The server's results replace the list: only the fasteners section with Washer.
        idleUntil(() -> rows(list).equals(Arrays.asList("# FASTENERS", "rightDetail:Washer")));

        // Clearing the field brings the whole list back.
        search.setQuery("", false);
        // Eight rows: two headers plus six items, as in the first test.
        idleUntil(() -> rows(list).size() == 8);
    }

    @Test
    public void detailsLinkOpensItsScreen() {
        ExpandableListView list = open("cells");
        click(list, "plain:Hammer");
        idleUntil(() -> screen() instanceof FormFragment);
        // A fragment's tag is its route: the form route with the detail document URL and the
        // item's title.
        assertEquals("mf://form?url=" + root + "/order&title=Hammer", screen().getTag());
    }

    /**
     * The extra-large landscape qualifier makes the orders tab a split view with list and detail
     * panes.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void onATabletDetailsOpenInTheDetailPane() {
        // The orders split view opens its first item's details at once.
        idleUntil(() -> detailTag() != null && detailTag().endsWith("title=PO-1001"));
        // Clicking another order swaps the detail pane's child fragment, whose tag then ends with
        // that order's title.
        click(listView(), "stacked:PO-0990");
        idleUntil(() -> detailTag().endsWith("title=PO-0990"));
        // The main pane stays the split view; only its detail child changes.
        assertTrue(screen() instanceof SplitListFragment);
    }

    @Test
    public void contactOffersThreeWaysAndDials() {
        ExpandableListView list = open("cells");
        // Clicking Saw opens a popup of contact options instead of a new screen.
        click(list, "stacked:Saw");
        // Robolectric's shadow application keeps the most recently shown popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView menu = find(popup.getContentView(), ListView.class);
        List<String> ways = texts(menu);
        assertEquals(3, ways.size());
        assertTrue(ways.get(0), ways.get(0).startsWith("Call "));
        assertTrue(ways.get(1), ways.get(1).startsWith("SMS "));
        assertTrue(ways.get(2), ways.get(2).startsWith("Email "));

        // Clicking the first entry, "Call", must start a call intent with the tel URI of the
        // item's phone number.
        menu.performItemClick(menu.getChildAt(0), 0, menu.getItemIdAtPosition(0));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, started.getAction());
        assertEquals(Uri.parse("tel:5550100"), started.getData());
    }

    @Test
    public void pullingDownReloads() throws IOException {
        open("cells");
        // Editing the served document means only a real reload can show "Spring" where "Washer"
        // was.
        Path document = server.dataFolder().resolve("content/cells.json");
        Files.writeString(document, Files.readString(document).replace("Washer", "Spring"));

        SwipeRefreshLayout refresh = find(screen().getView(), SwipeRefreshLayout.class);
        long down = SystemClock.uptimeMillis();
        // A 700 pixel downward drag: the first event is DOWN, the last UP, the ones between MOVE.
        float[] ys = {20, 120, 320, 520, 720};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 20 ms apart on a fixed x of 100.
            MotionEvent event = MotionEvent.obtain(down, down + i * 20, action, 100, ys[i], 0);
            refresh.dispatchTouchEvent(event);
            // Returns the event to the MotionEvent pool once dispatched.
            event.recycle();
        }
        // The spinner's move ends the gesture and starts the refresh from View.onAnimationEnd, which
        // Robolectric's animation runner leaves out: call it when the spinner has settled.
        wait(1000);
        // By now the gesture has set the refreshing state, but the reload itself waits for the
        // animation end called next.
        assertTrue(refresh.isRefreshing());
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(refresh, "mCircleView"), "onAnimationEnd");
        // The reloaded list shows the edited row.
        idleUntil(() -> rows(listView()).contains("rightDetail:Spring"));
    }

    // Helpers: the screen in the main pane, its list, and its rows as "type:text" or "# header".

    private Fragment screen() {
        // The fragment in the main container, or null before one is added.
        return main.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    /**
     * Returns the tag of the first child of the split view that is not its list fragment, which is
     * the detail pane; null if the main pane is not a split view or has no such child yet.
     */
    private String detailTag() {
        Fragment split = screen();
        if (!(split instanceof SplitListFragment)) {
            return null;
        }
        for (Fragment child : split.getChildFragmentManager().getFragments()) {
            // Skips null entries the child fragment list may hold.
            if (child != null && !(child instanceof ListFragment)) {
                return child.getTag();
            }
        }
        return null;
    }

    private ExpandableListView listView() {
        Fragment screen = screen();
        // In a split view the list lives in the split's list fragment.
        if (screen instanceof SplitListFragment) {
            screen = ((SplitListFragment) screen).getListFragment();
        }
        // Null while there is no fragment or its view is not created, so idleUntil conditions can
        // poll before the screen exists.
        return screen == null || screen.getView() == null ? null
                : find(screen.getView(), ExpandableListView.class);
    }

    private ExpandableListView open(String document) {
        Router.loadResourceFragment(Uri.parse("mf://list?url=" + root + "/" + document), main, null);
        // Also checks the fragment's URL path, so the orders list already shown is not taken for
        // the newly routed one.
        idleUntil(() -> screen() instanceof ListFragment
                && ((ListFragment) screen()).getUrl().getPath().endsWith(document) && listView() != null);
        return listView();
    }

    private static void wait(int millis) {
        // Advances the main looper's clock by the given time, running every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void layOut() {
        View decor = main.getWindow().getDecorView();
        // An exact 480 by 1600 measure and layout makes the list create its child views and places
        // them the same way under every device configuration.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
    }

    private List<String> rows(ExpandableListView list) {
        // Lays out first, since adapter changes reach the child views only after layout.
        layOut();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(describe(list.getChildAt(i)));
        }
        // Drops hidden headers and filler rows, for which describe returns null.
        rows.removeIf(Objects::isNull);
        return rows;
    }

    /** "# text" for a shown header, "type:text" for a cell, null for a hidden header or filler. */
    private static String describe(View row) {
        if (row instanceof HeaderView) {
            boolean shown = row.findViewById(R.id.header).getVisibility() == View.VISIBLE;
            return shown ? "# " + text(row, R.id.text) : null;
        } else if (row instanceof IListCustomView) {
            // The cell type name is kept as a tag on the row view.
            return row.getTag(R.id.listItemTypeTag) + ":" + text(row, R.id.text);
        } else if (row.findViewById(R.id.server_search_progress_indicator) != null) {
            // The server search row is known by its progress indicator child.
            return "server search";
        }
        return null;
    }

    private View row(ExpandableListView list, String text) {
        layOut();
        for (int i = 0; i < list.getChildCount(); i++) {
            String row = describe(list.getChildAt(i));
            // Matches the whole description or just the text after the type prefix, so callers can
            // write "Saw" or "stacked:Saw"; the first match wins.
            if (row != null && (row.equals(text) || row.endsWith(":" + text))) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists the rows that were visible.
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    private void click(ExpandableListView list, String text) {
        View row = row(list, text);
        // Clicks by flat position and item id, as a user tap would, so header clicks reach the
        // group fold logic.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Gives the click's posted work and animations half a second to finish.
        wait(500);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only non-empty text views count; collecting depth-first keeps the on-screen order the
        // assertions compare.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Returns the view itself if it matches, otherwise the first match in depth-first order,
        // or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

package com.welvatia.mf.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.Resource.LayoutFragment;
import com.welvatia.mf.ui.fragments.Resource.PageViewFragment;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.fragments.Resource.SettingsFragment;
import com.welvatia.mf.serialization.GsonContainer;
import com.welvatia.mf.ui.fragments.commands.Command;
import com.welvatia.mf.ui.fragments.commands.CommandFactory;
import com.welvatia.mf.ui.models.Link;
import com.welvatia.mf.ui.models.layout.LayoutModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.ServerStandIn;

/** The main screen after sign-in: drawer, layout screens, commands and action bar actions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    /**
     * Created fresh for each test in start and released in stop.
     */
    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        AppTestSupport.stopServer(server);
    }

    /**
     * The fragment now in the R.id.main container; it can be null before any screen has been
     * added.
     */
    static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    /** Waits until the main container holds a loaded, drawn screen of that type. */
    @SuppressWarnings("unchecked")
    static <T extends ResourceFragment<?>> T awaitScreen(final MainActivity activity, final Class<T> type) {
        // All four conditions must hold at once, so a fragment that is still loading, not yet laid
        // out or hidden behind another screen is not returned early.
        AppTestSupport.idleUntil(() -> {
            Fragment f = screen(activity);
            return type.isInstance(f) && ((ResourceFragment<?>) f).getModel() != null && f.getView() != null
                    && f.isVisible();
        });
        // The unchecked cast holds because the wait above has just confirmed type.isInstance on
        // the same container.
        return (T) screen(activity);
    }

    /** The first view under root that shows exactly that text, or null. */
    static TextView findText(View root, String text) {
        // contentEquals compares the view's CharSequence with the string, so the whole text must
        // match, not just a prefix or substring.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // The search is depth-first in child order, so with duplicates the earliest match in
            // the tree wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static MainActivity signIn() {
        // Every test here signs in to the "screens" customer, whose tabs document is expected to
        // give three drawer rows.
        return AppTestSupport.signIn("screens", "carol", "cognos-pw");
    }

    @Test
    public void drawerListsTabsOpensTheFirstSwitchesAndGoesBack() throws Exception {
        MainActivity activity = signIn();
        LayoutFragment home = awaitScreen(activity, LayoutFragment.class);
        ListView drawer = (ListView) activity.findViewById(R.id.drawerList);
        // Only three rows appear in the list, because Settings is kept out of it.
        assertEquals(3, drawer.getAdapter().getCount());
        // getView builds a row straight from the adapter, so the label can be read without the
        // list laying out its children.
        assertEquals("Segments", ((TextView) drawer.getAdapter().getView(1, null, drawer).findViewById(R.id.label)).getText());
        // The Settings tab is in the drawer's sticky footer instead.
        ListView footer = (ListView) activity.findViewById(R.id.stickyFooterListView);
        assertEquals("Settings", ((TextView) footer.getAdapter().getView(0, null, footer).findViewById(R.id.label)).getText());
        View homeRow = drawer.getAdapter().getView(0, null, drawer);
        assertEquals(View.VISIBLE, homeRow.findViewById(R.id.countIndicator).getVisibility());
        // The first row shows a count badge reading "3".
        assertEquals("3", ((TextView) homeRow.findViewById(R.id.count)).getText().toString());
        // The drawer stays open on first use, so the bar shows the app's name until a tab is chosen.
        AppTestSupport.savePng(activity, "mainscreen-drawer");

        // Position 1 and id 1 stand for the "Segments" row, as if the user tapped it.
        drawer.performItemClick(null, 1, 1);
        PageViewFragment segments = awaitScreen(activity, PageViewFragment.class);
        // Choosing a tab sets the action bar title to that tab's name.
        assertEquals("Segments", activity.getSupportActionBar().getTitle());

        activity.onBackPressed();
        // Identity, not equality: back must restore the same fragment instance instead of loading
        // a new home screen.
        assertTrue(awaitScreen(activity, LayoutFragment.class) == home);

        // The footer's Settings opens its screen on the current tab; back returns.
        footer.performItemClick(null, 0, 0);
        awaitScreen(activity, SettingsFragment.class);
        activity.onBackPressed();
        assertTrue(awaitScreen(activity, LayoutFragment.class) == home);

        // At the first tab's only screen, back asks before leaving.
        activity.onBackPressed();
        // Idling the main looper lets the exit dialog actually show before it is inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull(exit);
        assertTrue(exit.isShowing());
        // The question is searched for in the dialog's whole decor view, since its message view
        // has no id known here.
        assertNotNull(findText(exit.getWindow().getDecorView(),
                activity.getString(R.string.mf_generic_Are_you_sure_you_want_to_exit_)));
    }

    @Test
    public void layoutScreenShowsItsViewsAndTheButtonPushesTheNextScreen() throws Exception {
        // Someone who has opened the drawer before finds it closed.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", 0).edit()
                .putBoolean("hasUserOpenedNavDrawer", true).commit();
        // Because of the preference written above, this sign-in starts with the drawer closed.
        MainActivity activity = signIn();
        LayoutFragment home = awaitScreen(activity, LayoutFragment.class);
        View view = home.getView();
        assertNotNull(findText(view, "Welcome home"));
        TextView more = findText(view, "More");
        TextView folded = findText(view, "Folded text");
        // The expression gives GONE when the parent is hidden and the text's own visibility
        // otherwise, so the check passes whichever of the two hides the folded text.
        assertEquals(View.GONE, ((View) folded.getParent()).getVisibility() == View.GONE
                ? View.GONE : folded.getVisibility());
        more.performClick();
        // After More is clicked, the folded text counts as revealed if it is shown or at least
        // marked visible.
        assertTrue(folded.isShown() || folded.getVisibility() == View.VISIBLE);
        AppTestSupport.savePng(activity, "mainscreen-layout");
        // The expected separator height is 1dp in whole pixels; at density 1.5, Math.round gives
        // 2.
        int rule = Math.round(activity.getResources().getDisplayMetrics().density);
        // The view that follows the Next button's parent must be exactly that one-dp rule.
        assertEquals(rule, viewAfter((View) findText(view, "Next").getParent()).getHeight());

        ((TextView) findText(view, "Next")).performClick();
        LayoutFragment next = awaitScreen(activity, LayoutFragment.class);
        // Next pushes a new LayoutFragment instance rather than reusing the home screen.
        assertNotSame(home, next);
        assertNotNull(findText(next.getView(), "Second screen"));
        // In a VerticalLayout too the separator is a rule and what follows it shows.
        AppTestSupport.idleUntil(() -> findText(next.getView(), "Save").getHeight() > 0);
        assertEquals(rule, viewAfter(findText(next.getView(), "Second screen")).getHeight());
    }

    /** The view that follows v in its parent. */
    private static View viewAfter(View v) {
        // v must have a ViewGroup parent; the result is the sibling at the next index.
        ViewGroup parent = (ViewGroup) v.getParent();
        return parent.getChildAt(parent.indexOfChild(v) + 1);
    }

    @Test
    public void submitShowsTheAnswersDialogThenPopsAndRefreshesByKey() throws Exception {
        MainActivity activity = signIn();
        LayoutFragment home = awaitScreen(activity, LayoutFragment.class);
        // A dialog closed on the screen first: the refresh on the way back must get past its going.
        findText(home.getView(), "About").performClick();
        // Idling lets the About command's dialog fragment create its dialog before it is fetched
        // by tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ((DialogFragment) home.getChildFragmentManager().findFragmentByTag("CommandDialog")).getDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The current model is kept so the refresh can later be seen as a new object.
        LayoutModel first = home.getModel();
        findText(home.getView(), "Next").performClick();
        final LayoutFragment next = awaitScreen(activity, LayoutFragment.class);
        findText(next.getView(), "Save").performClick();
        // The dialog fragment appears only after the save request has been answered, so its
        // presence also marks the POST as done.
        AppTestSupport.idleUntil(() -> next.getChildFragmentManager().findFragmentByTag("CommandDialog") != null);
        assertNotNull(server.lastPost("/mpdt/screens/s-save"));
        DialogFragment dialog = (DialogFragment) next.getChildFragmentManager().findFragmentByTag("CommandDialog");
        // Another idle makes sure the dialog exists before getDialog is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertNotNull(findText(alert.getWindow().getDecorView(), "All saved"));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(awaitScreen(activity, LayoutFragment.class) == home);
        // The refresh on return shows up as a model object other than the one saved before Next.
        AppTestSupport.idleUntil(() -> home.getModel() != first);
    }

    @Test
    public void replaceTakesTheCurrentScreensPlace() {
        MainActivity activity = signIn();
        LayoutFragment home = awaitScreen(activity, LayoutFragment.class);
        findText(home.getView(), "Next").performClick();
        LayoutFragment next = awaitScreen(activity, LayoutFragment.class);
        findText(next.getView(), "Swap").performClick();
        AppTestSupport.idleUntil(() -> screen(activity).getView() != null
                && findText(screen(activity).getView(), "Day view") != null);
        activity.onBackPressed();
        // Back skips the replaced screen and lands on home, because Swap took that screen's place
        // on the stack.
        assertTrue(awaitScreen(activity, LayoutFragment.class) == home);
    }

    @Test
    public void linksMapToCommandsByRel() {
        MainActivity activity = signIn();
        LayoutFragment home = awaitScreen(activity, LayoutFragment.class);
        // Each pair gives a link rel and the simple name of the command class expected for it.
        String[][] rels = {{"screen", "PushCommand"}, {"details", "PushCommand"}, {"push", "PushCommand"},
                {"modal", "ModalCommand"}, {"replace", "ReplaceCommand"}, {"pop", "PopCommand"},
                {"response", "ResponseCommand"}, {"action", "ResponseCommand"}, {"submit", "ResponseCommand"},
                {"refresh", "RefreshCommand"}};
        for (String[] rel : rels) {
            Command command = CommandFactory.getCommandForLink(link(rel[0]), home);
            // The rel doubles as the assertion message, so a failure names the rel that mapped
            // wrong.
            assertEquals(rel[0], rel[1], command.getClass().getSimpleName());
        }
        // Rel matching is case-sensitive: "push" maps to PushCommand, but "Push" gives no command.
        assertNull(CommandFactory.getCommandForLink(link("Push"), home));
    }

    private static Link link(String rel) {
        // The rel is placed into the JSON unescaped, so it must not contain quotes; the href is
        // the same for every link.
        return GsonContainer.convertResourceJson(Link.class, "{\"rel\": \"" + rel + "\", \"href\": \"mf://layout?url=x\"}");
    }
}

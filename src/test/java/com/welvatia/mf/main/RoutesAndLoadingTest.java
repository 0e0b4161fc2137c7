package com.welvatia.mf.main;

import static com.welvatia.mf.main.MainScreenTest.awaitScreen;
import static com.welvatia.mf.main.MainScreenTest.findText;
import static com.welvatia.mf.main.MainScreenTest.screen;
import static com.welvatia.mf.main.MainScreenTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.Resource.DocumentListFragment;
import com.welvatia.mf.ui.fragments.Resource.FormCreatorFragment;
import com.welvatia.mf.ui.fragments.Resource.FormFragment;
import com.welvatia.mf.ui.fragments.Resource.GraphFragment;
import com.welvatia.mf.ui.fragments.Resource.GridFragment;
import com.welvatia.mf.ui.fragments.Resource.GridGraphFragment;
import com.welvatia.mf.ui.fragments.Resource.HorizontalGridGraphFragment;
import com.welvatia.mf.ui.fragments.Resource.LayoutFragment;
import com.welvatia.mf.ui.fragments.Resource.MapViewFragment;
import com.welvatia.mf.ui.fragments.Resource.NavigationDrawerFragment;
import com.welvatia.mf.ui.fragments.Resource.PageViewFragment;
import com.welvatia.mf.ui.fragments.Resource.ResourceFragment;
import com.welvatia.mf.ui.fragments.Resource.SettingsFragment;
import com.welvatia.mf.ui.fragments.Resource.SplitListFragment;
import com.welvatia.mf.ui.fragments.Resource.SplitViewFragment;
import com.welvatia.mf.ui.fragments.SessionTimeoutDialogFragment;
import com.welvatia.mf.ui.fragments.WebViewFragment;
import com.welvatia.mf.ui.models.layout.LayoutModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubs.ServerStandIn;

/** The Router's table, action bar actions and how a screen loads, fails and goes stale. */
@RunWith(RobolectricTestRunner.class)
public class RoutesAndLoadingTest {

    private ServerStandIn server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stop() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void everyRouteOpensItsFragmentWithUrlAndTitle() {
        // Each row pairs a route host with the fragment class the Router must build for it.
        Object[][] routes = {
                {"tabs", NavigationDrawerFragment.class}, {"settings", SettingsFragment.class},
                {"segmentNav", PageViewFragment.class}, {"splitview", SplitViewFragment.class},
                {"map", MapViewFragment.class}, {"list", SplitListFragment.class}, {"layout", LayoutFragment.class},
                {"horizGraph", HorizontalGridGraphFragment.class}, {"gridGraph", GridGraphFragment.class},
                {"grid", GridFragment.class}, {"graph", GraphFragment.class}, {"form", FormFragment.class},
                {"formCreator", FormCreatorFragment.class}, {"document", DocumentListFragment.class}};
        for (Object[] route : routes) {
            // The drawer takes no title: it names the action bar, which it has only once attached.
            boolean titled = route[1] != NavigationDrawerFragment.class;
            Fragment fragment = Router.fragmentForUri(Uri.parse("mf://" + route[0] + "?url=file%3A%2F%2F%2Fa.json"
                    + (titled ? "&title=T" : "")), RuntimeEnvironment.getApplication());
            // The route name is the assertion message, so a wrong mapping names its route.
            assertEquals((String) route[0], route[1], fragment.getClass());
            assertEquals("file:///a.json", ((ResourceFragment<?>) fragment).getUrl().toString());
            // Titled routes must carry "T" through, and the drawer must have no title.
            assertEquals(titled ? "T" : null, ((ResourceFragment<?>) fragment).getTitle());
        }
        // An https address with a dotted host is routed to a WebViewFragment.
        WebViewFragment web = (WebViewFragment) Router.fragmentForUri(
                Uri.parse("https://127.0.0.1/page.html?a=b"), RuntimeEnvironment.getApplication());
        assertNotNull(web);
        // Without a dot before the path no route matches.
        assertEquals("UnsupportedFragment", Router.fragmentForUri(Uri.parse("http://localhost/page"),
                RuntimeEnvironment.getApplication()).getClass().getSimpleName());
        // A later pattern registered without a fragment class leaves the screen to the earlier one.
        Router.register(".*//layout/draft.*");
        // The draft URI matches both the new pattern and the layout route, yet a LayoutFragment is
        // still built.
        assertEquals(LayoutFragment.class, Router.fragmentForUri(Uri.parse("mf://layout/draft?url=file%3A%2F%2F%2Fa.json"),
                RuntimeEnvironment.getApplication()).getClass());
    }

    @Test
    public void actionsShowIconsAndAMoreSubmenuAndAskBeforeRunning() {
        MainActivity activity = signIn();
        final LayoutFragment home = awaitScreen(activity, LayoutFragment.class);
        Menu menu = ((Toolbar) activity.findViewById(R.id.mfAction)).getMenu();
        MenuItem add = null;
        MenuItem more = null;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Action items are told apart by group id: the base group holds the add action and the
            // next group holds the overflow "More" item.
            if (item.getGroupId() == ResourceFragment.MENU_ACTION_ID_BASE) {
                add = item;
            } else if (item.getGroupId() == ResourceFragment.MENU_ACTION_ID_BASE + 1) {
                more = item;
            }
        }
        assertNotNull(add.getIcon());
        // The add action shows only an icon, with an empty title, while "More" has an icon and a
        // null title.
        assertEquals("", add.getTitle().toString());
        assertNull(more.getTitle());
        assertNotNull(more.getIcon());

        // Every action item has id 0 (actions are told apart by group), so "More" opens by item.
        ((android.support.v7.view.menu.MenuBuilder) menu).performItemAction(more, 0);
        assertEquals("Save", more.getSubMenu().getItem(0).getTitle().toString());
        // Selecting through the activity runs the same path a tap on the submenu item would.
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, more.getSubMenu().getItem(0));
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation appears as a "CommandDialog" child fragment of the current screen, not
        // of the activity.
        DialogFragment ask = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("CommandDialog");
        AlertDialog askDialog = (AlertDialog) ask.getDialog();
        assertNotNull(findText(askDialog.getWindow().getDecorView(), "Save the screen"));
        askDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Half a second of idle time would let any save request go out, so its absence shows the
        // negative button cancelled it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(server.lastPost("/mpdt/screens/s-save"));

        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, more.getSubMenu().getItem(0));
        shadowOf(Looper.getMainLooper()).idle();
        ask = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("CommandDialog");
        ((AlertDialog) ask.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idleUntil(() -> server.lastPost("/mpdt/screens/s-save") != null);

        // The add action pushes the second screen, found below by its "Second screen" text.
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, add);
        AppTestSupport.idleUntil(() -> screen(activity) != home && screen(activity) instanceof LayoutFragment
                && screen(activity).getView() != null && findText(screen(activity).getView(), "Second screen") != null);
    }

    @Test
    public void screensLoadFromFilePathsAndReportFailures() throws Exception {
        MainActivity activity = signIn();
        awaitScreen(activity, LayoutFragment.class);
        File file = File.createTempFile("screen", ".json");
        // The file holds a single Label layout, so the screen shows just "From a file".
        Files.write(file.toPath(), "{\"layout\": {\"type\": \"Label\", \"text\": \"From a file\"}}".getBytes(StandardCharsets.UTF_8));
        // The file URI is encoded into the url parameter, showing that file paths load like server
        // URLs.
        Router.loadResourceFragment(Uri.parse("mf://layout?url=" + Uri.encode(file.toURI().toString()) + "&title=F"), activity, "F");
        AppTestSupport.idleUntil(() -> screen(activity).getView() != null && findText(screen(activity).getView(), "From a file") != null);

        Router.loadResourceFragment(Uri.parse("mf://layout?url=" + Uri.encode(server.baseUrl() + "/mpdt/screens/missing")), activity, null);
        // The server's 404 reaches the app as Volley's ServerError, which carries no message.
        String failed = activity.getString(R.string.mf_error_ErrorLoadingScreenNoMessage);
        AppTestSupport.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        file.delete();
        Router.loadResourceFragment(Uri.parse("mf://layout?url=" + Uri.encode(file.toURI().toString())), activity, null);
        // Once the file is deleted, the failure toast names the missing file.
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast().contains(file.getName()));

        // An empty file gives no model, reported as a failure with no message.
        Files.write(file.toPath(), new byte[0]);
        Router.loadResourceFragment(Uri.parse("mf://layout?url=" + Uri.encode(file.toURI().toString())), activity, null);
        AppTestSupport.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // The temp file is removed again at the end of the test.
        file.delete();
    }

    @Test
    public void anEndedSessionLeadsToTheSessionTimeoutDialog() {
        MainActivity activity = signIn();
        LayoutFragment home = awaitScreen(activity, LayoutFragment.class);
        // Every session is ended on the server, so the next request made with the app's session
        // fails.
        server.endAllSessions();
        findText(home.getView(), "Next").performClick();
        // Tapping Next must lead to the timeout dialog fragment, found by its tag on the activity.
        AppTestSupport.idleUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(SessionTimeoutDialogFragment.SESSION_TIMEOUT_FRAGMENT_TAG) != null);
    }

    @Test
    public void aStaleScreenReloadsOnReturnAndItsScriptsRunInItsScope() {
        MainActivity activity = signIn();
        awaitScreen(activity, LayoutFragment.class);
        // The s-stale screen has the "Away" link and the script functions checked below.
        Router.loadResourceFragment(Uri.parse("mf://layout?url=" + Uri.encode(server.baseUrl() + "/mpdt/screens/s-stale")), activity, null);
        AppTestSupport.idleUntil(() -> screen(activity).getView() != null && findText(screen(activity).getView(), "Away") != null);
        LayoutFragment stale = (LayoutFragment) screen(activity);
        // Its script data has a statement before the first function, which is not registered.
        assertEquals(42.0, ((Number) stale.getJsScope().callFunction("twice", new Object[] {21})).doubleValue(), 0);
        assertEquals("Hi Ann", String.valueOf(stale.getJsScope().callFunction("greet", new Object[] {"Ann"})));
        // Saved to tell a kept model from a reloaded one after each return.
        LayoutModel first = stale.getModel();

        // Back within the second keeps the model; after it, the screen loads again.
        findText(stale.getView(), "Away").performClick();
        AppTestSupport.idleUntil(() -> screen(activity) != stale && screen(activity).getView() != null);
        activity.onBackPressed();
        AppTestSupport.idleUntil(() -> screen(activity) == stale && stale.isVisible());
        // The same model object is kept when coming back this soon.
        assertSame(first, stale.getModel());

        findText(stale.getView(), "Away").performClick();
        AppTestSupport.idleUntil(() -> screen(activity) != stale && screen(activity).getView() != null);
        // Moving the clock on two seconds makes the screen stale before back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();
        // The wait ends only once the reload has replaced the model with a new object.
        AppTestSupport.idleUntil(() -> screen(activity) == stale && stale.getModel() != first);
        assertNotSame(first, stale.getModel());
    }
}

/*
 * Robolectric tests that sign in against a local ServerStandIn, wait for the home LayoutFragment,
 * then follow a link or drawer entry and check the screen the app shows. The screens covered are
 * settings, the web view, the unsupported-route screen, segmented pages, split view and modal
 * dialogs. Each test starts its own server in start and stops it in stop. Sign-in, screen lookup
 * and waiting come from MainScreenTest's static helpers, and AppTestSupport.idleUntil waits until
 * a condition holds. That is why most assertions sit behind a wait rather than straight after a
 * click.
 */
package com.welvatia.mf.main;

import static com.welvatia.mf.main.MainScreenTest.awaitScreen;
import static com.welvatia.mf.main.MainScreenTest.findText;
import static com.welvatia.mf.main.MainScreenTest.screen;
import static com.welvatia.mf.main.MainScreenTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.ModalDialogFragment;
import com.welvatia.mf.ui.fragments.Resource.GraphFragment;
import com.welvatia.mf.ui.fragments.Resource.LayoutFragment;
import com.welvatia.mf.ui.fragments.Resource.PageViewFragment;
import com.welvatia.mf.ui.fragments.Resource.SettingsFragment;
import com.welvatia.mf.ui.fragments.Resource.SplitViewFragment;
import com.welvatia.mf.ui.fragments.UnsupportedFragment;
import com.welvatia.mf.ui.fragments.WebViewFragment;
import com.welvatia.mf.ui.fragments.commands.RefreshCommand;
import com.welvatia.mf.util.BrandingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import stubs.ServerStandIn;

/** Screens reached from the home screen's links and the drawer: settings, web, segments, split, modal. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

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
     * Signs in through MainScreenTest.signIn and waits until the home LayoutFragment is current.
     * Every test starts here, so the link texts clicked later must exist on that screen.
     */
    private static MainActivity home() {
        MainActivity activity = signIn();
        awaitScreen(activity, LayoutFragment.class);
        return activity;
    }

    private static void click(MainActivity activity, String text) {
        // Finds the view showing the given text inside the current screen and clicks it. Other
        // tests compare findText with null, so a missing label surfaces here as a
        // NullPointerException rather than an assertion failure.
        findText(screen(activity).getView(), text).performClick();
    }

    @Test
    public void settingsShowVersionUserAndCustomer() {
        MainActivity activity = home();
        click(activity, "Settings");
        SettingsFragment settings = awaitScreen(activity, SettingsFragment.class);
        View view = settings.getView();
        // The expected user and customer names follow from the account that signIn uses. The
        // version is only checked to be non-empty, so the test does not depend on the build's
        // version string.
        assertEquals("carol", ((TextView) view.findViewById(R.id.username)).getText().toString());
        assertEquals("screens", ((TextView) view.findViewById(R.id.customername)).getText().toString());
        assertFalse(((TextView) view.findViewById(R.id.versionNumber)).getText().toString().isEmpty());
    }

    @Test
    public void webLinkOpensTheWebViewAtItsUrl() throws Exception {
        MainActivity activity = home();
        click(activity, "Web");
        // Waiting for isVisible as well as the type keeps the cast and WebView lookup below from
        // running against a fragment that is still being attached.
        AppTestSupport.idleUntil(() -> screen(activity) instanceof WebViewFragment && screen(activity).isVisible());
        WebViewFragment web = (WebViewFragment) screen(activity);
        // Robolectric's WebView shadow records the last URL handed to the view, so the address
        // built from the server's base URL is checked without any real page load.
        assertEquals(server.baseUrl() + "/web/page.html", shadowOf(web.getWebView()).getLastLoadedUrl());

        // A server asking for credentials gets what the person types into the dialog.
        final String[] given = new String[2];
        // The handler writes the two values passed to proceed into the array, since an anonymous
        // class can only capture effectively final references.
        android.webkit.HttpAuthHandler handler = new android.webkit.HttpAuthHandler() {
            @Override
            public void proceed(String user, String password) {
                given[0] = user;
                given[1] = password;
            }
        };
        android.webkit.WebViewClient client = shadowOf(web.getWebView()).getWebViewClient();
        // Calling the client's callback directly plays the server's credential challenge. The
        // dialog it shows is then taken as the most recent dialog.
        client.onReceivedHttpAuthRequest(web.getWebView(), handler, "127.0.0.1", "realm");
        android.app.AlertDialog auth = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) auth.findViewById(R.id.usernameEdit)).setText("carol");
        ((TextView) auth.findViewById(R.id.passwordEdit)).setText("pw");
        auth.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work posted by the button's click handler run before the
        // captured values are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("carol", given[0]);
        assertEquals("pw", given[1]);

        // Links that are not plain web pages go through the Router.
        assertTrue(client.shouldOverrideUrlLoading(web.getWebView(),
                "mf://layout?url=" + android.net.Uri.encode(server.baseUrl() + "/mpdt/screens/s-day") + "&title=Day"));
        AppTestSupport.idleUntil(() -> screen(activity) instanceof LayoutFragment && screen(activity).getView() != null
                && findText(screen(activity).getView(), "Day view") != null);
        activity.onBackPressed();
        AppTestSupport.idleUntil(() -> screen(activity) == web && web.getWebView().isShown());
    }

    @Test
    public void unknownRouteShowsTheUnsupportedScreen() {
        MainActivity activity = home();
        click(activity, "Nowhere");
        AppTestSupport.idleUntil(() -> screen(activity) instanceof UnsupportedFragment && screen(activity).isVisible());
        TextView label = (TextView) screen(activity).getView().findViewById(R.id.label);
        assertTrue(label.getText().toString().contains("mf://nowhere"));
    }

    /**
     * Native graphics mode is needed because the test draws the segmented control into a bitmap
     * and reads a pixel colour back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void segmentButtonsSwitchTheContent() {
        MainActivity activity = home();
        ((ListView) activity.findViewById(R.id.drawerList)).performItemClick(null, 1, 1);
        // The drawer entry at position 1 opens the segmented page. Both segments' content is
        // awaited, but only the first is shown until the second button is clicked.
        PageViewFragment page = awaitScreen(activity, PageViewFragment.class);
        AppTestSupport.idleUntil(() -> findText(page.getView(), "Day view") != null
                && findText(page.getView(), "Week view") != null);
        assertTrue(findText(page.getView(), "Day view").isShown());
        assertFalse(findText(page.getView(), "Week view").isShown());
        RadioGroup segments = (RadioGroup) page.getView().findViewById(R.id.segmentedControl);
        segments.getChildAt(1).performClick();
        assertFalse(findText(page.getView(), "Day view").isShown());
        assertTrue(findText(page.getView(), "Week view").isShown());
        // The chosen segment is underlined in the brand colour.
        Bitmap picture = Bitmap.createBitmap(segments.getWidth(), segments.getHeight(), Bitmap.Config.ARGB_8888);
        segments.draw(new Canvas(picture));
        View chosen = segments.getChildAt(1);
        // The pixel sampled is the control's bottom row at the chosen button's horizontal middle.
        // For example, a button spanning x 200 to 400 in a control 48 px high is read at (300,
        // 47).
        assertEquals(BrandingManager.getDefaultColorInt(), picture.getPixel((chosen.getLeft() + chosen.getRight()) / 2, segments.getHeight() - 1));
    }

    @Test
    public void aHiddenSegmentAskedToRefreshReloadsOnceShownAndStartedAgain() {
        MainActivity activity = home();
        ((ListView) activity.findViewById(R.id.drawerList)).performItemClick(null, 1, 1);
        PageViewFragment page = awaitScreen(activity, PageViewFragment.class);
        AppTestSupport.idleUntil(() -> findText(page.getView(), "Week view") != null);
        // The week fragment is found among the page's child fragments by its content rather than
        // by position, so the order they are added in does not matter.
        LayoutFragment week = (LayoutFragment) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && findText(f.getView(), "Week view") != null).findFirst().get();
        // The model reference is kept so the final wait can spot a reload as a different model
        // object (reference inequality, not equals).
        Object before = week.getModel();
        new RefreshCommand("mfresource:week").execute();
        // The activity's private Instrumentation is read so the lifecycle callbacks below run
        // through the same calls the framework makes.
        Instrumentation app = ReflectionHelpers.getField(activity, "mInstrumentation");
        Runnable toTheBackgroundAndBack = () -> {
            app.callActivityOnPause(activity);
            app.callActivityOnStop(activity);
            app.callActivityOnRestart(activity);
            app.callActivityOnStart(activity);
            app.callActivityOnResume(activity);
        };
        // Away and back while the segment is still hidden, then again once it is shown.
        toTheBackgroundAndBack.run();
        ((RadioGroup) page.getView().findViewById(R.id.segmentedControl)).getChildAt(1).performClick();
        toTheBackgroundAndBack.run();
        // The wait ends only once the fragment holds a model object other than the one saved
        // before the refresh and both trips to the background.
        AppTestSupport.idleUntil(() -> week.getModel() != before);
    }

    @Test
    public void segmentsWithNoItemsOpenWithNoButtons() {
        MainActivity activity = home();
        // Router is called directly. Uri.encode percent-encodes the inner address, so its own
        // colon and slashes stay one url query value.
        Router.loadResourceFragment(Uri.parse("mf://segmentNav?url=" + Uri.encode(server.baseUrl() + "/mpdt/screens/s-no-segments")), activity, null);
        PageViewFragment page = awaitScreen(activity, PageViewFragment.class);
        // A segment document with no items must still open the page, leaving the control with zero
        // child buttons.
        assertEquals(0, ((RadioGroup) page.getView().findViewById(R.id.segmentedControl)).getChildCount());
    }

    /**
     * The xlarge-land qualifier makes Robolectric report a large landscape screen, the tablet case
     * the split layout is checked under.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void splitViewShowsMasterAndDetailSideBySideOnATablet() {
        MainActivity activity = home();
        ((ListView) activity.findViewById(R.id.drawerList)).performItemClick(null, 2, 2);
        SplitViewFragment split = awaitScreen(activity, SplitViewFragment.class);
        AppTestSupport.idleUntil(() -> findText(split.getView(), "Master pane") != null);
        // The panes container is the fragment view's first child. Its children at 0 and 2 are used
        // as master and detail, and index 1 is not checked.
        ViewGroup panes = (ViewGroup) ((ViewGroup) split.getView()).getChildAt(0);
        View master = panes.getChildAt(0);
        View detail = panes.getChildAt(2);
        // Landscape: master 70%, details 30%, the details to the right.
        assertEquals(0.7, master.getWidth() / (double) panes.getWidth(), 0.02);
        assertEquals(0.3, detail.getWidth() / (double) panes.getWidth(), 0.02);
        assertTrue(detail.getLeft() >= master.getRight());
        AppTestSupport.idleUntil(() -> findText(detail, "Detail pane") != null);
    }

    @Test
    public void splitViewIsASinglePaneOnAPhone() {
        MainActivity activity = home();
        ((ListView) activity.findViewById(R.id.drawerList)).performItemClick(null, 2, 2);
        SplitViewFragment split = awaitScreen(activity, SplitViewFragment.class);
        AppTestSupport.idleUntil(() -> findText(split.getView(), "Master pane") != null);
        ViewGroup panes = (ViewGroup) ((ViewGroup) split.getView()).getChildAt(0);
        // On the default phone configuration the master fills the whole container and the detail
        // is still present but laid out with zero width.
        assertEquals(panes.getWidth(), panes.getChildAt(0).getWidth());
        assertEquals(0, panes.getChildAt(2).getWidth());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void modalLinkOnATabletOpensTheModalDialog() {
        MainActivity activity = home();
        click(activity, "Modal");
        // On a tablet the modal is a dialog fragment added under the tag ModalDialog, so the test
        // finds it by that tag.
        AppTestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ModalDialog") != null);
        ModalDialogFragment modal = (ModalDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ModalDialog");
        AppTestSupport.idleUntil(() -> modal.getView() != null && findText(modal.getView(), "Week view") != null);
        assertTrue(modal.getDialog().isShowing());

        // Re-created (as after a rotation), the dialog opens its screen again.
        activity.recreate();
        AppTestSupport.idleUntil(() -> {
            // recreate builds a new MainActivity, so the current one is read from the application
            // on each poll. It must differ from the old reference before the restored dialog is
            // checked.
            MainActivity now = (MainActivity) com.welvatia.mf.application.MainApplication.getInstance().getCurrentActivity();
            Fragment again = now.getSupportFragmentManager().findFragmentByTag("ModalDialog");
            return now != activity && again != null && again.getView() != null && findText(again.getView(), "Week view") != null;
        });
    }

    @Test
    public void modalLinkOnAPhonePushesTheScreen() {
        MainActivity activity = home();
        click(activity, "Modal");
        LayoutFragment week = awaitScreen(activity, LayoutFragment.class);
        AppTestSupport.idleUntil(() -> findText(screen(activity).getView(), "Week view") != null);
        // On a phone the same link pushes a LayoutFragment instead, and no fragment with the
        // dialog's tag may exist.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ModalDialog"));
    }

    @Test
    public void everyViewAndEmbeddedTypeDraws() {
        MainActivity activity = home();
        click(activity, "All");
        // Matching the title All as well as the type keeps the wait from passing early on the home
        // LayoutFragment, which is already current when the link is clicked.
        AppTestSupport.idleUntil(() -> screen(activity) instanceof LayoutFragment
                && ((LayoutFragment) screen(activity)).getModel() != null
                && "All".equals(((LayoutFragment) screen(activity)).getModel().getTitle())
                && findText(screen(activity).getView(), "A label") != null);
        View all = screen(activity).getView();
        // Each embedded item is awaited on its own, since nested content can arrive at different
        // times. The enhanced-for variable is effectively final per iteration, so the lambda can
        // capture it.
        for (String text : new String[] {"Day view", "Week view", "Open", "Quantity", "Manual.pdf"}) {
            AppTestSupport.idleUntil(() -> findText(all, text) != null);
        }
        // The chart, in a ScrollView that fixes no height, is tall enough to show.
        AppTestSupport.idleUntil(() -> screen(activity).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof GraphFragment && f.getView() != null && f.getView().getHeight() > 150));
    }
}

package com.welvatia.mf.login;

import static com.welvatia.mf.AppTestSupport.idleUntil;
import static com.welvatia.mf.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.application.MainApplication;
import com.welvatia.mf.networking.HttpClientWrapper;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.routing.Router;
import com.welvatia.mf.ui.activities.MainActivity;
import com.welvatia.mf.ui.fragments.SessionTimeoutDialogFragment;
import com.welvatia.mf.util.ViewUtils;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.ServerStandIn;

/** A session ending on the server and signing in again from the main screen; logging out. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends LoginTestBase {

    /** Signs in and waits for the tabs document and the first screen. */
    private static MainActivity signedIn(String customer, String user, String password) {
        final MainActivity main = signIn(customer, user, password);
        final ListView tabs = (ListView) main.findViewById(R.id.drawerList);
        // Five drawer entries mean the tabs document is in; "PO-1001" in the main pane means the
        // first tab's list has loaded.
        idleUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 5
                && textShown(main.findViewById(R.id.main), "PO-1001"));
        return main;
    }

    private static boolean textShown(View view, String text) {
        // isShown is true only when the view and every ancestor are visible, so hidden text does
        // not count.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (textShown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the Home tab, whose layout document needs a session, and waits for the dialog. */
    private static AlertDialog openHomeAndWaitForReLogin(MainActivity main) {
        ((ListView) main.findViewById(R.id.drawerList)).performItemClick(null, 1, 1);
        // The drawer item at position 1 is Home; its load fails for lack of a session, so this
        // waits for the re-login dialog.
        return reLoginDialog(main);
    }

    private static AlertDialog reLoginDialog(final MainActivity main) {
        // The fragment can be added before its dialog exists or shows, so all three conditions are
        // polled.
        idleUntil(() -> {
            DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager()
                    .findFragmentByTag(SessionTimeoutDialogFragment.SESSION_TIMEOUT_FRAGMENT_TAG);
            return fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing();
        });
        return (AlertDialog) ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(SessionTimeoutDialogFragment.SESSION_TIMEOUT_FRAGMENT_TAG)).getDialog();
    }

    private static void logIn(AlertDialog dialog, String password) {
        // The dialog must be filled in with the stored user name.
        assertEquals(UserAccount.getInstance().getUserName(),
                ((EditText) dialog.findViewById(R.id.usernameEdit)).getText().toString());
        ((EditText) dialog.findViewById(R.id.passwordEdit)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void endedSessionAsksToSignInAgainAndRunsTheQueuedRequest() {
        final MainActivity main = signedIn("vortex", "victor", "vortex-pw");
        // Kept so the test can show that re-login gets a new session ticket.
        String oldTicket = HttpClientWrapper.getSharedClient().getHeaders().get("SessionId");
        server.endAllSessions();

        AlertDialog dialog = openHomeAndWaitForReLogin(main);
        // Another request failing while the dialog is up queues its retry and adds no dialog.
        final int[] retried = new int[1];
        // A second failed request while the dialog is up; the counter shows when its retry runs.
        ViewUtils.create401ErrorDialog(main, () -> retried[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one timeout dialog fragment, the one already showing.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SessionTimeoutDialogFragment).count());

        logIn(dialog, "vortex-pw");
        idleUntil(() -> textShown(main.findViewById(R.id.main), "Welcome"));
        // The queued retry ran once, after the new sign-in.
        assertEquals(1, retried[0]);
        assertFalse(MainApplication.isSessionTimeoutActive());
        assertFalse(oldTicket.equals(HttpClientWrapper.getSharedClient().getHeaders().get("SessionId")));
        // The loading mask shown during re-login must be gone afterwards.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SessionTimeoutLoadingMask"));
    }

    @Test
    public void wrongPasswordOnReLoginSaysSoAndOffersTheDialogAgain() {
        final MainActivity main = signedIn("refs", "rita", "refs-pw");
        server.endAllSessions();

        logIn(openHomeAndWaitForReLogin(main), "wrong");
        // ProgressDialog is an AlertDialog too, so it is ruled out; the wait ends at the alert
        // carrying the authentication failure message.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && main.getString(R.string.mf_login_AuthenticationFailed).equals(
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // Dismissing the failure alert brings the re-login dialog back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        logIn(reLoginDialog(main), "refs-pw");
        idleUntil(() -> textShown(main.findViewById(R.id.main), "Welcome"));
        assertFalse(MainApplication.isSessionTimeoutActive());
    }

    @Test
    public void exitFromTheReLoginDialogLetsTheNextSessionAskAgain() {
        MainActivity main = signedIn("cognos", "carol", "cognos-pw");
        server.endAllSessions();
        // The negative button leaves the main activity for the login screen.
        openHomeAndWaitForReLogin(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppTestSupport.typeAndClick(login, R.id.password, "cognos-pw", R.id.login);
        // Signing in again from the login screen starts a new main activity.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity again = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        server.endAllSessions();
        // The dialog must appear again for the new session, as the exit did not leave the timeout
        // state stuck.
        openHomeAndWaitForReLogin(again);
    }

    @Test
    public void openAccessLogoutEndsTheSessionOnTheServer() {
        MainActivity main = signedIn("openaccess", "olive", "openaccess-pw");
        // The session cookie as a name=value string, as it would go in a Cookie header.
        String session = ((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies().stream()
                .filter(c -> c.getName().equals(ServerStandIn.SESSION_COOKIE)).findFirst().get().toString();
        String tabs = server.baseUrl() + "/mpdt/openaccess/MFTabs";
        // Checked with a plain connection outside the app, so only the cookie decides the answer.
        assertEquals(200, status(tabs, session));
        main.findViewById(R.id.logoutLabel).performClick();
        confirm();
        assertLoggedOut(main);
        // Polled, because the logout request to the server may still be on its way.
        idleUntil(() -> status(tabs, session) == 401);
    }

    private static int status(String url, String cookie) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Cookie", cookie);
            return connection.getResponseCode();
        } catch (IOException e) {
            // Wrapped so the method can be called inside lambdas without a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Checks the activity went back to the login screen with the session state gone. */
    private static void assertLoggedOut(MainActivity main) {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(UserAccount.getInstance().isLoggedIn());
        assertNull(UserAccount.getInstance().getCustomerRecord());
        assertTrue(((CookieManager) CookieHandler.getDefault()).getCookieStore().getCookies().isEmpty());
        assertTrue(HttpClientWrapper.getSharedClient().getHeaders().isEmpty());

        // The new login screen opens at the username step, filled in with the stored user name.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        assertEquals(UserAccount.getInstance().getUserName(),
                ((EditText) login.findViewById(R.id.username)).getText().toString());
    }

    private static void confirm() {
        // The latest alert is the logout confirmation; its positive button confirms, and idling
        // runs the logout.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutFromTheDrawer() {
        MainActivity main = signedIn("cognos", "carol", "cognos-pw");
        main.findViewById(R.id.logoutLabel).performClick();
        confirm();
        assertLoggedOut(main);
    }

    @Test
    public void logoutFromSettingsDropsTheJdaAuthorization() {
        final MainActivity main = signedIn("jda", "jane", "jda-pw");
        // This customer's session has an Authorization header, which logout must clear with the
        // other headers.
        assertNotNull(HttpClientWrapper.getSharedClient().getHeaders().get("Authorization"));
        // The settings URL is encoded because it is passed as a query parameter of the route.
        Router.loadResourceFragment(Uri.parse("mf://settings?url="
                + Uri.encode(server.baseUrl() + "/mpdt/jda/login-settings")), main, "Settings");
        idleUntil(() -> main.findViewById(R.id.logoutBtn) != null);
        // The settings screen shows the signed-in user's name.
        assertEquals("jane", ((TextView) main.findViewById(R.id.username)).getText().toString());
        main.findViewById(R.id.logoutBtn).performClick();
        confirm();
        assertLoggedOut(main);
    }
}

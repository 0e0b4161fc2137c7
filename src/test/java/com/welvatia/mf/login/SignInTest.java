package com.welvatia.mf.login;

import static com.welvatia.mf.AppTestSupport.idleUntil;
import static com.welvatia.mf.AppTestSupport.launch;
import static com.welvatia.mf.AppTestSupport.signIn;
import static com.welvatia.mf.AppTestSupport.typeAndClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.welvatia.mf.R;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.networking.cps.CPSCustomerRecord;
import com.welvatia.mf.networking.refs.Refs;
import com.welvatia.mf.ui.activities.MainActivity;

import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in on the username screen with each service, and its failures. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends LoginTestBase {

    /**
     * Signs in and checks the main screen's target (tabs URL with the manifest's applicationId) and
     * that the session opens the tabs document.
     */
    private MainActivity assertSignsIn(String customer, String user, String password) {
        // The expected target joins the server's base URL, the customer id and a fixed tabs path;
        // for "cognos" that is baseUrl + "/mpdt/cognos/MFTabs?id=TaskExecution".
        final MainActivity main = signIn(customer, user, password);
        assertEquals(server.baseUrl() + "/mpdt/" + customer + "/MFTabs?id=TaskExecution",
                main.getIntent().getStringExtra(LoginActivity.TARGET_URL));
        assertEquals(user, UserAccount.getInstance().getUserName());
        // Both flags are checked, so a login left half-finished, still marked as logging in, fails
        // here.
        assertTrue(UserAccount.getInstance().isLoggedIn());
        assertFalse(UserAccount.getInstance().isLoggingIn());
        final ListView tabs = (ListView) main.findViewById(R.id.drawerList);
        // The drawer's adapter fills only after the tabs document loads, so the test waits for its
        // five rows instead of asserting at once.
        idleUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 5);
        return main;
    }

    /** Opens the username screen for a customer and signs in with credentials that should fail. */
    private static LoginActivity typeCredentials(String customer, String user, String password) {
        // launch() returns a controller-like handle whose get() gives the LoginActivity under
        // test.
        final LoginActivity login = launch().get();
        typeAndClick(login, R.id.customerIdField, customer, R.id.submitButton);
        // The username field exists only once the customer id has been submitted and the next step
        // shown; reading it earlier would give null.
        idleUntil(() -> login.findViewById(R.id.username) != null);
        ((EditText) login.findViewById(R.id.username)).setText(user);
        // The password goes in last because typing it also clicks the login button, which starts
        // the attempt.
        typeAndClick(login, R.id.password, password, R.id.login);
        return login;
    }

    /**
     * Waits for a visible error dialog, checks that the screen has not moved on, and returns the
     * dialog's message for the caller to compare.
     */
    private static String failureShown(LoginActivity login) {
        // The loading mask is a ProgressDialog, itself an AlertDialog.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The screen must stay usable after a failure: not finishing, no activity started, and the
        // login button enabled again for a retry.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.login).isEnabled());
        assertFalse(UserAccount.getInstance().isLoggedIn());
        assertFalse(UserAccount.getInstance().isLoggingIn());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void cognosSignsIn() {
        assertSignsIn("cognos", "carol", "cognos-pw");
    }

    @Test
    public void refsSignsInAndReadsItsSiteData() {
        assertSignsIn("refs", "rita", "refs-pw");
        // Refs account data arrives after sign-in completes, so each value is polled for instead
        // of read straight away.
        idleUntil(() -> "1".equals(Refs.getAccount().getDefaultSiteId()));
        assertTrue(Refs.getAccount().getSiteMap().containsKey("orders"));
        idleUntil(() -> Refs.getAccount().getDemoDate() != null);
        assertEquals(Instant.parse("2026-03-02T09:00:00Z"), Refs.getAccount().getDemoDate().toInstant());
    }

    @Test
    public void vortexSignsIn() {
        assertSignsIn("vortex", "victor", "vortex-pw");
    }

    @Test
    public void jdaSignsIn() {
        assertSignsIn("jda", "jane", "jda-pw");
    }

    @Test
    public void openAccessSignsInFromTheCustomerScreen() {
        LoginActivity login = typeCredentials("openaccess", "olive", "wrong");
        // The first attempt fails on purpose; the retry below then uses the same activity, which
        // shows the failure path leaves it able to log in again.
        assertEquals("Invalid Login Credentials", failureShown(login));
        typeAndClick(login, R.id.password, "openaccess-pw", R.id.login);
        // peekNextStartedActivity leaves the started intent queued, whereas getNextStartedActivity
        // would consume it.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(UserAccount.getInstance().isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheFailureAndStays() {
        LoginActivity login = typeCredentials("cognos", "carol", "wrong");
        assertEquals("Invalid Login Credentials", failureShown(login));
    }

    @Test
    public void refsFailureShowsTheStringItsStatusHeaderNames() {
        LoginActivity login = typeCredentials("refs", "rita", "wrong");
        // The expected text comes from the app's string resource rather than a literal, unlike the
        // "Invalid Login Credentials" message in the other failures.
        assertEquals(login.getString(R.string.mf_login_AuthenticationFailed), failureShown(login));
    }

    @Test
    public void emptyUsernameOrPasswordShowsItsMessage() {
        final LoginActivity login = launch().get();
        typeAndClick(login, R.id.customerIdField, "cognos", R.id.submitButton);
        idleUntil(() -> login.findViewById(R.id.username) != null);
        // The username is left blank here, so the click must stop at validation with a toast.
        typeAndClick(login, R.id.password, "cognos-pw", R.id.login);
        assertEquals(login.getString(R.string.mf_login_NoUserNameEntered), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.username)).setText("carol");
        // A password of three spaces counts as empty, so the check ignores whitespace-only input.
        typeAndClick(login, R.id.password, "   ", R.id.login);
        assertEquals(login.getString(R.string.mf_login_NoPasswordEntered), ShadowToast.getTextOfLatestToast());
        // Neither validation failure may start a login or leave the screen.
        assertFalse(UserAccount.getInstance().isLoggingIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginProviderGetsTheStoredCustomerId() {
        // A one-element array lets the anonymous provider write back, because a captured local
        // must be effectively final.
        final String[] customerPassed = new String[1];
        UserAccount.getInstance().setAutoDetect(false);
        UserAccount.getInstance().setLoginProvider(new ILoginProvider() {
            @Override
            public void login(String username, String password, String customer, IRequestHandler handler) {
                customerPassed[0] = customer;
                // Failing at once with "refused" makes that text the dialog message failureShown
                // returns below.
                handler.requestFailed("refused");
            }

            @Override
            public void logout() {
            }

            @Override
            public boolean isValidateCustomerRecord(CPSCustomerRecord record) {
                // Every customer record is accepted, so validation does not block this provider.
                return true;
            }
        });
        LoginActivity login = typeCredentials("vortex", "victor", "vortex-pw");
        assertEquals("refused", failureShown(login));
        // The provider receives the id typed on the customer screen, here "vortex".
        assertEquals("vortex", customerPassed[0]);
    }
}

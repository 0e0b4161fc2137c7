package com.welvatia.mf.login;

import static com.welvatia.mf.AppTestSupport.idleUntil;
import static com.welvatia.mf.AppTestSupport.launch;
import static com.welvatia.mf.AppTestSupport.typeAndClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.networking.UserAccount;
import com.welvatia.mf.ui.activities.MainActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The customer id screen: provisioning, branding, errors, demo, and coming back to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerScreenTest extends LoginTestBase {

    /** Submits a customer id and waits until the screen has changed or shows an error. */
    private static LoginActivity submitCustomer(String customerId) {
        // launch returns a controller; get gives its activity, already set up.
        final LoginActivity login = launch().get();
        typeAndClick(login, R.id.customerIdField, customerId, R.id.submitButton);
        // Returns on whichever outcome comes first, leaving the caller to check which one it was.
        idleUntil(() -> login.findViewById(R.id.username) != null || login.isFinishing()
                || login.findViewById(R.id.customerErrorMsg).getVisibility() == View.VISIBLE);
        return login;
    }

    private static String errorShown(LoginActivity login) {
        TextView error = (TextView) login.findViewById(R.id.customerErrorMsg);
        // Checks that the error shows and that the username screen did not open, then returns the
        // text so the caller can compare it with a string resource.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull("stays on the customer screen", login.findViewById(R.id.username));
        return error.getText().toString();
    }

    @Test
    public void knownCustomerBringsBrandingAndUsernameScreen() throws Exception {
        final LoginActivity login = submitCustomer("cognos");
        ImageView logo = (ImageView) login.findViewById(R.id.jda_logo);
        // Volley answers a first time at once with no bitmap, then with the downloaded one after
        // a short delay on the main looper.
        idleUntil(() -> ((BitmapDrawable) logo.getDrawable()).getBitmap() != null);
        assertEquals(View.VISIBLE, logo.getVisibility());

        ColorDrawable background = (ColorDrawable) login.findViewById(R.id.login_background).getBackground();
        // The background color comes from the customer's branding.
        assertEquals(0xFF1E5AA8, background.getColor());
        Bitmap logoBitmap = ((BitmapDrawable) logo.getDrawable()).getBitmap();
        assertEquals(32, logoBitmap.getWidth());
        // The button names the current customer id.
        assertEquals("Not with cognos?", ((Button) login.findViewById(R.id.customer)).getText().toString());
        assertEquals(login.getString(R.string.app_name),
                ((TextView) login.findViewById(R.id.login_title)).getText().toString());
        // The default branding view is hidden while the customer's own logo shows.
        assertEquals(View.GONE, login.findViewById(R.id.branding).getVisibility());
        AppTestSupport.savePng(login, "login-username-branded");
    }

    @Test
    public void unknownCustomerAndRecordWithoutServiceShowTheirMessages() {
        LoginActivity login = submitCustomer("nobody");
        assertEquals(login.getString(R.string.mf_cps_CustomerIdNotFound), errorShown(login));
        // Each submit launches a new activity, so the two errors are checked independently.
        login = submitCustomer("noservice");
        assertEquals(login.getString(R.string.mf_cps_InvalidCPSEntry), errorShown(login));
    }

    @Test
    public void emptyCustomerIdAsksForOne() {
        LoginActivity login = launch().get();
        // A blank id counts as empty; errorShown runs right after the click, with no idling.
        typeAndClick(login, R.id.customerIdField, "  ", R.id.submitButton);
        assertEquals(login.getString(R.string.mf_cps_NoCustomerIdPresent), errorShown(login));
    }

    @Test
    public void demoRecordGoesStraightInAsDemo() {
        LoginActivity login = submitCustomer("demo");
        // The demo record skips the username step, starting the main activity and finishing this
        // one.
        assertTrue(login.isFinishing());
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/mpdt/demo/MFTabs?id=TaskExecution",
                started.getStringExtra(LoginActivity.TARGET_URL));
        // The demo sign-in stores the user name "Demo", the logged-in state and the demo flag.
        assertEquals("Demo", UserAccount.getInstance().getUserName());
        assertTrue(UserAccount.getInstance().isLoggedIn());
        assertTrue(UserAccount.getInstance().getStoredCustomerDemoFlag());
        // Demo content needs no session.
        final ListView tabs = (ListView) Robolectric.buildActivity(MainActivity.class, started).setup().get()
                .findViewById(R.id.drawerList);
        // Five drawer entries show the demo tabs document has loaded.
        idleUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 5);

        // Relaunched, the customer screen holds the stored id; Back closes it, as nothing is beneath.
        LoginActivity again = launch().get();
        // With nothing beneath the relaunched customer screen, Back finishes it.
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void notWithCustomerReturnsToCustomerScreenAndAnUnbrandedOneGetsTheDefault() {
        LoginActivity login = submitCustomer("refs");
        Button notWith = (Button) login.findViewById(R.id.customer);
        assertEquals("Not with refs?", notWith.getText().toString());
        // Returns to the customer step; idling lets the switch of views run.
        notWith.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(login.findViewById(R.id.username));
        // The id field keeps the previous customer id, and no error is shown.
        assertEquals("refs", ((EditText) login.findViewById(R.id.customerIdField)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.customerErrorMsg).getVisibility());

        // jda has no branding document: the screen goes back to the default background and image.
        typeAndClick(login, R.id.customerIdField, "jda", R.id.submitButton);
        // The new customer's username screen must open before its branding is checked.
        idleUntil(() -> login.findViewById(R.id.username) != null);
        // With no branding document, the background returns to plain white and the default
        // branding view shows again.
        assertEquals(Color.WHITE, ((ColorDrawable) login.findViewById(R.id.login_background).getBackground()).getColor());
        assertEquals(View.VISIBLE, login.findViewById(R.id.branding).getVisibility());
    }

    @Test
    public void storedCustomerOpensUsernameScreenAndNotWithItShowsTheId() {
        // The first submit stores the customer id, so the next launch opens at the username step.
        submitCustomer("vortex");
        LoginActivity again = launch().get();
        assertNotNull("a stored customer id opens the username screen", again.findViewById(R.id.username));
        ((Button) again.findViewById(R.id.customer)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("vortex", ((EditText) again.findViewById(R.id.customerIdField)).getText().toString());
    }
}

/*
 * Launches the login activity as on a fresh install and checks the first screen and its version
 * number, then checks that a blank customer id is turned down locally. The second test points the
 * provisioning base URL at a local ServerSocket that never answers, so any request the app made
 * would arrive there as a connection.
 */
package com.welvatia.mf.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.welvatia.mf.AppTestSupport;
import com.welvatia.mf.R;
import com.welvatia.mf.networking.cps.CPSHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;

/**
 * The program as Android starts it: TEApplication, then the launcher activity on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Test
    public void startsOnTheCustomerIdScreenWithTheVersionNumber() throws Exception {
        LoginActivity login = AppTestSupport.launch().get();

        TextView version = (TextView) login.findViewById(R.id.versionNumber);
        // The version label shows the app's version name.
        assertEquals("1.0", version.getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.customerIdField).getVisibility());
        assertNull(login.findViewById(R.id.username));
        AppTestSupport.savePng(login, "start-screen");
    }

    @Test
    public void anEmptyCustomerIdShowsItsMessageAndAsksNoServer() throws Exception {
        try (ServerSocket provisioning = new ServerSocket(0)) {
            // Port 0 lets the system pick a free port.
            CPSHttpClient.PROVISIONING_BASE_URL = "http://127.0.0.1:" + provisioning.getLocalPort() + "/";
            LoginActivity login = AppTestSupport.launch().get();

            AppTestSupport.typeAndClick(login, R.id.customerIdField, "   ", R.id.submitButton);
            AppTestSupport.idleUntil(() -> true);

            TextView error = (TextView) login.findViewById(R.id.customerErrorMsg);
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(login.getString(R.string.mf_cps_NoCustomerIdPresent), error.getText().toString());
            // After the error shows, a connection is awaited for up to 300 ms; accept then throws
            // SocketTimeoutException, which is the passing case, while any accepted connection
            // fails the test.
            provisioning.setSoTimeout(300);
            try {
                provisioning.accept().close();
                throw new AssertionError("an empty customer id reached the provisioning server");
            } catch (SocketTimeoutException expected) {
                // no request
            }
        }
    }
}

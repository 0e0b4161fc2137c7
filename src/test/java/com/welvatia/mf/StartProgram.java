package com.welvatia.mf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.ServerStandIn;

/**
 * Starts the program in its host, as a person opens the app: the server stand-in on stubs/data,
 * then the launcher activity under Robolectric. With -Dstart.customer (and -Dstart.user,
 * -Dstart.password) it signs in as that user and shows the first tab. What the screen shows is
 * saved as target/start.png. Not part of the test run: README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        ServerStandIn server = AppTestSupport.startServer();
        try {
            String customer = System.getProperty("start.customer");
            Activity shown;
            if (customer == null || customer.isEmpty()) {
                shown = AppTestSupport.launch().get();
            } else {
                shown = AppTestSupport.signIn(customer, System.getProperty("start.user", ""),
                        System.getProperty("start.password", ""));
                final Activity main = shown;
                AppTestSupport.idleUntil(() -> main.findViewById(R.id.main) != null);
                long until = System.currentTimeMillis() + 2000;
                AppTestSupport.idleUntil(() -> System.currentTimeMillis() > until);
            }
            AppTestSupport.savePng(shown, "start");
            System.out.println("The program shows " + shown.getClass().getSimpleName()
                    + "; its screen is in target/start.png (server stand-in at " + server.baseUrl() + ")");
        } finally {
            server.stop();
        }
    }
}

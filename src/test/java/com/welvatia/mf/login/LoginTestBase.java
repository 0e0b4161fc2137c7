package com.welvatia.mf.login;

import com.welvatia.mf.AppTestSupport;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;

import stubs.ServerStandIn;

/**
 * Starts the stand-in for each test (which also puts back the login state the app keeps in
 * statics) and stops it afterwards.
 */
public abstract class LoginTestBase {

    protected ServerStandIn server;

    @Before
    public void startServer() throws IOException {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        AppTestSupport.stopServer(server);
    }
}

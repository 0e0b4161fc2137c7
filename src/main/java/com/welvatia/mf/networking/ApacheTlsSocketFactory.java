/*
 * Wraps the Apache SSLSocketFactory so that each socket it creates, whether a new one or one
 * layered over an existing connection, passes through JavaTlsSocketFactory.enableTls, which sets
 * an SSLSocket's enabled protocols to TLS 1.1 and 1.2.
 */
package com.welvatia.mf.networking;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

/**
 * Apache socket factory for the async client that turns on TLS 1.1 and 1.2 on every socket it
 * makes.
 */
public class ApacheTlsSocketFactory extends SSLSocketFactory {

    public ApacheTlsSocketFactory(KeyStore trustStore)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        // The trust store decides which server certificates the parent factory accepts.
        super(trustStore);
    }

    @Override
    public Socket createSocket() throws IOException {
        return JavaTlsSocketFactory.enableTls(super.createSocket());
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return JavaTlsSocketFactory.enableTls(super.createSocket(socket, host, port, autoClose));
    }
}

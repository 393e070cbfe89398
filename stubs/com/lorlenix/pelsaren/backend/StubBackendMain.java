/*
 * Stand-in back end (not part of the app): starts StubBackend on one local port.
 *
 *   java com.lorlenix.pelsaren.backend.StubBackendMain PORT [KEYSTORE [PASSWORD [BIND_ADDRESS]]]
 *
 * With a keystore (PKCS12, holding the self-signed certificate for the *.example hosts made by
 * run-backend.sh) it serves HTTPS and WSS, otherwise plain HTTP and WS. It binds 127.0.0.1 unless
 * told otherwise.
 */
package com.lorlenix.pelsaren.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLServerSocket;

public final class StubBackendMain {
    private StubBackendMain() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StubBackendMain PORT [KEYSTORE.p12 [PASSWORD [BIND_ADDRESS]]]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        String keystore = args.length > 1 ? args[1] : null;
        char[] password = (args.length > 2 ? args[2] : "changeit").toCharArray();
        String bind = args.length > 3 ? args[3] : "127.0.0.1";
        InetSocketAddress address = new InetSocketAddress(bind, port);

        // StubBackend runs on com.sun.net.httpserver at an internal loopback port; FrontServer owns the
        // public port (TLS when a keystore is given), hands plain requests over and takes WebSocket upgrades.
        StubBackend backend = new StubBackend();
        HttpServer internal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 64);
        internal.createContext("/", backend);
        internal.setExecutor(Executors.newFixedThreadPool(8));
        internal.start();

        ServerSocket listener;
        if (keystore != null) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                store.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            SSLServerSocket secure = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket();
            // HTTP/1.1 only (WebSocket upgrades need it).
            SSLParameters parameters = secure.getSSLParameters();
            parameters.setApplicationProtocols(new String[] {"http/1.1"});
            secure.setSSLParameters(parameters);
            listener = secure;
        } else {
            listener = new ServerSocket();
        }
        listener.setReuseAddress(true);
        listener.bind(address, 64);
        new FrontServer(listener, internal.getAddress().getPort(), backend, Executors.newCachedThreadPool()).start();
        System.out.println("stub backend listening on " + (keystore != null ? "https://" : "http://") + bind + ":" + port);
    }
}

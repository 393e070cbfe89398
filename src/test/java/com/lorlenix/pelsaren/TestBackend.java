package com.lorlenix.pelsaren;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the stand-in back end of stubs/ (StubBackendMain, prepared by Maven into target/stub-backend/) once per
 * test JVM, as its own process on 127.0.0.1:443, where the run's hosts file sends every *.example host. A server
 * already listening there (run-backend.sh) is used as it is.
 */
public final class TestBackend {
    private static Process process;

    private TestBackend() {
    }

    public static synchronized void start() throws Exception {
        if (listening()) return;
        File out = new File("target/stub-backend");
        process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", new File(out, "classes").getPath(), "com.lorlenix.pelsaren.backend.StubBackendMain",
                "443", new File(out, "server.p12").getPath(), "changeit", "127.0.0.1")
                .redirectErrorStream(true).redirectOutput(new File(out, "server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100 && !listening(); i++) Thread.sleep(100);
        if (!listening()) throw new IllegalStateException("stub back end did not start: see target/stub-backend/server.log");
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

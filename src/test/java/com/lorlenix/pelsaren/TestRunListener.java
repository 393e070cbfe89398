package com.lorlenix.pelsaren;

import com.lorlenix.pelsaren.device.AndroidKeyStoreStandIn;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's listener (pom.xml): before each test the JVM's default uncaught-exception handler is this run's own,
 * which prints. Each test's PelsaRenApp hands crashes on to the handler it finds, so it finds this one and not the
 * crash handler of the test before (whose previous handler is the same static field: a crash would loop).
 * At process start it installs the device's AndroidKeyStore provider (a stand-in, stubs/), as a device does.
 */
public class TestRunListener extends RunListener {
    static {
        AndroidKeyStoreStandIn.install();
    }

    private static final Thread.UncaughtExceptionHandler PRINT = (thread, error) -> {
        System.err.println("uncaught in " + thread.getName());
        error.printStackTrace();
    };

    @Override
    public void testStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(PRINT);
    }
}

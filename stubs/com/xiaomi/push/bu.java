// Stand-in for a posted task of the Xiaomi MiPush SDK (vendor SDK, not on Maven Central), named as
// the app calls it: runs the work it was given.
package com.xiaomi.push;

public final class bu implements Runnable {
    private final Runnable work;

    public bu(Runnable work) {
        this.work = work;
    }

    @Override
    public void run() {
        this.work.run();
    }
}

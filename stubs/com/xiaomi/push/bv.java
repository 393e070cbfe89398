// Stand-in for a posted task of the Xiaomi MiPush SDK (vendor SDK, not on Maven Central), named as
// the app calls it: runs the work it was given.
package com.xiaomi.push;

public final class bv implements Runnable {
    private final Runnable work;

    public bv(Runnable work) {
        this.work = work;
    }

    @Override
    public void run() {
        this.work.run();
    }
}

/*
 * Wraps a settable IBinder and returns it unchanged from asBinder, null until assigned.
 */
package app.pelsaren;

import android.os.IBinder;

public final class BinderHolder implements BinderInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}

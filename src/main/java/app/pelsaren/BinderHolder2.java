/*
 * Holds an IBinder in a public field and returns it from asBinder.
 */
package app.pelsaren;

import android.os.IBinder;

public final class BinderHolder2 implements BinderInterface {

    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}

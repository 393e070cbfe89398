package app.pelsaren;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder side of the unused-app-restrictions backport service: the object itself is the interface
 * that in-process callers get back.
 */
public abstract class RestrictionsServiceStub extends Binder implements UnusedAppRestrictionsService {
    @Override
    public IBinder asBinder() {
        return this;
    }
}

/*
 * Abstract Binder base that also implements ServiceBinderInterface and leaves that interface's
 * methods to subclasses.
 */
package app.pelsaren;

import android.os.Binder;

public abstract class BinderStub extends Binder implements ServiceBinderInterface {
    public static final int STUB_VERSION = 0;
}

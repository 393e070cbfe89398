/*
 * Declares an abstract Android Binder base for the remote service interface, with version 0.
 */
package app.pelsaren;

import android.os.Binder;

public abstract class ServiceStub extends Binder implements RemoteServiceInterface {
    public static final int version = 0;
}

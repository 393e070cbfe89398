/*
 * Binder interface type that adds nothing to IInterface.
 */
package app.pelsaren;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
}

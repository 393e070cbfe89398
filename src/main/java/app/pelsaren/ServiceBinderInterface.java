/*
 * Binder interface type with no members beyond IInterface.
 */
package app.pelsaren;

import android.os.IInterface;

public interface ServiceBinderInterface extends IInterface {}

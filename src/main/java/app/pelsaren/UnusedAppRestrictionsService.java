/*
 * Declares the binder interface descriptor, built when the interface loads by replacing each $ in
 * the literal with a dot.
 */
package app.pelsaren;

import android.os.IInterface;

public interface UnusedAppRestrictionsService extends IInterface {
    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');
}

package app.pelsaren;

import android.os.IInterface;

/**
 * android.os.IInterface under the app's name.
 */
public interface BinderInterface extends IInterface {
}

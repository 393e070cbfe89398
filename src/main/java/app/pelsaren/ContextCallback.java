/*
 * Single callback that receives a Context once one is available.
 */
package app.pelsaren;

import android.content.Context;

public interface ContextCallback {
    void onContextReady(Context context);
}

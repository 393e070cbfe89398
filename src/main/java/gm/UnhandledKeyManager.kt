package gm

import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Per-root state of the pre-API-28 unhandled key dispatch (ClientConfigurator.dispatchUnhandledKey):
 * the views with unhandled-key listeners, the view that captured each key code, and the last
 * event dispatched (so a repeat of the same event is skipped).
 */
class UnhandledKeyManager {
    @JvmField var viewsWithListeners: WeakHashMap<View, Boolean>? = null
    @JvmField var capturedKeys: SparseArray<WeakReference<View>>? = null
    @JvmField var lastDispatchedEvent: WeakReference<KeyEvent>? = null
}

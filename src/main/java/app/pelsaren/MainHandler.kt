/*
 * Creates a Handler on the main looper with asynchronous messages where possible and wraps it once
 * in HandlerContext; any exception while building it leaves dispatcher null.
 */
package app.pelsaren

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandler {
    @Volatile
    private var choreographer: Choreographer? = null

    val dispatcher: HandlerContext? = runCatching {
        HandlerContext(createMainHandler(Looper.getMainLooper()))
    }.getOrNull()

    /**
     * On API 28 and later, createAsync is invoked by reflection. Earlier versions try the (Looper,
     * Callback, Boolean) constructor with true, and fall back to a plain Handler only when that
     * constructor is missing.
     */
    fun createMainHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            return method.invoke(null, looper) as Handler
        }

        return try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
            constructor.newInstance(looper, null, true)
        } catch (_: NoSuchMethodException) {
            Handler(looper)
        }
    }
}

package app.pelsaren

import java.util.Collections
import java.util.WeakHashMap

/** The rebind actions of outfit views currently on screen (held weakly). */
object OutfitViewBindings {
    @JvmField
    val active: MutableSet<Runnable> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Runnable, Boolean>()))
}

/** Rebinds every active outfit view, e.g. after the outfit catalog changed. Call on the main thread. */
object OutfitViewBinder {
    @JvmStatic
    fun rebindAll() {
        val bindings = synchronized(OutfitViewBindings.active) { OutfitViewBindings.active.toList() }
        bindings.forEach { it.run() }
    }
}

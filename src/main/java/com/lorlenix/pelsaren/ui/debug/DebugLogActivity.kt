/*
 * Closes itself in onCreate. Between onStart and onStop it registers a listener with DebugLogBus
 * that switches to the UI thread and scrolls the log list to its last item. Scrolling is gated by
 * the "auto_scroll_to_bottom" preference, which defaults to true, and by the autoScrollToBottom
 * flag unless forced.
 */
package com.lorlenix.pelsaren.ui.debug

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorlenix.pelsaren.databinding.ActivityDebugLogBinding
import app.pelsaren.AppGlobals as AppContextHolder
import gm.DebugLogAdapter
import gm.DebugLogBus

class DebugLogActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDebugLogBinding
    private val logAdapter = DebugLogAdapter()

    private var autoScrollToBottom = true
    /**
     * Stored once in a field so that onStop removes the same lambda instance that onStart added.
     */
    private val listener = { _: Any? -> runOnUiThread { scrollToBottom() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        DebugLogBus.listeners.add(listener)
        // Comparing with `!= false` treats a missing context or missing preferences as enabled,
        // since null != false.
        if (AppContextHolder.context?.getSharedPreferences("debug_log_settings", 0)?.getBoolean("auto_scroll_to_bottom", true) != false) {
            autoScrollToBottom = true
            scrollToBottom(true)
        }
    }

    override fun onStop() {
        DebugLogBus.listeners.remove(listener)
        super.onStop()
    }

    private fun scrollToBottom(force: Boolean = false) {
        val prefs = AppContextHolder.context?.getSharedPreferences("debug_log_settings", 0)
        if (prefs?.getBoolean("auto_scroll_to_bottom", true) == false) return
        if (!force && !autoScrollToBottom) return
        // The index of the last item; an empty adapter gives -1 and the scroll is skipped.
        val itemCount = logAdapter.itemCount - 1
        if (itemCount >= 0) {
            binding.recyclerLogs.scrollToPosition(itemCount)
        }
    }
}

/*
 * Loads the radio home config for a channel on the IO dispatcher, then updates the home screen
 * only if the fragment view is still ready. It hides the radio row when the config is disabled,
 * and logs an entry-view event when radio is wanted and the row is visible.
 */
package app.pelsaren

import android.view.View
import com.lorlenix.pelsaren.databinding.FragmentHomeBinding
import com.lorlenix.pelsaren.ui.home.HomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateHomeRadio(fragment: HomeFragment, binding: FragmentHomeBinding, showRadio: Boolean, channel: String) {
    // 在 IO 调度器上执行后台挂起块
    val radio = withContext(Dispatchers.IO) { ApiFetchCoroutine(channel, null).invokeSuspend(kotlin.Unit) as RadioHome? }
    val lastTab = HomeFragment.lastSelectedTab
    if (!fragment.isViewReady) return
    fragment.analyticsSource = "default"
    // A null config leaves the row's visibility as it was.
    if (radio != null && !radio.enabled) {
        binding.rowRadio.visibility = View.GONE
    }
    if (showRadio && binding.rowRadio.visibility == View.VISIBLE) {
        fragment.trackHomeEvent("radio_entry_view")
    }
}

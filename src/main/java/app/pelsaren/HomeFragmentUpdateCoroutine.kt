/*
 * Runs ApiVersionCheck for the tab on the IO dispatcher, then passes its result to
 * HomeFragment.setLifeFeedUnread along with the binding.
 */
package app.pelsaren

import com.lorlenix.pelsaren.databinding.FragmentHomeBinding
import com.lorlenix.pelsaren.ui.home.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeFragmentUpdateCoroutine(private val fragment: HomeFragment, val tab: String, private val binding: FragmentHomeBinding) {
    suspend fun run() {
        val apiVersionCheck = withContext(Dispatchers.IO) {
            ApiVersionCheck(tab).run()
        }
        // The binding is touched only if the fragment's view is still ready once the background
        // check returns.
        if (!fragment.isViewReady()) {
            return
        }
        HomeFragment.setLifeFeedUnread(binding, fragment, apiVersionCheck)
    }
}

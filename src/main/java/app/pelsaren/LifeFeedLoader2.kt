package app.pelsaren

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Applies one loaded page. A refresh replaces the list; otherwise the page's items are placed
 * ahead of the current list.
 */
internal suspend fun applyLifeFeedPage(
    generation: Int,
    fragment: LifeFeedFragment,
    keyword: String?,
    cursorId: Long?,
    refresh: Boolean
) {
    val loadPage = withContext(Dispatchers.IO) {
        loadLifeFeedPage(fragment, keyword, cursorId)
    }

    // A newer request changes requestSeq, so a stale generation, or a detached fragment, drops its
    // result without touching any views.
    if (generation != fragment.requestSeq.get() || !fragment.isAdded) return
    val binding = fragment.binding ?: return
    // loading is cleared only after the generation check, so a stale result never ends a newer
    // load.
    fragment.loading = false
    binding.lifeFeedLoading.visibility = View.GONE

    loadPage.onSuccess { page ->
        // Only http(s) cover URLs are shown
        val cover = page.coverImageUrl?.trim()
            ?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
        val coverAdapter = fragment.spacer
        if (coverAdapter.coverUrl != cover) {
            coverAdapter.coverUrl = cover
            coverAdapter.notifyItemRangeChanged(0, 1, null)
        }
        @Suppress("UNCHECKED_CAST") val items = page.items as List<LifeFeedPost>
        val next = if (refresh) items else items + fragment.adapter.currentList
        fragment.adapter.submitList(next) { onLifeFeedListCommitted(fragment, page, refresh) }
        // nextBeforeId from the page becomes the cursor for the next request.
        fragment.pageCursor = page.nextBeforeId
        if (refresh && items.isNotEmpty()) {
            val cursor = items.last().id
            // Only the caller that flips requestActive from false to true launches the seen mark.
            val start = fragment.requestActive.compareAndSet(false, true)
            if (start) {
                val appContext = fragment.requireContext().applicationContext
                val accessToken = appContext.getSharedPreferences("pelsaren_auth_production", Context.MODE_PRIVATE)
                    .getString("access_token", null)?.trim().orEmpty()
                // Nothing is sent without a stored token or with a non-positive item id.
                if (accessToken.isNotBlank() && cursor > 0L) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        markLifeFeedSeen(fragment, accessToken, cursor)
                    }
                }
            }
        }
    }

    loadPage.onFailure {
        // The empty box replaces only an empty list. With items shown, a failure shows just the
        // toast.
        if (fragment.adapter.currentList.isEmpty()) {
            binding.lifeFeedEmptyBox.visibility = View.VISIBLE
            binding.tvLifeFeedEmpty.setText(R.string.life_feed_load_failed)
        }
        PelsaRenCore.showToastResourceDefault(fragment.requireContext(), R.string.life_feed_load_failed)
    }
}

/** Fetches one page on the calling thread; any failure comes back inside the result. */
internal fun loadLifeFeedPage(fragment: LifeFeedFragment, token: String?, cursorId: Long?): Result<LifeFeedPage> =
    runCatching { LifeFeedFragment.createApi(fragment).fetchFeed(token, cursorId) }

/**
 * Runs once the new list is shown: the app's own page task (DispatchRunnable 3) shows the empty box
 * or starts a refresh at the top, arms paging on scroll (refreshPending) and preloads the images.
 */
internal fun onLifeFeedListCommitted(fragment: LifeFeedFragment, page: LifeFeedPage, refresh: Boolean) {
    DispatchRunnable(3, fragment, page, refresh).run()
}

/** Tells the server the newest post seen (POST life-feed/seen); a failure is only logged. */
internal fun markLifeFeedSeen(fragment: LifeFeedFragment, accessToken: String, lastPostId: Long) {
    try {
        LifeFeedFragment.createApi(fragment).markSeen(lastPostId, accessToken)
    } catch (e: Exception) {
        android.util.Log.w("LifeFeed", "mark seen failed: " + e.message)
    }
}

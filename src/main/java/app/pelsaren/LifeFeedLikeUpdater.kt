/*
 * Sends a like for one life-feed post on the IO dispatcher. Back on the caller's context, it
 * replaces that post's row in the adapter with the returned like count and liked flag, or shows a
 * toast on failure.
 */
package app.pelsaren

import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LifeFeedLikeUpdater(
    private val fragment: LifeFeedFragment,
    private val item: LifeFeedPost,
    private val eventId: String,
    private val position: Int,
) {
    suspend fun run() {
        val feed = fragment
        val post = item
        // eventId is passed as the token argument of fetchLikeResult, and any exception is
        // captured in the Result rather than thrown.
        val result = withContext(Dispatchers.IO) { fetchLikeResult(feed, eventId, post) }
        // The id leaves seenIds whatever the outcome, even when the fragment is already detached
        // and the method returns next.
        feed.seenIds.remove(post.id)
        if (!feed.isAdded || feed.binding == null) return
        result.onSuccess { like ->
            val current = feed.adapter.currentList
            // The row is replaced only if the index still holds the same post. If the list shifted
            // while the request ran, the update is dropped.
            if (position >= 0 && position < current.size && current[position].id == post.id) {
                val copy = current.toMutableList()
                copy[position] = LifeFeedPost.withLikes(copy[position], like.likeCount, like.liked)
                feed.adapter.submitList(copy)
            }
        }
        result.onFailure {
            Log2.showToastResourceDefault(feed.requireContext(), R.string.life_feed_like_failed)
        }
    }
}

/** Likes the post (POST life-feed/{id}/like) with the stored access token; failures come back in the result. */
private fun fetchLikeResult(fragment: LifeFeedFragment, token: String, post: LifeFeedPost): Result<LifeFeedLikeResult> =
    runCatching { LifeFeedFragment.createApi(fragment).likePost(post.id, token) }

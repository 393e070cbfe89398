package app.pelsaren

import java.util.concurrent.CancellationException

/** The wardrobe's start-up catalog refresh with a reported outcome. */
object WardrobeConfigHost {
    /**
     * Refreshes the wardrobe catalog and reports true, or false when the refresh failed (the
     * failure is not rethrown, so the caller's loop goes on); cancellation is rethrown.
     */
    suspend fun refresh(context: android.content.Context, report: CallbackInterface) {
        val ok = try {
            OutfitAliasRegistry.refreshCatalog(context)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
        report.invoke(ok)
    }
}

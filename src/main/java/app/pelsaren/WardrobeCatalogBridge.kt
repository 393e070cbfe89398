package app.pelsaren

import android.content.Context
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.suspendCancellableCoroutine

/** Hands a result of the project's Java coroutine machinery on to a kotlinx continuation. */
internal class KotlinContinuationAdapter(private val target: kotlin.coroutines.Continuation<Any?>) : Continuation {
    override fun getContext(): Operator = EmptyCoroutineContext.INSTANCE

    override fun resumeWith(obj: Any?) =
        target.resumeWith(if (obj is Failure2) kotlin.Result.failure(obj.exception) else kotlin.Result.success(obj))
}

/** Lets a kotlinx suspend caller run the Java-continuation refreshCatalog(Context, Continuation). */
internal suspend fun WardrobeCatalogCache.refreshCatalog(context: Context): Any? =
    suspendCancellableCoroutine { cont ->
        val result = refreshCatalog(context, KotlinContinuationAdapter(cont))
        if (result !== COROUTINE_SUSPENDED) cont.resumeWith(kotlin.Result.success(result))
    }

/** Fetches the outfit's detail into this cache (OutfitDownloadCoroutine), as the product page needs it. */
internal suspend fun WardrobeCatalogCache.downloadOutfit(context: Context, outfitId: String) =
    kotlinx.coroutines.coroutineScope { OutfitDownloadCoroutine(context, outfitId, this@downloadOutfit).run(this) }

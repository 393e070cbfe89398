package app.pelsaren

import android.content.Context
import com.lorlenix.pelsaren.ui.home.VitalityExhaustedBottomSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun vitalityCheckJob(sheet: VitalityExhaustedBottomSheet, context: Context) {
    // The message is fetched on the IO dispatcher, and then the sheet is updated.
    val value = withContext(Dispatchers.IO) { vitalityMessageCoroutine(context) }
    sheet.showGuidance(value)
}

/** The vitality-exhausted message's string resource for this account (blocking network call). */
internal fun vitalityMessageCoroutine(context: Context): Int = VitalityMessageCoroutine(context).run()

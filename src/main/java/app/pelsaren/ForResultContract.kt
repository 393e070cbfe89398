package app.pelsaren

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts an activity for its result (the call screen's capture and overlay permission pages);
 * hands on to ActivityResultContracts.StartActivityForResult, the result typed for callbacks
 * that take any value.
 */
class ForResultContract : ActivityResultContract<Intent, Any?>() {
    private val real = ActivityResultContracts.StartActivityForResult()

    override fun createIntent(context: Context, input: Intent): Intent = real.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = real.parseResult(resultCode, intent)
}

/*
 * Builds an account export file on the IO dispatcher, then shares it as a JSON attachment through
 * a chooser. Every step after the file task touches the fragment, so the job stops once the
 * fragment is no longer added.
 */
package app.pelsaren

import android.content.Intent
import androidx.core.content.FileProvider
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.account.AccountFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Unit

internal class AccountExportJob(
    private val fragment: AccountFragment,
    private val fileName: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        val file = withContext(Dispatchers.IO) {
            AccountExportFileTask(fragment, fileName).invoke()
        } as File?
        if (!fragment.isAdded) return
        // A null file means the export task produced nothing, so the user gets a failure toast
        // instead of a chooser.
        if (file == null) {
            Log2.showToastResourceDefault(fragment.T(), R.string.account_export_failed)
            return
        }
        // The authority is the package name plus ".fileprovider", so package "x.y" gives
        // "x.y.fileprovider".
        val uri = FileProvider.getUriForFile(fragment.T(), "${fragment.T().getPackageName()}.fileprovider", file)
        val intent = Intent("android.intent.action.SEND").apply {
            type = "application/json"
            putExtra("android.intent.extra.STREAM", uri)
            addFlags(1)
        }
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.account_export_share_title)))
    }
}

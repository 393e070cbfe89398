/*
 * Works out which installed app matches a recent game profile, asking the user when it is unclear.
 * run loads a resolved package name or a candidate list on the IO dispatcher. A resolved name goes
 * straight to the callback. No candidates shows a toast, one shows a yes/no confirmation, and
 * several show a pick list. Confirmation goes through GameDialogClickListener with the same
 * callback, and each dialog is kept on the fragment in place of the previous one.
 */
package app.pelsaren

import android.content.Context
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.ui.home.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecentGameConfirmCoroutine(
    private val host: HomeFragment,
    private val context: Context,
    private val installedGame: GameProfile2,
    private val packageName: String,
    private val callback: SingleArgCallback
) {
    companion object {
        @JvmStatic
        fun showConfirmDialog(
            context: Context,
            host: HomeFragment,
            installedGame: GameProfile2,
            candidate: LabelledCandidate,
            callback: SingleArgCallback
        ) {
            val builder = DialogBuilder(context)
            builder.setTitle("确认游戏")
            val params = builder.params
            params.message = "“${candidate.label}”是你安装的“${installedGame.name}”吗？\n\n确认后将记住此版本，并继续开启陪玩。"
            params.negativeButtonText = "不是，取消"
            // With no negative listener, the button only closes the dialog and the callback is not
            // invoked.
            params.negativeButtonListener = null
            params.positiveButtonText = "是，继续"
            params.positiveButtonListener = GameDialogClickListener(context, host, installedGame, candidate, callback)
            val dialog = builder.show()
            // The page keeps the dialog, so it is dismissed with the page; an older one is closed first.
            host.gameCompanionDialog?.dismiss()
            host.gameCompanionDialog = dialog
        }
    }

    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            (LauncherAppsLoader(context, installedGame, packageName).run() as Pair<String?, List<LabelledCandidate>>)
        }
        // The page may have closed during the IO load, so nothing is shown or called unless its
        // view is still ready.
        if (!host.isViewReady()) return

        val resolved = result.first
        if (resolved != null) {
            callback.invoke(resolved)
            return
        }

        // The candidates are only used when no package name was resolved.
        val candidates = result.second
        if (candidates.isEmpty()) {
            PelsaRenCore.showToastResourceDefault(context, R.string.home_recent_game_not_installed, 0, 12)
        } else if (candidates.size == 1) {
            showConfirmDialog(context, host, installedGame, candidates.first(), callback)
        } else {
            val builder = DialogBuilder(context)
            builder.setTitle("哪个是你安装的${installedGame.name}？")
            val list = candidates.map { candidate ->
                "${candidate.label}\n${candidate.packageName}"
            }
            val items = list.toTypedArray()
            // The listener receives the whole list, in the same order as the rows, so a clicked
            // index maps to its candidate.
            val listener = GameDialogClickListener(candidates, context, installedGame, host, callback)
            val params = builder.params
            params.items = items
            params.onClickListener = listener
            params.negativeButtonText = "取消"
            params.negativeButtonListener = null
            val dialog = builder.show()
            host.gameCompanionDialog?.dismiss()
            host.gameCompanionDialog = dialog
        }
    }
}

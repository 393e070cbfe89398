/*
 * Routes many unrelated callbacks through one class that holds only an integer kind and an untyped
 * target. Each callback method casts target to the type it needs, so an instance works only for
 * the callbacks that match the target it was built with, and a mismatch throws ClassCastException
 * when the callback fires. Activity results and window insets branch on kind. The other callbacks
 * ignore kind and act on target directly. All state changes go to the target, never to this
 * object.
 */
package app.pelsaren

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.splashscreen.SplashScreen
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentResultListener
import com.hihonor.push.sdk.BaseExtensionService
import com.hihonor.push.sdk.RemoteNotificationContent
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.adventure.AdventureActivity
import com.lorlenix.pelsaren.ui.legal.LegalWebActivity
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedFragment
import com.lorlenix.pelsaren.ui.speaker.SpeakerEnrollmentActivity
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import com.lorlenix.pelsaren.ui.wardrobe.WarmBeanWalletActivity
import java.security.MessageDigest
import kotlin.Unit

class CallbackDispatcher2(
    val kind: Int,
    val target: Any,
) : ActivityResultCallback<Any?>, ViewPredicate, FragmentResultListener, BaseExtensionService.IExtensionCallback,
    SplashScreen.KeepOnScreenCondition, OnApplyWindowInsetsListener, ho, ResultCallback2, okhttp3.EventListener.Factory {

    /** ResultCallback2 is the project's ActivityResultCallback: the same result handling. */
    override fun accept(paramObject: Any?) = onActivityResult(paramObject)

    /** Kind 16: the OkHttp event-listener factory that records nothing (EventListener.NONE). */
    override fun create(call: okhttp3.Call): okhttp3.EventListener = okhttp3.EventListener.NONE

    /**
     * The result's type depends on kind (Uri, Boolean or ActivityResult), so a kind paired with
     * the wrong contract fails at the cast.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            10 -> {
                val uri = result as Uri?
                val activity = target as LegalWebActivity
                // A null Uri means there is nowhere to write, so nothing is saved and no toast
                // shows.
                if (uri != null) {
                    runCatching {
                        // CRLF is turned into LF before hashing, so the same document hashes the
                        // same whatever line endings the asset has.
                        val document = activity.assets.open("legal/${activity.getLegalDocument().version}.html")
                            .bufferedReader(Charsets.UTF_8).use { it.readText() }
                            .replace("\r\n", "\n")
                        val hash = MessageDigest.getInstance("SHA-256")
                            .digest(document.replace("\r\n", "\n").toByteArray(Charsets.UTF_8))
                            .joinToString("") { "%02x".format(it) }
                        // A hash mismatch throws inside runCatching, so the file is written only
                        // when the text matches the expected SHA-256.
                        require(hash == activity.getLegalDocument().sha256)
                        requireNotNull(activity.contentResolver.openOutputStream(uri)).use { output ->
                            output.write(document.toByteArray(Charsets.UTF_8)) }
                    }.onFailure {
                        // A missing asset, a hash mismatch, a null output stream and a write error
                        // all end here with the same toast.
                        PelsaRenCore.showToastDefault(activity, "协议保存失败，请重试", 0)
                    }
                }
            }

            12 -> {
                val activity = target as SpeakerEnrollmentActivity
                val granted = result as Boolean
                // A granted permission needs nothing here; only a refusal is reported.
                if (!granted) {
                    PelsaRenCore.showToastResourceDefault(activity, R.string.audio_permission_denied)
                }
            }

            14 -> {
                val activity = target as WarmBeanWalletActivity
                val res = result as ActivityResult
                // Closes the wallet only when the launched screen returned OK and the wallet was
                // opened with a "target_fen" extra.
                if (res.resultCode == Activity.RESULT_OK && activity.intent.hasExtra("target_fen")) {
                    activity.finish()
                }
            }

            else -> {
                // The cast enforces the result type, but the install resumes whatever the result
                // code is.
                result as ActivityResult
                val controller = target as AppUpdateController
                controller.resumePendingInstall()
            }
        }
    }

    /**
     * Returns true only when it actually closed the drawer. A closed drawer, or one in lock mode
     * 2, is left alone and gives false.
     */
    override fun matches(view: View): Boolean {
        val drawerLayout = target as DrawerLayout
        if (!drawerLayout.isDrawerOpen(view) || drawerLayout.getDrawerLockMode(view) == 2) return false
        drawerLayout.closeDrawer(view)
        return true
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val controller = target as InteractionController
        val channel = result.getString("channel") ?: return
        val gameId = result.getString("game_id")
        // A missing "channel", or a held card whose id differs from "game_id", drops the result.
        val game = (controller.target as? InteractionGameCard)?.takeIf { it.id == gameId } ?: return
        // Clearing the held card first makes a repeated result for the same card return at the
        // line above.
        controller.target = null
        controller.showInteractionMode(game, channel)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = when (kind) {
        5 -> {
            val activity = target as AdventureActivity
            // The combined type gives the larger inset per side. For example, a 48 px navigation
            // bar and an 800 px keyboard give 800 px bottom padding.
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                activity.choices?.visibility = View.GONE
            } else {
                activity.updateComposer()
            }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }

        8 -> {
            val controller = target as DressController
            val navigationBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Padding is set only when the navigation bar height changes, so repeated dispatches
            // with the same inset do nothing.
            if (navigationBottom != controller.bottomInset) {
                controller.bottomInset = navigationBottom
                val panelPadding = controller.dp(18)
                val panelBottom = controller.dp(16) + controller.bottomInset
                controller.contentLayout.setPadding(0, panelPadding, 0, panelBottom)
            }
            insets
        }

        9 -> {
            @Suppress("UNCHECKED_CAST")
            val restorePadding = target as (View) -> Unit
            restorePadding(view)
            // Consumed, so no descendant sees these insets after the padding is restored.
            WindowInsetsCompat.CONSUMED
        }

        11 -> {
            val fragment = target as LifeFeedFragment
            // Root insets of the decor view are preferred, falling back to the dispatched ones.
            // With density 3 and a 72 px top bar, the back button's top margin becomes 36 + 72 =
            // 108 px.
            val rootInsets = ViewCompat.getRootWindowInsets(fragment.R().window.decorView) ?: insets
            val bars = rootInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Throws if the fragment's binding is already null.
            val binding = fragment.binding!!
            val params = binding.btnLifeFeedBack.layoutParams as FrameLayout.LayoutParams
            params.topMargin = (12 * fragment.p().displayMetrics.density).toInt() + bars.top
            binding.btnLifeFeedBack.layoutParams = params
            val statusParams = binding.lifeFeedStatusBar.layoutParams as FrameLayout.LayoutParams
            statusParams.height = bars.top
            binding.lifeFeedStatusBar.layoutParams = statusParams
            val list = binding.lifeFeedList
            val listDp = (28 * fragment.p().displayMetrics.density).toInt()
            list.updatePadding(bottom = listDp + bars.bottom)
            insets
        }

        else -> {
            val activity = target as WardrobeActivity
            // WindowInsets 表示系统窗口装饰（statusBars、navigationBars 等）占据屏幕的距离
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Compared before the fields are overwritten, so the check sees the previous values.
            val paddingChanged = activity.topInset != bars.top || activity.bottomInset != bars.bottom
            activity.topInset = bars.top
            activity.bottomInset = bars.bottom
            // pageHost.top 归零
            activity.pageHost.updatePadding(bars.left, 0, bars.right, 0)
            if (paddingChanged) {
                // Runs later on the UI thread, and only when the top or bottom inset changed.
                activity.pageHost.post(WardrobeRunnable(activity, 1))
            }
            insets
        }
    }

    override fun shouldKeepOnScreen(): Boolean {
        // The splash stays on screen while the holder's value is true; it is re-read each time the
        // splash asks.
        return (target as BooleanHolder).value
    }

    override fun onFinish(result: RemoteNotificationContent) {
        com.hihonor.push.sdk.c.a(target as com.hihonor.push.sdk.c, result)
    }

    override fun onCancel() {
        val operation = target as FragmentOperation
        operation.cancel()
    }
}

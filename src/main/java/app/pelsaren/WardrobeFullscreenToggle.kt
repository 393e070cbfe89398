/*
 * Applies the activity's fullscreen flag to the wardrobe preview chrome. Fullscreen hides the blur
 * layer and stops its automatic re-blurring. The toggle button's description and icon swap between
 * collapse and expand. The panel's bottom margin is then recomputed from compact mode, fullscreen
 * state and the given margins.
 */
package app.pelsaren

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.BlurViewFacade

/** 全屏预览切换：更新模糊层显隐与自动刷新、按钮说明与图标、面板底部边距。 */
internal class WardrobeFullscreenToggle(private val blurView: BlurView, private val activity: WardrobeActivity, private val blurFacade: BlurViewFacade, private val toggleButton: ToggleIconView, private val container: LinearLayout, private val layoutState: DressItem, private val baseMargin: Int, private val extraMargin: Int) {
    operator fun invoke() {
        blurView.visibility = if (activity.isFullscreen) View.GONE else View.VISIBLE
        blurFacade.setBlurAutoUpdate(!activity.isFullscreen)
        toggleButton.contentDescription = if (activity.isFullscreen) "退出全屏" else "全屏预览"
        toggleButton.setImageDrawable(activity.uiKit().icon(
            if (activity.isFullscreen) "collapse" else "expand", "", -1, IconVariant.DEFAULT
        ).drawable)
        val lp = container.layoutParams as FrameLayout.LayoutParams
        // Compact mode wins over fullscreen. For example, with base 40 px, extra 20 px and dp(12)
        // = 36 px, the non-fullscreen margin is 96 px.
        lp.bottomMargin = if (layoutState.compact) {
            activity.uiKit().dp(12)
        } else if (activity.isFullscreen) {
            activity.bottomInset + activity.uiKit().dp(16)
        } else {
            baseMargin + extraMargin + activity.uiKit().dp(12)
        }
        // The params are assigned back to the container so the changed margin takes effect in
        // layout.
        container.layoutParams = lp
    }
}

/*
 * Shows a bottom-sheet guide before screen capture, with text chosen from the game name, game id
 * and launch package arguments and from the current orientation. Close, Continue and "don't show
 * again" all dismiss the sheet. Only Continue and "don't show again" set `continued` first.
 * `onDismiss` then posts that flag to the parent fragment manager under the result key
 * "screen_capture_guide" as the boolean "continue". `onStart` resets window insets on the sheet.
 * In landscape it also turns the sheet into a centred card with capped width and height. The
 * binding exists only between `onCreateView` and `onDestroyView`, and every use dereferences it
 * with `!!`.
 */
package com.lorlenix.pelsaren.ui.permissions

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.databinding.DialogScreenCaptureGuideBinding
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment
import app.pelsaren.AppHelper
import app.pelsaren.GameProfile2

/**
 * 录屏操作引导弹窗（BottomSheet）。
 *
 * 关闭时通过 Fragment Result 回传用户是否选择继续。
 */
class ScreenCaptureGuideDialog : PelsaRenBottomSheetDialogFragment() {

    var binding: DialogScreenCaptureGuideBinding? = null
    /**
     * Stays false unless Continue or "don't show again" is pressed, so Close and any other
     * dismissal report false. It is read once, in `onDismiss`.
     */
    private var continued = false

    override fun getTheme(): Int = R.style.Theme_PelsaRen_BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogScreenCaptureGuideBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing entries become empty strings, but `requireArguments` throws if the fragment was
        // created with no arguments bundle at all.
        val gameName = requireArguments().getString(ARG_GAME_NAME).orEmpty()
        val launchPackage = requireArguments().getString(ARG_LAUNCH_PACKAGE).orEmpty()
        // A blank name such as "" or "  " takes the generic branch, which leaves the title at its
        // layout text and never looks up an icon.
        if (gameName.isNotBlank()) {
            binding!!.tvGuideTitle.text = getString(R.string.screen_capture_guide_title_game, gameName)
            // The orientation is read once, when the view is created, so the landscape scroll tip
            // replaces the game-specific steps.
            binding!!.tvGuideSteps.text =
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getString(R.string.screen_capture_guide_landscape_scroll_tip)
                } else {
                    getString(R.string.screen_capture_guide_steps_game)
                }
            // Without a game id, `gamePreview` is null and the icon lookup is skipped.
            val gameId = requireArguments().getString(ARG_GAME_ID)
            val gamePreview =
                gameId?.let {
                    // Defaults for the rest (mask 8|64|128|256): no prefixes, genre, icon URL or moment profile.
                    GameProfile2(
                        it,
                        gameName,
                        launchPackage.takeIf { pkg -> pkg.isNotBlank() }?.let { pkg -> setOf(pkg) }
                            ?: emptySet<String>(),
                        null, "", 8 or 64 or 128 or 256,
                    )
                }
            val appIcon =
                gamePreview?.let { AppHelper.loadLaunchIcon(requireContext(), it, launchPackage) }
            // The icon view is made visible only when a drawable is found; otherwise it keeps its
            // layout visibility.
            if (appIcon != null) {
                binding!!.ivGameIcon.visibility = View.VISIBLE
                binding!!.ivGameIcon.setImageDrawable(appIcon)
            }
        } else {
            binding!!.tvGuideSteps.text =
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getString(R.string.screen_capture_guide_landscape_scroll_tip)
                } else {
                    getString(R.string.screen_capture_guide_steps_generic)
                }
        }

        binding!!.btnClose.setOnClickListener { dismiss() }
        binding!!.btnContinue.setOnClickListener {
            continued = true
            dismiss()
        }
        // Writes the flag with `apply`, which persists asynchronously. It also counts as
        // continuing, so the caller still receives continue=true.
        binding!!.btnDontShowAgain.setOnClickListener {
            // The opt-out that MainActivity and VoiceCallActivity read before showing this guide.
            requireContext().applicationContext.getSharedPreferences("pelsaren_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("skip_screen_capture_guide", true).apply()
            continued = true
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Returns early if the dialog is not a `BottomSheetDialog` or the Material sheet view
        // cannot be found.
        val dialog = dialog as? BottomSheetDialog ?: return
        val sheet = dialog.findViewById<View>(R.id.design_bottom_sheet) ?: return
        sheet.applyEdgeToEdge()
        binding!!.root.applyEdgeToEdge()
        // Asks for insets again after the next layout pass; the `isAdded` check skips this if the
        // fragment has been removed by then.
        sheet.post { if (isAdded) ViewCompat.requestApplyInsets(sheet) }
        // In portrait, sizing stops here and the default bottom-sheet layout applies.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) return
        // 横屏下使用水平居中的窄卡片，并按屏幕高度限制展开高度。
        val behavior = BottomSheetBehavior.from(sheet)
        val metrics = resources.displayMetrics
        val density = metrics.density
        // For example, a landscape screen of 2400×1080 px at density 2.75 gives targetHeight 972
        // and targetWidth min(1344, 1155) = 1155.
        val targetHeight = (metrics.heightPixels * SHEET_HEIGHT_RATIO_LANDSCAPE).toInt()
        val targetWidth =
            minOf(
                (metrics.widthPixels * 0.56f).toInt(),
                (SHEET_MAX_WIDTH_DP * density).toInt(),
            )

        // Expanded with collapse skipped and dragging off, so the card stays fixed. `maxHeight`
        // caps how tall the behaviour lets it grow.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.isFitToContents = true
        behavior.isDraggable = false
        behavior.maxHeight = targetHeight

        val lp = sheet.layoutParams
        lp.width = targetWidth
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        sheet.layoutParams = lp
        (sheet.layoutParams as? CoordinatorLayout.LayoutParams)?.gravity = Gravity.CENTER_HORIZONTAL

        // Posted so the sheet has been measured. Height is clamped only when the content is taller
        // than the target, e.g. 1100 px becomes 972; shorter content keeps WRAP_CONTENT.
        binding!!.root.post {
            // The dialog may already be dismissed or the fragment detached by the time this runs.
            if (!isAdded || !dialog.isShowing) return@post
            val sheetParams = sheet.layoutParams
            sheetParams.width = targetWidth
            if (sheet.height > targetHeight) {
                sheetParams.height = targetHeight
            }
            sheet.layoutParams = sheetParams
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Sent on every dismissal, including Close, back or an outside tap, so listeners always
        // receive exactly one result per dismissal.
        parentFragmentManager.setFragmentResult(
            "screen_capture_guide",
            bundleOf("continue" to continued),
        )
    }

    // 取消系统窗口内边距，由内容自行处理 insets。
    private fun View.applyEdgeToEdge() {
        fitsSystemWindows = false
        // Passes insets through untouched, replacing any earlier listener on the view, so no
        // padding is derived from system bars.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets -> insets }
        setPadding(0, 0, 0, 0)
        ViewCompat.requestApplyInsets(this)
    }

    companion object {
        const val DEFAULT_STATE = 0
        /**
         * Callers must put the arguments under these exact keys for `onViewCreated` to find them.
         */
        private const val ARG_GAME_NAME = "game_name"
        private const val ARG_GAME_ID = "game_id"
        private const val ARG_LAUNCH_PACKAGE = "launch_package"
        /**
         * Landscape cap: 90% of screen height, with width limited to 56% of screen width or 420
         * dp, whichever is smaller.
         */
        private const val SHEET_HEIGHT_RATIO_LANDSCAPE = 0.90f
        private const val SHEET_MAX_WIDTH_DP = 420f

        /** The same edge-to-edge reset as the member applyEdgeToEdge, for callers outside the dialog. */
        fun applyEdgeToEdge(view: View) {
            view.fitsSystemWindows = false
            ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets -> insets }
            view.setPadding(0, 0, 0, 0)
            ViewCompat.requestApplyInsets(view)
        }
    }

}

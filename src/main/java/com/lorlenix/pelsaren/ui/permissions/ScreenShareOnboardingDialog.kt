/*
 * Before screen sharing, checks two grants: drawing over other apps, and the usage-stats app op.
 * It shows each as a row that is either marked ready or tappable to request it.
 * `refreshPermissions` reads both states and rebinds the rows, the hint text and the Continue
 * button's opacity. It runs when the view is created, on every resume while the view exists, and
 * on each Continue tap. Continue does not dismiss the sheet here. It sets `hintPending`, animates
 * the hint and refreshes, so from then on a missing grant is named in the hint. `onDestroyView`
 * drops the animation handles together with the binding.
 */
package com.lorlenix.pelsaren.ui.permissions

import android.animation.ObjectAnimator
import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorlenix.pelsaren.R
import com.lorlenix.pelsaren.databinding.DialogScreenShareOnboardingBinding
import com.lorlenix.pelsaren.databinding.ItemScreenSharePermissionBinding
import com.lorlenix.pelsaren.ui.common.PelsaRenBottomSheetDialogFragment
import app.pelsaren.AppHelper
import app.pelsaren.Finishable
import app.pelsaren.GameRulesStore

/**
 * 录屏分享前的权限预检弹窗（BottomSheet 风格）：
 * 展示悬浮窗与使用情况访问权限的授权状态，未授权项可点击前往授权。
 */
class ScreenShareOnboardingDialog : PelsaRenBottomSheetDialogFragment() {
  internal var binding: DialogScreenShareOnboardingBinding? = null
  @JvmField internal var overlayAnimation: Finishable? = null
  @JvmField internal var usageAnimation: Finishable? = null
  internal var statusAnimation: Finishable? = null
  internal var hintAnimation: Finishable? = null
  /**
   * Checked in `onDestroyView`; while false, `hintAnimation` is invoked there before being
   * cleared.
   */
  @JvmField internal var dismissed = false
  /**
   * Once true, `refreshPermissions` replaces the reward text with the missing-permission text for
   * as long as either grant is absent.
   */
  internal var hintPending = false

  override fun getTheme(): Int = R.style.Theme_PelsaRen_BottomSheetDialog

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = DialogScreenShareOnboardingBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    refreshPermissions()

    binding!!.btnContinue.setOnClickListener {
      hintPending = true
      // Any previous hint animation is invoked before the shake starts again.
      hintAnimation?.invoke()
      binding?.tvNeedBothHint?.let { shakeView(it) }
      binding?.tvNeedBothHint?.animate()?.alpha(1f)?.setDuration(140L)?.start()
      refreshPermissions()
    }
    binding!!.btnClose.setOnClickListener { dismiss() }
  }

  override fun onStart() {
    super.onStart()
    val sheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) ?: return
    // Posted so the expanded state is applied after the sheet has been laid out.
    sheet.post { BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED }
  }

  override fun onResume() {
    super.onResume()
    // 回到前台（如从系统授权页返回）时刷新授权状态
    if (binding != null) refreshPermissions()
  }

  override fun onDestroyView() {
    if (!dismissed) hintAnimation?.invoke()
    overlayAnimation = null
    usageAnimation = null
    statusAnimation = null
    hintAnimation = null
    binding = null
    super.onDestroyView()
  }

  // 左右抖动并轻微放大，用于提醒用户注意提示文案。
  internal fun shakeView(view: TextView) {
    // Cancels any running property animation and resets the transforms, so repeated taps restart
    // from rest instead of stacking. The shake lasts 420 ms, and the 1.08 pulse lasts 140 ms up
    // plus 140 ms down.
    view.animate().cancel()
    view.translationX = 0f
    view.scaleX = 1f
    view.scaleY = 1f
    val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, -7f, 4f, -5f, 2f, 0f)
    animator.duration = 420L
    animator.start()
    view.animate()
      .scaleX(1.08f)
      .scaleY(1.08f)
      .setDuration(140L)
      .withEndAction { view.animate().scaleX(1f).scaleY(1f).setDuration(140L).start() }
      .start()
  }

  private fun refreshPermissions() {
    val ctx = requireContext()
    val overlayOk = Settings.canDrawOverlays(ctx)
    val appOps = ctx.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    // Android 10 起使用 unsafeCheckOpNoThrow
    val usageMode =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        appOps.unsafeCheckOpNoThrow(
          AppOpsManager.OPSTR_GET_USAGE_STATS,
          android.os.Process.myUid(),
          ctx.packageName,
        )
      } else {
        appOps.checkOpNoThrow(
          AppOpsManager.OPSTR_GET_USAGE_STATS,
          android.os.Process.myUid(),
          ctx.packageName,
        )
      }
    // Only MODE_ALLOWED counts; every other mode is treated as not granted.
    val usageOk = usageMode == AppOpsManager.MODE_ALLOWED

    // Rows are rebound in full on each refresh, including their click listeners.
    bindPermissionRow(
      row = binding!!.rowOverlay,
      iconRes = R.drawable.ic_companion_primer_overlay,
      iconBg = R.drawable.bg_permission_icon_overlay,
      titleRes = R.string.home_overlay_permission_title,
      descRes = R.string.home_overlay_permission_desc,
      granted = overlayOk,
      onTap = { AppHelper.requestOverlayPermission(this) },
    )
    bindPermissionRow(
      row = binding!!.rowUsage,
      iconRes = R.drawable.ic_home_game_perception,
      iconBg = R.drawable.bg_permission_icon_usage,
      titleRes = R.string.home_game_perception_title,
      descRes = R.string.home_game_perception_desc,
      granted = usageOk,
      onTap = { AppHelper.requestUsageStatsPermission(this) },
    )

    val bothReady = overlayOk && usageOk
    // Both granted shows the reward text whatever `hintPending` is. A partial grant shows it only
    // until Continue has been tapped; after that, the missing-permission text is shown.
    if (bothReady || !hintPending) {
      val rules = GameRulesStore.loadGameRules(ctx)
      // With no stored rules or a bonus of 0, the first-time vitality text is used; a bonus of 5
      // fills the format string with 5.
      val bonus = rules?.firstScreenVisionBonus ?: 0
      binding!!.tvNeedBothHint.text =
        if (bonus > 0) {
          getString(R.string.home_screen_capture_bonus_hint_fmt, bonus)
        } else {
          getString(R.string.home_screen_capture_first_time_vitality_hint)
        }
    } else {
      showMissingPermissionHint(overlayOk, usageOk)
    }
    binding!!.tvNeedBothHint.visibility = View.VISIBLE
    // The dim value only changes appearance; the button stays clickable and keeps responding with
    // the hint.
    binding!!.btnContinue.alpha = if (bothReady) 1f else 0.55f
  }

  private fun bindPermissionRow(
    row: ItemScreenSharePermissionBinding,
    iconRes: Int,
    iconBg: Int,
    titleRes: Int,
    descRes: Int,
    granted: Boolean,
    onTap: () -> Unit,
  ) {
    row.flIcon.setBackgroundResource(iconBg)
    row.ivIcon.setImageResource(iconRes)
    row.tvTitle.setText(titleRes)
    row.tvDesc.setText(descRes)
    // A granted row drops both click listeners, so tapping it does nothing until a refresh finds
    // the grant revoked.
    if (granted) {
      row.tvStatus.setText(R.string.screen_share_primer_ready)
      row.tvStatus.setBackgroundResource(R.drawable.bg_permission_status_ready)
      row.tvStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.success))
      row.tvStatus.isClickable = false
      row.tvStatus.setOnClickListener(null)
      row.root.setOnClickListener(null)
    } else {
      row.tvStatus.setText(R.string.screen_share_primer_go)
      row.tvStatus.setBackgroundResource(R.drawable.bg_permission_status_go)
      row.tvStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary))
      // Both the status chip and the whole row launch the request. The outcome is picked up by the
      // refresh in `onResume`.
      row.tvStatus.setOnClickListener { onTap() }
      row.root.setOnClickListener { onTap() }
    }
  }

  internal fun showMissingPermissionHint(
    overlayOk: Boolean,
    usageOk: Boolean,
  ) {
    val textRes =
      when {
        !overlayOk && !usageOk -> R.string.screen_share_primer_need_both
        !overlayOk -> R.string.screen_share_primer_need_overlay
        !usageOk -> R.string.screen_share_primer_need_usage
        else -> return
      }
    binding!!.tvNeedBothHint.setText(textRes)
  }

  companion object {
    const val DEFAULT_STATE = 0
  }
}

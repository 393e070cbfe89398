/*
 * Settings screen that turns youth mode on or off through a PIN step. The real state comes from
 * AnalyticsTracker.isYouthModeEnabled, and pinStep holds the pending change: ENABLE or DISABLE
 * while a PIN is being entered, NONE otherwise. pinStep is saved across recreation, checked
 * against the real state by syncPinStepWithSystem, and refreshUi redraws the switch, status, PIN
 * groups and buttons from pinStep, the real state and the syncing flag. onResume launches
 * syncYouthMode on the lifecycle scope when SyncGate.canSync allows it.
 */
package com.lorlenix.pelsaren.ui.settings;

import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityYouthModeBinding;
import com.lorlenix.pelsaren.ui.AppFontActivity;

import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.AnalyticsTracker;
import app.pelsaren.AppException;
import app.pelsaren.CheckChangeListener;
import app.pelsaren.DeferredAction2;
import app.pelsaren.LifecycleScopes;
import app.pelsaren.RuntimeUtils;
import app.pelsaren.SyncGate;
import app.pelsaren.YouthModePinClickListener;
import app.pelsaren.YouthPinMode;

public final class YouthModeActivity extends AppFontActivity {
	/**
	 * Bundle key under which pinStep is saved by its enum name and read back in onCreate.
	 */
	private static final String YOUTH_MODE_PIN_STEP = "youth_mode_pin_step";
	public static final int DEFAULT_FLAG = 0;
	public ActivityYouthModeBinding binding;
	public YouthPinMode pinStep = YouthPinMode.NONE;
	/**
	 * While true, refreshUi shows the syncing text and disables the switch, both buttons and all
	 * three PIN fields.
	 */
	public boolean syncing;
	// Suppresses the switch listener while the switch is set programmatically.
	public boolean updatingSwitch;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityYouthModeBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		setSupportActionBar(binding.toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		ActivityUtilsKt.setupWindow(this, this);
		binding.toolbar.setNavigationOnClickListener(new YouthModePinClickListener(this, 0));

		// A missing bundle or missing key leaves the step at NONE.
		YouthPinMode restoredStep = YouthPinMode.NONE;
		if (savedInstanceState != null) {
			String savedStep = savedInstanceState.getString(YOUTH_MODE_PIN_STEP);
			if (savedStep != null) {
				try {
					restoredStep = YouthPinMode.valueOf(savedStep);
				} catch (Throwable e) {
					// An unknown saved step falls back to NONE.
					restoredStep = YouthPinMode.NONE;
				}
			}
		}
		pinStep = restoredStep;
		// Runs before the listeners are attached and before the first draw. A restored step the
		// real state already satisfies is dropped, e.g. ENABLE after youth mode was turned on.
		syncPinStepWithSystem();

		binding.switchYouthMode.setOnCheckedChangeListener(new CheckChangeListener(2, this));
		binding.btnYouthModeCancel.setOnClickListener(new YouthModePinClickListener(this, 1));
		binding.btnYouthModeConfirm.setOnClickListener(new YouthModePinClickListener(this, 2));
		// The first draw passes false, so focus is not moved into a PIN field.
		refreshUi(false);
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (!SyncGate.canSync(this)) {
			return;
		}
		// The coroutine runs on the lifecycle scope, so it is cancelled when the activity is
		// destroyed.
		kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (ktScope, ktCont) -> app.pelsaren.YouthModeSyncTaskKt.syncYouthMode(ktScope, this, ktCont));
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// The enum name is stored so that onCreate can rebuild the step with valueOf.
		outState.putString(YOUTH_MODE_PIN_STEP, pinStep.name());
		super.onSaveInstanceState(outState);
	}

	/**
	 * Empties both PINs used when enabling and the unlock field used when disabling.
	 */
	public final void clearPinInputs() {
		binding.etYouthPin.setText(null);
		binding.etYouthPinConfirm.setText(null);
		binding.etYouthPinUnlock.setText(null);
	}

	// Drops a pending step that the current youth mode state already satisfies.
	public final void syncPinStepWithSystem() {
		boolean enabled = AnalyticsTracker.isYouthModeEnabled(this);
		if (enabled && pinStep == YouthPinMode.ENABLE) {
			pinStep = YouthPinMode.NONE;
		}
		if (!enabled && pinStep == YouthPinMode.DISABLE) {
			pinStep = YouthPinMode.NONE;
		}
	}

	/**
	 * The switch shows the target state, not the real one. For example, DISABLE with youth mode
	 * still on shows the switch off and the pending-off status. The PIN section, card and action
	 * row are hidden while pinStep is NONE.
	 */
	public final void refreshUi(boolean focusInput) {
		boolean enabled = AnalyticsTracker.isYouthModeEnabled(this);
		boolean switchChecked;
		switch (pinStep) {
			case NONE:
				switchChecked = enabled;
				break;
			case ENABLE:
				switchChecked = true;
				break;
			case DISABLE:
				switchChecked = false;
				break;
			default:
				throw new AppException();
		}
		updatingSwitch = true;
		binding.switchYouthMode.setChecked(switchChecked);
		// The flag must be reset right after setChecked, or the next user toggle would be ignored
		// as well.
		updatingSwitch = false;

		int statusRes;
		switch (pinStep) {
			case NONE:
				statusRes = enabled ? R.string.youth_mode_status_on : R.string.youth_mode_status_off;
				break;
			case ENABLE:
				statusRes = R.string.youth_mode_status_pending_on;
				break;
			case DISABLE:
				statusRes = R.string.youth_mode_status_pending_off;
				break;
			default:
				throw new AppException();
		}
		// The accent colour is used only when youth mode is on and nothing is pending. Otherwise
		// the hint colour is used.
		int statusColor = enabled && pinStep == YouthPinMode.NONE ? R.color.accent_deep : R.color.text_hint;
		binding.tvYouthModeSwitchStatus.setText(syncing ? R.string.youth_mode_syncing : statusRes);
		binding.switchYouthMode.setEnabled(!syncing);
		binding.btnYouthModeConfirm.setEnabled(!syncing);
		binding.btnYouthModeCancel.setEnabled(!syncing);
		binding.etYouthPin.setEnabled(!syncing);
		binding.etYouthPinConfirm.setEnabled(!syncing);
		binding.etYouthPinUnlock.setEnabled(!syncing);
		binding.tvYouthModeSwitchStatus.setTextColor(ContextCompat.getColor(this, statusColor));
		boolean showActions = pinStep != YouthPinMode.NONE;
		int vpins = showActions ? View.VISIBLE : View.GONE;
		binding.tvPasswordSection.setVisibility(vpins);
		binding.cardPassword.setVisibility(vpins);
		binding.groupEnablePin.setVisibility(pinStep == YouthPinMode.ENABLE ? View.VISIBLE : View.GONE);
		binding.groupDisablePin.setVisibility(pinStep == YouthPinMode.DISABLE ? View.VISIBLE : View.GONE);
		binding.rowPinActions.setVisibility(showActions ? View.VISIBLE : View.GONE);

		int hintRes;
		switch (pinStep) {
			case NONE:
				hintRes = enabled ? R.string.youth_mode_password_idle_on : R.string.youth_mode_password_idle_off;
				break;
			case ENABLE:
				hintRes = R.string.youth_mode_password_setup_hint;
				break;
			case DISABLE:
				hintRes = R.string.youth_mode_password_unlock_hint;
				break;
			default:
				throw new AppException();
		}
		binding.tvPasswordHint.setText(hintRes);
		binding.btnYouthModeConfirm.setText(pinStep == YouthPinMode.DISABLE ? R.string.youth_mode_confirm_off : R.string.youth_mode_confirm_on);
		// Focus goes to the unlock field for DISABLE and to the first PIN field otherwise, after a
		// post is queued on the scroll view.
		if (focusInput) {
			binding.scrollYouthMode.post(new DeferredAction2(27, this));
			View focusTarget;
			if (pinStep == YouthPinMode.DISABLE)
				focusTarget = binding.etYouthPinUnlock;
			else focusTarget = binding.etYouthPin;
			focusTarget.requestFocus();
		}
	}

	/**
	 * Uses the focused view's window token, or the root view's token when nothing has focus or the
	 * token is null. Does nothing without an InputMethodManager.
	 */
	public final void hideKeyboard() {
		View focused = getCurrentFocus();
		IBinder token = null;
		if (focused != null)
			token = focused.getWindowToken();
		if (token == null)
			token = binding.getRoot().getWindowToken();
		InputMethodManager imm = getSystemService(InputMethodManager.class);
		if (imm != null) {
			imm.hideSoftInputFromWindow(token, 0);
		}
	}

}

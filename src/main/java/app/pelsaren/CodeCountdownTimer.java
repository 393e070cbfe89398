package app.pelsaren;

import android.os.CountDownTimer;

import com.lorlenix.pelsaren.databinding.ActivityLoginBinding;
import com.lorlenix.pelsaren.ui.auth.LoginActivity;

/**
 * The 60-second wait before another SMS code may be requested: the send-code button shows the
 * seconds left, and gets its text and enabled state back when the wait ends.
 */
public final class CodeCountdownTimer extends CountDownTimer {
    public final LoginActivity activity;
    public final CharSequence originalText;

    public CodeCountdownTimer(LoginActivity activity) {
        super(60000L, 1000L);
        this.activity = activity;
        ActivityLoginBinding binding = activity.binding;
        this.originalText = binding != null ? binding.btnSendCode.getText() : null;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        ActivityLoginBinding binding = this.activity.binding;
        if (binding == null || this.activity.destroyed) {
            return;
        }
        // Rounded up, so the first tick shows 60 rather than 59.
        binding.btnSendCode.setText(String.valueOf((millisUntilFinished + 999L) / 1000L));
    }

    @Override
    public final void onFinish() {
        LoginActivity activity = this.activity;
        activity.codeCooldown = false;
        ActivityLoginBinding binding = activity.binding;
        if (binding == null || activity.destroyed) {
            return;
        }
        binding.btnSendCode.setText(this.originalText);
        binding.btnSendCode.setEnabled(!activity.loading);
    }
}

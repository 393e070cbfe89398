/*
 * Handles clicks on the feedback screen, with mode choosing the action. Mode 0 validates the
 * feedback form and reads the saved access token. If all checks pass, it locks the submit button
 * and launches FeedbackSubmitCoroutine. Mode 1 opens SupportTicketActivity for a logged-in user,
 * and any other mode defers to FeedbackFragment.openSupportOrLogin. Each failed check shows a
 * toast and returns without changing the form.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.FragmentFeedbackBinding;
import com.lorlenix.pelsaren.ui.feedback.FeedbackFragment;
import com.lorlenix.pelsaren.ui.feedback.SupportTicketActivity;

public final class FeedbackClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; 0 and 1 have their own branches, and every other value takes the
     * default branch.
     */
    public final int mode;
    public final FeedbackFragment fragment;

    public FeedbackClickListener(FeedbackFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                int defaultCode = FeedbackFragment.DEFAULT_CODE;
                RuntimeChecks.requireParam(fragment, "this$0");
                FragmentFeedbackBinding feedbackBinding = fragment.binding;
                RuntimeChecks.assertNotNull(feedbackBinding);
                int checkedId = feedbackBinding.groupReuse.getCheckedRadioButtonId();
                String s;
                Editable param;
                String input_str;
                // The checked radio button is mapped to its localized answer text; no selection,
                // or any other id, ends the click with a toast before the comment is read.
                if (checkedId == R.id.rbReuseYes) {
                    s = fragment.getString(R.string.feedback_reuse_yes);
                } else if (checkedId == R.id.rbReuseMaybe) {
                    s = fragment.getString(R.string.feedback_reuse_maybe);
                } else {
                    if (checkedId != R.id.rbReuseNo) {
                        PelsaRenCore.showToastResourceDefault(fragment.requireContext(), R.string.feedback_need_reuse, 0, 12);
                        return;
                    }
                    s = fragment.getString(R.string.feedback_reuse_no);
                }
                RuntimeChecks.assertNotNull(s);
                FragmentFeedbackBinding commentBinding = fragment.binding;
                RuntimeChecks.assertNotNull(commentBinding);
                param = commentBinding.inputComment.getText();
                String tmp_str;
                // A missing comment becomes an empty string, so the blank check below rejects it
                // the same way as whitespace-only input.
                if (param != null && (tmp_str = param.toString()) != null) {
                    input_str = TextHelpers.trimmed(tmp_str).toString();
                } else {
                    input_str = null;
                }
                if (input_str == null) {
                    input_str = "";
                }
                // An empty comment gets its own toast; the login token is not checked until the
                // comment passes.
                if (TextHelpers.isBlank(input_str)) {
                    PelsaRenCore.showToastResourceDefault(fragment.requireContext(), R.string.feedback_need_comment, 0, 12);
                } else {
                    int param_str;
                    // Session length in whole minutes, truncated by integer division: 150000 ms
                    // gives 2. The value is 0 when no session is running.
                    if (SessionTracker.isRunning()) {
                        param_str = (int) (SessionTracker.elapsedMillis() / 60000);
                    } else {
                        param_str = 0;
                    }
                    Context ctx = fragment.requireContext().getApplicationContext();
                    RuntimeChecks.assertNotNull(ctx);
                    // The token is trimmed and an empty result is treated as absent, so a stored
                    // value made only of spaces counts as logged out.
                    SharedPreferences SP = ctx.getSharedPreferences("pelsaren_auth_production", 0);
                    String token = SP.getString("access_token", null);
                    String access_token;
                    if (token == null) {
                        access_token = null;
                    } else {
                        token = TextHelpers.trimmed(token).toString();
                        if (token == null) {
                            access_token = null;
                        } else if (token.length() > 0) {
                            access_token = token;
                        } else {
                            access_token = null;
                        }
                    }
                    // Without a token the form stays enabled and nothing is sent.
                    if (access_token == null) {
                        PelsaRenCore.showToastResourceDefault(fragment.requireContext(), R.string.support_need_login, 0, 12);
                    } else {
                        FragmentFeedbackBinding binding = fragment.binding;
                        RuntimeChecks.assertNotNull(binding);
                        // The slider value is rounded to the integer score sent with the feedback.
                        int score = ActivityUtilsKt.roundToInt(binding.sliderScore.getValue());
                        Context app = fragment.requireContext().getApplicationContext();
                        FragmentFeedbackBinding binding2 = fragment.binding;
                        RuntimeChecks.assertNotNull(binding2);
                        // The button is disabled and shows the submitting text before the launch,
                        // so a second click cannot start another submission.
                        binding2.btnSubmit.setEnabled(false);
                        FragmentFeedbackBinding binding3 = fragment.binding;
                        RuntimeChecks.assertNotNull(binding3);
                        binding3.btnSubmit.setText(R.string.feedback_submitting);
                        // The coroutine receives the application context, token, score, reuse
                        // answer, minutes and trimmed comment, and runs in the scope returned by
                        // BubbleViews.scopeOf for the fragment.
                        RuntimeChecks.launchJob(BubbleViews.scopeOf(fragment), null, 0, new FeedbackSubmitCoroutine(app, fragment, access_token, score, s, param_str, input_str, null), 3);
                    }
                }
                break;
            }
            case 1: {
                int defaultCode = FeedbackFragment.DEFAULT_CODE;
                RuntimeChecks.requireParam(fragment, "this$0");
                Context ctx_a = fragment.requireContext().getApplicationContext();
                RuntimeChecks.assertNotNull(ctx_a);
                // This is the same token lookup as mode 0; only a non-empty trimmed token opens
                // the ticket screen.
                SharedPreferences SP_a = ctx_a.getSharedPreferences("pelsaren_auth_production", 0);
                String token_a = SP_a.getString("access_token", null);
                String access_token_a;
                if (token_a == null) {
                    access_token_a = null;
                } else {
                    token_a = TextHelpers.trimmed(token_a).toString();
                    if (token_a == null) {
                        access_token_a = null;
                    } else if (token_a.length() > 0) {
                        access_token_a = token_a;
                    } else {
                        access_token_a = null;
                    }
                }
                // The blank check repeats the length test on a token that is already trimmed, so
                // it rejects the same values.
                if (access_token_a != null && !TextHelpers.isBlank(access_token_a)) {
                    Intent target_activity = new Intent(fragment.requireContext(), SupportTicketActivity.class);
                    fragment.startActivity(target_activity);
                } else {
                    PelsaRenCore.showToastResourceDefault(fragment.requireContext(), R.string.support_need_login, 0, 12);
                }
                break;
            }
            default:
                RuntimeChecks.requireParam(fragment, "this$0");
                FeedbackFragment.openSupportOrLogin(fragment);
                break;
        }
    }
}

/*
 * Handles the speech-speed switch in a voice call, where checked selects BRISK and unchecked
 * DEFAULT. When that differs from the current speed, it saves the choice to SharedPreferences,
 * sends a call_speech_speed_selected analytics event with the new and old values, updates the
 * label and runs the callback; otherwise it does nothing.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;

public final class SpeedSelectListener implements CompoundButton.OnCheckedChangeListener {
    public final Context context;
    public final xq0 callback;
    public final TextView valueView;

    public SpeedSelectListener(Context context, VoiceCallActionLambda voiceCallActionLambda, TextView textView) {
        this.context = context;
        this.callback = voiceCallActionLambda;
        this.valueView = textView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Context context = this.context;
        xq0 lambda = this.callback;
        TextView textView = this.valueView;
        d10.o(lambda, "$onSelected");
        d10.o(textView, "$value");
        SpeechSpeed current = AppUtils.getSpeechSpeed();
        SpeechSpeed next = isChecked ? SpeechSpeed.BRISK : SpeechSpeed.DEFAULT;
        if (current != next) {
            d10.l(context);
            AppUtils.appContext = context.getApplicationContext();
            SharedPreferences.Editor editor = context.getSharedPreferences("pelsaren_prefs", 0).edit();
            String voiceId = AppUtils.getVoiceId(context);
            // The voice "xiaonuan" uses the base key and any other voice gets its id appended, so
            // voice "abc" writes speech_playback_speed_v2_abc; apply() updates the in-memory
            // preferences at once and writes to disk in the background.
            editor.putString(d10.e(voiceId, "xiaonuan") ? "speech_playback_speed_v2" : HashUtils.concat("speech_playback_speed_v2_", voiceId),
                    next.name()).apply();
            PelsaRenCore analytics = PelsaRenCore.analyticsAnchor;
            int[] mapping = SpeechSpeedWhenMappings.$EnumSwitchMapping$0;
            String nextStr;
            // Each speed maps through the enum switch table to "default" or "brisk"; a speed
            // outside those two cases throws sm0.
            switch (mapping[next.ordinal()]) {
                case 1:
                    nextStr = "default";
                    break;
                case 2:
                    nextStr = "brisk";
                    break;
                default:
                    throw new sm0();
            }
            String currentStr;
            switch (mapping[current.ordinal()]) {
                case 1:
                    currentStr = "default";
                    break;
                case 2:
                    currentStr = "brisk";
                    break;
                default:
                    throw new sm0();
            }
            // This branch runs only when current differs from next, so the value here is always
            // "changed".
            String changeStr = current == next ? "unchanged" : "changed";
            AnalyticsProps props = new AnalyticsProps(null, null, null, null, null, null, nextStr, changeStr, "voice_call", null, currentStr, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, -1473, 4194303);
            PelsaRenCore.sendAnalyticsEvent(analytics, context, AnalyticsSource.PRODUCT, "call_speech_speed_selected", props, null, 16);
            // The label comes from a fresh getSpeechSpeed() read, not from next.
            textView.setText(AppUtils.getSpeechSpeed() == SpeechSpeed.BRISK ? R.string.speech_speed_brisk : R.string.speech_speed_default);
            lambda.b();
        }
    }
}

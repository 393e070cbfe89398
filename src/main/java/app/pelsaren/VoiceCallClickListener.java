/*
 * Handles clicks on VoiceCallActivity's controls, with action picking the control: 0 opens the
 * wardrobe panel, 1 forwards to the affection badge, 2 opens the speech-speed popup, 3 and 4 close
 * the call screen, 5 and 6 toggle mic and speaker mute, 7 toggles listening and any other code
 * opens the vitality sheet. All state it changes lives in activity fields, and each branch returns
 * straight after its work.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityVoiceCallBinding;
import com.lorlenix.pelsaren.ui.call.VoiceCallActivity;
import com.lorlenix.pelsaren.ui.home.VitalityBottomSheet;
import kotlin.NoWhenBranchMatchedException;
import androidx.fragment.app.FragmentManager;

public final class VoiceCallClickListener implements View.OnClickListener {
    public final int action;
    public final VoiceCallActivity activity;

    public VoiceCallClickListener(VoiceCallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VoiceCallActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                view.performHapticFeedback(3);
                AnalyticsTracker.logClick(activity, "wardrobe_call_entry_click", null, "call", null, null, null, null, 244);
                // The panel is built on first use, cached in activity.voiceCallTimer and added
                // over the whole call root with MATCH_PARENT sizes; later taps reuse it and only
                // call show.
                DressController wardrobePanel = activity.voiceCallTimer;
                if (wardrobePanel == null) {
                    wardrobePanel = new DressController(activity, activity, "call", null, WardrobeEntryCallback.INSTANCE);
                    activity.voiceCallTimer = wardrobePanel;
                    ActivityVoiceCallBinding binding = activity.binding;
                    binding.callRoot.addView(wardrobePanel, new FrameLayout.LayoutParams(-1, -1));
                }
                wardrobePanel.show(null);
                return;
            }
            case 1: {
                ActivityVoiceCallBinding binding = activity.binding;
                // Clicking the badge runs the badge's own listener, so both controls share one
                // behaviour.
                binding.callAffectionBadge.performClick();
                return;
            }
            case 2: {
                // Any popup left open from an earlier tap is dismissed so only one shows.
                PopupWindow previousPopup = activity.popupWindow;
                if (previousPopup != null) {
                    previousPopup.dismiss();
                }
                // Built here and handed to the switch's SpeedSelectListener together with the
                // context and subtitle.
                VoiceCallActionLambda onSpeedChanged = new VoiceCallActionLambda(activity, 6);
                Context context = view.getContext();
                LinearLayout row = new LinearLayout(context);
                // Orientation 0 is horizontal and gravity 16 centres children vertically.
                row.setOrientation(0);
                row.setGravity(16);
                row.setPadding(ResultKt.c1(context, 16), ResultKt.c1(context, 12), ResultKt.c1(context, 12),
                        ResultKt.c1(context, 12));
                row.setMinimumHeight(ResultKt.c1(context, 72));
                LinearLayout textColumn = new LinearLayout(context);
                textColumn.setOrientation(1);
                TextView title = new TextView(context);
                title.setText(R.string.speech_speed_title);
                title.setTextSize(14.0F);
                title.setTextColor(Color.rgb(49, 45, 59));
                TextView subtitle = new TextView(context);
                subtitle.setTextSize(12.0F);
                subtitle.setTextColor(Color.rgb(108, 102, 118));
                subtitle.setPadding(0, ResultKt.c1(context, 3), 0, 0);
                SpeechSpeed currentSpeed = SpeechSettings.getSpeechSpeed();
                SpeechSpeed brisk = SpeechSpeed.BRISK;
                // The subtitle and the switch both read the speed at build time, so the switch is
                // checked exactly when the subtitle shows the brisk text.
                subtitle.setText(currentSpeed == brisk ? R.string.speech_speed_brisk : R.string.speech_speed_default);
                textColumn.addView(title);
                textColumn.addView(subtitle);
                // Width 0 with weight 1 lets the text column fill the space the switch leaves; -2
                // is WRAP_CONTENT.
                row.addView(textColumn, new LinearLayout.LayoutParams(0, -2, 1.0F));
                SwitchCompat speedSwitch = new SwitchCompat(context, null);
                speedSwitch.setChecked(SpeechSettings.getSpeechSpeed() == brisk);
                speedSwitch.setContentDescription(context.getString(R.string.speech_speed_switch_label));
                speedSwitch.setMinHeight(ResultKt.c1(context, 48));
                // The checked state is matched first and the empty state list is the fallback, so
                // unchecked uses the second colour; -1 is white.
                speedSwitch.setThumbTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, new int[0]},
                        new int[]{Color.rgb(211, 126, 154), -1}));
                speedSwitch.setTrackTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, new int[0]},
                        new int[]{Color.rgb(235, 196, 209), Color.rgb(204, 199, 207)}));
                speedSwitch.setOnCheckedChangeListener(new SpeedSelectListener(context, onSpeedChanged, subtitle));
                row.addView(speedSwitch);
                // Tapping the text toggles the switch as well.
                textColumn.setOnClickListener(new ForwardingClickListener(6, speedSwitch));
                // The popup is 218dp wide unless the screen is narrower: at density 2 a 720px
                // screen gives min(436, 656) = 436px, while a 400px screen gives 336px.
                int width = Math.min(ResultKt.c1(context, 218),
                        context.getResources().getDisplayMetrics().widthPixels - ResultKt.c1(context, 32));
                // The popup is focusable with WRAP_CONTENT height, and with outside touch enabled
                // a tap elsewhere dismisses it.
                PopupWindow popup = new PopupWindow(row, width, -2, true);
                popup.setBackgroundDrawable(ContextCompat.getDrawable(context,
                        R.drawable.bg_voice_call_settings_panel));
                popup.setElevation(ResultKt.c1(context, 8));
                popup.setOutsideTouchable(true);
                // Mode 2 marks the popup as not needing the input method.
                popup.setInputMethodMode(2);
                // It drops 8dp below the anchor, and 8388613 aligns it to the anchor's end edge.
                popup.showAsDropDown(view, 0, ResultKt.c1(context, 8), 8388613);
                SpeechSpeed speed = SpeechSettings.getSpeechSpeed();
                String speedName;
                // The speed is read again after showing and mapped to its analytics name; a speed
                // outside the mapping throws NoWhenBranchMatchedException.
                switch (SpeechSpeedWhenMappings.$EnumSwitchMapping$0[speed.ordinal()]) {
                    case 1:
                        speedName = "default";
                        break;
                    case 2:
                        speedName = "brisk";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Among the properties only the speed name and "voice_call" are passed non-null.
                AnalyticsProps properties = new AnalyticsProps(null, null, null, null, null, null, speedName, null,
                        "voice_call", null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, -321, 4194303);
                PelsaRenCore.logEvent(PelsaRenCore.INSTANCE, context, AnalyticsSource.PRODUCT, "call_speech_speed_opened",
                        properties, null, 16);
                // Stored so the next tap on this control dismisses it first.
                activity.popupWindow = popup;
                return;
            }
            case 3: {
                view.performHapticFeedback(16);
                // Ending the call tells ChatterOverlay before finishing; action 4 finishes the
                // same way without that notice.
                ChatterOverlay.notifyCallEnded();
                activity.finish();
                // No enter animation and the platform fade-out on exit.
                activity.overridePendingTransition(0, android.R.anim.fade_out);
                return;
            }
            case 4: {
                view.performHapticFeedback(3);
                activity.finish();
                activity.overridePendingTransition(0, android.R.anim.fade_out);
                return;
            }
            case 5: {
                view.performHapticFeedback(3);
                // The flag flips first, so the overlay notice and both refreshes see the new mute
                // state.
                activity.micMuted = !activity.micMuted;
                ChatterOverlay.notifyToggleChanged();
                activity.refreshMicButton();
                activity.refreshCallStatus();
                return;
            }
            case 6: {
                view.performHapticFeedback(3);
                // Muting saves the current level passed through Intrinsics.r with 0.2F, then sets
                // the volume to 0; unmuting sets the saved value passed through the same call. The
                // flag flips only afterwards, so this test reads the state before the tap.
                if (activity.speakerMuted) {
                    CompanionVolume.setVolume(activity, Intrinsics.r(activity.volumeBeforeMute, 0.2F));
                } else {
                    activity.volumeBeforeMute = Intrinsics.r(CompanionVolume.getLevel(activity), 0.2F);
                    CompanionVolume.setVolume(activity, 0.0F);
                }
                activity.speakerMuted = !activity.speakerMuted;
                activity.refreshSpeakerButton();
                return;
            }
            case 7: {
                // A running chatter overlay is paused before listening is toggled.
                if (ChatterOverlay.running) {
                    ChatterOverlay.sendAction("com.lorlenix.pelsaren.overlay.PAUSE_CHATTER");
                }
                view.performHapticFeedback(3);
                // A tap stops listening when active; otherwise it starts only if the core is not
                // busy, and while busy it does nothing beyond the haptic.
                if (PelsaRenCore.isListening()) {
                    PelsaRenCore.stopListening();
                    activity.onListeningStopped();
                } else if (!PelsaRenCore.busy) {
                    activity.listenRequested = true;
                    activity.autoListen = false;
                    activity.startListening();
                }
                return;
            }
            default: {
                // The vitality sheet opens only when ensureLoggedIn returns true.
                if (PelsaRenCore.ensureLoggedIn(activity)) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    VitalityBottomSheet.Companion.show(supportFragmentManager);
                }
                return;
            }
        }
    }
}

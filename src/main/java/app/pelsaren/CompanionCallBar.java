/*
 * Builds a rounded horizontal call bar in code. It holds a circular avatar, a column with a
 * one-line title above a small wave view, and then microphone, speaker and hang-up buttons. Each
 * button is styled by addControlButton, wrapped in a larger frame appended to the bar, and given a
 * ControlClickListener with its own tag. The Finishable fields are held through their getters and
 * setters. showCompanion and setCompanionAvatar later swap the avatar image, its description and
 * companionLabel, and reset avatarState.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;

public final class CompanionCallBar extends LinearLayout {
    public static final int DEFAULT_MODE = 0;
    public final ImageView avatarView;
    /**
     * Cleared to null whenever the companion or its avatar is reset.
     */
    public State avatarState = null;
    /**
     * Default call label, restored by setCompanionAvatar(null) and rebuilt from the name by
     * showCompanion.
     */
    public String companionLabel = "\u548c\u5c0f\u6696\u8bed\u97f3\u804a\u804a";
    public final TextView titleView;
    public final ConnectingWaveView voiceLevel;
    public final ImageButton microphoneButton;
    public final ImageButton hangupButton;
    public final ImageButton speakerButton;
    public Finishable onMicrophoneClick;
    public Finishable onHangupClick;
    public Finishable onSpeakerClick;

    public CompanionCallBar(Context context) {
        super(context);
        this.titleView = new TextView(context);
        this.voiceLevel = new ConnectingWaveView(context);
        this.microphoneButton = new ImageButton(context);
        this.hangupButton = new ImageButton(context);
        this.speakerButton = new ImageButton(context);
        this.avatarView = new ImageView(context);
        // Horizontal orientation with children centred vertically. All sizes go through dp, so
        // they scale with screen density.
        setOrientation(0);
        setGravity(16);
        setPadding(dp(12), dp(8), dp(12), dp(8));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.rgb(255, 248, 247));
        gradientDrawable.setCornerRadius(dp(22));
        // The -1 stroke colour is opaque white, giving a 1dp white edge around the pale card.
        gradientDrawable.setStroke(dp(1), -1);
        setBackground(gradientDrawable);
        setElevation(dp(6));
        this.avatarView.setImageResource(R.drawable.wardrobe_cream_avatar);
        this.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(GradientDrawable.OVAL);
        gradientDrawable2.setColor(Color.rgb(245, 225, 225));
        this.avatarView.setBackground(gradientDrawable2);
        // Clipping to the outline crops the centre-cropped image to the oval background.
        this.avatarView.setClipToOutline(true);
        this.avatarView.setContentDescription("\u5c0f\u6696");
        addView(this.avatarView, new LinearLayout.LayoutParams(dp(40), dp(40)));
        this.titleView.setTextSize(14.0f);
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextColor(Color.rgb(89, 66, 74));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        // The title fills the column width, while the wave view below it keeps a fixed 48 by 18
        // dp.
        linearLayout.addView(this.titleView, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(48), dp(18));
        layoutParams.topMargin = dp(1);
        linearLayout.addView(this.voiceLevel, layoutParams);
        // Zero width with weight 1 lets the text column take whatever space the avatar and the
        // three buttons leave.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams2.setMarginStart(dp(10));
        addView(linearLayout, layoutParams2);
        // Microphone and speaker get white icons on the same muted pink circle. The hang-up button
        // reverses this with a red icon on a light pink circle.
        addControlButton(this, context, this.microphoneButton, R.drawable.ic_overlay_mic_on, -1, Color.rgb(204, 159, 162));
        addControlButton(this, context, this.speakerButton, R.drawable.ic_overlay_volume_up, -1, Color.rgb(204, 159, 162));
        addControlButton(this, context, this.hangupButton, R.drawable.ic_call_end_soft, Color.rgb(220, 76, 99), Color.rgb(249, 220, 222));
        // Overrides the 10dp padding set in addControlButton, so inside its 36dp circle the
        // hang-up icon gets 12dp of room instead of 16dp.
        this.hangupButton.setPadding(dp(12), dp(12), dp(12), dp(12));
        // Each button gets its own ControlClickListener with a distinct tag: 0 for the microphone,
        // 1 for the speaker and 2 for hang-up.
        this.microphoneButton.setOnClickListener(new ControlClickListener(this, 0));
        this.speakerButton.setOnClickListener(new ControlClickListener(this, 1));
        this.hangupButton.setContentDescription("\u6302\u65ad");
        this.hangupButton.setOnClickListener(new ControlClickListener(this, 2));
    }

    /**
     * Static, so it takes the bar explicitly for dp and addView. The 36dp button is centred in a
     * 44dp FrameLayout that is added with a 2dp start margin, so each control takes 46dp of row
     * width. The frame gets its own click handler built from the button.
     */
    public static final void addControlButton(CompanionCallBar companionCallBar, Context context, ImageButton imageButton, int iconRes, int iconColor, int backgroundColor) {
        imageButton.setImageResource(iconRes);
        imageButton.setImageTintList(ColorStateList.valueOf(iconColor));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(backgroundColor);
        imageButton.setBackground(gradientDrawable);
        imageButton.setPadding(companionCallBar.dp(10), companionCallBar.dp(10), companionCallBar.dp(10), companionCallBar.dp(10));
        FrameLayout frameLayout = new FrameLayout(context);
        // The value 2 keeps the frame itself out of accessibility, while the button inside it is
        // still reported.
        frameLayout.setImportantForAccessibility(2);
        // Gravity 17 centres the button within the frame.
        frameLayout.addView(imageButton, new FrameLayout.LayoutParams(companionCallBar.dp(36), companionCallBar.dp(36), 17));
        frameLayout.setOnClickListener(new ClickHandler(23, imageButton));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(companionCallBar.dp(44), companionCallBar.dp(44));
        layoutParams.setMarginStart(companionCallBar.dp(2));
        companionCallBar.addView(frameLayout, layoutParams);
    }

    /**
     * True gives the drawable resource for the off state. False gives a plain oval in the muted
     * pink used behind the microphone and speaker icons.
     */
    public static void styleHangupButton(ImageButton imageButton, boolean isVoiceCallOff) {
        if (isVoiceCallOff) {
            imageButton.setBackgroundResource(R.drawable.bg_voice_call_control_off);
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.rgb(204, 159, 162));
        imageButton.setBackground(gradientDrawable);
    }

    public final int dp(int i) {
        // Scales by screen density and truncates, so at density 2.75, dp(12) = 33 pixels.
        return (int) (getResources().getDisplayMetrics().density * i);
    }

    public final void showCompanion(String name, Integer avatarRes) {
        d10.o(name, "name");
        ImageView imageView = this.avatarView;
        // A null resource clears the image, leaving only the pale oval background behind the
        // avatar.
        if (avatarRes == null) {
            imageView.setImageDrawable(null);
        } else {
            imageView.setImageResource(avatarRes);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.parseColor("#E7EEF2"));
        imageView.setBackground(gradientDrawable);
        imageView.setContentDescription(name);
        // The label wraps the name in fixed text, and avatarState is cleared so earlier avatar
        // state does not carry over.
        this.companionLabel = "\u548c" + name + "\u8bed\u97f3\u804a\u804a";
        this.avatarState = null;
    }

    public final Finishable getOnHangupClick() {
        return this.onHangupClick;
    }

    public final Finishable getOnMicrophoneClick() {
        return this.onMicrophoneClick;
    }

    public final Finishable getOnSpeakerClick() {
        return this.onSpeakerClick;
    }

    public final void setCompanionAvatar(Bitmap avatarBitmap) {
        ImageView imageView = this.avatarView;
        // Null restores the built-in default avatar, its description and the default label. A
        // bitmap only replaces the image and drops the background, keeping the current label and
        // avatarState.
        if (avatarBitmap == null) {
            imageView.setImageResource(R.drawable.wardrobe_cream_avatar);
            imageView.setBackground(null);
            imageView.setContentDescription("\u5c0f\u6696");
            this.companionLabel = "\u548c\u5c0f\u6696\u8bed\u97f3\u804a\u804a";
            this.avatarState = null;
            return;
        }
        imageView.setImageBitmap(avatarBitmap);
        imageView.setBackground(null);
    }

    public final void setOnHangupClick(Finishable finishable) {
        this.onHangupClick = finishable;
    }

    public final void setOnMicrophoneClick(Finishable finishable) {
        this.onMicrophoneClick = finishable;
    }

    public final void setOnSpeakerClick(Finishable finishable) {
        this.onSpeakerClick = finishable;
    }
}

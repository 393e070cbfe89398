/*
 * Binds the chat screen's layout, a FrameLayout root plus 29 typed views. Among them are the blur
 * target and two blur views, the toolbar with title and AI subtitle, the message list and status
 * text, and the composer controls. The rest are the vitality tip, and the voice-mode card with its
 * rows, switches, badge and scrim. inflate builds the tree and passes it to bind. bind resolves
 * each view by id in a fixed alphabetical order and hands them all to the private constructor. The
 * first missing view ends binding with a NullPointerException that names its id.
 */
package com.lorlenix.pelsaren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lorlenix.pelsaren.R;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

import app.pelsaren.AppUtils;

/**
 * All 29 public view fields are final and set once in the constructor, and bind never builds an
 * instance while any of them is null.
 */
public final class ActivityChatBinding {
    /**
     * Typed as the blurview library's BlurTarget; bind casts to this type, so the layout element
     * with this id must be one.
     */
    public final BlurTarget blurTarget;
    /**
     * The app-bar and composer blurs are two separate BlurView fields, resolved by separate ids
     * and matched to the constructor only by position.
     */
    public final BlurView chatAppBarBlur;
    /**
     * Declared as plain View, like chatVoiceAutoplayDivider, chatVoiceBadge and chatVoiceScrim, so
     * any view class in the layout satisfies the binding.
     */
    public final View chatAppBarGlass;
    public final LinearLayout chatComposer;
    public final BlurView chatComposerBlur;
    /**
     * chatContent is one of seven LinearLayout fields, along with chatComposer, chatTopChrome and
     * the tip, card and row layouts.
     */
    public final LinearLayout chatContent;
    public final EditText chatInput;
    public final RecyclerView chatList;
    /**
     * chatPickEmoji, chatPickImage, chatVitalityTipClose and chatVoiceMode are all ImageButtons,
     * so they differ only by position in the constructor.
     */
    public final ImageButton chatPickEmoji;
    public final ImageButton chatPickImage;
    public final MaterialButton chatSend;
    /**
     * chatStatus, chatVitalityTipText, toolbarAiSubtitle and toolbarTitle are the four TextView
     * fields.
     */
    public final TextView chatStatus;
    public final LinearLayout chatTopChrome;
    public final LinearLayout chatVitalityTip;
    public final ImageButton chatVitalityTipClose;
    public final TextView chatVitalityTipText;
    public final View chatVoiceAutoplayDivider;
    public final LinearLayout chatVoiceAutoplayRow;
    /**
     * This and chatVoiceReplySwitch are both SwitchCompat; because they share a type, swapping
     * their constructor arguments would compile and silently bind the wrong switch.
     */
    public final SwitchCompat chatVoiceAutoplaySwitch;
    public final View chatVoiceBadge;
    public final LinearLayout chatVoiceCard;
    public final ImageButton chatVoiceMode;
    public final LinearLayout chatVoiceReplyRow;
    public final SwitchCompat chatVoiceReplySwitch;
    public final View chatVoiceScrim;
    public final ImageView chatWallpaper;
    /**
     * Kept private and exposed only through getRoot; it is the same object bind received, cast to
     * FrameLayout.
     */
    private final FrameLayout rootView;
    /**
     * The AppCompat Toolbar type, so the layout's toolbar element must be that class or a
     * subclass.
     */
    public final Toolbar toolbar;
    public final TextView toolbarAiSubtitle;
    public final TextView toolbarTitle;

    /**
     * Private, so instances come only from bind, which guarantees every argument is non-null.
     * After the root, parameters follow the same alphabetical order as the field declarations and
     * the lookups in bind. Some parameter names are generic (view, linearLayout, linearLayout2),
     * so only their position tells which field they fill.
     */
    private ActivityChatBinding(FrameLayout rootView, BlurTarget blurTarget, BlurView chatAppBarBlur,
            View view, LinearLayout linearLayout, BlurView chatComposerBlur, LinearLayout linearLayout2, EditText chatInput,
            RecyclerView chatList, ImageButton chatPickEmoji, ImageButton chatPickImage,
            MaterialButton chatSend, TextView chatStatus, LinearLayout chatTopChrome, LinearLayout chatVitalityTip,
            ImageButton chatVitalityTipClose, TextView chatVitalityTipText, View chatVoiceAutoplayDivider,
            LinearLayout chatVoiceAutoplayRow, SwitchCompat chatVoiceAutoplaySwitch, View chatVoiceBadge,
            LinearLayout chatVoiceCard, ImageButton chatVoiceMode, LinearLayout chatVoiceReplyRow,
            SwitchCompat chatVoiceReplySwitch, View chatVoiceScrim, ImageView chatWallpaper, Toolbar toolbar,
            TextView toolbarAiSubtitle, TextView toolbarTitle) {
        // Only the root field is private; each following assignment copies one argument into its
        // public field.
        this.rootView = rootView;
        this.blurTarget = blurTarget;
        this.chatAppBarBlur = chatAppBarBlur;
        // The parameter named view is the app-bar glass view, not the root.
        this.chatAppBarGlass = view;
        // linearLayout fills chatComposer and linearLayout2 fills chatContent; nothing but their
        // position in the parameter list tells them apart.
        this.chatComposer = linearLayout;
        this.chatComposerBlur = chatComposerBlur;
        this.chatContent = linearLayout2;
        this.chatInput = chatInput;
        this.chatList = chatList;
        this.chatPickEmoji = chatPickEmoji;
        this.chatPickImage = chatPickImage;
        this.chatSend = chatSend;
        this.chatStatus = chatStatus;
        this.chatTopChrome = chatTopChrome;
        this.chatVitalityTip = chatVitalityTip;
        this.chatVitalityTipClose = chatVitalityTipClose;
        this.chatVitalityTipText = chatVitalityTipText;
        this.chatVoiceAutoplayDivider = chatVoiceAutoplayDivider;
        this.chatVoiceAutoplayRow = chatVoiceAutoplayRow;
        this.chatVoiceAutoplaySwitch = chatVoiceAutoplaySwitch;
        this.chatVoiceBadge = chatVoiceBadge;
        this.chatVoiceCard = chatVoiceCard;
        this.chatVoiceMode = chatVoiceMode;
        this.chatVoiceReplyRow = chatVoiceReplyRow;
        this.chatVoiceReplySwitch = chatVoiceReplySwitch;
        this.chatVoiceScrim = chatVoiceScrim;
        this.chatWallpaper = chatWallpaper;
        this.toolbar = toolbar;
        this.toolbarAiSubtitle = toolbarAiSubtitle;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Resolves the 29 views one at a time, each lookup nested inside the previous null check. The
     * first missing view stops the search, and later ids are never queried. On success the root
     * and every found view go to the constructor. A view whose class differs from its cast fails
     * with ClassCastException instead.
     */
    @NonNull
    public static ActivityChatBinding bind(@NonNull View view) {
        // i is reassigned just before each lookup, so after a failed one it holds that view's id
        // for the message at the end. For example, if everything through chatStatus is found but
        // chatTopChrome is absent, i is R.id.chatTopChrome and chatVitalityTip onward is never
        // looked up.
        int i = R.id.blurTarget;
        BlurTarget blurTarget = (BlurTarget) AppUtils.findOptionalView(view, R.id.blurTarget);
        if (blurTarget != null) {
            i = R.id.chatAppBarBlur;
            BlurView blurView = (BlurView) AppUtils.findOptionalView(view, R.id.chatAppBarBlur);
            if (blurView != null) {
                i = R.id.chatAppBarGlass;
                // No cast here, because the field is a plain View.
                View findOptionalView = AppUtils.findOptionalView(view, R.id.chatAppBarGlass);
                if (findOptionalView != null) {
                    i = R.id.chatComposer;
                    LinearLayout linearLayout = (LinearLayout) AppUtils.findOptionalView(view, R.id.chatComposer);
                    if (linearLayout != null) {
                        i = R.id.chatComposerBlur;
                        BlurView blurView2 = (BlurView) AppUtils.findOptionalView(view, R.id.chatComposerBlur);
                        if (blurView2 != null) {
                            i = R.id.chatContent;
                            // chatContent sits between chatComposerBlur and chatInput in the
                            // lookup order; a new view has to take the matching position in the
                            // fields, these lookups and the constructor.
                            LinearLayout linearLayout2 = (LinearLayout) AppUtils.findOptionalView(view, R.id.chatContent);
                            if (linearLayout2 != null) {
                                i = R.id.chatInput;
                                // The cast means the element with id chatInput must be an EditText
                                // or a subclass.
                                EditText editText = (EditText) AppUtils.findOptionalView(view, R.id.chatInput);
                                if (editText != null) {
                                    i = R.id.chatList;
                                    // Only the RecyclerView itself is bound; this class sets no
                                    // adapter or layout manager on it.
                                    RecyclerView recyclerView = (RecyclerView) AppUtils.findOptionalView(view, R.id.chatList);
                                    if (recyclerView != null) {
                                        i = R.id.chatPickEmoji;
                                        ImageButton imageButton = (ImageButton) AppUtils.findOptionalView(view, R.id.chatPickEmoji);
                                        if (imageButton != null) {
                                            i = R.id.chatPickImage;
                                            ImageButton imageButton2 = (ImageButton) AppUtils.findOptionalView(view, R.id.chatPickImage);
                                            if (imageButton2 != null) {
                                                i = R.id.chatSend;
                                                // The send control must be a MaterialButton or a
                                                // subclass, not just any Button.
                                                MaterialButton materialButton = (MaterialButton) AppUtils.findOptionalView(view, R.id.chatSend);
                                                if (materialButton != null) {
                                                    i = R.id.chatStatus;
                                                    TextView textView = (TextView) AppUtils.findOptionalView(view, R.id.chatStatus);
                                                    if (textView != null) {
                                                        i = R.id.chatTopChrome;
                                                        LinearLayout linearLayout3 = (LinearLayout) AppUtils.findOptionalView(view, R.id.chatTopChrome);
                                                        if (linearLayout3 != null) {
                                                            i = R.id.chatVitalityTip;
                                                            // The vitality tip is resolved as three consecutive
                                                            // ids: the container, the close button and the text.
                                                            LinearLayout linearLayout4 = (LinearLayout) AppUtils.findOptionalView(view, R.id.chatVitalityTip);
                                                            if (linearLayout4 != null) {
                                                                i = R.id.chatVitalityTipClose;
                                                                ImageButton imageButton3 = (ImageButton) AppUtils.findOptionalView(view, R.id.chatVitalityTipClose);
                                                                if (imageButton3 != null) {
                                                                    i = R.id.chatVitalityTipText;
                                                                    TextView textView2 = (TextView) AppUtils.findOptionalView(view, R.id.chatVitalityTipText);
                                                                    if (textView2 != null) {
                                                                        i = R.id.chatVoiceAutoplayDivider;
                                                                        View findOptionalView2 = AppUtils.findOptionalView(view, R.id.chatVoiceAutoplayDivider);
                                                                        if (findOptionalView2 != null) {
                                                                            i = R.id.chatVoiceAutoplayRow;
                                                                            LinearLayout linearLayout5 = (LinearLayout) AppUtils.findOptionalView(view, R.id.chatVoiceAutoplayRow);
                                                                            if (linearLayout5 != null) {
                                                                                i = R.id.chatVoiceAutoplaySwitch;
                                                                                // First of the two SwitchCompat lookups; the second
                                                                                // is chatVoiceReplySwitch a few steps later.
                                                                                SwitchCompat switchCompat = (SwitchCompat) AppUtils.findOptionalView(view, R.id.chatVoiceAutoplaySwitch);
                                                                                if (switchCompat != null) {
                                                                                    i = R.id.chatVoiceBadge;
                                                                                    View findOptionalView3 = AppUtils.findOptionalView(view, R.id.chatVoiceBadge);
                                                                                    if (findOptionalView3 != null) {
                                                                                        i = R.id.chatVoiceCard;
                                                                                        LinearLayout linearLayout6 = (LinearLayout) AppUtils.findOptionalView(view, R.id.chatVoiceCard);
                                                                                        if (linearLayout6 != null) {
                                                                                            i = R.id.chatVoiceMode;
                                                                                            ImageButton imageButton4 = (ImageButton) AppUtils.findOptionalView(view, R.id.chatVoiceMode);
                                                                                            if (imageButton4 != null) {
                                                                                                i = R.id.chatVoiceReplyRow;
                                                                                                LinearLayout linearLayout7 = (LinearLayout) AppUtils.findOptionalView(view, R.id.chatVoiceReplyRow);
                                                                                                if (linearLayout7 != null) {
                                                                                                    i = R.id.chatVoiceReplySwitch;
                                                                                                    SwitchCompat switchCompat2 = (SwitchCompat) AppUtils.findOptionalView(view, R.id.chatVoiceReplySwitch);
                                                                                                    if (switchCompat2 != null) {
                                                                                                        i = R.id.chatVoiceScrim;
                                                                                                        // chatVoiceScrim is another plain View, taken
                                                                                                        // without a cast.
                                                                                                        View findOptionalView4 = AppUtils.findOptionalView(view, R.id.chatVoiceScrim);
                                                                                                        if (findOptionalView4 != null) {
                                                                                                            i = R.id.chatWallpaper;
                                                                                                            // chatWallpaper is the last chat-prefixed id.
                                                                                                            ImageView imageView = (ImageView) AppUtils.findOptionalView(view, R.id.chatWallpaper);
                                                                                                            if (imageView != null) {
                                                                                                                i = R.id.toolbar;
                                                                                                                // The order stays alphabetical, so the three toolbar
                                                                                                                // ids come after every chat-prefixed one.
                                                                                                                Toolbar toolbar = (Toolbar) AppUtils.findOptionalView(view, R.id.toolbar);
                                                                                                                if (toolbar != null) {
                                                                                                                    i = R.id.toolbarAiSubtitle;
                                                                                                                    TextView textView3 = (TextView) AppUtils.findOptionalView(view, R.id.toolbarAiSubtitle);
                                                                                                                    if (textView3 != null) {
                                                                                                                        i = R.id.toolbarTitle;
                                                                                                                        // Last lookup; getting past it means all 29 views
                                                                                                                        // were found.
                                                                                                                        TextView textView4 = (TextView) AppUtils.findOptionalView(view, R.id.toolbarTitle);
                                                                                                                        if (textView4 != null) {
                                                                                                                            // Arguments are matched by position only, and
                                                                                                                            // several share a type: seven LinearLayouts, four
                                                                                                                            // TextViews, four ImageButtons, four plain Views,
                                                                                                                            // two BlurViews and two SwitchCompats. A reordering
                                                                                                                            // therefore still compiles but binds the wrong view,
                                                                                                                            // so this order has to match the constructor's
                                                                                                                            // parameter order exactly.
                                                                                                                            return new ActivityChatBinding(
                                                                                                                                    (FrameLayout) view,
                                                                                                                                    blurTarget,
                                                                                                                                    blurView, findOptionalView,
                                                                                                                                    linearLayout,
                                                                                                                                    blurView2,
                                                                                                                                    linearLayout2,
                                                                                                                                    editText,
                                                                                                                                    recyclerView,
                                                                                                                                    imageButton, imageButton2,
                                                                                                                                    materialButton, textView,
                                                                                                                                    linearLayout3,
                                                                                                                                    linearLayout4,
                                                                                                                                    imageButton3, textView2,
                                                                                                                                    findOptionalView2,
                                                                                                                                    linearLayout5,
                                                                                                                                    switchCompat, findOptionalView3,
                                                                                                                                    linearLayout6, imageButton4,
                                                                                                                                    linearLayout7,
                                                                                                                                    switchCompat2,
                                                                                                                                    findOptionalView4, imageView,
                                                                                                                                    toolbar,
                                                                                                                                    textView3, textView4);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id in i into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so root layout attributes that depend on a parent are not
        // applied and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed only for layout params; attachToRoot is false, so attaching happens
        // explicitly below before bind runs on the inflated root.
        View inflate = layoutInflater.inflate(R.layout.activity_chat, viewGroup, false);
        // z true needs a non-null viewGroup, or addView throws NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout root that bind received.
        return this.rootView;
    }
}

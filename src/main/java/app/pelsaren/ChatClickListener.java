/*
 * Handles clicks on the chat screen through one listener type, with actionId choosing which action
 * runs on the held ChatActivity. The actions close the screen, send typed text, pick media, open
 * the emoji sheet, drive the voice card and its switches, refresh the vitality tip, or ask for
 * notification access. Sending and media picking run only when ensureLoggedIn, isCharacterLocked
 * and isInCooldown all return false. Reading binding or store before they are set throws through
 * throwUninitializedPropertyAccessException.
 */
package app.pelsaren;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorlenix.pelsaren.chat.ChatActivity;
import com.lorlenix.pelsaren.chat.ChatEmojiBottomSheet;
import com.lorlenix.pelsaren.databinding.ActivityChatBinding;

import java.util.UUID;
import java.util.concurrent.ExecutorService;

public final class ChatClickListener implements View.OnClickListener {
    /**
     * Values 0 to 9 select dedicated branches; any other value falls into the
     * notification-permission branch.
     */
    public final int actionId;
    public final ChatActivity activity;

    public ChatClickListener(ChatActivity chatActivity, int i) {
        this.actionId = i;
        this.activity = chatActivity;
    }

    @Override
    public final void onClick(View view) {
        // z, i and i2 are scratch values shared by the voice card toggle and the notification
        // branch; i2 starts at 8, the Android value for GONE.
        boolean z = true;
        int i = 0;
        int i2 = 8;
        ChatActivity chatActivity = this.activity;
        switch (this.actionId) {
            case 0:
                ExecutorService executorService = ChatActivity.executor;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                chatActivity.finish();
                return;
            case 1:
                ExecutorService executorService2 = ChatActivity.executor;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                if (!chatActivity.ensureLoggedIn() && !chatActivity.isCharacterLocked() && !chatActivity.isInCooldown()) {
                    ActivityChatBinding activityChatBinding = chatActivity.binding;
                    if (activityChatBinding != null) {
                        Editable text = activityChatBinding.chatInput.getText();
                        // The input is trimmed and a null Editable becomes the empty string, so
                        // whitespace-only text counts as empty and the click does nothing.
                        String obj = text != null ? StringUtils.trim(text.toString()).toString() : null;
                        if (obj == null) {
                            obj = "";
                        }
                        if (obj.length() != 0) {
                            MessageStore chatMessageDb = chatActivity.store;
                            if (chatMessageDb != null) {
                                // Each sent message gets a fresh random UUID as its id and is
                                // stored with type text and a null fourth argument before any UI
                                // change.
                                String uuid = UUID.randomUUID().toString();
                                Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                                chatMessageDb.insertUserMessage(uuid, "text", obj, null);
                                // The analytics event follows the insert, so it fires only once
                                // insertUserMessage has returned.
                                PelsaRenCore.sendAnalyticsEvent$default(PelsaRenCore.INSTANCE, chatActivity, AnalyticsSource.PRODUCT, "text_chat_message_sent", null, null, 24);
                                ActivityChatBinding activityChatBinding2 = chatActivity.binding;
                                if (activityChatBinding2 != null) {
                                    Editable text2 = activityChatBinding2.chatInput.getText();
                                    if (text2 != null) {
                                        // The field is cleared and the list reloaded before
                                        // scheduleFlush(2500) is queued, so the stored message
                                        // shows without waiting for the flush.
                                        text2.clear();
                                    }
                                    chatActivity.reloadMessages();
                                    chatActivity.scheduleFlush(2500L);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("store");
                            throw null;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                return;
            case 2:
                ExecutorService executorService3 = ChatActivity.executor;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                if (!chatActivity.ensureLoggedIn() && !chatActivity.isCharacterLocked() && !chatActivity.isInCooldown()) {
                    // A default-built PickVisualMediaRequest goes to cameraLauncher; its result
                    // reaches whatever callback that launcher was registered with.
                    PickVisualMediaRequest launchRequest = new PickVisualMediaRequest.Builder().build();
                    chatActivity.cameraLauncher.launch(launchRequest);
                    return;
                }
                return;
            case 3:
                ExecutorService executorService4 = ChatActivity.executor;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                // The keyboard is hidden first when an InputMethodManager exists; a null manager
                // just skips this step and the sheet still opens.
                InputMethodManager inputMethodManager = chatActivity.getSystemService(InputMethodManager.class);
                if (inputMethodManager != null) {
                    ActivityChatBinding activityChatBinding3 = chatActivity.binding;
                    if (activityChatBinding3 != null) {
                        inputMethodManager.hideSoftInputFromWindow(activityChatBinding3.chatInput.getWindowToken(), 0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                ConfigType companion = ChatEmojiBottomSheet.Companion;
                FragmentManager supportFragmentManager = chatActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                companion.show(supportFragmentManager);
                return;
            case 4:
                ExecutorService executorService5 = ChatActivity.executor;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                ActivityChatBinding activityChatBinding4 = chatActivity.binding;
                if (activityChatBinding4 != null) {
                    // Forwards to the voice mode view's own click handling rather than repeating
                    // its work here.
                    activityChatBinding4.chatVoiceMode.performClick();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 5:
                ExecutorService executorService6 = ChatActivity.executor;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                Context applicationContext = chatActivity.getApplicationContext();
                AppEnvironment[] environments = AppEnvironment.$VALUES;
                // Opening the menu records voice_menu_seen in the private preferences file
                // pelsaren_chat_ui_production and hides the badge, whichever way the card then
                // toggles.
                applicationContext.getSharedPreferences("pelsaren_chat_ui".concat("_production"), 0).edit().putBoolean("voice_menu_seen", true).apply();
                chatActivity.hideVoiceBadge();
                ActivityChatBinding activityChatBinding5 = chatActivity.binding;
                if (activityChatBinding5 != null) {
                    // Trace: a visible card (0) sets i to 1 and z to false, so card and scrim both
                    // become 8; a hidden card leaves z true, both become 0, and
                    // applyVoicePreferences runs.
                    if (activityChatBinding5.chatVoiceCard.getVisibility() == 0) {
                        i = 1;
                    }
                    // Toggle: show the card only when it is currently hidden
                    if (i != 0) {
                        z = false;
                    }
                    ActivityChatBinding activityChatBinding6 = chatActivity.binding;
                    if (activityChatBinding6 != null) {
                        activityChatBinding6.chatVoiceCard.setVisibility(z ? 0 : 8);
                        ActivityChatBinding activityChatBinding7 = chatActivity.binding;
                        if (activityChatBinding7 != null) {
                            if (z) {
                                i2 = 0;
                            }
                            activityChatBinding7.chatVoiceScrim.setVisibility(i2);
                            if (z) {
                                chatActivity.applyVoicePreferences();
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 6:
                ExecutorService executorService7 = ChatActivity.executor;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                ActivityChatBinding activityChatBinding8 = chatActivity.binding;
                if (activityChatBinding8 != null) {
                    // Closes the card and its scrim together so neither is left showing without
                    // the other.
                    activityChatBinding8.chatVoiceCard.setVisibility(8);
                    ActivityChatBinding activityChatBinding9 = chatActivity.binding;
                    if (activityChatBinding9 != null) {
                        activityChatBinding9.chatVoiceScrim.setVisibility(8);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 7:
                ExecutorService executorService8 = ChatActivity.executor;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                ActivityChatBinding activityChatBinding10 = chatActivity.binding;
                if (activityChatBinding10 != null) {
                    // toggle() flips the switch itself, so any checked-change listener on it runs
                    // as on a direct tap.
                    activityChatBinding10.chatVoiceReplySwitch.toggle();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 8:
                ExecutorService executorService9 = ChatActivity.executor;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                ActivityChatBinding activityChatBinding11 = chatActivity.binding;
                if (activityChatBinding11 != null) {
                    // Same as the reply switch: toggling the autoplay switch runs its change
                    // listeners.
                    activityChatBinding11.chatVoiceAutoplaySwitch.toggle();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 9:
                ExecutorService executorService10 = ChatActivity.executor;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                // Refreshes the tip without the notification check that the default branch makes.
                chatActivity.refreshVitalityTip();
                return;
            default:
                ExecutorService executorService11 = ChatActivity.executor;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                // With notifications already enabled, only the tip is refreshed.
                if (NotificationManagerCompat.from(chatActivity).areNotificationsEnabled()) {
                    chatActivity.refreshVitalityTip();
                } else {
                    // On API 33 and later without POST_NOTIFICATIONS granted, z stays true unless
                    // no rationale is shown and notification_permission_asked is already set. For
                    // example, on the first request the flag is false, so the permission dialog
                    // launches.
                    if (Build.VERSION.SDK_INT >= 33 && chatActivity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                        if (!chatActivity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                            Context applicationContext2 = chatActivity.getApplicationContext();
                            AppEnvironment[] environments2 = AppEnvironment.$VALUES;
                            if (applicationContext2.getSharedPreferences("pelsaren_chat_ui".concat("_production"), 0).getBoolean("notification_permission_asked", false)) {
                                z = false;
                            }
                        }
                        if (z) {
                            Context applicationContext3 = chatActivity.getApplicationContext();
                            AppEnvironment[] environments3 = AppEnvironment.$VALUES;
                            // The flag is saved before launching, so a later click with no
                            // rationale shown goes to settings instead of asking again.
                            applicationContext3.getSharedPreferences("pelsaren_chat_ui".concat("_production"), 0).edit().putBoolean("notification_permission_asked", true).apply();
                            chatActivity.imageLauncher.launch("android.permission.POST_NOTIFICATIONS");
                            return;
                        }
                    }
                    // Otherwise send the user to the app's notification settings
                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    // Reached below API 33, when the permission is granted but notifications are
                    // still off, or when z was cleared; the package extra points the settings
                    // screen at this app.
                    intent.putExtra("android.provider.extra.APP_PACKAGE", chatActivity.getPackageName());
                    try {
                        // A failure to start the settings activity is caught and wrapped with
                        // createFailure; the wrapped value is discarded, so the click ends
                        // quietly.
                        chatActivity.startActivity(intent);
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                }
                return;
        }
    }
}

package app.pelsaren;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;
import androidx.fragment.app.FragmentManager;

import com.lorlenix.pelsaren.chat.ChatEmojiBottomSheet;
import com.lorlenix.pelsaren.chat.ChatGuestLoginBottomSheet;

import java.util.Locale;

/**
 * Several small helpers merged into one class; type selects the role:
 * 0 default path motion of SceneTransition (no members) or, with a target, the emoji font
 * callback; 2 SpeakerGate singleton; 4 SpeakerModelManager singleton; 11 UnlockManager singleton;
 * 16 / 17 show the chat emoji / guest-login sheet; 17 / 18 also serve as Glide's uncaught-throwable
 * strategy (17 ignore, 18 log; TaskRunnable4 reads type). The statics are the purchase error
 * factory and the companion-mode setting.
 */
public final class ConfigType {
    public final int type;
    // Kind 0 emoji callback: the EmojiCompat loader callback that failures are handed to.
    public final Object target;

    public ConfigType() {
        this(0, null);
    }

    public ConfigType(int type) {
        this(type, null);
    }

    public ConfigType(int type, int unused) {
        this(type, null);
    }

    public ConfigType(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /** Kinds 2 and 4: the one SpeakerGate / SpeakerModelManager of the process, built on first use. */
    @SuppressWarnings("unchecked")
    public <T> T getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (this.type == 2) {
            SpeakerGate gate = SpeakerGate.INSTANCE;
            if (gate == null) {
                synchronized (this) {
                    gate = SpeakerGate.INSTANCE;
                    if (gate == null) {
                        gate = new SpeakerGate(appContext);
                        SpeakerGate.INSTANCE = gate;
                    }
                }
            }
            return (T) gate;
        }
        SpeakerModelManager manager = SpeakerModelManager.INSTANCE;
        if (manager == null) {
            synchronized (this) {
                manager = SpeakerModelManager.INSTANCE;
                if (manager == null) {
                    manager = new SpeakerModelManager(appContext);
                    SpeakerModelManager.INSTANCE = manager;
                }
            }
        }
        return (T) manager;
    }

    /** Kind 4: the shared SpeakerModelManager (same as getInstance). */
    public SpeakerModelManager create(Context context) {
        return getInstance(context);
    }

    /** Kind 11: the one UnlockManager of the process, built on first use. */
    public UnlockManager forContext(Context context) {
        UnlockManager manager = UnlockManager.instance;
        if (manager == null) {
            synchronized (this) {
                manager = UnlockManager.instance;
                if (manager == null) {
                    manager = new UnlockManager(context);
                    UnlockManager.instance = manager;
                }
            }
        }
        return manager;
    }

    /** Kinds 16 and 17: shows the chat emoji sheet / the guest-login sheet. */
    public void show(FragmentManager fragmentManager) {
        // A sheet can't be committed after the state was saved.
        if (fragmentManager.isStateSaved()) {
            return;
        }
        if (this.type == 16) {
            new ChatEmojiBottomSheet().show(fragmentManager, "ChatEmojiBottomSheet");
        } else {
            new ChatGuestLoginBottomSheet().show(fragmentManager, "ChatGuestLoginBottomSheet");
        }
    }

    /** Kind 0 emoji callback: the font could not be loaded. */
    public void onFailed(Throwable throwable) {
        ((EmojiCompat.MetadataRepoLoaderCallback) this.target).onFailed(throwable);
    }

    /**
     * The error a failed purchase request ends with. reason is "http_<code>", followed by
     * "_<error code in lower case>" when the server sent one (e.g. "http_409_already_owned").
     */
    public static PurchaseException createError(int code, String errorCode, String message) {
        String reason = "http_" + code;
        if (errorCode != null) {
            reason = reason + "_" + errorCode.toLowerCase(Locale.ROOT);
        }
        return new PurchaseException(reason, message);
    }

    /** The companion mode the user has chosen (held by CompanionModes). */
    public static CompanionMode getCompanionMode(Context context) {
        return CompanionModes.getSelected(context);
    }

    /** Saves the chosen companion mode (held by CompanionModeRegistry). */
    public static void setCompanionMode(Context context, CompanionMode mode) {
        CompanionModeRegistry.saveSelection(context, mode);
    }
}

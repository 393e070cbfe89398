package app.pelsaren;

import android.content.Context;
import android.graphics.Typeface;

/**
 * R8 merged class. An instance is the result of a font load: the typeface (null on failure) and
 * the result code (0 on success). Its static helpers answer for the speech settings: the voice
 * of the selected character, the speech speed and a copy of speech options.
 */
public class FontResult {
    public final Typeface typeface;
    public final int result;

    public FontResult() {
        this(null, 0);
    }

    public FontResult(Typeface typeface, int result) {
        this.typeface = typeface;
        this.result = result;
    }

    /** The voice id, which is the id of the selected character. */
    /**
     * Switches the companion to profile; a character the account may not use yet opens the unlock
     * sheet (arguments "character" and "name") instead. action, when given, runs after the switch.
     */
    public static void confirmSwitch(androidx.fragment.app.Fragment host, CharacterProfile profile, ActionDispatcher action) {
        Context context = host.getContext();
        if (context == null) {
            return;
        }
        String id = profile.id;
        if (!d10.e(id, "xiaonuan") && !CharacterAccessCache.isCharacterAllowed(context, id)) {
            com.lorlenix.pelsaren.ui.character.CharacterUnlockBottomSheet sheet = new com.lorlenix.pelsaren.ui.character.CharacterUnlockBottomSheet();
            android.os.Bundle args = new android.os.Bundle();
            args.putString("character", id);
            args.putString("name", profile.name);
            sheet.setArguments(args);
            sheet.show(host.getChildFragmentManager(), "character_unlock");
            return;
        }
        ActivityUtilsKt.setCurrentCharacterId(context, id);
        if (action != null) {
            action.invoke();
        }
    }

    public static String currentVoice(Context context) {
        return ActivityUtilsKt.currentCharacterId(context);
    }

    /** The speech speed stored for the current voice. */
    public static SpeechSpeed currentSpeed() {
        return AppUtils.getSpeechSpeed();
    }

    /** A copy of the speech options, so later changes to the source leave it alone. */
    public static TtsOptions copyParams(TtsOptions options) {
        return new TtsOptions(options.voiceType, options.speed, options.volume, options.sampleRate, options.codec, options.characterId);
    }
}

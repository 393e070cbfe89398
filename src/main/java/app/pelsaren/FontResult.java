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

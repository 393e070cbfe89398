package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.RequestBody;

/**
 * R8 merged object: the okhttp3 MediaType and RequestBody companions, and the stores of the
 * youth-mode setting (one per account, plus the old device-wide keys in "pelsaren_prefs").
 * j is the single instance; writers of those stores synchronize on it.
 */
public final class lq2 {
    public static final lq2 j = new lq2();

    private lq2() {
    }

    /** MediaType.get: parses text such as "application/json; charset=utf-8". */
    public static MediaType P(String text) {
        return MediaType.get(text);
    }

    /** RequestBody.create: the text as the body, encoded in the type's charset (UTF-8 if none). */
    public static RequestBody C(String content, ae1 mediaType) {
        return RequestBody.create(content, mediaType == null ? null : mediaType.real);
    }

    /** The youth-mode store of one account on one server. */
    public static SharedPreferences t(Context context, String userId, String baseUrl) {
        String key = userId + "\n" + baseUrl;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder("youth_mode_");
            for (int i = 0; i < 8; i++) {
                name.append(String.format("%02x", digest[i]));
            }
            return context.getApplicationContext().getSharedPreferences(name.toString(), 0);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The youth-mode setting in the old device-wide keys, or null if none is stored. */
    public static LegacyYouthModeSettings X(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("pelsaren_prefs", 0);
        if (!prefs.contains("youth_mode_enabled") && !prefs.contains("youth_mode_pin_salt") && !prefs.contains("youth_mode_pin_hash")) {
            return null;
        }
        return new LegacyYouthModeSettings(prefs.getBoolean("youth_mode_enabled", false),
                prefs.getString("youth_mode_pin_salt", null), prefs.getString("youth_mode_pin_hash", null));
    }
}

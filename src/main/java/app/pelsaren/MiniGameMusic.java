/*
 * Fetches the mini-game music manifest and checks downloaded data against an expected size and
 * SHA-256 hash. loadManifest() requests /api/mini-games/music and stores each successful answer
 * under "manifest" in the mini_game_music preferences. On any exception it falls back to that
 * stored copy, or to an object with an empty tracks map. client is one shared cn1 built once when
 * the class loads.
 */
package app.pelsaren;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MiniGameMusic {

    public static final cn1 client;

    static {
        bn1 builder = new bn1();
        builder.h = false;
        builder.i = false;
        builder.d(20L, TimeUnit.SECONDS);
        client = new cn1(builder);
    }

    // Checks the data's length and its SHA-256 digest against the expected values.
    public static final boolean verifySha256(String expectedHash, byte[] data, long expectedLength) throws NoSuchAlgorithmException {
        // Length is compared first, so a size mismatch returns false without hashing.
        if (data.length != expectedLength) {
            return false;
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
        d10.n(digest, "digest(...)");
        // vd.s0 with ByteFormatters.HEX turns the digest into text, which must equal expectedHash
        // as a string.
        return d10.e(vd.s0(digest, ByteFormatters.HEX), expectedHash);
    }

    public static JSONObject loadManifest(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("mini_game_music", 0);
        try {
            JSONObject manifest = GameApiClient.requestJson$default(new GameApiClient(context, 17), "/api/mini-games/music", null, 2);
            sharedPreferences.edit().putString("manifest", manifest.toString()).apply();
            return manifest;
        } catch (Exception unused) {
            String string = sharedPreferences.getString("manifest", "{\"tracks\":{}}");
            d10.l(string);
            try {
                return new JSONObject(string);
            } catch (JSONException e) {
                // A stored manifest that is not valid JSON surfaces as an unchecked JSONException.
                throw sneakyThrow(e);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

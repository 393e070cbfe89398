package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Typeface;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.google.android.material.motion.MotionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * R8 merged class. As a base it is the font request callback (both pairs of names do nothing
 * unless overridden) and the base of the game-match states. Its static helpers: null checks,
 * the hex identity of an object, theme motion values, animator sets, image type sniffing and a
 * bounded read of a file inside a pack directory.
 */
public class CheckoutPendingCheck {
    public void onFontRetrieved(Typeface typeface, boolean isOngoing) {
    }

    public void onFontRetrievalFailed(int reason) {
    }

    public void onTypefaceReady(Typeface typeface, boolean isOngoing) {
    }

    public void onTypefaceFailed(int reason) {
    }

    /** Called once the turn turnId has completed; does nothing unless overridden. */
    public void finishTurn(String turnId) {
    }

    /** Throws NullPointerException when value is null. */
    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    /** The identity hash code of the object in hex, as in coroutine debug names. */
    public static String hexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }

    /** The theme's motion duration for the attribute, or defaultDuration. */
    public static int resolveDuration(Context context, int attribute, int defaultDuration) {
        return MotionUtils.resolveThemeDuration(context, attribute, defaultDuration);
    }

    /** The theme's motion easing for the attribute, or defaultInterpolator. */
    public static TimeInterpolator resolveInterpolator(Context context, int attribute, TimeInterpolator defaultInterpolator) {
        return MotionUtils.resolveThemeInterpolator(context, attribute, defaultInterpolator);
    }

    /** Plays all the animators of the list together in the set. */
    public static void playTogether(AnimatorSet set, ArrayList animators) {
        set.playTogether((List<Animator>) animators);
    }

    /** The image type of the stream, asked of each parser in turn. */
    public static ImageHeaderParser.ImageType getImageType(ArrayPool arrayPool, InputStream input, List parsers) throws IOException {
        return ImageHeaderParserUtils.getType((List<ImageHeaderParser>) parsers, input, arrayPool);
    }

    /**
     * The bytes of relativePath inside root. The file must resolve inside root and be at most
     * maxBytes long.
     */
    public static byte[] readPackFile(File root, String relativePath, int maxBytes) throws IOException {
        File canonicalRoot = root.getCanonicalFile();
        File file = new File(canonicalRoot, relativePath).getCanonicalFile();
        if (!file.getPath().startsWith(canonicalRoot.getPath() + File.separator)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        long length = file.length();
        if (!file.isFile() || length > maxBytes) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        byte[] bytes = new byte[(int) length];
        try (InputStream input = new FileInputStream(file)) {
            int offset = 0;
            while (offset < bytes.length) {
                int read = input.read(bytes, offset, bytes.length - offset);
                if (read < 0) {
                    throw new IOException("Unexpected end of " + file);
                }
                offset += read;
            }
        }
        return bytes;
    }

    /** An image URL as a cache key: trimmed and without its fragment; null when blank. */
    public static String normalizeKey(String url) {
        if (url == null) return null;
        String key = url.trim();
        int fragment = key.indexOf('#');
        if (fragment >= 0) key = key.substring(0, fragment);
        return key.isEmpty() ? null : key;
    }

    /**
     * One image of a visual pack: the manifest names the asset's file under key (a path relative
     * to root, by default "visuals/" + name + ".webp"); the file must lie inside root, be at most
     * 8 MiB and decode to a bitmap.
     */
    public static android.graphics.Bitmap loadAsset(com.google.gson.JsonObject manifest, File root, String key, String name) throws IOException {
        com.google.gson.JsonElement entry = manifest.get(key);
        String relativePath;
        if (entry != null && entry.isJsonPrimitive()) {
            relativePath = entry.getAsString();
        } else if (entry != null && entry.isJsonObject() && entry.getAsJsonObject().has("path")) {
            relativePath = entry.getAsJsonObject().get("path").getAsString();
        } else {
            relativePath = "visuals/" + name + ".webp";
        }
        byte[] bytes = readPackFile(root, relativePath, 8388608);
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        return bitmap;
    }

    /** TTS sample rate for a character's voice: 24000 Hz for male_01 and female_01 (as TtsOptions.withCharacter), else 16000. */
    public static int sampleRateFor(String characterId) {
        return "male_01".equals(characterId) || "female_01".equals(characterId) ? 24000 : 16000;
    }
}

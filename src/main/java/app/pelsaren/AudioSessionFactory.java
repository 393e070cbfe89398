package app.pelsaren;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

/**
 * R8 merged companion object of the speech and playback classes; kind tells which companion an
 * instance stands for. Its static helpers hash files and texts for caches, name cached audio
 * files and order the idle animations.
 */
public final class AudioSessionFactory {
    /** The source of the latest call event passed to noteSource. */
    public static volatile String lastSource;

    public final int kind;

    public AudioSessionFactory(int kind, int unused) {
        this.kind = kind;
    }

    /** SHA-256 of the file's bytes, as lowercase hex. */
    public static String sha256Hex(File file) throws IOException {
        MessageDigest digest = sha256();
        try (InputStream input = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        return hex(digest.digest());
    }

    /** SHA-256 of the UTF-8 text, as lowercase hex (64 characters). */
    public static String hashOf(String text) {
        return hex(sha256().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Cache key of a text spoken with the given options: every option takes part. */
    public static String cacheKey(String text, TtsOptions options) {
        return hashOf(text + "\n" + options.voiceType + "|" + options.speed + "|" + options.volume + "|"
                + options.sampleRate + "|" + options.codec + "|" + options.characterId);
    }

    /** File extension for audio in the given codec: the codec name in lower case, or "bin". */
    public static String extensionOf(String codec) {
        String name = codec.toLowerCase(Locale.ROOT);
        return name.matches("[a-z0-9]+") ? name : "bin";
    }

    public static void noteSource(String source) {
        lastSource = source;
    }

    /** The state of the latest finished speech intent (CallSpeechController's companion). */
    public static volatile String lastState;

    public final void setState(String state) {
        lastState = state;
    }

    /** The idle animation names that are available, in the order of AnimationController.ANIMATION_NAMES. */
    public static ArrayList toOrderedList(Set available) {
        ArrayList ordered = new ArrayList();
        for (Object name : AnimationController.ANIMATION_NAMES) {
            if (available.contains(name)) {
                ordered.add(name);
            }
        }
        return ordered;
    }

    /** toOrderedList under its short name. */
    public static ArrayList d(Set available) {
        return toOrderedList(available);
    }

    private static MessageDigest sha256() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            text.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return text.toString();
    }
}

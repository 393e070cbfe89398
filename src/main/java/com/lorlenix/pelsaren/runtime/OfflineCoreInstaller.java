/*
 * Installs an encrypted core pack shipped under the app's r4/ assets into the app's files
 * directory, and reports what is installed. getCoreRoot picks the root directory, and the
 * core-presence key of installed.properties inside it names the active pack directory;
 * isCoreInstalled and prepareOfflineCore both read that key. prepareOfflineCore reads
 * r4/index.dat, passes it through n0 and parses the result as a JSON manifest. For each listed
 * file it reads and hashes the chunks, joins them, passes the whole file through n1 and writes it
 * with a .foce suffix into a staging directory. The staging directory is renamed into place before
 * the marker file is rewritten.
 */
package com.lorlenix.pelsaren.runtime;

import android.content.Context;
import android.os.SystemClock;
import android.system.ErrnoException;
import android.system.Os;
import android.util.Log;

import app.pelsaren.CoreRootPolicy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OfflineCoreInstaller {
    public static final com.lorlenix.pelsaren.runtime.OfflineCoreInstaller INSTANCE =
            new com.lorlenix.pelsaren.runtime.OfflineCoreInstaller();

    /**
     * Null means no probe has finished yet. Once a probe stores its answer, later calls return it
     * without opening the asset again.
     */
    public static volatile Boolean cachedBundlePresent = null;

    public static boolean hasEmbeddedBundle(Context context) {
        Boolean cached = cachedBundlePresent;
        if (cached != null) {
            return cached;
        }
        boolean result;
        try {
            // Opening and closing the stream only tests that the asset exists; any Throwable, not
            // just a missing file, counts as absent.
            context.getAssets().open("r4/index.dat").close();
            result = true;
        } catch (Throwable e) {
            result = false;
        }
        cachedBundlePresent = result;
        return result;
    }

    /** Catalogs are limited to the packs of the current player when the app embeds its own core. */
    public static boolean restrictsToCurrentPlayer(Context context) {
        return app.pelsaren.OfflineCoreInstaller.restrictsToCurrentPlayer(context);
    }

    /* Reports whether the presence directory named in installed.properties holds a manifest. */
    public static boolean isCoreInstalled(Context context) {
        try {
            File root = getCoreRoot(context);
            Properties properties = new Properties();
            try (FileInputStream stream = new FileInputStream(new File(root, "installed.properties"))) {
                properties.load(stream);
            }
            String presence = properties.getProperty("core-presence", "");
            // "packs/core-presence-v5" matches, while an empty value or "packs/x" does not. The
            // exception and a missing properties file are both caught below and yield false.
            if (!Pattern.compile("packs/core-presence-v[0-9]+").matcher(presence).matches()) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            // Either a sealed or a plain manifest in the presence directory counts as installed.
            return new File(root, presence + "/manifest.json.foce").isFile()
                    || new File(root, presence + "/manifest.json").isFile();
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isCurrentRoot(File root) {
        // Only the last path element is compared, so the parent path plays no part.
        return "frame_ocean_v4".equals(root.getName());
    }

    public static File getCoreRoot(Context context) {
        File filesDir = context.getFilesDir();
        boolean hasBundle = hasEmbeddedBundle(context) || CoreRootPolicy.prefersV4Root(context);
        // With no bundle and no v4 preference, the v4 root is still chosen if it already holds
        // installed.properties; otherwise the legacy frame_ocean directory is used.
        String dirName = hasBundle ? "frame_ocean_v4" : (new File(context.getFilesDir(), "frame_ocean_v4/installed.properties").isFile() ? "frame_ocean_v4" : "frame_ocean");
        return new File(filesDir, dirName);
    }

    public static void writeAtomically(File destination, byte[] sealed) throws ErrnoException, IOException {
        File directory = destination.getParentFile();
        // The result is ignored; this creates subdirectories for nested pack paths such as
        // staging/data/a.bin.foce.
        directory.mkdirs();
        File pending = new File(destination.getPath() + ".pending");
        try (FileOutputStream output = new FileOutputStream(pending)) {
            output.write(sealed);
            // Syncing before the rename puts the bytes on storage before the name switches. A
            // reader then sees either the whole old file or the whole new one. If any step fails,
            // the .pending file is left behind.
            output.getFD().sync();
        }
        Os.rename(pending.getPath(), destination.getPath());
    }

    /* Authenticate the embedded pack, check the SHA-256 of every chunk and file, then reseal each file
       for this device into a staging directory that replaces packs/core-presence-v5. Plaintext buffers
       are wiped after use. */
    public final synchronized boolean prepareOfflineCore(Context context) {
        // With nothing embedded there is nothing to install, and that counts as success.
        if (!hasEmbeddedBundle(context)) return true;
        SystemClock.elapsedRealtime();
        boolean success = false;
        try {
            File root = getCoreRoot(context);
            root.mkdirs();
            File marker = new File(root, "installed.properties");
            Properties properties = new Properties();
            if (marker.isFile()) {
                try (FileInputStream reader = new FileInputStream(marker)) {
                    properties.load(reader);
                }
            }
            String currentPresence = properties.getProperty("core-presence", "");
            // "packs/core-presence-v12" with a sealed manifest returns early.
            // "packs/core-presence-v4" goes on to install. A digit run too long for int makes
            // current null, which also reinstalls.
            Matcher match = Pattern.compile("^packs/core-presence-v([0-9]+)$").matcher(currentPresence);
            if (match.matches()) {
                String group = match.group(1);
                if (group != null) {
                    Integer current;
                    try {
                        current = Integer.valueOf(group);
                    } catch (NumberFormatException e) {
                        current = null;
                    }
                    // A sealed v5 (or newer) pack is already in place.
                    if (current != null && current.intValue() >= 5
                            && new File(root, currentPresence + "/manifest.json.foce").isFile()) {
                        return true;
                    }
                }
            }
            byte[] encryptedIndex;
            try (InputStream index = context.getAssets().open("r4/index.dat")) {
                encryptedIndex = readAll(index);
            }
            // A null result is treated as failure. The returned buffer is zeroed in the finally
            // block even when JSON parsing throws.
            byte[] authenticated = n0(encryptedIndex);
            if (authenticated == null) throw new IllegalStateException("bundle authentication");
            JSONObject manifest;
            try {
                manifest = new JSONObject(new String(authenticated, StandardCharsets.UTF_8));
            } finally {
                Arrays.fill(authenticated, (byte) 0);
            }
            // Only format 1, version 5 manifests are accepted.
            if (manifest.getInt("format") != 1 || manifest.getInt("version") != 5) throw new IllegalArgumentException("Failed requirement.");
            int minPlayer = manifest.getInt("minPlayer");
            int maxPlayer = manifest.getInt("maxPlayer");
            // The player range must include 4. For example, min 3 and max 5 pass, while min 5
            // fails.
            if (4 > maxPlayer || minPlayer > 4) throw new IllegalArgumentException("Failed requirement.");
            File staging = new File(root, "packs/.embedded-staging");
            // Clears anything left by an interrupted earlier run; mkdirs must then create the
            // directory fresh.
            deleteRecursively(staging);
            if (!staging.mkdirs()) throw new IllegalStateException("Check failed.");
            try {
                JSONArray files = manifest.getJSONArray("files");
                for (int fileIndex = 0; fileIndex < files.length(); fileIndex++) {
                    JSONObject fileDescriptor = files.getJSONObject(fileIndex);
                    String relative = fileDescriptor.getString("path");
                    // Absolute paths, backslashes and any "..", even inside a name like "a..b",
                    // are rejected, so every output stays under the staging directory.
                    if (!relative.startsWith("/") && !relative.contains("..") && relative.indexOf('\\') < 0) {
                        int expectedBytes = fileDescriptor.getInt("bytes");
                        // The allowed size is 1 to 16777216 bytes, which bounds the plaintext
                        // allocation below.
                        if (1 > expectedBytes || expectedBytes >= 16777217) throw new IllegalArgumentException("Failed requirement.");
                        byte[] plaintext = new byte[expectedBytes];
                        try {
                            JSONArray chunks = fileDescriptor.getJSONArray("chunks");
                            int written = 0;
                            for (int chunkIndex = 0; chunkIndex < chunks.length(); chunkIndex++) {
                                JSONObject chunkDescriptor = chunks.getJSONObject(chunkIndex);
                                String chunkName = chunkDescriptor.getString("name");
                                // Exactly 24 lowercase hex characters plus ".dat" keeps each asset
                                // lookup a plain file name directly under r4/.
                                if (!Pattern.compile("[a-f0-9]{24}\\.dat").matcher(chunkName).matches()) throw new IllegalArgumentException("Failed requirement.");
                                byte[] encryptedChunk;
                                try (InputStream chunk = context.getAssets().open("r4/" + chunkName)) {
                                    encryptedChunk = readAll(chunk);
                                }
                                // The hash covers the chunk as stored, before n0, and must equal
                                // the manifest string exactly, so the manifest has to use
                                // lowercase hex.
                                byte[] chunkHash = MessageDigest.getInstance("SHA-256").digest(encryptedChunk);
                                if (!toHex(chunkHash).equals(chunkDescriptor.getString("sha256"))) throw new IllegalArgumentException("Failed requirement.");
                                byte[] chunkPlaintext = n0(encryptedChunk);
                                if (chunkPlaintext == null) throw new IllegalStateException("chunk authentication");
                                try {
                                    // Checked before copying. With 5 expected bytes, chunks of 3
                                    // and 3 bytes fail on the second chunk instead of writing past
                                    // the buffer.
                                    if (chunkPlaintext.length + written > expectedBytes) throw new IllegalArgumentException("Failed requirement.");
                                    System.arraycopy(chunkPlaintext, 0, plaintext, written, chunkPlaintext.length);
                                    written += chunkPlaintext.length;
                                } finally {
                                    Arrays.fill(chunkPlaintext, (byte) 0);
                                }
                            }
                            // Chunks that add up to fewer bytes than declared are rejected as
                            // well.
                            if (written != expectedBytes) throw new IllegalArgumentException("Failed requirement.");
                            byte[] plaintextHash = MessageDigest.getInstance("SHA-256").digest(plaintext);
                            // The second hash covers the joined plaintext, so both the stored
                            // chunks and their combined output are checked.
                            if (!toHex(plaintextHash).equals(fileDescriptor.getString("sha256"))) throw new IllegalArgumentException("Failed requirement.");
                            byte[] sealed = n1(plaintext);
                            if (sealed == null) throw new IllegalStateException("device encryption unavailable");
                            // A path "data/a.bin" becomes staging/data/a.bin.foce.
                            writeAtomically(new File(staging, relative + ".foce"), sealed);
                        } finally {
                            Arrays.fill(plaintext, (byte) 0);
                        }
                    } else {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                }
                File targetRoot = new File(root, "packs/core-presence-v5");
                // Renaming a directory onto a non-empty directory fails, so the old pack is
                // removed first.
                if (targetRoot.exists()) deleteRecursively(targetRoot);
                Os.rename(staging.getPath(), targetRoot.getPath());
                // The marker changes only after the new pack is in place, and other keys loaded
                // from the old marker are kept.
                properties.setProperty("core-presence", "packs/" + targetRoot.getName());
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                properties.store(output, null);
                writeAtomically(marker, output.toByteArray());
            } finally {
                // After a successful rename the staging path no longer exists, so only a failed
                // run leaves something to delete here.
                if (staging.exists()) deleteRecursively(staging);
            }
            SystemClock.elapsedRealtime();
            success = true;
        } catch (Throwable error) {
            Log.e("EmbeddedCore", "offline core preparation failed", error);
        }
        return success;
    }

    /**
     * Reads to end of stream without closing it; the caller owns the stream.
     */
    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] block = new byte[8192];
        int read;
        while ((read = input.read(block)) != -1) {
            buffer.write(block, 0, read);
        }
        return buffer.toByteArray();
    }

    // Lowercase hex, two digits per byte.
    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            builder.append(String.format("%02x", value));
        }
        return builder.toString();
    }

    // Deletes children first; keeps going when a single entry cannot be removed.
    private static void deleteRecursively(File file) {
        // listFiles returns null for plain files and missing paths, which ends the recursion.
        // Failed deletes are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private native byte[] n0(byte[] encryptedBundle);
    private native byte[] n1(byte[] plaintext);
    /**
     * Public entry points that pass straight to the private native methods.
     */
    public final byte[] authenticate(byte[] encryptedBundle) {
        return n0(encryptedBundle);
    }
    public final byte[] sealForDevice(byte[] plaintext) {
        return n1(plaintext);
    }
}

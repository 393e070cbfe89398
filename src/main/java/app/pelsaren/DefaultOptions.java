package app.pelsaren;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks and installs downloaded model files. A file whose name starts with a 64-digit hex SHA-256
 * (as "&lt;sha256&gt;.onnx" or its ".part") must match that digest; any other file must be a
 * non-empty file.
 */
public final class DefaultOptions {
    public final boolean isValid(File file) {
        if (file == null || !file.isFile() || file.length() <= 0) {
            return false;
        }
        String expected = expectedDigest(file.getName());
        if (expected == null) {
            return true;
        }
        try {
            return expected.equalsIgnoreCase(sha256(file));
        } catch (IOException e) {
            return false;
        }
    }

    /** Moves a checked part file onto the target name; a part file that fails the check is deleted. */
    public final void commit(File part, File target) throws IOException {
        String expected = expectedDigest(target.getName());
        boolean ok = part.isFile() && part.length() > 0 && (expected == null || expected.equalsIgnoreCase(sha256(part)));
        if (!ok) {
            part.delete();
            throw new IOException("invalid file " + part);
        }
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + target);
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot move " + part + " to " + target);
        }
    }

    private static String expectedDigest(String name) {
        if (name.length() < 64) {
            return null;
        }
        String head = name.substring(0, 64);
        for (int i = 0; i < 64; i++) {
            if (Character.digit(head.charAt(i), 16) < 0) {
                return null;
            }
        }
        return head;
    }

    private static String sha256(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }
}

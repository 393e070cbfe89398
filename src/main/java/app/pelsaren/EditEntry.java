package app.pelsaren;

import java.io.File;

/**
 * One key of a StreamWriter cache: valueCount values, each a clean file "key.i" once readable and
 * a dirty file "key.i.tmp" while an edit (currentEditor) writes it.
 */
public final class EditEntry {
    public final String key;
    public final long[] lengths;
    /** Clean files: the values as last committed. */
    public final File[] cleanFiles;
    /** Dirty files: the values being written by the current edit. */
    public final File[] files;
    public boolean readable;
    public InteractionController currentEditor;
    /** Set when an abandoned edit could not be dropped while its files were open. */
    public boolean zombie;

    public EditEntry(File directory, String key, int valueCount) {
        this.key = key;
        this.lengths = new long[valueCount];
        this.cleanFiles = new File[valueCount];
        this.files = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            cleanFiles[i] = new File(directory, key + "." + i);
            files[i] = new File(directory, key + "." + i + ".tmp");
        }
    }

    /** The value lengths as written in a journal line. */
    public String lengthsLine() {
        StringBuilder sb = new StringBuilder();
        for (long length : lengths) {
            sb.append(' ').append(length);
        }
        return sb.toString();
    }
}

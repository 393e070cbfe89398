package app.pelsaren;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A journaled least-recently-used cache of files in directory; every key holds valueCount values
 * (EditEntry). The journal ("journal" in directory) has one line per change: "CLEAN key len..."
 * for a committed entry, "DIRTY key" for an edit in progress, "REMOVE key" for a dropped one.
 * stream is the open journal and position counts its lines that no longer describe live state;
 * once that passes 2000 and the number of entries, closeStream rewrites the journal. flushStream
 * evicts the least recently used entries until size fits maxSize. Edits are InteractionController
 * editors (kind 1); finish commits or drops one. FlushTask2 runs the clean-up on executor.
 */
public class StreamWriter {
    private static final int REBUILD_THRESHOLD = 2000;

    public final File directory;
    public final int valueCount;
    public final long maxSize;
    public final File journalFile;
    public final LinkedHashMap<String, EditEntry> entries = new LinkedHashMap<>(0, 0.75f, true);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Writer stream;
    public int position;
    public long size;

    public StreamWriter(File directory, int valueCount, long maxSize) throws IOException {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.journalFile = new File(directory, "journal");
        directory.mkdirs();
        if (journalFile.exists()) {
            readJournal();
        }
        this.stream = openJournal(true);
    }

    private Writer openJournal(boolean append) throws IOException {
        return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, append), StandardCharsets.UTF_8));
    }

    /** Restores the committed entries; entries left DIRTY by an interrupted edit are deleted. */
    private void readJournal() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), StandardCharsets.UTF_8))) {
            String line;
            int lines = 0;
            while ((line = reader.readLine()) != null) {
                lines++;
                String[] parts = line.split(" ");
                if (parts.length < 2) continue;
                String key = parts[1];
                if (parts[0].equals("REMOVE")) {
                    entries.remove(key);
                    continue;
                }
                EditEntry entry = entries.get(key);
                if (entry == null) {
                    entry = new EditEntry(directory, key, valueCount);
                    entries.put(key, entry);
                }
                if (parts[0].equals("CLEAN") && parts.length == 2 + valueCount) {
                    entry.readable = true;
                    entry.currentEditor = null;
                    for (int i = 0; i < valueCount; i++) {
                        entry.lengths[i] = Long.parseLong(parts[2 + i]);
                    }
                } else if (parts[0].equals("DIRTY")) {
                    entry.currentEditor = null;
                    entry.readable = false;
                }
            }
            position = lines - entries.size();
        }
        for (Iterator<EditEntry> it = entries.values().iterator(); it.hasNext(); ) {
            EditEntry entry = it.next();
            if (entry.readable) {
                for (long length : entry.lengths) {
                    size += length;
                }
            } else {
                for (int i = 0; i < valueCount; i++) {
                    entry.cleanFiles[i].delete();
                    entry.files[i].delete();
                }
                it.remove();
            }
        }
    }

    /**
     * Ends an edit. On success each written dirty file replaces its clean file; a new entry must
     * have written every value, and a missing dirty file drops the edit. Otherwise the dirty files
     * are deleted, and an entry that was never readable is removed.
     */
    public static void finish(StreamWriter writer, InteractionController editor, boolean success) {
        synchronized (writer) {
            EditEntry entry = (EditEntry) editor.owner;
            if (entry.currentEditor != editor) {
                throw new IllegalStateException();
            }
            if (success && !entry.readable) {
                boolean[] written = (boolean[]) editor.extras;
                for (int i = 0; i < writer.valueCount; i++) {
                    if (!written[i]) {
                        finish(writer, editor, false);
                        throw new IllegalStateException("Newly created entry didn't create value for index " + i);
                    }
                    if (!entry.files[i].exists()) {
                        finish(writer, editor, false);
                        return;
                    }
                }
            }
            for (int i = 0; i < writer.valueCount; i++) {
                File dirty = entry.files[i];
                if (success) {
                    if (dirty.exists()) {
                        File clean = entry.cleanFiles[i];
                        clean.delete();
                        dirty.renameTo(clean);
                        long oldLength = entry.lengths[i];
                        long newLength = clean.length();
                        entry.lengths[i] = newLength;
                        writer.size = writer.size - oldLength + newLength;
                    }
                } else {
                    dirty.delete();
                }
            }
            writer.position++;
            entry.currentEditor = null;
            try {
                if (entry.readable || success) {
                    entry.readable = true;
                    writer.stream.write("CLEAN " + entry.key + entry.lengthsLine() + "\n");
                } else {
                    writer.entries.remove(entry.key);
                    writer.stream.write("REMOVE " + entry.key + "\n");
                }
                writer.stream.flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (writer.size > writer.maxSize || writer.isFlushNeeded()) {
                writer.executor.submit(new FlushTask2(writer));
            }
        }
    }

    /** Evicts least recently used readable entries, not being edited, until size fits maxSize. */
    public synchronized void flushStream() throws IOException {
        Iterator<Map.Entry<String, EditEntry>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            EditEntry entry = it.next().getValue();
            if (entry.currentEditor != null) continue;
            for (int i = 0; i < valueCount; i++) {
                entry.cleanFiles[i].delete();
                size -= entry.lengths[i];
                entry.lengths[i] = 0;
            }
            position++;
            stream.write("REMOVE " + entry.key + "\n");
            it.remove();
        }
        stream.flush();
    }

    /** True when the journal holds many more lines than live entries. */
    public synchronized boolean isFlushNeeded() {
        return position >= REBUILD_THRESHOLD && position >= entries.size();
    }

    /** Rewrites the journal with one line per live entry (through a temporary file). */
    public synchronized void closeStream() throws IOException {
        if (stream != null) {
            stream.close();
        }
        File temp = new File(directory, "journal.tmp");
        try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8))) {
            for (EditEntry entry : new ArrayList<>(entries.values())) {
                if (entry.currentEditor != null) {
                    out.write("DIRTY " + entry.key + "\n");
                } else {
                    out.write("CLEAN " + entry.key + entry.lengthsLine() + "\n");
                }
            }
        }
        if (!temp.renameTo(journalFile)) {
            journalFile.delete();
            if (!temp.renameTo(journalFile)) {
                throw new IOException("cannot replace " + journalFile);
            }
        }
        stream = openJournal(true);
    }
}

package app.pelsaren;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

/**
 * Comparators of several callers merged into one class; kind selects the order:
 * 5 pending crash report files, oldest first (CrashReporter.flushPending);
 * 9 / 10 property entries by key (PackStore asset resolution and property writer);
 * 23 launcher candidates by label, then package (LauncherAppsLoader).
 */
public final class IndexedComparator implements Comparator<Object> {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 5: {
                File first = (File) a;
                File second = (File) b;
                int byTime = Long.compare(first.lastModified(), second.lastModified());
                return byTime != 0 ? byTime : first.getName().compareTo(second.getName());
            }
            case 9:
            case 10:
                return ((String) ((Map.Entry) a).getKey()).compareTo((String) ((Map.Entry) b).getKey());
            default: {
                LabelledCandidate first = (LabelledCandidate) a;
                LabelledCandidate second = (LabelledCandidate) b;
                int byLabel = first.label.compareToIgnoreCase(second.label);
                return byLabel != 0 ? byLabel : first.packageName.compareTo(second.packageName);
            }
        }
    }
}

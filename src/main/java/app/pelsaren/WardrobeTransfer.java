/*
 * Holds one wardrobe transfer's inputs: a file, form fields, target, environment, a progress
 * callback, a completion callback and an extra string, plus its own cancellation flag. Equality
 * and hashing cover every field, and the string form hides all contents.
 */
package app.pelsaren;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WardrobeTransfer {
    public final File file;
    public final Map fields;
    public final String target;
    public final Finishable progressCallback;
    public final String environment;
    /**
     * A fresh flag is created for each instance. AtomicBoolean uses identity equality, so two
     * transfers built from identical inputs are never equal.
     */
    public final AtomicBoolean cancelled;
    public final mr0 completionCallback;
    public final String extra;

    public WardrobeTransfer(File file, LinkedHashMap fields, String target, Finishable progressCallback, String environment, mr0 completionCallback, String extra) {
        d10.o(environment, "environment");
        this.file = file;
        this.fields = fields;
        this.target = target;
        this.progressCallback = progressCallback;
        this.environment = environment;
        this.cancelled = new AtomicBoolean(false);
        this.completionCallback = completionCallback;
        this.extra = extra;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WardrobeTransfer)) {
            return false;
        }
        WardrobeTransfer transfer = (WardrobeTransfer) other;
        return d10.e(this.file, transfer.file) && d10.e(this.fields, transfer.fields) && d10.e(this.target, transfer.target) && d10.e(this.progressCallback, transfer.progressCallback) && d10.e(this.environment, transfer.environment) && d10.e(this.cancelled, transfer.cancelled) && d10.e(this.completionCallback, transfer.completionCallback) && d10.e(this.extra, transfer.extra);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, adding extra last; a null
        // extra adds 0.
        return (this.extra == null ? 0 : this.extra.hashCode()) + ((this.completionCallback.hashCode() + ((this.cancelled.hashCode() + HashUtils.combine(this.environment, (this.progressCallback.hashCode() + HashUtils.combine(this.target, (this.fields.hashCode() + (this.file.hashCode() * 31)) * 31, 31)) * 31, 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The fixed text keeps file paths and field values out of logs.
        return "WardrobeTransfer(redacted)";
    }
}

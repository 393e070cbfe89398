/*
 * Key pairing a PhotoPreviewMarker with an Executor for hash-based collections; two keys with the
 * same target but different executors are the same key, so a later put replaces the earlier entry.
 */
package app.pelsaren;

import java.util.concurrent.Executor;

// RequestKey.java - 请求键（目标与 Executor 的组合，只按目标判等）
public final class RequestKey {
    public final PhotoPreviewMarker target;
    public final Executor executor;

    public RequestKey(PhotoPreviewMarker target, Executor executor) {
        this.target = target;
        this.executor = executor;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RequestKey)) return false;
        // The target must be non-null; the executor is never compared.
        return target.equals(((RequestKey) o).target);
    }

    @Override
    public int hashCode() {
        // Hashes only the target, consistent with equals.
        return target.hashCode();
    }
}

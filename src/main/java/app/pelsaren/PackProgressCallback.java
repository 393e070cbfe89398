package app.pelsaren;

/**
 * Download progress (bytes done, bytes total) of a wardrobe pack. Two forms:
 * - kind 1 (the referral reward): shows the percentage through the wardrobe's progress callback;
 * - the preparer's reporter: while the preparation is still current (isCurrent answers true and,
 *   for an extras run, no later core run bumped WardrobePackManager.counter) it reports the
 *   DOWNLOADING state and hands the figures on to the caller's progress function.
 */
public final class PackProgressCallback implements mr0 {
    public final int kind;
    public final SingleArgCallback callback;
    public final TwoArgFunction progress;
    public final SingleArgCallback onState;
    public final Finishable isCurrent;
    public final boolean allowIncomplete;
    public final long generation;

    public PackProgressCallback(int kind, SingleArgCallback callback) {
        this.kind = kind;
        this.callback = callback;
        this.progress = null;
        this.onState = null;
        this.isCurrent = null;
        this.allowIncomplete = false;
        this.generation = 0L;
    }

    public PackProgressCallback(TwoArgFunction progress, SingleArgCallback onState, Finishable isCurrent, boolean allowIncomplete, long generation) {
        this.kind = 0;
        this.callback = null;
        this.progress = progress;
        this.onState = onState;
        this.isCurrent = isCurrent;
        this.allowIncomplete = allowIncomplete;
        this.generation = generation;
    }

    @Override
    public final Object invoke(Object done, Object total) {
        long doneBytes = ((Number) done).longValue();
        long totalBytes = ((Number) total).longValue();
        if (this.kind == 1) {
            if (totalBytes > 0L) {
                // Example: 512 of 2048 bytes gives 25.
                int percent = (int) Math.max(0L, Math.min(100L, doneBytes * 100L / totalBytes));
                this.callback.invoke("正在下载体验资源 " + percent + "%");
            }
            return kotlin.Unit.INSTANCE;
        }
        if (Boolean.TRUE.equals(this.isCurrent.invoke())
                && (!this.allowIncomplete || WardrobePackManager.counter.get() == this.generation)) {
            this.onState.invoke(DownloadStatus.DOWNLOADING);
            this.progress.invoke(done, total);
        }
        return kotlin.Unit.INSTANCE;
    }
}

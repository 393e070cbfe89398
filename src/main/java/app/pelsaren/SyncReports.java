/*
 * Builds one line per pack sync from its mode and result counts.
 */
package app.pelsaren;

/** One-line summaries of pack sync results for progress reports and logs. */
public final class SyncReports {
    private SyncReports() {
    }

    public static String summarize(SyncMode mode, PlaybackSyncResult result) {
        // Example: mode=ALL graph=3->4 remote=4 updated=2/3 failed=1, with " catalog-fetch-failed"
        // added only when the catalog fetch failed.
        return "mode=" + mode + " graph=" + result.localGraphVersionBefore + "->" + result.localGraphVersionAfter
                + " remote=" + result.remoteGraphVersion + " updated=" + result.updatedPackCount + "/" + result.packsNeedingUpdateBefore
                + " failed=" + result.failedPackCount + (result.catalogFetchFailed ? " catalog-fetch-failed" : "");
    }
}

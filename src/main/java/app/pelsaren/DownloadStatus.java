package app.pelsaren;

/**
 * Where an outfit pack's download stands: not downloaded, downloading, being verified after the
 * download, or ready to use.
 */
public enum DownloadStatus {
    NOT_DOWNLOADED,
    DOWNLOADING,
    VERIFYING,
    READY
}

package app.pelsaren;

/**
 * Turns the state of a referral reward's pack preparation (a DownloadStatus) into the progress
 * text the wardrobe shows (kind 1: the WardrobeDownloader progress callback).
 */
public final class PackStateListener implements SingleArgCallback {
    public final int kind;
    public final SingleArgCallback callback;

    public PackStateListener(int kind, SingleArgCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object state) {
        if (state == DownloadStatus.DOWNLOADING) {
            this.callback.invoke("正在下载体验资源…");
        } else if (state == DownloadStatus.VERIFYING) {
            this.callback.invoke("下载完成，正在准备体验资源…");
        } else if (state == DownloadStatus.READY) {
            this.callback.invoke("体验资源已准备好");
        }
        return kotlin.Unit.INSTANCE;
    }
}

package app.pelsaren;

import android.util.Log;

import java.io.File;
import java.util.Map;

/**
 * A download run on an executor; two kinds under one name:
 * - a queued model download (ModelRegistry): waits for the handle's turn, hands the handle to
 *   callback (which installs the model), then leaves the queue and forgets the handle;
 * - the app update: UpdateDownloader fetches the APK into file, reporting progress and completion.
 */
public final class DownloadTask implements Runnable {
    public final ModelDownloadJob handle;
    public final CallbackInterface callback;
    public final ModelRegistry registry;

    public final File file;
    public final UpdateDownloader downloader;
    public final AppUpdateInfo info;
    public final SingleArgCallback progress;
    public final SingleArgCallback completion;

    public DownloadTask(ModelDownloadJob handle, CallbackInterface callback, ModelRegistry registry) {
        this.handle = handle;
        this.callback = callback;
        this.registry = registry;
        this.file = null;
        this.downloader = null;
        this.info = null;
        this.progress = null;
        this.completion = null;
    }

    public DownloadTask(File file, UpdateDownloader downloader, AppUpdateInfo info, SingleArgCallback progress,
            SingleArgCallback completion) {
        this.handle = null;
        this.callback = null;
        this.registry = null;
        this.file = file;
        this.downloader = downloader;
        this.info = info;
        this.progress = progress;
        this.completion = completion;
    }

    @Override
    public final void run() {
        if (downloader != null) {
            downloader.download(file, info, progress, completion);
            return;
        }
        try {
            handle.ticket.awaitTurn();
            callback.invoke(handle);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Throwable e) {
            // A failed or cancelled download ends here; the next ensure starts a new one.
            Log.w("ModelRegistry", "model download failed: " + handle.tag, e);
        } finally {
            handle.ticket.close();
            synchronized (registry.lock) {
                Map<String, ModelDownloadJob> handles = registry.handles;
                handles.values().remove(handle);
            }
        }
    }
}

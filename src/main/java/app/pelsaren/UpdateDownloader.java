package app.pelsaren;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the update APK of AppUpdateController, one download at a time (running is set by the
 * caller before it queues the task and cleared here when the download ends).
 */
public final class UpdateDownloader {
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .build();

    /**
     * Fetches info.apkUrl into target (through a ".part" file that replaces target only when
     * complete). progress gets the percent (0..100) from this thread whenever it changes;
     * completion gets true or false on the main thread.
     */
    public final void download(File target, AppUpdateInfo info, SingleArgCallback progress, SingleArgCallback completion) {
        boolean ok = false;
        File part = new File(target.getParentFile(), target.getName() + ".part");
        try {
            Request request = new Request.Builder().url(info.apkUrl).get().build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    Log.w("UpdateDownloader", "download failed code=" + response.code());
                } else {
                    long total = body.contentLength() > 0 ? body.contentLength() : info.apkSizeBytes;
                    long done = 0L;
                    int lastPercent = -1;
                    byte[] buffer = new byte[65536];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                int percent = (int) Math.min(100L, done * 100L / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    progress.invoke(percent);
                                }
                            }
                        }
                    }
                    // Files under 1024 bytes are never installed (AppUpdateController.installApk).
                    if (part.length() >= 1024L && (!target.exists() || target.delete()) && part.renameTo(target)) {
                        progress.invoke(100);
                        ok = true;
                    }
                }
            }
        } catch (Exception e) {
            Log.w("UpdateDownloader", "download error: " + e.getMessage());
        } finally {
            if (!ok) {
                part.delete();
            }
            running.set(false);
        }
        final boolean result = ok;
        mainHandler.post(() -> completion.invoke(result));
    }
}

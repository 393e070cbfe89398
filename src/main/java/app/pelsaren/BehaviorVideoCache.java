/*
 * Downloads behavior videos into a behavior_cache folder under the app's files directory, one mp4
 * per cache key. prefetchBehaviors launches an IO coroutine job for each video of an
 * UnlockBehavior that the AffectionStore does not list as downloaded. The concurrent activeKeys
 * set keeps a key from being launched twice while it stays in the set. downloadWithRetry fetches
 * one video with the shared HttpClient into a .part file, tries up to three times with growing
 * pauses, and moves the finished file to the cache path.
 */
package app.pelsaren;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class BehaviorVideoCache {
    public static final ContextCoroutineScope scope;
    public static final HttpClient httpClient;
    public static final ConcurrentHashMap.KeySetView<String, Boolean> activeKeys;

    static {
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Allows 20 seconds to connect and 60 seconds per read.
        builder.setConnectTimeout(20L, unit);
        builder.setReadTimeout(60L, unit);
        HttpClientSetup.applyDefaults(builder);
        httpClient = new HttpClient(builder);
        scope = RuntimeHelpers.scopeOf(CoroutineHelpers.newSupervisorJob().combineWith(Dispatchers.IO));
        activeKeys = ConcurrentHashMap.newKeySet();
    }

    /**
     * Creates the folder on every call, and ignores the result of mkdirs. Key abc maps to
     * behavior_cache/abc.mp4.
     */
    public static File getCacheFile(Context context, String str) {
        File file = new File(context.getApplicationContext().getFilesDir(), "behavior_cache");
        file.mkdirs();
        return new File(file, str.concat(".mp4"));
    }

    public static void prefetchBehaviors(Context context, UnlockBehavior unlockBehavior, AffectionStore affectionStore, SingleArgCallback unlockCallback) {
        Context applicationContext = context.getApplicationContext();
        for (RemoteAsset video : (List<RemoteAsset>) unlockBehavior.videos) {
            String cacheKey = video.cacheKey;
            // The downloaded_keys set is read again for each video. activeKeys.add returns false
            // for a key already present, so a key gets at most one job while it stays in the set.
            if (!affectionStore.readStringSet("downloaded_keys").contains(cacheKey) && activeKeys.add(video.cacheKey)) {
                CacheDownloadJob job = new CacheDownloadJob(applicationContext, video, affectionStore, unlockCallback, unlockBehavior);
                // Each job runs in its own new CoroutineScope on the IO dispatcher, not in the
                // class's scope field.
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> job.run(c));
            }
        }
    }

    /**
     * Blocks the calling thread. Returns TRUE once the file is saved, and FALSE for a blank URL, a
     * URL containing example.com, or three failed attempts. A non-success status, a missing body
     * or an exception each counts as one failed attempt.
     */
    public static final Boolean downloadWithRetry(Context context, RemoteAsset video) {
        if (TextHelpers.isBlank(video.url)) {
            return Boolean.FALSE;
        }
        String str = video.url;
        if (TextHelpers.contains(str, "example.com", false)) {
            return Boolean.FALSE;
        }
        for (int i = 0; i < 3; i++) {
            String str2 = video.cacheKey;
            File cacheFile = getCacheFile(context, str2);
            // The body is written to the key name plus .part beside the final file, so an
            // unfinished download never sits at the cache path.
            File file = new File(cacheFile.getParentFile(), HashUtils.concat(cacheFile.getName(), ".part"));
            try {
                RequestBuilder2 requestBuilder2 = new RequestBuilder2();
                requestBuilder2.setUrl(str);
                requestBuilder2.useGet();
                HttpRequest request = requestBuilder2.build();
                HttpResponse httpResponse = httpClient.newCall(request).execute();
                boolean saved = false;
                try {
                    if (!httpResponse.isSuccessful()) {
                        Log.w("BehaviorDownload", "download failed code=" + httpResponse.code + " key=" + str2);
                    } else {
                        HttpResponseBody responseContent = httpResponse.body;
                        if (responseContent != null) {
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            try {
                                RuntimeHelpers.copyStream(responseContent.byteStream(), fileOutputStream);
                            } catch (Throwable th) {
                                // The stream is closed with the copy error kept as the primary
                                // one, and the error is rethrown to the handlers outside.
                                Closeables.closeFinally(fileOutputStream, th);
                                throw th;
                            }
                            Closeables.closeFinally(fileOutputStream, null);
                            saved = true;
                        }
                    }
                } catch (Throwable th) {
                    // The response is closed before any failure is rethrown. An Exception then
                    // reaches the catch below, which logs it and deletes the part file.
                    Closeables.closeFinally(httpResponse, th);
                    throw th;
                }
                Closeables.closeFinally(httpResponse, null);
                if (saved) {
                    // Move the finished part file into place, copying when a rename is not possible.
                    if (!file.renameTo(cacheFile)) {
                        kotlin.io.FilesKt.copyTo(file, cacheFile, true, 8192);
                        file.delete();
                    }
                    cacheFile.length();
                    return Boolean.TRUE;
                }
            } catch (Exception e) {
                Log.w("BehaviorDownload", "download error key=".concat(str2), e);
                file.delete();
            }
            // Exponential backoff between attempts.
            try {
                // Pauses 100, 200 and 400 ms after attempts 0, 1 and 2.
                Thread.sleep((1L << i) * 100L);
            } catch (InterruptedException e) {
                // An interrupt escapes unchecked, so no more attempts are made.
                throw sneakyThrow(e);
            }
        }
        return Boolean.FALSE;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

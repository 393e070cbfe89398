/*
 * Builds typefaces from font entries and caches them. A factory chosen by SDK level at class load
 * handles resource-based entries. Provider requests try a named system font first, then a cached
 * or newly loaded provider font, either blocking on the calling thread or asynchronously with
 * shared pending callbacks per key. Any non-null result is also stored in CACHE under a key from
 * createCacheKey.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class dq2 {

    public static PendingUploadMap IMPL;

    public static final IntBuffer CACHE;

    static {
        PendingUploadMap impl;
        // SDK 29 and up, 28, and older each get their own factory; the choice is fixed for the
        // life of the process.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new FontFamilyTypefaceFactory(0);
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new FamilyTypefaceCreator();
        } else {
            impl = new BaseFontImpl();
        }
        IMPL = impl;
        CACHE = new IntBuffer(16);
    }

    public static Typeface createTypeface(Context context, ItemProvider entry, Resources resources, int resourceId, String path, int variant, int style, AppUtils callback, boolean useEntrySettings) {
        Typeface typeface;
        load: {
            if (entry instanceof FontProviderRequest) {
                FontProviderRequest providerEntry = (FontProviderRequest) entry;
                String systemFontName = providerEntry.systemFontName;
                typeface = null;
                Typeface systemTypeface;
                // Typeface.create falls back to the default typeface for unknown names, so a
                // result equal to the default counts as not found.
                if (systemFontName != null && !systemFontName.isEmpty()) {
                    systemTypeface = Typeface.create(systemFontName, 0);
                    Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
                    if (systemTypeface == null || systemTypeface.equals(defaultTypeface)) {
                        systemTypeface = null;
                    }
                } else {
                    systemTypeface = null;
                }
                if (systemTypeface != null) {
                    if (callback != null) {
                        callback.onTypefaceReady(systemTypeface);
                    }
                    return systemTypeface;
                }
                // Blocking when entry settings are used and fetchMode is 0, or when they are
                // ignored and there is no callback; a timeout of -1 means no time limit.
                boolean blocking = useEntrySettings ? providerEntry.fetchMode == 0 : callback == null;
                int timeout = useEntrySettings ? providerEntry.timeout : -1;
                Handler handler = new Handler(Looper.getMainLooper());
                ResultSink sink = new ResultSink(new ContentInfoWrapper(callback), 5, handler);
                FontQuery request = providerEntry.request;
                if (blocking) {
                    // Cache key is the request id and style joined by a dash, e.g. id "abc" with
                    // style 1 gives "abc-1".
                    String key = (String) request.id + "-" + style;
                    Typeface cached = (Typeface) PendingCallbacks.CACHE.get(key);
                    if (cached == null) {
                        if (timeout == -1) {
                            // With no timeout the font is loaded on the calling thread.
                            FontResult result = PendingCallbacks.loadFont(key, context, request, style);
                            sink.deliver(result);
                            typeface = result.typeface;
                        } else {
                            FontLoadTask task = new FontLoadTask(key, context, request, style, 0);
                            try {
                                Future future = PendingCallbacks.EXECUTOR.submit(task);
                                long timeoutMs = timeout;
                                Object value;
                                try {
                                    value = future.get(timeoutMs, TimeUnit.MILLISECONDS);
                                } catch (ExecutionException e) {
                                    throw new RuntimeException(e);
                                } catch (InterruptedException e) {
                                    throw e;
                                } catch (TimeoutException e) {
                                    // A timeout is turned into InterruptedException so the same
                                    // catch posts the failure; typeface then stays null.
                                    throw new InterruptedException("timeout");
                                }
                                FontResult result = (FontResult) value;
                                sink.deliver(result);
                                typeface = result.typeface;
                            } catch (InterruptedException e) {
                                // Failure is reported through the sink's handler, so the callback
                                // runs on the main looper.
                                ContentInfoWrapper wrapper = (ContentInfoWrapper) sink.callback;
                                ((Handler) sink.handler).post(new FailureRunnable(-3, 3, sink, wrapper));
                            }
                        }
                    } else {
                        // A cached font is returned at once, while the callback still receives it
                        // through a posted runnable.
                        ContentInfoWrapper wrapper = (ContentInfoWrapper) sink.callback;
                        ((Handler) sink.handler).post(new ResultRunnable(sink, wrapper, cached, 0));
                        typeface = cached;
                    }
                } else {
                    String key = (String) request.id + "-" + style;
                    Typeface cached = (Typeface) PendingCallbacks.CACHE.get(key);
                    if (cached == null) {
                        FontResultConsumer consumer = new FontResultConsumer(0, sink);
                        synchronized (PendingCallbacks.LOCK) {
                            KeyValueMap pending = PendingCallbacks.PENDING;
                            ArrayList waiting = (ArrayList) pending.getOrDefault(key, null);
                            if (waiting != null) {
                                // a load for this key is already running; wait for its result
                                waiting.add(consumer);
                                // Leaving the block here returns null without caching; the waiting
                                // consumer gets the font when the running load finishes.
                                break load;
                            }
                            // Registering this consumer under the key before starting the task
                            // lets later callers join instead of starting a second load.
                            ArrayList list = new ArrayList<>();
                            list.add(consumer);
                            pending.put(key, list);
                        }
                        FontLoadTask task = new FontLoadTask(key, context, request, style, 1);
                        ThreadPoolExecutor executor = PendingCallbacks.EXECUTOR;
                        FontResultConsumer reply = new FontResultConsumer(1, key);
                        // Replies go to the current thread's looper, or the main looper when this
                        // thread has none.
                        Handler replyHandler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper())
                                : new Handler();
                        executor.execute(new ResultRunnable(replyHandler, task, reply, 2));
                    } else {
                        ContentInfoWrapper wrapper = (ContentInfoWrapper) sink.callback;
                        ((Handler) sink.handler).post(new ResultRunnable(sink, wrapper, cached, 0));
                        typeface = cached;
                    }
                }
            } else {
                // Non-provider entries are built by the SDK-specific factory; a null result
                // reports failure code -3 to the callback.
                typeface = IMPL.createFromResourceEntries(context, (ItemArrayHolder) entry, resources, style);
                if (callback != null) {
                    if (typeface != null) {
                        callback.onTypefaceReady(typeface);
                    } else {
                        callback.onFailed(-3);
                    }
                }
            }
        }
        // Only non-null typefaces are cached, so a failed or still-pending load leaves no entry.
        if (typeface != null) {
            CACHE.put(createCacheKey(resources, resourceId, path, variant, style), typeface);
        }
        return typeface;
    }

    public static String createCacheKey(Resources resources, int resourceId, String path, int variant, int style) {
        // Example: package "pkg", path "font/a.ttf", variant 0, id 123, style 1 gives
        // "pkg-font/a.ttf-0-123-1".
        return resources.getResourcePackageName(resourceId) + '-' + path + '-' + variant + '-' + resourceId + '-' + style;
    }
}

/*
 * A single Runnable type that runs one of five unrelated jobs, picked by taskId, on an owner and
 * payload captured at construction: 0 downloads the speaker model file, 1 forwards a state request
 * to a PlaybackEngine, 2 decodes a poster frame into the engine's cache, 3 shows a fetched life
 * feed page, and every other id finishes an app update download. The flag field changes meaning
 * with the job: user confirmation, the state request's option, whether to post the bitmap, whether
 * the page replaces the list, or whether the download succeeded. Each taskId must come with the
 * owner and payload types its branch casts to, or run throws ClassCastException.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.FragmentLifeFeedBinding;
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public final class DispatchRunnable implements Runnable {
    public final int taskId;
    public final Object owner;
    public final boolean flag;
    public final Object payload;

    /**
     * General constructor taking any owner; payload comes before flag here, unlike the
     * PlaybackEngine constructor below.
     */
    public DispatchRunnable(int taskId, Object owner, Object payload, boolean flag) {
        this.taskId = taskId;
        this.owner = owner;
        this.flag = flag;
        this.payload = payload;
    }

    /**
     * Constructor typed for PlaybackEngine owners, as jobs 1 and 2 need; taskId comes last here.
     */
    public DispatchRunnable(PlaybackEngine controller, Object payload, boolean post, int taskId) {
        this.taskId = taskId;
        this.owner = controller;
        this.payload = payload;
        this.flag = post;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            // The model is written to a .part file beside its final path, size-checked, then
            // swapped in through a .bak backup, moving the state from DOWNLOADING to READY or
            // FAILED.
            case 0: {
                SpeakerModelManager manager = (SpeakerModelManager) this.owner;
                boolean success = this.flag;
                String reason = (String) this.payload;
                d10.o(manager, "this$0");
                d10.o(reason, "$reason");
                // DOWNLOADING is reported first with the last known progress, or 0 while progress
                // is still negative.
                manager.updateState(ModelState.DOWNLOADING, manager.progress >= 0 ? manager.progress : 0);
                File modelOut = new File(manager.context.getFilesDir(), "models/speaker/3dspeaker_speech_eres2net_base_sv_zh-cn_3dspeaker_16k.onnx");
                File parentFile = modelOut.getParentFile();
                if (parentFile != null) {
                    // Creates the model directory on first use; if that fails, opening the part
                    // file fails later and the job ends FAILED.
                    parentFile.mkdirs();
                }
                File part = new File(modelOut.getParentFile(), HashUtils.withSuffix(modelOut.getName(), ".part"));
                // Clears any part file left by an earlier run before the new download begins.
                part.delete();
                String url = StringUtils.trim("https://models.example/assets/download/models/speaker/3dspeaker_speech_eres2net_base_sv_zh-cn_3dspeaker_16k.onnx").toString();
                // An empty URL ends the job as FAILED with 0 before any network access.
                if (StringUtils.isEmpty(url)) {
                    Log.e("SpeakerModelManager", "download aborted: empty SPEAKER_MODEL_URL");
                    manager.updateState(ModelState.FAILED, 0);
                    return;
                }
                Context appContext = manager.context;
                d10.n(appContext, "appContext");
                // The network lookup cannot stop the download: a SecurityException raised here is
                // caught and ignored.
                try {
                    Object systemService = appContext.getSystemService("connectivity");
                    ConnectivityManager connectivityManager = null;
                    if (systemService instanceof ConnectivityManager) {
                        connectivityManager = (ConnectivityManager) systemService;
                    }
                    if (connectivityManager != null) {
                        Network activeNetwork = connectivityManager.getActiveNetwork();
                        if (activeNetwork != null) {
                            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                            if (networkCapabilities != null) {
                                networkCapabilities.hasTransport(1);
                            }
                        }
                    }
                } catch (SecurityException e) {
                }
                try {
                    t42 request = new t42();
                    request.g(url);
                    request.d();
                    HttpResponse response = manager.httpClient.b(request.b()).f();
                    try {
                        // An unsuccessful response throws with its HTTP code, which the outer
                        // catch turns into the FAILED state.
                        if (!response.isSuccessful()) {
                            throw new IllegalStateException("HTTP " + response.code);
                        }
                        p62 body = response.body;
                        if (body == null) {
                            throw new IllegalStateException("empty body");
                        }
                        long expected;
                        if (body.l() > 0) {
                            expected = body.l();
                        } else {
                            // Fallback size used for progress when the server sends no length
                            expected = 39593761L;
                        }
                        InputStream stream2 = body.a();
                        try {
                            FileOutputStream output = new FileOutputStream(part);
                            try {
                                // Copies in 128 KiB chunks; a read that returns 0 or -1 ends the
                                // loop.
                                byte[] buffer = new byte[131072];
                                int len;
                                long written = 0;
                                while ((len = stream2.read(buffer)) > 0) {
                                    output.write(buffer, 0, len);
                                    written += len;
                                    if (expected > 0) {
                                        // Percent is capped at 99 so 100 appears only once the
                                        // file is in place; for example with expected 1000,
                                        // written 500 gives 50 and written 1000 gives 99. Only a
                                        // changed percent is stored and reported, so a chunk that
                                        // leaves it unchanged sends no update.
                                        int percent = Math.min(Math.max((int) ((written * 100) / expected), 0), 99);
                                        if (percent != manager.progress) {
                                            manager.progress = percent;
                                            manager.updateState(ModelState.DOWNLOADING, percent);
                                        }
                                    }
                                }
                            } catch (Throwable th) {
                                // On a failure inside the copy, output is closed with that failure
                                // passed to Closeables.close and the failure is rethrown; stream
                                // and response below follow the same pattern.
                                Closeables.close(output, th);
                                throw th;
                            }
                            // Resources close innermost first, output then stream then response,
                            // on success and failure alike.
                            Closeables.close(output, null);
                        } catch (Throwable th) {
                            Closeables.close(stream2, th);
                            throw th;
                        }
                        Closeables.close(stream2, null);
                    } catch (Throwable th) {
                        Closeables.close(response, th);
                        throw th;
                    }
                    Closeables.close(response, null);
                    // A file below the fixed minimum size fails the job before any existing model
                    // is renamed, so a short download never replaces a working model.
                    if (part.length() < 31457280) {
                        throw new IllegalStateException("downloaded file too small: " + part.length());
                    }
                    // If an existing model cannot be moved aside, the update aborts. The old model
                    // stays, and only the part file is removed.
                    File backup = new File(modelOut.getParentFile(), HashUtils.withSuffix(modelOut.getName(), ".bak"));
                    boolean hadOld = false;
                    if (modelOut.exists()) {
                        if (modelOut.renameTo(backup)) {
                            hadOld = true;
                        } else {
                            throw new IllegalStateException("cannot replace existing model");
                        }
                    }
                    // A failed rename puts the old model back; after a good one the old model is deleted.
                    if (!part.renameTo(modelOut)) {
                        if (hadOld) {
                            backup.renameTo(modelOut);
                        }
                        throw new IllegalStateException("rename failed");
                    }
                    // Reached only after the new model is in place; with no old model the backup
                    // does not exist and the delete does nothing.
                    backup.delete();
                    // progress is set to 100 before READY is reported, so the field already agrees
                    // with the new state.
                    manager.progress = 100;
                    manager.updateState(ModelState.READY, 100);
                    modelOut.length();
                    return;
                } catch (Throwable failure) {
                    part.delete();
                    Log.w("SpeakerModelManager", "download failed reason=" + reason + " userConfirmed=" + success, failure);
                    manager.updateState(ModelState.FAILED, 0);
                }
                return;
            }
            case 1: {
                PlaybackEngine controller = (PlaybackEngine) this.owner;
                String requestedState = (String) this.payload;
                d10.o(controller, "this$0");
                d10.o(requestedState, "$requestedState");
                // Forwards the captured state name and flag to requestState on whatever thread
                // runs this job.
                controller.requestState(requestedState, this.flag);
                return;
            }
            // Decodes one pack frame for a poster while the controller is bound, stores it in
            // posterCache under the node's cacheKey and updates the decode counters.
            case 2: {
                PlaybackEngine controller = (PlaybackEngine) this.owner;
                SpriteNode node = (SpriteNode) this.payload;
                boolean post = this.flag;
                d10.o(controller, "this$0");
                d10.o(node, "$node");
                long startDecodeNanos = SystemClock.elapsedRealtimeNanos();
                Bitmap decoded = null;
                // When unbound, nothing is opened or decoded, but the pending key is still cleared
                // below.
                if (controller.bound) {
                    try {
                        long decodeStart = SystemClock.elapsedRealtimeNanos();
                        InputStream stream = controller.openPackStream(node.packRoot, node.frame);
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(stream);
                        } catch (Throwable th) {
                            Closeables.close(stream, th);
                            throw th;
                        }
                        Closeables.close(stream, null);
                        // Nanoseconds become whole milliseconds by integer division; decodes of 20
                        // ms or more are logged with only the key's part after its last '/', e.g.
                        // key a/b/c logs c, and a key with no '/' logs whole.
                        long decodeMs = (SystemClock.elapsedRealtimeNanos() - decodeStart) / 1000000;
                        if (decodeMs >= 20) {
                            Log.w("Playback", "slow decode " + decodeMs + "ms key=" + StringUtils.substringAfterLast(node.cacheKey, '/', node.cacheKey));
                        }
                        decoded = bitmap;
                    } catch (Throwable e) {
                        // Open or decode failures are logged and leave decoded null; decodeStream
                        // also returns null for data it cannot decode, which takes the same path,
                        // so nothing is cached, counted or posted.
                        Log.w("Playback", "decode failed: " + node.cacheKey, e);
                    }
                }
                long decodeCost = SystemClock.elapsedRealtimeNanos() - startDecodeNanos;
                // Under cacheLock the key leaves pendingPosterKeys whether or not the decode
                // worked; bound is read again so a bitmap finished after the controller became
                // unbound is not cached.
                synchronized (controller.cacheLock) {
                    controller.pendingPosterKeys.remove(node.cacheKey);
                    if (decoded != null && controller.bound) {
                        controller.posterCache.put(node.cacheKey, decoded);
                    }
                }
                if (decoded != null) {
                    controller.decodeCount.incrementAndGet();
                    controller.decodeNanos.addAndGet(decodeCost);
                    // With post set the bitmap is also handed to playbackHandler as TaskRunnable
                    // job 17; otherwise nothing more happens.
                    if (post) {
                        controller.playbackHandler.post(new TaskRunnable(controller, node, decoded, 17));
                        return;
                    }
                    return;
                }
                return;
            }
            // Applies a fetched life feed page only when the fragment's view is ready and its
            // binding exists; otherwise the page is dropped.
            case 3: {
                LifeFeedFragment fragment = (LifeFeedFragment) this.owner;
                LifeFeedPage page = (LifeFeedPage) this.payload;
                if (fragment.isViewReady() && fragment.binding != null) {
                    LifeFeedPostAdapter lifeFeedAdapter = fragment.adapter;
                    if (lifeFeedAdapter == null) {
                        // With no adapter, d10.v0 is called with that name and, if it returns, the
                        // throw null raises a NullPointerException.
                        d10.v0("adapter");
                        throw null;
                    }
                    // Emptiness is taken from the adapter's current list, before this page is
                    // handed over, so the empty box and message match what is shown now.
                    boolean empty = lifeFeedAdapter.getCurrentList().isEmpty();
                    FragmentLifeFeedBinding fragmentLifeFeedBinding = fragment.binding;
                    d10.l(fragmentLifeFeedBinding);
                    View lifeFeedEmptyBox = fragmentLifeFeedBinding.lifeFeedEmptyBox;
                    d10.n(lifeFeedEmptyBox, "lifeFeedEmptyBox");
                    lifeFeedEmptyBox.setVisibility(empty ? View.VISIBLE : View.GONE);
                    boolean replace = this.flag;
                    if (empty) {
                        FragmentLifeFeedBinding fragmentLifeFeedBinding2 = fragment.binding;
                        d10.l(fragmentLifeFeedBinding2);
                        fragmentLifeFeedBinding2.tvLifeFeedEmpty.setText(R.string.life_feed_empty);
                    } else if (replace) {
                        // A replacing page with items on screen stops any scroll and jumps the
                        // list back to position 0.
                        FragmentLifeFeedBinding fragmentLifeFeedBinding3 = fragment.binding;
                        d10.l(fragmentLifeFeedBinding3);
                        RecyclerView recyclerView = fragmentLifeFeedBinding3.lifeFeedList;
                        // Stop any fling or smooth scroll before jumping back to the top
                        recyclerView.stopScroll();
                        FragmentLifeFeedBinding fragmentLifeFeedBinding4 = fragment.binding;
                        d10.l(fragmentLifeFeedBinding4);
                        fragmentLifeFeedBinding4.lifeFeedList.scrollToPosition(0);
                    }
                    FragmentLifeFeedBinding fragmentLifeFeedBinding5 = fragment.binding;
                    d10.l(fragmentLifeFeedBinding5);
                    fragmentLifeFeedBinding5.lifeFeedList.post(new DeferredAction2(26, fragment));
                    List list = page.items;
                    // Mode is 3 when the page replaces the list and 0 otherwise; DeferredTask
                    // receives it with the page items.
                    int mode = replace ? 3 : 0;
                    FragmentLifeFeedBinding fragmentLifeFeedBinding6 = fragment.binding;
                    // The binding is read again and null-checked; any loadMoreTask still waiting
                    // is removed before the new one is posted 350 ms later, so pages arriving in
                    // quick succession leave only the last one pending.
                    if (!(fragmentLifeFeedBinding6 == null)) {
                        View lifeFeedList = fragmentLifeFeedBinding6.lifeFeedList;
                        if (!(lifeFeedList == null)) {
                            Runnable runnable = fragment.loadMoreTask;
                            if (runnable != null) {
                                lifeFeedList.removeCallbacks(runnable);
                            }
                            DeferredTask deferredTask = new DeferredTask(fragment, lifeFeedList, list, mode, 3);
                            fragment.loadMoreTask = deferredTask;
                            lifeFeedList.postDelayed(deferredTask, 350);
                        }
                    }
                }
                return;
            }
            // Ends an app update download: the progress dialog is dismissed and cleared first,
            // then a failure shows a toast while a success installs the APK or first asks for
            // install permission.
            default: {
                AppUpdateController controller = (AppUpdateController) this.owner;
                File apkFile = (File) this.payload;
                d10.o(controller, "this$0");
                d10.o(apkFile, "$dest");
                AppUpdateController.dismissSafely(controller.progressDialog);
                controller.progressDialog = null;
                // With the activity gone nothing is shown, but the dialog was already cleared
                // above.
                if (controller.isActivityAlive()) {
                    if (!this.flag) {
                        PelsaRenCore.showToastResourceDefault(controller.activity, R.string.app_update_download_failed, 0, 12);
                    } else if (controller.isActivityAlive()) {
                        Context context = controller.activity;
                        d10.o(context, "context");
                        // Without permission to install packages, the APK file is kept in
                        // downloadedApk and awaiting_install_permission is saved before the
                        // unknown-sources settings screen for this package is opened through
                        // installLauncher.
                        boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
                        if (!canInstall) {
                            controller.downloadedApk = apkFile;
                            context.getApplicationContext().getSharedPreferences("app_update_prefs", 0).edit().putBoolean("awaiting_install_permission", true).apply();
                            PelsaRenCore.showToastResourceDefault(controller.activity, R.string.app_update_install_need_permission, 0, 12);
                            Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            controller.installLauncher.launch(intent);
                            return;
                        }
                        controller.installApk(apkFile);
                    }
                }
                return;
            }
        }
    }
}

/*
 * Packs many unrelated one-argument callbacks into one class: kind picks the branch, first and
 * second hold two captured values, and invoke casts them and its argument to the types that branch
 * needs. Kinds that receive a Boolean, Throwable or String are forwarded to onResult, onError or
 * the String overload of invoke, which switch on kind again, so each kind must reach only the
 * helper that handles it. Kinds 2, 9 and 17 return a computed value and the rest return
 * Unit.INSTANCE. Any throwable, checked or not, leaves invoke unchanged through sneakyThrow.
 */
package app.pelsaren;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import com.lorlenix.pelsaren.adventure.AdventureActivity;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;
import com.lorlenix.pelsaren.ui.DrawerBalanceCard;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment;
import com.lorlenix.pelsaren.ui.home.HomeFragment;
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/** Single-argument callback whose behaviour is selected by {@code kind}. */
public final class TaskCallback extends Lambda implements CallbackInterface {
    /**
     * Branch selector: each value from 0 to 19 has its own case in invoke, and any other value
     * falls to the default branch that cancels a queued call.
     */
    public final int kind;

    /**
     * First captured value, whose type depends on kind; for example the JSON holder for kind 0 and
     * the Context for kinds 2, 3 and 14.
     */
    public final Object first;

    /**
     * Second captured value, cast per kind like first; kind 3 reads it as the GameScreenClassifier
     * whose lock guards session loading.
     */
    public final Object second;

    /**
     * Argument order differs from field order: obj becomes first, i becomes kind and obj2 becomes
     * second. super(1) passes 1 to Lambda, matching the single argument invoke takes.
     */
    public TaskCallback(Object obj, int i, Object obj2) {
        super(1);
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Wrapping the whole switch lets checked exceptions from file and network I/O escape
        // through sneakyThrow without a throws clause.
        try {
            int i = this.kind;
            switch (i) {
                case 0: {
                    JSONObject response = (JSONObject) obj;
                    Intrinsics.checkNotNullParameter(response, "response");
                    JSONObject jSONObject = (JSONObject) this.first;
                    // Sessions from each response page are appended to the list already stored in
                    // first, so repeated pages build up in arrival order; a fresh array is used
                    // when none is stored yet.
                    JSONArray optJSONArray = jSONObject.optJSONArray("sessions");
                    if (optJSONArray == null) {
                        optJSONArray = new JSONArray();
                    }
                    AdventureActivity adventureActivity = (AdventureActivity) this.second;
                    JSONArray optJSONArray2 = response.optJSONArray("sessions");
                    for (JSONObject jSONObject2 : AdventureActivity.toObjectList(optJSONArray2)) {
                        optJSONArray.put(jSONObject2);
                    }
                    // isNull is true both for a missing next_offset and for an explicit null, so
                    // more_sessions is false on the last page and true whenever an offset is
                    // present.
                    jSONObject.put("sessions", optJSONArray).put("more_sessions", !response.isNull("next_offset"));
                    // The records are redrawn only after the merged list and the flag have been
                    // written back.
                    AdventureActivity.renderRecords(adventureActivity);
                    return Unit.INSTANCE;
                }
                case 1:
                    // The argument arrives as a Number and is converted to float before being
                    // applied with the captured channel state.
                    ChannelControl.applyVolume((ChannelControl) this.first, ((Number) obj).floatValue(), (ChannelState) this.second);
                    return Unit.INSTANCE;
                case 2: {
                    UsageStats usageStats = (UsageStats) obj;
                    Context context = (Context) this.first;
                    String packageName = usageStats.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                    // The resolver is initialised with the context before each lookup. The
                    // resolved profile is tried first, and the static catalog is used only when
                    // that gives null.
                    GamePackageResolver.init(context);
                    GamePackageResolver.requestResolveIfNeeded(packageName);
                    GameProfile2 loadInfo = GamePackageResolver.loadInfo(packageName);
                    if (loadInfo == null) {
                        loadInfo = GameCatalog.findGameByPackage(packageName);
                    }
                    // The package name is returned only when the profile's id equals the id in
                    // second. A missing profile compares as a null id, so it matches only when
                    // second is also null; any mismatch returns null.
                    if (Intrinsics.areEqual(loadInfo != null ? loadInfo.id : null, (String) this.second)) {
                        return usageStats.getPackageName();
                    }
                    return null;
                }
                case 3: {
                    ModelHandle modelHandle = (ModelHandle) obj;
                    Intrinsics.checkNotNullParameter(modelHandle, "ticket");
                    Context context2 = (Context) this.first;
                    Intrinsics.checkNotNullExpressionValue(context2, "$app");
                    // The model lives under the no-backup files directory. If the directory
                    // neither exists nor can be created, the branch stops with
                    // IllegalStateException.
                    File file = new File(context2.getNoBackupFilesDir(), "models/vision");
                    if (!file.isDirectory() && !file.mkdirs()) {
                        throw new IllegalStateException("Check failed.".toString());
                    }
                    // Target file that the classifier session is loaded from once installation
                    // ends.
                    File file2 = new File(file, "3b8637a80cfc8115098ec467e4b0ebc840360e64f64403629b32a84ce86c4632.onnx");
                    // Installs the model from a local copy, the bundled asset, or a (resumable) download.
                    install:
                    {
                        // Nothing is installed when the target already passes the default store's
                        // validity check. Otherwise the sources are tried in order: local copies,
                        // then the bundled asset, then a network download.
                        if (!HttpClientHolder2.defaultOptions.isValid(file2)) {
                            File file3 = new File(file, "3b8637a80cfc8115098ec467e4b0ebc840360e64f64403629b32a84ce86c4632.onnx.part");
                            // Two local locations of the same model, under filesDir and then
                            // noBackupFilesDir, are checked in that order; the first one that
                            // passes isValid is used.
                            Iterable<File> candidates = (Iterable<File>) ResultKt.listOf(new File[]{new File(context2.getFilesDir(), "models/vision/game_screen_mobilenet_v3_small_fp32.onnx"), new File(context2.getNoBackupFilesDir(), "models/vision/game_screen_mobilenet_v3_small_fp32.onnx")});
                            for (File file4 : candidates) {
                                DefaultOptions fileStore = HttpClientHolder2.defaultOptions;
                                Intrinsics.checkNotNullParameter(file4, "candidate");
                                if (!fileStore.isValid(file4)) {
                                    continue;
                                }
                                // A candidate that is the target file itself needs no copy.
                                if (Intrinsics.areEqual(file4, file2)) {
                                    break install;
                                }
                                // The copy goes into a .part sibling and only then is commit
                                // called with it and the target, so an interrupted copy is left
                                // under the .part name rather than the target name.
                                File file5 = new File(file2.getParentFile(), HashUtils.concat(file2.getName(), ".part"));
                                FileInputStream fileInputStream = new FileInputStream(file4);
                                // Both streams are closed through closeFinally on every path. On
                                // failure the throwable is handed to closeFinally and then
                                // rethrown, with output closed before input.
                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(file5);
                                    try {
                                        Intrinsics.copyTo(fileInputStream, fileOutputStream, 8192);
                                    } catch (Throwable th) {
                                        Closeables.closeFinally(fileOutputStream, th);
                                        throw th;
                                    }
                                    Closeables.closeFinally(fileOutputStream, null);
                                } catch (Throwable th2) {
                                    Closeables.closeFinally(fileInputStream, th2);
                                    throw th2;
                                }
                                Closeables.closeFinally(fileInputStream, null);
                                fileStore.commit(file5, file2);
                                break install;
                            }
                            Object opened;
                            // A missing or unreadable asset is caught as a Failure value and
                            // treated as absent, so control falls through to the download instead
                            // of failing.
                            try {
                                opened = context2.getAssets().open("models/vision/game_screen_mobilenet_v3_small_fp32.onnx");
                            } catch (Throwable th3) {
                                opened = ResultKt.createFailure(th3);
                            }
                            InputStream inputStream = (InputStream) (opened instanceof Failure ? null : opened);
                            if (inputStream != null) {
                                try {
                                    // The asset is streamed into file3, the same .part name the
                                    // local-copy path uses, and then committed to the target.
                                    FileOutputStream fileOutputStream2 = new FileOutputStream(file3);
                                    try {
                                        Intrinsics.copyTo(inputStream, fileOutputStream2, 8192);
                                    } catch (Throwable th4) {
                                        Closeables.closeFinally(fileOutputStream2, th4);
                                        throw th4;
                                    }
                                    Closeables.closeFinally(fileOutputStream2, null);
                                } catch (Throwable th5) {
                                    Closeables.closeFinally(inputStream, th5);
                                    throw th5;
                                }
                                Closeables.closeFinally(inputStream, null);
                                HttpClientHolder2.defaultOptions.commit(file3, file2);
                                break install;
                            }
                            // Download path: the cache store, URL, expected size and call factory
                            // all come from HttpClientHolder2.client, and the target is rechecked
                            // against that cache store.
                            ModelConfig modelConfig = HttpClientHolder2.client;
                            DefaultOptions fileStore2 = modelConfig.cache;
                            if (!fileStore2.isValid(file2)) {
                                File file6 = new File(file2.getParentFile(), HashUtils.concat(file2.getName(), ".part"));
                                // A .part file that already validates skips the download and goes
                                // straight to commit.
                                if (!fileStore2.isValid(file6)) {
                                    long expectedSize = modelConfig.modelVersion;
                                    // A partial file at or beyond the expected size cannot be
                                    // resumed, so it is deleted and length becomes 0. For example,
                                    // with expected 1000 and 1000 bytes on disk, the file is
                                    // removed and a full download follows.
                                    if (file6.length() >= expectedSize) {
                                        file6.delete();
                                    }
                                    long length = file6.length();
                                    HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
                                    httpRequestBuilder.url(modelConfig.modelUrl);
                                    // With 400 bytes already on disk the request asks for
                                    // "bytes=400-", the remainder of the file.
                                    if (length > 0L) {
                                        httpRequestBuilder.header("Range", "bytes=" + length + "-");
                                    }
                                    // ensureActive is called before the blocking request and
                                    // before and after every read, so a cancelled handle is
                                    // noticed at most one chunk later.
                                    modelHandle.ensureActive();
                                    HttpRequest request = httpRequestBuilder.build();
                                    HttpResponse f = modelConfig.listener.newCall(request).execute();
                                    try {
                                        boolean successful = f.isSuccessful();
                                        int code = f.code;
                                        // Any unsuccessful status aborts with the HTTP code in the
                                        // message.
                                        if (!successful) {
                                            String message = "model HTTP " + code;
                                            throw new IllegalStateException(message.toString());
                                        }
                                        // Append only when the server honours the requested range.
                                        boolean resume = code == 206 && length > 0L;
                                        // A 206 is accepted only for a resumed request whose
                                        // Content-Range starts with "bytes <length>-" and ends
                                        // with "/<expectedSize>". For example, length 400 with
                                        // expected 1000 accepts "bytes 400-999/1000". A 206 to a
                                        // request sent without a Range header is rejected.
                                        if (code == 206) {
                                            String f2;
                                            String f3;
                                            if (!resume || (f2 = HttpResponse.header(f, "Content-Range")) == null
                                                    || !StringUtils.startsWith(f2, "bytes " + length + "-", false)
                                                    || (f3 = HttpResponse.header(f, "Content-Range")) == null
                                                    || !StringUtils.endsWith(f3, "/" + expectedSize)) {
                                                throw new IllegalStateException("invalid model range".toString());
                                            }
                                        }
                                        // A 200 to a range request carries the whole file, so
                                        // counting restarts at 0 and the stream below truncates
                                        // instead of appending.
                                        if (!resume) {
                                            length = 0L;
                                        }
                                        ResponseBody responseBody = f.body;
                                        if (responseBody == null) {
                                            throw new IllegalStateException("Required value was null.".toString());
                                        }
                                        // When the body declares its length, it must equal the
                                        // bytes still missing: expected 1000 with 400 resumed
                                        // needs 600. An unknown length (-1) skips this check and
                                        // relies on the per-read limit.
                                        if (responseBody.contentLength() >= 0L && responseBody.contentLength() != expectedSize - length) {
                                            throw new IllegalStateException("invalid model size".toString());
                                        }
                                        InputStream a = responseBody.byteStream();
                                        try {
                                            // resume selects append mode; when it is false, any
                                            // earlier partial data is overwritten.
                                            FileOutputStream fileOutputStream3 = new FileOutputStream(file6, resume);
                                            try {
                                                // Data is read in 64 KiB chunks.
                                                byte[] bArr = new byte[65536];
                                                while (true) {
                                                    modelHandle.ensureActive();
                                                    int read = a.read(bArr);
                                                    if (read < 0) {
                                                        break;
                                                    }
                                                    modelHandle.ensureActive();
                                                    // length counts every byte in the file, earlier ones
                                                    // included. Going past expectedSize aborts before
                                                    // the extra chunk is written.
                                                    length += (long) read;
                                                    if (length > expectedSize) {
                                                        throw new IllegalStateException("model exceeded expected size".toString());
                                                    }
                                                    fileOutputStream3.write(bArr, 0, read);
                                                }
                                            } catch (Throwable th8) {
                                                Closeables.closeFinally(fileOutputStream3, th8);
                                                throw th8;
                                            }
                                            Closeables.closeFinally(fileOutputStream3, null);
                                        } catch (Throwable th9) {
                                            Closeables.closeFinally(a, th9);
                                            throw th9;
                                        }
                                        Closeables.closeFinally(a, null);
                                    } catch (Throwable th10) {
                                        Closeables.closeFinally(f, th10);
                                        throw th10;
                                    }
                                    Closeables.closeFinally(f, null);
                                }
                                // Reached both after a fresh download and when the .part file was
                                // already valid.
                                fileStore2.commit(file6, file2);
                            }
                            file2.length();
                        }
                    }
                    // Checked again after installing, so a cancelled handle never goes on to load
                    // the session.
                    modelHandle.ensureActive();
                    GameScreenClassifier gameScreenClassifier = (GameScreenClassifier) this.second;
                    Context context3 = (Context) this.first;
                    // Loading holds the classifier's lock and runs only while the static session
                    // is still null, so concurrent callers load it once. appContext is set and the
                    // metadata loaded before the session is created from the target file.
                    synchronized (gameScreenClassifier) {
                        if (GameScreenClassifier.ortSession == null) {
                            Intrinsics.checkNotNull(context3);
                            GameScreenClassifier.appContext = context3;
                            GameScreenClassifier.INSTANCE.loadMeta();
                            GameScreenClassifier.INSTANCE.loadSession(file2);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 4:
                    onResult((Boolean) obj);
                    return Unit.INSTANCE;
                case 5:
                    onResult((Boolean) obj);
                    return Unit.INSTANCE;
                case 6:
                    invoke((String) obj);
                    return Unit.INSTANCE;
                case 7:
                    onResult((Boolean) obj);
                    return Unit.INSTANCE;
                case 8:
                    onError((Throwable) obj);
                    return Unit.INSTANCE;
                case 9: {
                    RecentActiveApp wardrobeProduct = (RecentActiveApp) obj;
                    Intrinsics.checkNotNullParameter(wardrobeProduct, "item");
                    String str = wardrobeProduct.packageName;
                    PackageManager packageManager = (PackageManager) this.second;
                    Object label;
                    try {
                        // The app label comes from PackageManager. An unknown package or any other
                        // throwable becomes a Failure, and the raw package name is used instead.
                        label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(str, 0));
                    } catch (Throwable th) {
                        label = ResultKt.createFailure(th);
                    }
                    CharSequence charSequence = (CharSequence) (!(label instanceof Failure) ? label : null);
                    String name;
                    if (charSequence == null || (name = charSequence.toString()) == null) {
                        name = str;
                    }
                    // Produces "label(package)@lastForegroundMs", for example
                    // "Notes(com.example.notes)@12345".
                    return name + "(" + str + ")@" + wardrobeProduct.lastForegroundMs;
                }
                case 10: {
                    Activity activity = (MainActivity) this.first;
                    DrawerBalanceCard drawerBalanceCard = (DrawerBalanceCard) this.second;
                    // runOnUiThread runs the card update at once when already on the UI thread and
                    // queues it otherwise.
                    activity.runOnUiThread(new DispatchRunnable2(activity, 18, drawerBalanceCard));
                    return Unit.INSTANCE;
                }
                case 11: {
                    MediaPlayer mediaPlayer = (MediaPlayer) obj;
                    Intrinsics.checkNotNullParameter(mediaPlayer, "media");
                    // The asset's descriptor, start offset and length give the player just that
                    // asset's slice. The descriptor is closed through closeFinally on both paths
                    // once setDataSource returns or throws.
                    AssetFileDescriptor openFd = ((AudioFocusPlayer) this.first).context.getAssets().openFd((String) this.second);
                    try {
                        mediaPlayer.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
                    } catch (Throwable th) {
                        Closeables.closeFinally(openFd, th);
                        throw th;
                    }
                    Closeables.closeFinally(openFd, null);
                    return Unit.INSTANCE;
                }
                case 12:
                    invoke((String) obj);
                    return Unit.INSTANCE;
                case 13:
                    invoke((String) obj);
                    return Unit.INSTANCE;
                case 14: {
                    ChannelEvent channelEvent = (ChannelEvent) obj;
                    Intrinsics.checkNotNullParameter(channelEvent, "event");
                    Context context4 = (Context) this.first;
                    Intrinsics.checkNotNullExpressionValue(context4, "$app");
                    String screenName = ((MiniGameFragment) this.second).screenName();
                    // The event name and its category, label, value, source and status fill the
                    // properties along with the fragment's screen name; the other property slots
                    // are passed as null.
                    PelsaRenCore.trackEventWithDefaults(PelsaRenCore.INSTANCE, context4, AnalyticsSource.PRODUCT, channelEvent.eventName,
                            new AnalyticsProps(screenName, channelEvent.category, channelEvent.label, channelEvent.value, null, null, channelEvent.source, channelEvent.status, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, -208, 4194303), null, 16);
                    return Unit.INSTANCE;
                }
                case 15:
                    onResult((Boolean) obj);
                    return Unit.INSTANCE;
                case 16:
                    onResult((Boolean) obj);
                    return Unit.INSTANCE;
                case 17: {
                    WardrobeVisualImage wardrobeVisualImage = (WardrobeVisualImage) obj;
                    Intrinsics.checkNotNullParameter(wardrobeVisualImage, "it");
                    // The result is whatever loadBitmap returns for the captured context and
                    // activation state.
                    return StartupBitmapLoader.loadBitmap((Context) this.first, (ActivationState) this.second, wardrobeVisualImage);
                }
                case 18:
                    onError((Throwable) obj);
                    return Unit.INSTANCE;
                case 19:
                    onError((Throwable) obj);
                    return Unit.INSTANCE;
                default: {
                    // The IOException is only null-checked; the queued call is then cancelled
                    // while holding the queue's lock.
                    Intrinsics.checkNotNullParameter((IOException) obj, "it");
                    RequestQueue requestQueue = (RequestQueue) this.first;
                    QueuedCall queuedCall = (QueuedCall) this.second;
                    synchronized (requestQueue) {
                        queuedCall.cancel();
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached; it only lets the catch
            // block end without a return.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Boolean handler reached from invoke for kinds 4, 5, 7, 15 and 16. Kind 16 has no case of its
     * own and lands in the default branch.
     */
    public final void onResult(boolean z) {
        switch (this.kind) {
            case 4:
                // On success the opening message is sent to the overlay service as a PLAY_TEXT
                // intent; on failure a toast is shown on the Context held in second.
                if (z) {
                    String text = ((InteractionStartResult) this.first).openingMessage;
                    Intrinsics.checkNotNullParameter(text, "text");
                    Context context2 = OverlayController.appContext;
                    // OverlayController.appContext must already be set; if it is null, an
                    // uninitialized-property exception is raised before any intent is built.
                    if (context2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                        throw null;
                    }
                    Intent intent = new Intent(context2, CompanionOverlayService.class);
                    intent.setAction("com.lorlenix.pelsaren.overlay.PLAY_TEXT");
                    intent.putExtra("text", text);
                    Context context3 = OverlayController.appContext;
                    if (context3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appContext");
                        throw null;
                    }
                    context3.startService(intent);
                } else {
                    PelsaRenCore.showToastWithDefaults((Context) this.second, "语音没有成功启动，再试一次吧", 0, 12);
                }
                return;
            case 5: {
                // Preparation has ended whatever the outcome, so the preparing flag and pending
                // request are cleared first.
                CompanionOverlayService companionOverlayService = (CompanionOverlayService) this.first;
                companionOverlayService.enginePreparing = false;
                companionOverlayService.pendingPrepare = null;
                // If the service stopped while the engine was preparing, the engine is
                // unregistered and released regardless of z.
                if (!companionOverlayService.running) {
                    RenderHostRouter.setController(null);
                    ((PlaybackController) this.second).release();
                } else if (z) {
                    // On success the engine becomes both the service's engine and the router's
                    // controller, then the router and the overlay are refreshed.
                    PlaybackController playbackController = ((CompanionOverlayService) this.first).engine = (PlaybackController) this.second;
                    RenderHostRouter.setController(playbackController);
                    RenderHostRouter.refresh("engine-ready");
                    ((CompanionOverlayService) this.first).refreshOverlay();
                } else {
                    // On failure the router is marked as failed and the engine released.
                    // PlaybackResources.startSync then runs before the overlay is refreshed.
                    RenderHostRouter.engineFailed = true;
                    PelsaRenCore.log("CompanionOverlay", "FODiag engine prepare failed");
                    RenderHostRouter.setController(null);
                    ((PlaybackController) this.second).release();
                    PlaybackResources.startSync((CompanionOverlayService) this.first);
                    ((CompanionOverlayService) this.first).refreshOverlay();
                }
                return;
            }
            // Stores readiness on the speech controller and passes the same Boolean on to the
            // callback held in second.
            case 7:
                ((CallSpeechController) this.first).ready = z;
                ((CallbackInterface) this.second).invoke(Boolean.valueOf(z));
                return;
            case 15: {
                // Records whether the agreement box is now checked and reports "accepted" or
                // "unchecked" together with the product held in second.
                WardrobeOrdersActivity wardrobeOrdersActivity = (WardrobeOrdersActivity) this.first;
                wardrobeOrdersActivity.agreementAccepted = z;
                wardrobeOrdersActivity.agreementAccepted = z;
                WardrobeOrdersActivity.reportOrderEvent(wardrobeOrdersActivity, PaymentStage.AGREEMENT_CHANGE, (WardrobeProduct) this.second, z ? "accepted" : "unchecked", null, null, 56);
                return;
            }
            default: {
                // Default branch, used by kind 16: the result and the file are posted to the
                // controller's main handler, so the follow-up runs on that handler's thread.
                AppUpdateController dialogController = (AppUpdateController) this.first;
                Handler handler = dialogController.mainHandler;
                File file = (File) this.second;
                handler.post(new DispatchRunnable(4, dialogController, file, z));
                return;
            }
        }
    }

    /**
     * Throwable handler reached for kinds 8, 18 and 19; no branch reads the throwable itself.
     */
    public final void onError(Throwable th) {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 8: {
                // Kind 8 posts a follow-up that carries the action job onto the radio controller's
                // main handler.
                RadioController radioController = (RadioController) obj2;
                Handler handler = radioController.mainHandler;
                CoroutineJob actionJob = (CoroutineJob) obj;
                handler.post(new DispatchRunnable2(radioController, 11, actionJob));
                return;
            }
            // Kind 18 removes the pending runnable held in second from the captured handler.
            case 18:
                ((HandlerContext) obj2).handler.removeCallbacks((Runnable) obj);
                return;
            // Kind 19, and any other kind that reaches here, unlocks the mutex in first with
            // second as the owner token.
            default:
                ((kotlinx.coroutines.sync.Mutex) obj2).unlock(obj);
                return;
        }
    }

    /**
     * String handler for kinds 6, 12 and 13. Kinds 12 and 13 run the same capture flow for two
     * different fragments.
     */
    public final void invoke(String str) {
        int i = this.kind;
        MainActivity mainActivity = null;
        switch (i) {
            case 6: {
                Intrinsics.checkNotNullParameter(str, "resolvedState");
                Presenter presenter = (Presenter) this.first;
                // The state is applied only while the presenter is attached and still on the
                // captured channel, so a late result for another channel is dropped.
                if (presenter.attached) {
                    String channelId = presenter.channelId;
                    ContextResult channelEntry = (ContextResult) this.second;
                    if (Intrinsics.areEqual(channelId, channelEntry.first)) {
                        presenter.resolvedState = str;
                        // Work is queued on the presenter's executor only when the client
                        // reference still yields a client and neither the key nor the channel id
                        // is blank.
                        PlaybackDirectorClient weakValue = (PlaybackDirectorClient) presenter.clientRef.get();
                        String weakValue2 = (String) presenter.keyRef.get();
                        if (weakValue != null && !StringUtils.isBlank(weakValue2) && !StringUtils.isBlank(channelEntry.first)) {
                            presenter.executor.execute(new DeferredAction3(weakValue, weakValue2, channelEntry, str, 4));
                        }
                    }
                }
                return;
            }
            case 12: {
                Intrinsics.checkNotNullParameter(str, "pkg");
                HotMobileGamesFragment hotMobileGamesFragment = (HotMobileGamesFragment) this.first;
                String str2 = ((GameProfile2) this.second).id;
                FragmentActivity hostActivity = hotMobileGamesFragment.j();
                // mainActivity stays null unless the host is a MainActivity, and in that case
                // nothing happens.
                if (hostActivity instanceof MainActivity) {
                    mainActivity = (MainActivity) hostActivity;
                }
                if (mainActivity != null) {
                    // The deferred action captures the fragment, activity, game id and package, so
                    // it can either run now or wait for the prompt.
                    DeferredAction4 deferredAction4 = new DeferredAction4(hotMobileGamesFragment, mainActivity, str2, str, 0);
                    // Run right away when a capture session is already live.
                    if (PelsaRenCore.captureContext != null) {
                        CaptureSession session = PelsaRenCore.captureSession;
                        // A session counts as live only when it has started and both its
                        // projection and surface are set.
                        if (session != null && session.started && session.projection != null && session.surface != null) {
                            deferredAction4.proceed();
                            return;
                        }
                    }
                    // Nothing is queued while a permission prompt is active. Otherwise the runner
                    // is stored and the prompt is raised once; a repeat while promptRequested is
                    // still true is ignored.
                    if (!PelsaRenCore.permissionPromptActive) {
                        TaskRunner dialogPresenter = new TaskRunner(mainActivity, hotMobileGamesFragment, deferredAction4, 12);
                        if (!hotMobileGamesFragment.promptRequested) {
                            hotMobileGamesFragment.pendingPrompt = dialogPresenter;
                            hotMobileGamesFragment.promptRequested = true;
                            hotMobileGamesFragment.promptHandled = false;
                            hotMobileGamesFragment.Y();
                        }
                    }
                }
                return;
            }
            default: {
                // Same flow as kind 12 but for HomeFragment, using DeferredAction4 kind 1 and
                // TaskRunner kind 13.
                Intrinsics.checkNotNullParameter(str, "pkg");
                HomeFragment homeFragment = (HomeFragment) this.first;
                String str3 = ((GameProfile2) this.second).id;
                FragmentActivity hostActivity2 = homeFragment.j();
                if (hostActivity2 instanceof MainActivity) {
                    mainActivity = (MainActivity) hostActivity2;
                }
                if (mainActivity != null) {
                    DeferredAction4 deferredAction42 = new DeferredAction4(homeFragment, mainActivity, str3, str, 1);
                    // Run right away when a capture session is already live.
                    if (PelsaRenCore.captureContext != null) {
                        CaptureSession session2 = PelsaRenCore.captureSession;
                        if (session2 != null && session2.started && session2.projection != null && session2.surface != null) {
                            deferredAction42.proceed();
                            return;
                        }
                    }
                    if (!PelsaRenCore.permissionPromptActive) {
                        TaskRunner dialogPresenter2 = new TaskRunner(mainActivity, homeFragment, deferredAction42, 13);
                        if (!homeFragment.promptRequested) {
                            homeFragment.pendingPrompt = dialogPresenter2;
                            homeFragment.promptRequested = true;
                            homeFragment.promptHandled = false;
                            homeFragment.Y();
                        }
                    }
                }
                return;
            }
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable leave without a throws clause. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}

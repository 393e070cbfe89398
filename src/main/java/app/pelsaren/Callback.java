/*
 * Runs one of many small deferred tasks, chosen by the integer taskId and acting on the stored
 * target and argument. Each case casts target and argument to the types that case needs, so the id
 * and the two objects must be set up together. Tasks cover serial-executor chaining, fragment
 * transitions and strict-mode penalties, a randomized profile-installer delay, barcode scan
 * results, voice model warm-up, auth and logout calls, chat UI feedback, image fetching, playback
 * listeners and overlay-service updates. Any id without its own case (2, 4, 29 and up, or
 * negative) runs the default branch, which expects an overlay service and a voice session client.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.media.ImageReader;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.hihonor.push.sdk.BaseExtensionService;
import com.k2fsa.sherpa.onnx.SpeakerEmbeddingExtractor;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.chat.ChatActivity;
import com.lorlenix.pelsaren.overlay.CompanionOverlayService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Shared runnable whose work is selected by {@code taskId}.
 */
public final class Callback implements Runnable {
    /**
     * Picks the branch in run(); it decides which concrete types target and argument must have.
     */
    public final int taskId;
    /**
     * Main receiver of the task; its type differs per taskId and a wrong type fails with
     * ClassCastException when run() casts it.
     */
    public final Object target;
    /**
     * Second value for the task, such as a Runnable, a Context, a message or an event, cast per
     * case like target.
     */
    public final Object argument;

    /**
     * Stores the three values unchanged, with no checks; mismatches between id and object types
     * show up only when run() executes.
     */
    public Callback(Object target, int taskId, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Each case returns on its own, so no case falls through into the next.
     */
    @Override
    public final void run() {
        int taskId = this.taskId;
        int index = 0;
        // Scratch values shared by several cases; o becomes non-null only when a case has actually
        // produced a value in s, and later steps test o rather than s.
        String s = null;
        Object o = null;
        switch (taskId) {
            case 0:
                {
                    // Runs the queued task, then asks the executor for the next one in finally, so
                    // the queue keeps moving even when the task throws.
                    SerialExecutor target = (SerialExecutor) this.target;
                    Runnable argument = (Runnable) this.argument;
                    target.getClass();
                    try {
                        argument.run();
                    } finally {
                        target.scheduleNext();
                    }
                    return;
                }
            case 1:
                ((AppUtils) this.target).applyTypeface((Typeface) this.argument);
                return;
            case 3:
                {
                    TransitionEffectInfo target = (TransitionEffectInfo) this.target;
                    FragmentOperation argument = (FragmentOperation) this.argument;
                    Intrinsics.checkNotNullParameter(target, "$transitionInfo");
                    Intrinsics.checkNotNullParameter(argument, "$operation");
                    // Marks the transition effect complete; the operation's toString is only
                    // evaluated when FragmentManager logging at that level is enabled.
                    target.complete();
                    if (Log.isLoggable("FragmentManager", 2)) {
                        argument.toString();
                    }
                    return;
                }
            case 5:
                {
                    // target holds the name used in the log text; the violation is logged as an
                    // error and then thrown on whatever thread runs this task.
                    String target = (String) this.target;
                    androidx.fragment.app.strictmode.Violation argument = (androidx.fragment.app.strictmode.Violation) this.argument;
                    androidx.fragment.app.strictmode.FragmentStrictMode.Policy policy = androidx.fragment.app.strictmode.FragmentStrictMode.INSTANCE.getDefaultPolicy();
                    Intrinsics.checkNotNullParameter(argument, "$violation");
                    Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + target, argument);
                    throw argument;
                }
            case 6:
                {
                    ProfileInstallerInitializer target = (ProfileInstallerInitializer) this.target;
                    Context argument = (Context) this.argument;
                    target.getClass();
                    // API 28 and above get an asynchronous main-looper handler; older versions get
                    // an ordinary one.
                    Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper())
                            : new Handler(Looper.getMainLooper());
                    // nextInt(max(1000, 1)) is nextInt(1000), giving 0..999, so the posted task
                    // fires between 5000 and 5999 ms later, e.g. a draw of 420 gives 5420 ms.
                    int nextInt = new Random().nextInt(Math.max(1000, 1));
                    handler.postDelayed(new DispatchTask4(argument, 1), nextInt + 5000);
                    return;
                }
            case 7:
                // Forwards both objects to the push SDK's static helper.
                com.hihonor.push.sdk.c.c((com.hihonor.push.sdk.c) this.target, (BaseExtensionService) this.argument);
                return;
            case 8:
                {
                    ActionDispatcher3 target = (ActionDispatcher3) this.target;
                    ItemData argument = (ItemData) this.argument;
                    // The dispatcher's own target is the scanning host, whose returnImage flag
                    // decides whether a snapshot file is written.
                    ScanHost host = (ScanHost) target.target;
                    boolean saveImage = host.returnImage;
                    Activity activity = host.activity;
                    if (saveImage) {
                        // Wraps the raw NV21 camera frame with its rotation so it can be turned
                        // into a JPEG covering the full frame.
                        ImageFrame frame = new ImageFrame(argument.source.frame.data, argument.source.frame.width, argument.source.frame.height, android.graphics.ImageFormat.NV21, argument.source.rotation);
                        RawImage raw = frame.image;
                        Rect rect = new Rect(0, 0, raw.width, raw.height);
                        YuvImage image = new YuvImage(raw.data, frame.format, raw.width, raw.height, null);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Quality 90 here is only an intermediate step; the JPEG bytes are decoded
                        // again below.
                        image.compressToJpeg(rect, 90, stream);
                        byte[] jpeg = stream.toByteArray();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A sample size of 2 halves both dimensions, e.g. a 1280x720 frame decodes
                        // to 640x360, which cuts memory by about four.
                        options.inSampleSize = 2;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
                        int rotation = frame.rotation;
                        // The bitmap is rotated only for a non-zero frame rotation, so the saved
                        // image matches the frame's stated rotation.
                        if (rotation != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotation);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                                    false);
                        }
                        try {
                            // Writes the image as a uniquely named JPEG in the activity's cache
                            // directory; s and o are set only after the write and close succeed.
                            File file = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                            FileOutputStream out = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                            s = file.getAbsolutePath();
                            o = s;
                        } catch (IOException e) {
                            // On an IOException the image is skipped, o stays null and the result
                            // intent simply lacks an image path.
                            Log.w("yo", "Unable to create temporary file and store bitmap! " + e);
                        }
                    }
                    Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                    intent.addFlags(524288);
                    // The decoded text and the format name are always sent; raw bytes are added
                    // only when present and non-empty.
                    intent.putExtra("SCAN_RESULT", argument.result.name);
                    ResourceEntry result = argument.result;
                    intent.putExtra("SCAN_RESULT_FORMAT", result.options.toString());
                    byte[] rawBytes = result.data;
                    if (rawBytes != null && rawBytes.length > 0) {
                        intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                    }
                    // Each metadata entry is optional and is copied only if present, so a result
                    // without metadata yields just the basic extras.
                    Map meta = result.values;
                    if (meta != null) {
                        ResultMetadataType key = ResultMetadataType.UPC_EAN_EXTENSION;
                        if (meta.containsKey(key)) {
                            intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", meta.get(key).toString());
                        }
                        Number number = (Number) meta.get(ResultMetadataType.ORIENTATION);
                        if (number != null) {
                            intent.putExtra("SCAN_RESULT_ORIENTATION", number.intValue());
                        }
                        String level = (String) meta.get(ResultMetadataType.ERROR_CORRECTION_LEVEL);
                        if (level != null) {
                            intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", level);
                        }
                        Iterable iterable = (Iterable) meta.get(ResultMetadataType.BYTE_SEGMENTS);
                        if (iterable != null) {
                            // Byte segments go into numbered extras in iteration order, e.g. two
                            // segments become SCAN_RESULT_BYTE_SEGMENTS_0 and
                            // SCAN_RESULT_BYTE_SEGMENTS_1.
                            for (byte[] segment : (Iterable<byte[]>) iterable) {
                                intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + index, segment);
                                index++;
                            }
                        }
                    }
                    if (o != null) {
                        intent.putExtra("SCAN_RESULT_IMAGE_PATH", s);
                    }
                    // Result code -1 reports success to the caller before the host closes itself.
                    activity.setResult(-1, intent);
                    host.finish();
                    return;
                }
            case 9:
                {
                    SileroVadManager target = (SileroVadManager) this.target;
                    String argument = (String) this.argument;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    Intrinsics.checkNotNullParameter(argument, "$reason");
                    // The timestamps around warmUpAll are read but not kept.
                    SystemClock.elapsedRealtime();
                    target.warmUpAll();
                    SystemClock.elapsedRealtime();
                    return;
                }
            case 10:
                {
                    SpeakerGate target = (SpeakerGate) this.target;
                    String argument = (String) this.argument;
                    ConfigType unusedConfig = SpeakerGate.CONFIG;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    Intrinsics.checkNotNullParameter(argument, "$reason");
                    SystemClock.elapsedRealtime();
                    SpeakerEmbeddingExtractor extractor = target.extractorHolder.extractor;
                    // Makes sure the speaker embedding extractor exists before any voiceprint
                    // work.
                    target.extractorHolder.ensureExtractor();
                    if (target.hasVoiceProfile()) {
                        SpeakerProfileStore profileStore = target.profileStore;
                        VoiceprintSet set = profileStore.loadProfile();
                        if (set != null) {
                            List embeddings = set.embeddings;
                            // The threshold is recomputed only for profiles with at least three
                            // stored embeddings, using just their vectors.
                            if (embeddings.size() >= 3) {
                                Iterable iterable = (Iterable) embeddings;
                                ArrayList list = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable));
                                for (StoredEmbedding entry : (Iterable<StoredEmbedding>) iterable) {
                                    list.add(entry.vector);
                                }
                                float threshold = SpeakerGate.computeThreshold(list);
                                // Saves only when the new threshold differs by 0.005 or more, e.g.
                                // stored 0.620 with new 0.624 is kept, while new 0.630 rewrites
                                // the profile with the same version, dimension, model id and
                                // embeddings.
                                if (!(Math.abs(threshold - set.threshold) < 0.005F)) {
                                    int version = set.version;
                                    int dimension = set.dimension;
                                    String modelId = set.modelId;
                                    Intrinsics.checkNotNullParameter(modelId, "modelId");
                                    profileStore.saveProfile(new VoiceprintSet(version, dimension, modelId, threshold, embeddings));
                                }
                            }
                        }
                    }
                    BitmapPoolImpl pool = SileroVadManager.companion;
                    Context appContext = target.appContext;
                    Intrinsics.checkNotNullExpressionValue(appContext, "appContext");
                    // After the voiceprint step, the shared singleton for the application context
                    // runs its async work, given the same reason string.
                    pool.getInstance(appContext).runAsync(argument);
                    SystemClock.elapsedRealtime();
                    return;
                }
            case 11:
                {
                    String target = (String) this.target;
                    Account argument = (Account) this.argument;
                    Context unusedContext = NetworkConfig.appContext();
                    Intrinsics.checkNotNullParameter(target, "$refresh");
                    try {
                        // Builds a JSON body holding only the refresh token, read from the task's
                        // target.
                        String body = new JSONObject().put("refresh_token", target).toString();
                        Intrinsics.checkNotNullExpressionValue(body, "toString(...)");
                        HttpClient client = (HttpClient) NetworkConfig.clientProvider.get();
                        RequestBuilder2 request = new RequestBuilder2();
                        // Trailing slashes are stripped from the account base URL first, so
                        // "base/" and "base" both end up as "base/api/auth/logout".
                        request.url(StringUtils.trimEnd(argument.baseUrl, '/') + "/api/auth/logout");
                        request.method("POST", AnalyticsTracker.create(body, NetworkConfig.jsonMediaType));
                        // The call runs synchronously on the current thread and the response is
                        // closed at once; its body is never read.
                        client.newCall(request.build()).execute().close();
                    } catch (Throwable e) {
                        // Any failure, network or JSON, is wrapped and dropped, so logout errors
                        // never reach the caller.
                        ResultKt.createFailure(e);
                    }
                    return;
                }
            case 12:
                {
                    SingleArgCallback target = (SingleArgCallback) this.target;
                    AuthState argument = (AuthState) this.argument;
                    OneClickLoginManager unusedManager = OneClickLoginManager.INSTANCE;
                    Intrinsics.checkNotNullParameter(target, "$onResult");
                    Intrinsics.checkNotNullParameter(argument, "$cached");
                    // Hands the cached auth state straight to the waiting callback.
                    target.invoke(argument);
                    return;
                }
            case 13:
                {
                    List target = (List) this.target;
                    AuthState argument = (AuthState) this.argument;
                    OneClickLoginManager unusedManager = OneClickLoginManager.INSTANCE;
                    Intrinsics.checkNotNullParameter(target, "$waiters");
                    Intrinsics.checkNotNullParameter(argument, "$result");
                    // Every waiter gets the same result, in list order; an exception from one
                    // waiter stops delivery to the rest.
                    for (SingleArgCallback waiter : (List<SingleArgCallback>) target) {
                        waiter.invoke(argument);
                    }
                    return;
                }
            case 14:
                {
                    SingleArgCallback target = (SingleArgCallback) this.target;
                    String argument = (String) this.argument;
                    Intrinsics.checkNotNullParameter(target, "$onResult");
                    Intrinsics.checkNotNullParameter(argument, "$msg");
                    // Wraps the message in a failed result and passes it to the callback.
                    target.invoke(new FailedResult(argument, false));
                    return;
                }
            case 15:
                {
                    SingleArgCallback target = (SingleArgCallback) this.target;
                    Intrinsics.checkNotNullParameter(target, "$onResult");
                    Handler unusedHandler = QqAuth.mainHandler;
                    Object argument = this.argument;
                    JSONObject object;
                    // Accepts a JSONObject as is, parses a String, and otherwise parses
                    // argument.toString(), with null turned into an empty string; any parse
                    // failure leaves object null.
                    if (argument instanceof JSONObject) {
                        object = (JSONObject) argument;
                    } else if (argument instanceof String) {
                        Object parsed;
                        try {
                            parsed = new JSONObject((String) argument);
                        } catch (Throwable e) {
                            parsed = ResultKt.createFailure(e);
                        }
                        object = (JSONObject) (parsed instanceof Failure2 ? null : parsed);
                    } else {
                        Object parsed;
                        try {
                            String str;
                            parsed = new JSONObject((str = argument != null ? argument.toString() : null) == null ? "" : str);
                        } catch (Throwable e) {
                            parsed = ResultKt.createFailure(e);
                        }
                        object = (JSONObject) (parsed instanceof Failure2 ? null : parsed);
                    }
                    EmptyBase result;
                    // A null object, a blank access_token or a missing token each produce a failed
                    // result instead of an exception.
                    if (object == null) {
                        result = new FailedResult("QQ \u8fd4\u56de\u6570\u636e\u65e0\u6548", false);
                    } else {
                        String token = IdGenerator.optString(object, "access_token", "optString(...)");
                        if (StringUtils.isBlank(token)) {
                            result = new FailedResult("QQ \u672a\u8fd4\u56de access_token", false);
                        } else {
                            String openId = IdGenerator.optString(object, "openid", "optString(...)");
                            // A blank openid leaves s null, so the success result then carries the
                            // token with a null open id.
                            if (!StringUtils.isBlank(openId)) {
                                s = openId;
                                o = s;
                            }
                            result = new AuthSuccess(token, s);
                        }
                    }
                    target.invoke(result);
                    return;
                }
            case 16:
                {
                    ChatActivity target = (ChatActivity) this.target;
                    Throwable argument = (Throwable) this.argument;
                    ExecutorService unusedExecutor = ChatActivity.executor;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    Intrinsics.checkNotNullParameter(argument, "$it");
                    // Nothing is shown once the activity is destroyed, since it may no longer have
                    // a live UI.
                    if (!target.isDestroyed()) {
                        target.setTypingVisible(false, false);
                        String message = argument.getMessage();
                        if (message != null) {
                            // Server text is shown only when it is non-blank and does not start
                            // with "chat http"; e.g. "chat http 500" falls back to the generic
                            // chat_send_failed string.
                            if (!StringUtils.isBlank(message) && !StringUtils.startsWith(message, "chat http", false)) {
                                s = message;
                                o = s;
                            }
                            if (o == null) {
                                s = target.getString(R.string.chat_send_failed);
                                o = s;
                                Intrinsics.checkNotNullExpressionValue(o, "getString(...)");
                            }
                        } else {
                            s = target.getString(R.string.chat_send_failed);
                            o = s;
                            Intrinsics.checkNotNullExpressionValue(o, "getString(...)");
                        }
                        PelsaRenCore.showToastDefault(target, s, 0, 8);
                        // Messages are reloaded after the toast so the list reflects what was
                        // actually stored.
                        target.reloadMessages();
                    }
                    return;
                }
            case 17:
                {
                    ChatActivity target = (ChatActivity) this.target;
                    View badge = (View) this.argument;
                    ExecutorService unusedExecutor = ChatActivity.executor;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    Intrinsics.checkNotNullParameter(badge, "$badge");
                    if (!target.isDestroyed()) {
                        Context applicationContext = target.getApplicationContext();
                        // The pulse starts only if voice_menu_seen is still false in
                        // "pelsaren_chat_ui_production" and the badge is VISIBLE (0).
                        if (!applicationContext.getSharedPreferences("pelsaren_chat_ui".concat("_production"), 0)
                                .getBoolean("voice_menu_seen", false) && badge.getVisibility() == 0) {
                            Animator animator = target.voiceBadgeAnimator;
                            // A pulse still running is left alone, so repeated posts do not stack
                            // animators.
                            if (animator == null || !animator.isRunning()) {
                                // Centering the pivot makes the badge grow around its middle,
                                // scaling from 1.0 to 1.45 and back over 1400 ms.
                                badge.setPivotX(badge.getWidth() / 2.0F);
                                badge.setPivotY(badge.getHeight() / 2.0F);
                                ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(badge,
                                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, 1.45F, 1.0F),
                                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 1.45F, 1.0F));
                                pulse.setDuration(1400L);
                                // A repeat count of -1 loops the pulse until it is cancelled
                                // elsewhere through voiceBadgeAnimator.
                                pulse.setRepeatCount(-1);
                                pulse.setInterpolator(new AccelerateDecelerateInterpolator());
                                pulse.start();
                                // Storing the animator lets later runs detect that the pulse is
                                // already going.
                                target.voiceBadgeAnimator = pulse;
                            }
                        }
                    }
                    return;
                }
            case 18:
                {
                    String url = (String) this.target;
                    ImageView view = (ImageView) this.argument;
                    HttpClient unusedClient = SharedNetworkResources.httpClient;
                    Intrinsics.checkNotNullParameter(view, "$view");
                    Object loaded;
                    // The labeled blocks handle the fetch: a non-success response is closed and
                    // gives null; a missing body or stream gives null after closing the response;
                    // a decoded stream is closed before the response; any thrown error becomes a
                    // failure value.
                    l1: {
                        Throwable failure;
                        l2: {
                            HttpResponse response;
                            try {
                                HttpClient client = SharedNetworkResources.httpClient;
                                RequestBuilder2 request = new RequestBuilder2();
                                request.url(url);
                                // no-cache asks for a fresh copy of the image rather than a cached
                                // one.
                                request.header("Cache-Control", "no-cache");
                                request.get();
                                response = client.newCall(request.build()).execute();
                            } catch (Throwable requestError) {
                                failure = requestError;
                                break l2;
                            }
                            l3: {
                                l4: {
                                    Throwable streamError;
                                    l5: {
                                        InputStream stream;
                                        try {
                                            if (!response.isSuccessful()) {
                                                break l3;
                                            }
                                            ResponseBody body = response.body;
                                            if (body == null) {
                                                loaded = null;
                                                break l4;
                                            }
                                            stream = body.byteStream();
                                            if (stream == null) {
                                                loaded = null;
                                                break l4;
                                            }
                                        } catch (Throwable readError) {
                                            streamError = readError;
                                            break l5;
                                        }
                                        try {
                                            loaded = BitmapFactory.decodeStream(stream);
                                        } catch (Throwable decodeError) {
                                            try {
                                                throw decodeError;
                                            } catch (Throwable rethrown) {
                                                try {
                                                    // When decoding throws, the stream is still closed
                                                    // with that error attached, and the error then moves
                                                    // to the outer handler that closes the response.
                                                    Closeables.closeFinally(stream, decodeError);
                                                    throw rethrown;
                                                } catch (Throwable closeError) {
                                                    streamError = closeError;
                                                    break l5;
                                                }
                                            }
                                        }
                                        try {
                                            Closeables.closeFinally(stream, null);
                                            break l4;
                                        } catch (Throwable closeError) {
                                            streamError = closeError;
                                        }
                                    }
                                    try {
                                        throw streamError;
                                    } catch (Throwable rethrown) {
                                        try {
                                            Closeables.closeFinally(response, streamError);
                                            throw rethrown;
                                        } catch (Throwable closeError) {
                                            failure = closeError;
                                            break l2;
                                        }
                                    }
                                }
                                try {
                                    Closeables.closeFinally(response, null);
                                    break l1;
                                } catch (Throwable closeError) {
                                    failure = closeError;
                                    break l2;
                                }
                            }
                            try {
                                Closeables.closeFinally(response, null);
                                loaded = null;
                                break l1;
                            } catch (Throwable closeError) {
                                failure = closeError;
                            }
                        }
                        loaded = ResultKt.createFailure(failure);
                    }
                    // A failure turns into o, which this case never sets, so both failures and
                    // undecodable images leave bitmap null and nothing is posted.
                    Bitmap bitmap = (Bitmap) (!(loaded instanceof Failure2) ? loaded : o);
                    if (bitmap != null) {
                        // The bitmap is stored under its URL before the view update is posted to
                        // the main thread.
                        SharedNetworkResources.pendingRequests.put(url, bitmap);
                        SharedNetworkResources.mainHandler.post(new TaskRunnable(view, url, bitmap, 6));
                    }
                    return;
                }
            case 19:
                {
                    View label = (TextView) this.target;
                    Toast toast = (Toast) this.argument;
                    Intrinsics.checkNotNullParameter(label, "$label");
                    Intrinsics.checkNotNullParameter(toast, "$toast");
                    // With animators enabled the label fades out over 150 ms and the follow-up
                    // action gets the toast; otherwise the toast is cancelled right away.
                    if (ValueAnimator.areAnimatorsEnabled()) {
                        label.animate().alpha(0.0F).setDuration(150L).setInterpolator(new AccelerateInterpolator())
                                .withEndAction(new DeferredAction2(19, toast)).start();
                    } else {
                        toast.cancel();
                    }
                    return;
                }
            case 20:
                {
                    SingleArgCallback target = (SingleArgCallback) this.target;
                    PlaybackSyncResult argument = (PlaybackSyncResult) this.argument;
                    Handler unusedHandler = PlaybackResources.mainHandler;
                    Intrinsics.checkNotNullParameter(argument, "$result");
                    // The direct callback is optional, while every registered observer is always
                    // notified.
                    if (target != null) {
                        target.invoke(argument);
                    }
                    // The copy-on-write list is iterated over a snapshot, so observers may
                    // register or unregister during delivery.
                    for (SingleArgCallback observer : (CopyOnWriteArrayList<SingleArgCallback>) PlaybackResources.observers) {
                        Object result;
                        // Each observer has its own try, so one that throws is logged and the
                        // others still get the result.
                        try {
                            observer.invoke(argument);
                            result = Placeholder2.INSTANCE;
                        } catch (Throwable e) {
                            result = ResultKt.createFailure(e);
                        }
                        Throwable e = Result2.exceptionOrNull(result);
                        if (e != null) {
                            Log.w("PlaybackResources", "sync listener failed", e);
                        }
                    }
                    return;
                }
            case 21:
                {
                    List target = (List) this.target;
                    Context argument = (Context) this.argument;
                    Intrinsics.checkNotNullParameter(target, "$caps");
                    for (String capability : (List<String>) target) {
                        Handler unusedHandler = PlaybackResources.mainHandler;
                        Object outcome;
                        try {
                            // A null context fails inside the try, so it is logged per capability
                            // rather than ending the loop.
                            Intrinsics.checkNotNull(argument);
                            outcome = PlaybackResources.ensureCapability(argument, capability);
                        } catch (Throwable e) {
                            outcome = ResultKt.createFailure(e);
                        }
                        Throwable e = Result2.exceptionOrNull(outcome);
                        if (e != null) {
                            Log.w("PlaybackResources", "enqueue ensure failed capability=" + capability, e);
                        }
                    }
                    return;
                }
            case 22:
                {
                    SingleArgCallback target = (SingleArgCallback) this.target;
                    PlaybackProgress argument = (PlaybackProgress) this.argument;
                    Intrinsics.checkNotNullParameter(argument, "$progress");
                    target.invoke(argument);
                    return;
                }
            case 23:
                {
                    ScreenCapturer target = (ScreenCapturer) this.target;
                    ImageReader argument = (ImageReader) this.argument;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    Intrinsics.checkNotNullParameter(argument, "$reader");
                    // Passes the reader to the capturer's onImageAvailable.
                    target.onImageAvailable(argument);
                    return;
                }
            case 24:
                {
                    CompanionOverlayService target = (CompanionOverlayService) this.target;
                    SourceBias argument = (SourceBias) this.argument;
                    int unusedRequestCode = CompanionOverlayService.requestCode;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    Intrinsics.checkNotNullParameter(argument, "$captureBias");
                    // Both flags are checked when the task runs, not when it was posted, so a call
                    // or capture that has ended by then skips the capture.
                    if (target.callMode && target.captureActive) {
                        target.captureWithBias(argument);
                    }
                    return;
                }
            case 25:
                {
                    CompanionOverlayService target = (CompanionOverlayService) this.target;
                    ToneGenerator argument = (ToneGenerator) this.argument;
                    int unusedRequestCode = CompanionOverlayService.requestCode;
                    Intrinsics.checkNotNullParameter(target, "$this_runCatching");
                    Intrinsics.checkNotNullParameter(argument, "$tone");
                    try {
                        argument.release();
                    } catch (Throwable e) {
                        ResultKt.createFailure(e);
                    }
                    return;
                }
            case 26:
                {
                    CompanionOverlayService target = (CompanionOverlayService) this.target;
                    GenericVisionEvent argument = (GenericVisionEvent) this.argument;
                    int unusedRequestCode = CompanionOverlayService.requestCode;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    Intrinsics.checkNotNullParameter(argument, "$event");
                    String current = target.currentSessionId();
                    // An event from an older session is declined through the voice session, if one
                    // exists, and its pending audio state is cleared only when the request ids
                    // match.
                    if (!Intrinsics.areEqual(current, argument.sessionId)) {
                        PelsaRenCore.logWarning("CompanionOverlay",
                                "[GEN-VISION] discard stale consent expected=" + argument.sessionId + " actual=" + current);
                        VoiceSessionClient voiceSession = target.voiceSession;
                        if (voiceSession != null) {
                            voiceSession.sendConsentDecision(argument.requestId, false);
                        }
                        GenericVisionEvent audioSession = target.audioSession;
                        if (Intrinsics.areEqual(audioSession != null ? audioSession.requestId : null, argument.requestId)) {
                            target.audioSession = null;
                            target.isVisionEnabled = false;
                            target.isLeaderboardShown = false;
                        }
                    } else if (target.panelState == OverlayMode.EXPANDED) {
                        target.refreshPanel();
                    } else {
                        target.applyVisionEvent(argument);
                        target.announceVisionEvent(argument);
                        target.refreshPanel();
                    }
                    return;
                }
            case 27:
                {
                    LogBuffer target = (LogBuffer) this.target;
                    CompanionOverlayService service = (CompanionOverlayService) this.argument;
                    int unusedRequestCode = CompanionOverlayService.requestCode;
                    Intrinsics.checkNotNullParameter(target, "$ctx");
                    Intrinsics.checkNotNullParameter(service, "this$0");
                    // Buffered error text is flushed only when source is null and the buffer is
                    // non-empty.
                    if (target.source == null) {
                        StringBuilder buffer = target.errorBuffer;
                        if (buffer.length() > 0) {
                            String text = buffer.toString();
                            Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
                            // The buffer is cleared before submitting, so the same text is never
                            // sent twice by a later run.
                            buffer.setLength(0);
                            StringHelper.truncate(20, text);
                            service.submitText(text, target.entries);
                        }
                    }
                    return;
                }
            case 28:
                {
                    CheckoutPendingCheck target = (CheckoutPendingCheck) this.target;
                    String argument = (String) this.argument;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    Intrinsics.checkNotNullParameter(argument, "$turnId");
                    // Ends the turn named by the argument string.
                    target.finishTurn(argument);
                    return;
                }
            default:
                {
                    CompanionOverlayService target = (CompanionOverlayService) this.target;
                    VoiceSessionClient client = (VoiceSessionClient) this.argument;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    Intrinsics.checkNotNullParameter(client, "$client");
                    // The proactive mode stops only if this client is still the service's current
                    // session and that session is not ready yet.
                    if (target.voiceSession == client && !client.isSessionReady()) {
                        target.stopProactive();
                    }
                    return;
                }
        }
    }
}

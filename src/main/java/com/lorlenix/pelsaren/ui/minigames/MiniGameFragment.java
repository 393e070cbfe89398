package com.lorlenix.pelsaren.ui.minigames;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.lorlenix.pelsaren.ui.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

import app.pelsaren.AnalyticsSource;
import app.pelsaren.ApiClient;
import app.pelsaren.BaseFragment;
import app.pelsaren.CompanionCallBar;
import app.pelsaren.CompanionCallController;
import app.pelsaren.CompanionVolume;
import app.pelsaren.ErrorException;
import app.pelsaren.MiniGameAction;
import app.pelsaren.MiniGameHeartbeatCoroutineKt;
import app.pelsaren.MiniGameLambda;
import app.pelsaren.MiniGameLobbyView;
import app.pelsaren.MiniGameMatchPoller;
import app.pelsaren.MiniGameStateListener;
import app.pelsaren.OverlayController;
import app.pelsaren.MiniGameCard;
import app.pelsaren.MiniGameEvent;
import app.pelsaren.MiniGamePlaySession;
import app.pelsaren.PelsaRenCore;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import kotlinx.coroutines.sync.Semaphore;
import kotlinx.coroutines.sync.SemaphoreKt;

/**
 * One mini game, shown in MainActivity (argument "game_id"). The game is a local web page from
 * the assets, <id>/<version>/index.html, served at the origin https://mini-game.local/. The page
 * talks to the app through window.MiniGameHostBridge.postMessage(json); the app answers with
 * window.MiniGameHost.dispatch(name, payload). A live match (/api/mini-games/matches/current) is
 * suspended on the server when the page is left (MiniGameSuspender).
 */
public class MiniGameFragment extends BaseFragment {
    public static final String ORIGIN = "https://mini-game.local/";
    /** Read by callers only to make sure the class is initialised. */
    public static final int CLASS_FLAGS = 0;
    public static final int STABLE_MARKER = 0;
    public static final int INIT_MARKER = 0;

    public FrameLayout contentView;
    public WebView gameWebView;
    public ProgressBar loadingView;
    public TextView errorView;

    public String currentGameId;
    public MiniGameCard currentGame;
    public String characterId;
    public String userId;
    public JSONObject voiceLines;
    /** API client of this page (set in onCreate). */
    public ApiClient client;

    /** The current match of this game, or null. Read and written under matchLock. */
    public JSONObject matchState;
    public final Semaphore matchLock = SemaphoreKt.Semaphore(1, 0);
    /** Serialises scene loads (MiniGameLoadTask). */
    public final Mutex loadMutex = MutexKt.Mutex(false);
    /** Identifies this page as the match controller towards the server. */
    public final String controllerId = UUID.randomUUID().toString();
    /** Set while a live match must be suspended when the page is left. */
    public boolean suspendOnExit;
    public boolean isExiting;
    public boolean destroyed;

    public Job timerJob;
    public Job bridgeJob;
    /** Music of the game (a MediaPlayer-like player with stop()), when the page plays any. */
    public android.media.MediaPlayer player;
    public final MiniGamePlaySession playSession = new MiniGamePlaySession(this::reportEvent);
    /** Input bar shown once the page is ready; null when the page has none. */
    public View inputContainer;
    /** The user's avatar as a data: URL once fetched (setAvatarCoroutine). */
    public String userAvatar;
    /** What the page connects to as the match controller (MiniGameHost.connect). */
    public String connectTarget = controllerId;
    /** Key under which this page's listeners are registered while it is shown. */
    public final String registryKey = "mini_game:" + controllerId;

    /** The page's root view while it exists (the page has no layout binding). */
    public View binding;
    /** onViewCreated .. onDestroyView. */
    public boolean viewReady;
    /** Serialises page messages, match polls and suspend requests (MiniGameEventJob, MiniGameMatchPoller). */
    public final Mutex stateMutex = MutexKt.Mutex(false);
    /** A "ready" message waits for this job (the first scene load) before it is handled. */
    public Job readyJob;
    public Job pollJob;
    /** This page controls the current match; false once another page took it over. */
    public boolean isController = true;
    /** Lobby card of the current game, when the page shows one. */
    public MiniGameLobbyView lobbyView;

    /** Companion voice call from the game page. */
    public CompanionCallController callController;
    public CompanionCallBar w0;
    public final CallRequest callState = new CallRequest();
    /** A start request is out (MiniGameAction -> MiniGameLambda kind 1). */
    public boolean callStarting;
    /** A restart request is out (MiniGameLambda kind 0). */
    public boolean F0;
    public boolean callActive;
    public boolean microphoneMuted;
    /** The last volume above mute, restored when unmuting. */
    public float lastVolume = 1.0f;
    private MiniGameStateListener callListener;
    private MiniGameLambda volumeListener;

    /** Companion avatar of the current wardrobe visuals. */
    public Bitmap j0;
    /** Key of the wardrobe visuals whose state the page gets. */
    public String activeSessionKey;
    /** Builds the state JSON of the current visuals (MiniGameWebViewUpdate). */
    public Job l0;
    /** State JSON waiting to be sent to the page. */
    public String pendingStateJson;

    /** Music source the page asked for last, and whether it is still loading. */
    public String currentMusicSource;
    public boolean isMusicLoading;

    /** State of the companion call request. */
    public static final class CallRequest {
        public boolean requested;
    }

    public String getGameId() {
        return currentGameId;
    }

    public String currentUserId() {
        return PelsaRenCore.userId(requireContext());
    }

    public String getCharacterId() {
        return characterId;
    }

    public String b0() {
        return characterId;
    }

    /** The game id used in API paths. */
    public String apiGameId() {
        return currentGameId;
    }

    public String getActiveGameKey() {
        return currentGameId;
    }

    /** The character the page's voice lines are for. */
    public String currentGameKey() {
        return characterId;
    }

    public String requestedPackageId() {
        return currentGameId;
    }

    public WebView getWebView() {
        return gameWebView;
    }

    public WebView getActiveWebView() {
        return gameWebView;
    }

    public WebView getLoadedWebView() {
        return gameWebView;
    }

    public android.app.Activity getHostActivity() {
        return getActivity();
    }

    public JSONObject getMatch() {
        return matchState;
    }

    public void setMatch(JSONObject match) {
        matchState = match;
    }

    public Mutex getMatchMutex() {
        return stateMutex;
    }

    public String getCurrentOwnerId() {
        return userId;
    }

    public boolean getSuspendPending() {
        return suspendOnExit;
    }

    public void setSuspendPending(boolean pending) {
        suspendOnExit = pending;
    }

    public boolean getDisposed() {
        return destroyed;
    }

    public String getActiveSessionKey() {
        return activeSessionKey;
    }

    public String getPendingStateJson() {
        return pendingStateJson;
    }

    public void setPendingStateJson(String json) {
        pendingStateJson = json;
    }

    public String screenName() {
        return "mini_game";
    }

    public JSONObject requestJson(String path, JSONObject body) {
        return fetchJson(path, body);
    }

    public JSONObject apiRequest(String path, JSONObject body) {
        return fetchJson(path, body);
    }

    public JSONObject postJson(String path, JSONObject body) {
        return fetchJson(path, body);
    }

    public boolean isRunning() {
        return !destroyed && !isExiting && isAdded();
    }

    /** Immersive games draw under the app bar. */
    public boolean isImmersive() {
        MiniGameCard card = currentGame;
        return card != null && card.immersive;
    }

    public boolean hasLoaded() {
        return currentGame != null && gameWebView != null;
    }

    public WebView getCurrentWebView() {
        return gameWebView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        currentGameId = args != null ? args.getString("game_id") : null;
        Context context = requireContext();
        characterId = app.pelsaren.ActivityUtilsKt.getCharacterId(context);
        userId = PelsaRenCore.userId(context);
        client = new ApiClient(context.getApplicationContext());
        // The call controller registers its permission launchers, so it is made before STARTED.
        if (getActivity() instanceof AppCompatActivity) {
            callController = new CompanionCallController((AppCompatActivity) getActivity(), this, null);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new AssetClient(context.getAssets()));
        webView.addJavascriptInterface(new Bridge(), "MiniGameHostBridge");
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progress = new ProgressBar(context);
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView error = new TextView(context);
        error.setTextColor(Color.WHITE);
        error.setGravity(Gravity.CENTER);
        error.setVisibility(View.GONE);
        root.addView(error, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        contentView = root;
        gameWebView = webView;
        loadingView = progress;
        errorView = error;
        binding = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        destroyed = false;
        String gameId = currentGameId;
        if (gameId == null) {
            showLoadError(new IllegalStateException("游戏加载失败，请返回后重试"));
            return;
        }
        String version = latestAssetVersion(requireContext().getAssets(), gameId);
        if (version == null) {
            showLoadError(new IOException("游戏加载失败，请返回后重试"));
            return;
        }
        playSession.gameId = gameId;
        viewReady = true;
        callListener = new MiniGameStateListener(this);
        OverlayController.listeners.add(callListener);
        volumeListener = new MiniGameLambda(this, 3);
        CompanionVolume.addListener(volumeListener);
        gameWebView.loadUrl(ORIGIN + gameId + "/" + version + "/index.html");
        loadCurrentMatch(gameId);
        timerJob = launchInView((scope, cont) -> MiniGameHeartbeatCoroutineKt.miniGameHeartbeatCoroutine(this, cont));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gameWebView != null) gameWebView.onResume();
        playSession.paused = false;
        long now = SystemClock.elapsedRealtime();
        if (playSession.running && playSession.sessionId == null) {
            playSession.sessionId = UUID.randomUUID().toString();
            playSession.sessionBaseMillis = now;
            playSession.lastActivityMillis = now;
        }
    }

    @Override
    public void onPause() {
        if (gameWebView != null) gameWebView.onPause();
        playSession.paused = true;
        MiniGamePlaySession.flushPlayTimeNow(playSession, "pause");
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        destroyed = true;
        viewReady = false;
        pageReady = false;
        if (timerJob != null) timerJob.cancel(null);
        if (bridgeJob != null) bridgeJob.cancel(null);
        if (pollJob != null) {
            pollJob.cancel(null);
            pollJob = null;
        }
        if (l0 != null) l0.cancel(null);
        if (callListener != null) OverlayController.listeners.remove(callListener);
        if (volumeListener != null) CompanionVolume.removeListener(volumeListener);
        if (player != null) {
            player.release();
            player = null;
        }
        playSession.running = false;
        playSession.exit();
        if (gameWebView != null) {
            gameWebView.removeJavascriptInterface("MiniGameHostBridge");
            gameWebView.destroy();
        }
        gameWebView = null;
        contentView = null;
        binding = null;
        w0 = null;
        super.onDestroyView();
    }

    /** Re-sends the current match, if any, to a freshly loaded page. */
    public void applyWebViewState(WebView view) {
        JSONObject match = matchState;
        if (view == null || match == null) return;
        view.evaluateJavascript("window.MiniGameHost && window.MiniGameHost.dispatch && window.MiniGameHost.dispatch("
                + JSONObject.quote("match") + "," + match + ")", null);
    }

    /** The page has loaded: the play-time session starts (when resumed) and the host announces itself. */
    public void onGamePageReady() {
        if (isResumed() && playSession.running && playSession.sessionId == null) {
            long now = SystemClock.elapsedRealtime();
            playSession.sessionId = UUID.randomUUID().toString();
            playSession.sessionBaseMillis = now;
            playSession.lastActivityMillis = now;
        }
        JSONObject ready = new JSONObject();
        try {
            ready.put("character_id", characterId).put("controller_id", controllerId);
        } catch (JSONException ignored) {
            // strings only
        }
        dispatchEvent("host_ready", ready);
        pageReady = true;
        flushState();
    }

    /** The page has loaded and takes state pushes. */
    public boolean pageReady;

    /** Sends the pending companion state (pendingStateJson) to a loaded page; it stays pending until then. */
    public void flushState() {
        WebView webView = gameWebView;
        String state = pendingStateJson;
        if (state == null || webView == null || !pageReady) return;
        pendingStateJson = null;
        webView.evaluateJavascript("window.MiniGameHost && window.MiniGameHost.setCompanionState && window.MiniGameHost.setCompanionState("
                + state + ")", null);
    }

    public void d0() {
        flushState();
    }

    /** Re-sends the current match to the page; a live match must be suspended when the page is left. */
    public void renderMatch() {
        JSONObject match = matchState;
        if (match == null) return;
        String phase = match.optString("phase");
        suspendOnExit = isController && (phase.equals("active") || phase.equals("paused"));
        applyWebViewState(gameWebView);
    }

    /** A page message, handled under stateMutex (MiniGameEventJob). */
    public void handleMessage(JSONObject message) throws JSONException {
        String type = message.optString("type");
        if ("activity".equals(type)) {
            playSession.lastActivityMillis = SystemClock.elapsedRealtime();
        } else if ("exit".equals(type)) {
            if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).handleBackNavigation();
        } else if ("ready".equals(type)) {
            onGamePageReady();
        } else if ("music".equals(type)) {
            String source = message.getString("source");
            WebView webView = gameWebView;
            if (webView == null) return;
            currentMusicSource = source;
            isMusicLoading = true;
            updateMusicControls();
            Context context = requireContext().getApplicationContext();
            launchInView((scope, cont) -> app.pelsaren.MiniGameMusicLoaderKt.loadMusicSource(source, this, webView, context, cont));
        }
    }

    /** Errors of page messages and match polls go to the page; losing control is remembered. */
    public void handleError(Exception error) {
        JSONObject payload = new JSONObject();
        try {
            if (error instanceof ErrorException) {
                ErrorException e = (ErrorException) error;
                if ("stale_controller".equals(e.code)) isController = false;
                payload.put("code", e.code).put("message", e.getMessage()).put("recoverable", e.recoverable);
            } else {
                payload.put("code", "error").put("message", error.getMessage() != null ? error.getMessage() : "游戏加载失败，请返回后重试").put("recoverable", true);
            }
        } catch (JSONException ignored) {
            // strings and booleans only
        }
        dispatchEvent("error", payload);
    }

    /** Tells the page whether its music is still loading. */
    public void updateMusicControls() {
        WebView webView = gameWebView;
        if (webView == null) return;
        webView.evaluateJavascript("window.MiniGameMusic && window.MiniGameMusic.setLoading(" + isMusicLoading + ")", null);
    }

    /** Before a companion call: the call bar is shown and the game's own music pauses. */
    public void prepareVoiceCall() {
        if (player != null && player.isPlaying()) player.pause();
        ensureCallBar();
    }

    private CompanionCallBar ensureCallBar() {
        if (w0 == null && contentView != null) {
            CompanionCallBar bar = new CompanionCallBar(contentView.getContext());
            bar.setOnMicrophoneClick(new MiniGameAction(this, 1));
            bar.setOnSpeakerClick(new MiniGameAction(this, 2));
            bar.setOnHangupClick(() -> {
                OverlayController.stopOverlay();
                return Unit.INSTANCE;
            });
            bar.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            int margin = bar.dp(12);
            params.setMargins(margin, margin, margin, margin);
            contentView.addView(bar, params);
            w0 = bar;
        }
        return w0;
    }

    /** Shows the call bar while a call is requested, starting or active. */
    public void k0() {
        CompanionCallBar bar = w0;
        if (bar == null) return;
        boolean shown = callActive || callStarting || F0 || callState.requested;
        bar.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void r0() {
        updateControls();
    }

    /** Microphone and speaker buttons follow the call and volume state. */
    public void updateControls() {
        CompanionCallBar bar = w0;
        if (bar != null) {
            bar.microphoneButton.setSelected(microphoneMuted);
            bar.microphoneButton.setEnabled(!callStarting);
        }
        updateVolumeButton();
    }

    public void updateVolumeButton() {
        CompanionCallBar bar = w0;
        if (bar == null || getContext() == null) return;
        boolean muted = CompanionVolume.getLevel(requireContext()) <= 0.01f;
        bar.speakerButton.setSelected(muted);
        bar.speakerButton.setAlpha(muted ? 0.5f : 1.0f);
    }

    /** Sends an event to the page: window.MiniGameHost.dispatch(name, payload). */
    public void dispatchEvent(String name, JSONObject payload) {
        WebView webView = gameWebView;
        if (webView == null) return;
        String script = "window.MiniGameHost && window.MiniGameHost.dispatch && window.MiniGameHost.dispatch("
                + JSONObject.quote(name) + "," + (payload != null ? payload : new JSONObject()) + ")";
        webView.evaluateJavascript(script, null);
    }

    /** GET (body null) or POST of a mini-game API path; the answer's JSON. */
    public JSONObject fetchJson(String path, JSONObject body) {
        return new ApiClient(requireContext().getApplicationContext()).request(path, body, true);
    }

    public JSONObject postApi(String path, JSONObject body) {
        return fetchJson(path, body);
    }

    /** Binds a loaded game card: title and app bar for immersive games. */
    public void applyScene(JSONObject json) throws JSONException {
        JSONObject match = json.optJSONObject("match");
        if (match != null && currentGameId != null && currentGameId.equals(match.optString("game_id"))) {
            matchState = match;
            String phase = match.optString("phase");
            suspendOnExit = phase.equals("active") || phase.equals("paused");
            dispatchEvent("match", match);
            if (isController && suspendOnExit && pollJob == null) {
                pollJob = launchInView((scope, cont) -> new MiniGameMatchPoller(this).run(cont));
            }
        }
        if (getActivity() instanceof MainActivity && json.has("title")) {
            ((MainActivity) getActivity()).setToolbarTitle(json.getString("title"));
        }
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    public void showLoadError(Exception error) {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        if (errorView == null) return;
        String message = error.getMessage();
        errorView.setText(message != null ? message : "游戏加载失败，请返回后重试");
        errorView.setVisibility(View.VISIBLE);
    }

    /** Reads the current match off the main thread and applies it under the load mutex. */
    private void loadCurrentMatch(String gameId) {
        Context appContext = requireContext().getApplicationContext();
        if (!PelsaRenCore.hasValidSession(appContext)) return;
        bridgeJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, cont) -> BuildersKt.withContext(Dispatchers.getIO(), (s2, c2) -> {
                    JSONObject current;
                    try {
                        current = new ApiClient(appContext).request("/api/mini-games/matches/current", null, true);
                    } catch (RuntimeException e) {
                        return Unit.INSTANCE;
                    }
                    View target = contentView;
                    if (target == null) return Unit.INSTANCE;
                    target.post(() -> {
                        if (!isRunning() || !gameId.equals(currentGameId)) return;
                        try {
                            applyScene(current);
                        } catch (JSONException e) {
                            showLoadError(e);
                        }
                    });
                    return Unit.INSTANCE;
                }, cont));
    }

    /** Launches a Kotlin suspend block in the view's lifecycle scope. */
    private Job launchInView(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super Unit>, Object> block) {
        return BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    private Object reportEvent(Object value) {
        if (!(value instanceof MiniGameEvent) || getContext() == null) return Unit.INSTANCE;
        MiniGameEvent event = (MiniGameEvent) value;
        PelsaRenCore.sendAnalyticsEvent(requireContext(), AnalyticsSource.PRODUCT, event.name, event.toJson());
        return Unit.INSTANCE;
    }

    /** The highest version folder under assets/<gameId>/ that holds an index.html. */
    static String latestAssetVersion(AssetManager assets, String gameId) {
        try {
            String[] versions = assets.list(gameId);
            if (versions == null) return null;
            Arrays.sort(versions, MiniGameFragment::compareVersions);
            for (int i = versions.length - 1; i >= 0; i--) {
                String[] files = assets.list(gameId + "/" + versions[i]);
                if (files != null && Arrays.asList(files).contains("index.html")) return versions[i];
            }
        } catch (IOException ignored) {
            // no such folder
        }
        return null;
    }

    /** Orders version names by their dot-separated parts, numeric parts by value. */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
            int c = pa[i].matches("\\d+") && pb[i].matches("\\d+")
                    ? new java.math.BigInteger(pa[i]).compareTo(new java.math.BigInteger(pb[i]))
                    : pa[i].compareTo(pb[i]);
            if (c != 0) return c;
        }
        return Integer.compare(pa.length, pb.length);
    }

    /** Serves https://mini-game.local/<path> from the assets; every other host is blocked. */
    private final class AssetClient extends WebViewClient {
        private final AssetManager assets;

        AssetClient(AssetManager assets) {
            this.assets = assets;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            if (!"https".equals(uri.getScheme()) || !"mini-game.local".equals(uri.getHost())) {
                return new WebResourceResponse("text/plain", "utf-8", 403, "Forbidden", null, null);
            }
            String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/+", "");
            if (path.contains("..")) return new WebResourceResponse("text/plain", "utf-8", 403, "Forbidden", null, null);
            try {
                InputStream in = assets.open(path);
                return new WebResourceResponse(mimeType(path), "utf-8", in);
            } catch (IOException e) {
                return new WebResourceResponse("text/plain", "utf-8", 404, "Not Found", null, null);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return !"mini-game.local".equals(request.getUrl().getHost());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (loadingView != null) loadingView.setVisibility(View.GONE);
            if (inputContainer != null) inputContainer.setVisibility(View.VISIBLE);
            applyWebViewState(view);
            onGamePageReady();
        }
    }

    static String mimeType(String path) {
        if (path.endsWith(".html")) return "text/html";
        if (path.endsWith(".js")) return "application/javascript";
        if (path.endsWith(".css")) return "text/css";
        if (path.endsWith(".json")) return "application/json";
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".webp")) return "image/webp";
        if (path.endsWith(".svg")) return "image/svg+xml";
        if (path.endsWith(".mp3")) return "audio/mpeg";
        if (path.endsWith(".ogg")) return "audio/ogg";
        if (path.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }

    /** Messages from the page: {"type": "activity"} keeps the play-time session alive. */
    private final class Bridge {
        @JavascriptInterface
        public void postMessage(String json) {
            JSONObject message;
            try {
                message = new JSONObject(json);
            } catch (JSONException e) {
                return;
            }
            if ("activity".equals(message.optString("type"))) {
                playSession.lastActivityMillis = SystemClock.elapsedRealtime();
                return;
            }
            View root = contentView;
            if (root != null) root.post(() -> {
                if (!isRunning()) return;
                launchInView((scope, cont) -> new app.pelsaren.MiniGameEventJob(message, MiniGameFragment.this, 0L, message.optString("type")).run(cont));
            });
        }
    }
}

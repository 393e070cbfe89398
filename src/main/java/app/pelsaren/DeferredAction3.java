/*
 * Runnable that holds four untyped argument slots and a kind code, and on run casts the slots to
 * the types that kind expects and carries out one of seven branches. Kind 0 runs a playback
 * resource sync under PlaybackResources.lock and posts the result to a main-thread callback. Kinds
 * 1 to 3 act on a CompanionOverlayService only if the match, turn or request they were built for
 * is still current. Kind 4 sends a directive acknowledgement, kind 5 finishes loading a music
 * track, and any other kind exports a file and posts the outcome to the main thread. The slot
 * order must match the casts of the chosen kind, or run throws ClassCastException.
 */
package app.pelsaren;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.Log;

import com.lorlenix.pelsaren.overlay.CompanionOverlayService;
import com.lorlenix.pelsaren.runtime.P2;

import java.io.File;
import java.util.Collection;
import java.util.Objects;

import org.json.JSONObject;

public final class DeferredAction3 implements Runnable {
    /**
     * Picks the branch in run: values 0 to 5 have their own case, and every other value takes the
     * file-export branch.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public DeferredAction3(Object obj, Object obj2, Object obj3, Object obj4, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Context context = (Context) first;
                SyncMode mode = (SyncMode) second;
                SingleArgCallback cb = (SingleArgCallback) third;
                SingleArgCallback onComplete = (SingleArgCallback) fourth;

                // Wraps cb so progress updates, including the final FINISHED report, reach the
                // caller through one function.
                ProgressCallbackAdapter postFn = new ProgressCallbackAdapter(0, cb);
                Context applicationContext = context.getApplicationContext();
                PlaybackSyncResult result;
                sync:
                {
                    // The lock serializes these syncs, so the init, native sync and catalog
                    // reconcile of one run do not interleave with another run that holds the same
                    // lock.
                    synchronized (PlaybackResources.lock) {
                        PlaybackResources.init(applicationContext);
                        P2 nativeResources = P2.INSTANCE;
                        if (nativeResources.isAvailable(applicationContext)) {
                            result = nativeResources.sync(mode, postFn);
                            if (result != null) {
                                PackStore store = new PackStore(applicationContext);
                                CatalogSnapshot layout = PlaybackResources.readCatalogCache(store);
                                if (layout != null) {
                                    try {
                                        store.reconcile(layout);
                                    } catch (Throwable t) {
                                        Log.w("PlaybackResources", "catalog layout reconcile failed", t);
                                    }
                                }
                                store.readInstalledVersions().size();
                                mode.toString();
                                postFn.invoke(new SyncProgress(SyncStage.FINISHED, 0, 0, null, null, 0L, 0L,
                                        SyncReports.summarize(mode, result)));
                                // Leaves the labeled block so the fallback result below does not
                                // replace the native result.
                                break sync;
                            }
                            Log.w("PlaybackResources", "native sync returned null");
                        } else {
                            Log.w("PlaybackResources", "native resources unavailable");
                        }
                        // Reached when native resources are unavailable or the native sync
                        // returned null; the run then goes on with a result built from the mode
                        // alone.
                        Log.e("PlaybackResources", "sync aborted: kotlin-fallback disabled (native unavailable)");
                        result = new PlaybackSyncResult(null, null, null, 0, 0, 0, true, mode);
                    }
                }
                // The warmup task and optional prefetch run only for a bootstrap sync whose
                // catalog fetch did not fail and that had no failed packs.
                if (mode == SyncMode.BOOTSTRAP && !result.catalogFetchFailed && result.failedPackCount == 0) {
                    CoroutineStatus.launch("bootstrap-post-sync", new PlaybackWarmupTask(context, 5));
                    PlaybackResources.prefetchOptional(context);
                }
                final PlaybackSyncResult finalResult = result;
                // onComplete is called on the main thread through TaskRunner3 kind 20, whichever
                // path produced the result.
                PlaybackResources.mainHandler.post(new TaskRunner3(onComplete, 20, finalResult));
                break;
            }
            case 1: {
                CompanionOverlayService service = (CompanionOverlayService) first;
                ConversationState gameBinding = (ConversationState) second;
                String matchId = (String) third;
                String opening = (String) fourth;
                // The opening is spoken only if the mini game is still active and still on the
                // match this action was created for; an ended or newer match drops it.
                if (service.miniGameActive && Objects.equals(ConversationState.activeMatchId, matchId)) {
                    SpeechController playbackManager = service.playbackManager;
                    playbackManager.speakText(opening, null, playbackManager.options);
                }
                break;
            }
            case 2: {
                CompanionOverlayService service = (CompanionOverlayService) first;
                String expectedTurn = (String) second;
                JSONObject data = (JSONObject) third;
                String errorMsg = (String) fourth;
                PlaybackController2 tracker = service.getTurnTracker();
                // Skips the payload when no tracker exists or the turn this action was created for
                // is no longer pending.
                if (tracker != null && tracker.isPending(expectedTurn)) {
                    MiniGameBridge.applyPayload(service, data);
                    // Reads the tracker again after applyPayload instead of reusing tracker, and
                    // null-checks it before marking the turn handled.
                    PlaybackController2 current = service.getTurnTracker();
                    if (current != null) {
                        current.markHandled(expectedTurn);
                    }
                    service.showMessage(errorMsg);
                }
                break;
            }
            case 3: {
                CompanionOverlayService service2 = (CompanionOverlayService) first;
                String expectedTurn2 = (String) second;
                SpeechRequest playbackSession = (SpeechRequest) third;
                String turnId = (String) fourth;
                // Runs only if the service is still on the same turn id and still holds the very
                // same request object, compared by identity.
                if (Objects.equals(service2.activeTurnId, expectedTurn2) && service2.activeRequest == playbackSession) {
                    service2.resetSpeechState();
                    service2.clearPendingUtterance("proactive-drained");
                    service2.lastProactiveDrainAt = SystemClock.elapsedRealtime();
                    service2.pendingProactive = null;
                    service2.refreshPanelState();
                    // Completing the turn comes last, after speech state, the pending utterance
                    // and the proactive fields are cleared and the panel is refreshed.
                    service2.completeTurn(expectedTurn2);
                }
                break;
            }
            case 4: {
                PlaybackDirectorClient client = (PlaybackDirectorClient) first;
                String sessionId = (String) second;
                ContextResult directive = (ContextResult) third;
                String status = (String) fourth;
                // Acknowledges the directive with the status "started", passing through the
                // directive's first and type fields.
                client.sendAck(null, sessionId, directive.first, status, "started", directive.type);
                break;
            }
            case 5: {
                RadioMusicPlayer view = (RadioMusicPlayer) first;
                File targetFileToDownload = (File) second;
                RadioMusicTrack playable = (RadioMusicTrack) third;
                String startedSetName = (String) fourth;
                // Cleared on every outcome, before the disabled check.
                view.loading = false;
                if (!view.disabled) {
                    Collection excludedIds = view.excludedIds;
                    String trackId = playable.id;
                    // A null file means the load produced nothing: the track id goes into
                    // excludedIds and, if a track is current, playRandomTrack is called with it.
                    if (targetFileToDownload == null) {
                        excludedIds.add(trackId);
                        String current = view.currentTrackId();
                        if (current != null) {
                            view.playRandomTrack(current);
                        }
                    } else {
                        String current = view.currentTrackId();
                        // Playback starts only when a track is current and no player exists; if
                        // the current id no longer equals startedSetName, a random track is chosen
                        // instead of the loaded file.
                        if (current != null && view.mediaPlayer == null) {
                            if (!Objects.equals(current, startedSetName)) {
                                view.playRandomTrack(current);
                            } else {
                                MediaPlayer mp;
                                mp = new MediaPlayer();
                                // The player is stored on the view before setup, so when the catch
                                // path calls releasePlayer, view.mediaPlayer already holds it.
                                view.mediaPlayer = mp;
                                view.currentSet = playable.set;
                                view.currentSetName = trackId;
                                // Volume starts at zero both on the view and, below, on the player
                                // itself.
                                view.volume = 0.0f;
                                try {
                                    mp.setAudioAttributes(new AudioAttributes.Builder()
                                            .setUsage(AudioAttributes.USAGE_MEDIA)
                                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                            .build());
                                    mp.setDataSource(targetFileToDownload.getPath());
                                    mp.setVolume(0.0f, 0.0f);
                                    mp.setOnPreparedListener(new MediaPrepareListener(view));
                                    mp.setOnCompletionListener(new PlaybackCompletionListener(0, view));
                                    mp.setOnErrorListener(new TrackErrorListener(view, playable));
                                    // Preparation is asynchronous; MediaPrepareListener gets the
                                    // prepared callback and TrackErrorListener gets errors for
                                    // this track.
                                    mp.prepareAsync();
                                } catch (Throwable t) {
                                    // Any setup failure logs only the exception's class name, adds
                                    // the track id to excludedIds and releases the player.
                                    PelsaRenCore.logWarning("RadioMusicPlayer", "music start failed id=" + trackId + " reason=" + t.getClass().getSimpleName());
                                    excludedIds.add(trackId);
                                    view.releasePlayer();
                                }
                            }
                        }
                    }
                }
                break;
            }
            default: {
                Context ctxApp = (Context) first;
                String assetFileName = (String) second;
                Activity activity = (Activity) third;
                Context package_context = (Context) fourth;

                File jsonFile;
                // Any Throwable from the export becomes a null file; TaskRunnable kind 19 is
                // posted to the main handler in both cases.
                try {
                    jsonFile = FileExports.export(ctxApp, assetFileName);
                } catch (Throwable t) {
                    jsonFile = null;
                }
                TaskExecutor.MAIN_HANDLER.post(new TaskRunnable(activity, package_context, jsonFile, 19));
                break;
            }
        }
    }
}

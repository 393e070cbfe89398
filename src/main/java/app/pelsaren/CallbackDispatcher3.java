/*
 * Packs many unrelated one-argument callbacks into a single function object: kind picks the
 * behaviour and target holds the object it works on, such as a Handler, SharedPreferences, a
 * fragment or a JSON object. invoke(Object) switches on kind and either computes a result inline
 * or forwards to one of the typed helpers invoke(String), applyVolume, closeWith or
 * onCaptureToggled, which switch on the same kind again. Callbacks with nothing to return give
 * back Placeholder2.INSTANCE. The pairing of kind and target is fixed in the constructor and not
 * checked, so a target of the wrong type fails with a ClassCastException only when the callback
 * runs.
 */
package app.pelsaren;

import android.app.usage.UsageStats;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenix.pelsaren.chat.ChatEmojiBottomSheet;
import com.lorlenix.pelsaren.databinding.FragmentAffectionBinding;
import com.lorlenix.pelsaren.game.vision.ProjectionConsentActivity;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.affection.AffectionFragment;
import com.lorlenix.pelsaren.ui.affection.BehaviorPreviewFullscreenDialog;
import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;
import com.lorlenix.pelsaren.ui.minigames.MiniGameCatalogFragment;
import com.lorlenix.pelsaren.ui.settings.SystemPermissionsActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import org.json.JSONObject;

public final class CallbackDispatcher3 extends LambdaBase implements CallbackInterface {
    /**
     * Branch selector for every switch in this class. Each helper's default branch serves the
     * kinds that invoke forwards to it beyond its explicit cases: 24 for invoke(String), 15 for
     * applyVolume, 27 for closeWith and 18 for onCaptureToggled.
     */
    public final int kind;
    /**
     * Object the selected branch acts on, and its required type depends on kind: for example a
     * Handler for 2, a SharedPreferences for 4, a parent directory File for 7 and a byte array for
     * 14.
     */
    public final Object target;

    public CallbackDispatcher3(int i, Object obj) {
        super(1);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                // Returns a new collection made of the target Iterable followed by ft2.k applied
                // to the entry's View, and the target itself is left unchanged.
                Map.Entry entry = (Map.Entry) p0;
                d10.o(entry, "entry");
                View entryView = (View) entry.getValue();
                WeakHashMap viewCache = ViewCompatCache.cache;
                return kotlin.collections.CollectionsKt.plus((Iterable) this.target, (Object) ft2.k(entryView));
            case 1:
                int intValue = ((Number) p0).intValue();
                return AudioCapture.sourceName(intValue);
            case 2:
                // Posting queues the runnable on the target handler's looper instead of running it
                // on the calling thread.
                Runnable it = (Runnable) p0;
                d10.o(it, "it");
                ((Handler) this.target).post(it);
                return Placeholder2.INSTANCE;
            case 3:
                invoke((String) p0);
                return Placeholder2.INSTANCE;
            case 4:
                // Reads a stored long, and a key that was never written yields 0.
                String key = (String) p0;
                d10.o(key, "key");
                return Long.valueOf(((SharedPreferences) this.target).getLong(key, 0L));
            case 5:
            case 13:
            case 15:
                // Kinds 5, 13 and 15 share applyVolume, which picks the actual effect by kind.
                applyVolume(((Number) p0).floatValue());
                return Placeholder2.INSTANCE;
            case 6:
                invoke((String) p0);
                return Placeholder2.INSTANCE;
            case 7:
                String it2 = (String) p0;
                d10.o(it2, "it");
                // Resolves the name as a child of the target directory; the File is only a path,
                // and nothing is created on disk.
                return new File((File) this.target, it2);
            case 8:
                // Maps a usage-stats entry to a RecentGameItem or null. The resolver's stored
                // profile is tried first, then the static GameCatalog, and the generic fallback
                // below runs only when both miss.
                UsageStats s = (UsageStats) p0;
                Context context = (Context) this.target;
                String pkg = s.getPackageName();
                d10.n(pkg, "getPackageName(...)");
                ContextCoroutineScope scope = GamePackageResolver.scope;
                // init is called before the resolver is asked to resolve or load this package.
                GamePackageResolver.init(context);
                GamePackageResolver.requestResolveIfNeeded(pkg);
                GameProfile2 gameProfile = GamePackageResolver.loadInfo(pkg);
                if (gameProfile == null) {
                    GameCatalog gameCatalog = GameCatalog.INSTANCE;
                    gameProfile = gameCatalog.findGameByPackage(pkg);
                }
                if (gameProfile != null) {
                    String packageName = s.getPackageName();
                    d10.n(packageName, "getPackageName(...)");
                    return new RecentGameItem(gameProfile, packageName);
                }
                String pkg2 = s.getPackageName();
                d10.n(pkg2, "getPackageName(...)");
                String trimmed = StringUtils.trim(pkg2).toString();
                // A fallback item is made only when the trimmed package name is non-empty, is not
                // ignored by TextChecks, passes s21.k0 and d10.e against Boolean.TRUE holds for
                // the stored flag. A name of only spaces trims to empty and gives null. The item
                // itself is built from the untrimmed package name.
                return (trimmed.length() == 0 || TextChecks.isIgnored(trimmed) || !s21.k0(context, trimmed) || !d10.e(FlagStore.flagFor(context, s.getPackageName()), Boolean.TRUE)) ? null : new RecentGameItem(ActivityUtilsKt.profileOf(context, s.getPackageName()), s.getPackageName());
            case 9:
                // A back press on the projection consent screen is reported as a cancelled
                // projection before the activity closes.
                androidx.activity.OnBackPressedCallback addCallback = (androidx.activity.OnBackPressedCallback) p0;
                d10.o(addCallback, "$this$addCallback");
                PelsaRenCore.notifyProjectionCancelled();
                ((ProjectionConsentActivity) this.target).finish();
                return Placeholder2.INSTANCE;
            case 10:
            case 18:
                onCaptureToggled(((Boolean) p0).booleanValue());
                return Placeholder2.INSTANCE;
            case 11:
                BehaviorGalleryItem item = (BehaviorGalleryItem) p0;
                d10.o(item, "item");
                AffectionFragment affectionFragment = (AffectionFragment) this.target;
                // Scrolling is stopped only when an adapter has been set, so the binding is read
                // only after the gallery has been set up.
                if (affectionFragment.adapter != null) {
                    FragmentAffectionBinding fragmentAffectionBinding = affectionFragment.binding;
                    d10.l(fragmentAffectionBinding);
                    RecyclerView rvBehaviorGallery = fragmentAffectionBinding.rvBehaviorGallery;
                    d10.n(rvBehaviorGallery, "rvBehaviorGallery");
                    rvBehaviorGallery.stopScroll();
                }
                int i = BehaviorPreviewFullscreenDialog.DEFAULT_FLAGS;
                FragmentManager childFragmentManager = affectionFragment.getChildFragmentManager();
                d10.n(childFragmentManager, "getChildFragmentManager(...)");
                FragmentAction action = new FragmentAction(affectionFragment, 2);
                String title = item.title;
                d10.o(title, "title");
                List sources = item.sources;
                d10.o(sources, "sources");
                // Nothing opens for an item without sources, and the tag check keeps a second tap
                // from stacking another preview dialog on top of one already shown.
                if (!sources.isEmpty() && childFragmentManager.findFragmentByTag("BehaviorPreviewFullscreen") == null) {
                    BehaviorPreviewFullscreenDialog behaviorPreviewFullscreenDialog = new BehaviorPreviewFullscreenDialog();
                    behaviorPreviewFullscreenDialog.dismissTask = action;
                    // Sources are encoded as "a:<asset>" or "f:<file>"
                    Iterable<PreviewSource> sourceItems = (Iterable<PreviewSource>) sources;
                    ArrayList encodedSources = new ArrayList(CollectionUtils.sizeOrDefault(sourceItems));
                    for (PreviewSource source : sourceItems) {
                        String encoded;
                        if (source instanceof AssetSource) {
                            encoded = HashUtils.concat("a:", ((AssetSource) source).path);
                        } else {
                            if (!(source instanceof FileSource)) {
                                // Any other PreviewSource subtype throws, so a new subtype needs
                                // its own prefix here.
                                throw new UnmatchedBranchException();
                            }
                            encoded = HashUtils.concat("f:", ((FileSource) source).path);
                        }
                        encodedSources.add(encoded);
                    }
                    // The arguments carry the title, the encoded source strings in a new ArrayList
                    // and the loop flag, so an AssetSource with path x.webp travels as a:x.webp.
                    behaviorPreviewFullscreenDialog.setArguments(AppUtils.bundleOf(new jr1[]{new jr1("title", title), new jr1("sources", new ArrayList(encodedSources)), new jr1("loop", item.loop)}));
                    behaviorPreviewFullscreenDialog.show(childFragmentManager, "BehaviorPreviewFullscreen");
                }
                return Placeholder2.INSTANCE;
            case 12:
                AuthState result = (AuthState) p0;
                d10.o(result, "result");
                AppStateListener holder = (AppStateListener) this.target;
                // The auth result is passed on only while the job's state is still a StateHolder,
                // and results that arrive after that are dropped.
                if (((JobSupport) holder).getState() instanceof StateHolder) {
                    ((IoDispatcherRef) holder).F(result);
                }
                return Placeholder2.INSTANCE;
            case 14:
                MediaPlayer media = (MediaPlayer) p0;
                d10.o(media, "media");
                // The player reads its media from the target byte array through a
                // ByteArrayMediaDataSource instead of from a file or URL.
                media.setDataSource(new ByteArrayMediaDataSource((byte[]) this.target));
                return Placeholder2.INSTANCE;
            case 16:
                View view = (View) p0;
                d10.o(view, "view");
                ContentPadding padding = (ContentPadding) this.target;
                view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                return Placeholder2.INSTANCE;
            case 17:
                MiniGameCard game = (MiniGameCard) p0;
                d10.o(game, "game");
                MiniGameCatalogFragment miniGameCatalogFragment = (MiniGameCatalogFragment) this.target;
                // Logged-in users open the game through MainActivity, and if the host is any other
                // activity the tap does nothing. Logged-out users get the login sheet tagged with
                // the mini_games source instead.
                if (PelsaRenCore.isLoggedIn(miniGameCatalogFragment.requireContext())) {
                    FragmentActivity activity = miniGameCatalogFragment.getActivity();
                    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                    if (mainActivity != null) {
                        mainActivity.openMiniGame(game.id);
                    }
                } else {
                    int i2 = LoginBottomSheet.DEFAULT_FLAGS;
                    FragmentManager childFragmentManager2 = miniGameCatalogFragment.getChildFragmentManager();
                    d10.n(childFragmentManager2, "getChildFragmentManager(...)");
                    ActivityNavigator.showLoginSheet(childFragmentManager2, "mini_games", false, 12);
                }
                return Placeholder2.INSTANCE;
            case 19:
                String it5 = (String) p0;
                d10.o(it5, "it");
                // Ignores its argument and builds the scene audio path from the target's file, so
                // file coat gives outfit-scenes/coat.mp3.
                return HashUtils.concat("outfit-scenes/", ((OutfitPreview) this.target).file, ".mp3");
            case 20:
                float value = ((Number) p0).floatValue();
                boolean handled = false;
                // The host's playback engine takes the drag value. Returns false when the host or
                // its engine is missing.
                PreviewHost previewHost = ((WardrobeActivity) this.target).previewHost;
                if (previewHost != null) {
                    PlaybackEngine engine = previewHost.engine;
                    handled = engine != null && engine.applyDrag(value);
                }
                return Boolean.valueOf(handled);
            case 21:
                String key2 = (String) p0;
                d10.o(key2, "key");
                JSONObject jSONObject = (JSONObject) this.target;
                // Absent keys and explicit JSON null both give null. Any other value goes through
                // optInt, so a non-numeric string such as x comes back as 0.
                return (jSONObject.has(key2) && !jSONObject.isNull(key2)) ? Integer.valueOf(jSONObject.optInt(key2)) : null;
            case 22:
                closeWith((Throwable) p0);
                return Placeholder2.INSTANCE;
            case 23:
                // Element formatter for printing a collection: the collection itself prints as
                // (this Collection) instead of recursing into its own toString.
                return p0 == ((ReadOnlyList) this.target) ? "(this Collection)" : String.valueOf(p0);
            case 24:
                invoke((String) p0);
                return Placeholder2.INSTANCE;
            case 25:
            default:
                // An IOException only sets the target's hasError flag, and the exception itself is
                // not kept. Kind values with no case of their own also land here and cast their
                // argument to IOException.
                d10.o((IOException) p0, "it");
                byte[] bArr = ConfigReader.EMPTY_BYTES;
                ((ErrorSink) this.target).hasError = true;
                return Placeholder2.INSTANCE;
            case 26:
                a21 it6 = (a21) p0;
                d10.o(it6, "it");
                return StringUtils.substring((CharSequence) this.target, it6);
            case 27:
                closeWith((Throwable) p0);
                return Placeholder2.INSTANCE;
        }
    }

    /**
     * String-argument branches for kinds 3 and 6, with the default serving kind 24.
     */
    public final void invoke(String p0) {
        switch (this.kind) {
            case 3:
                d10.o(p0, "emoji");
                // The picked emoji goes back to the parent fragment manager under the request key
                // chat_emoji_pick with bundle key emoji, and the result is set before the sheet
                // dismisses itself.
                ChatEmojiBottomSheet chatEmojiBottomSheet = (ChatEmojiBottomSheet) this.target;
                FragmentManager fragmentManager = chatEmojiBottomSheet.getParentFragmentManager();
                Bundle bundle = new Bundle();
                bundle.putString("emoji", p0);
                fragmentManager.setFragmentResult("chat_emoji_pick", bundle);
                chatEmojiBottomSheet.dismiss();
                return;
            case 6:
                d10.o(p0, "raw");
                // Parses one key=value line into the target map. Blank lines and lines starting
                // with # are skipped.
                String trimmed = StringUtils.trim(p0).toString();
                if (trimmed.length() == 0 || StringUtils.startsWith(trimmed, "#", false)) {
                    return;
                }
                // Splits at the first '=', so a=b=c gives key a and value b=c. A line with no '=',
                // or one that starts with '=', is dropped. Only the whole line is trimmed, so " a
                // = b " yields key "a " and value " b".
                int index = StringUtils.indexOf(trimmed, '=', 0, false, 6);
                if (index > 0) {
                    LinkedHashMap linkedHashMap = (LinkedHashMap) this.target;
                    String substring = trimmed.substring(0, index);
                    d10.n(substring, "substring(...)");
                    String substring2 = trimmed.substring(index + 1);
                    d10.n(substring2, "substring(...)");
                    // A repeated key replaces the earlier value but keeps the position where it
                    // was first inserted.
                    linkedHashMap.put(substring, substring2);
                    return;
                }
                return;
            default:
                d10.o(p0, "it");
                ((ArrayList) this.target).add(p0);
                return;
        }
    }

    public final void applyVolume(float f) {
        switch (this.kind) {
            case 5:
                // The value is passed through d10.v with bounds 0 and 1 before it reaches the
                // streaming player, and the call is ignored while there is no session.
                PcmStreamPlayer pcmStreamPlayer = ((StreamingTtsClient) ((UtteranceSession) this.target).player).ttsSession;
                if (pcmStreamPlayer != null) {
                    pcmStreamPlayer.setVolume(d10.v(f, 0.0f, 1.0f));
                    return;
                }
                return;
            case 13:
                ((CardRevealHelper) this.target).image.setAlpha(1.0f - f);
                return;
            default:
                // The default branch (kind 15) sets the same volume on both channels and does
                // nothing until a player has been prepared.
                MediaPlayer mediaPlayer = ((AudioFocusPlayer) this.target).preparedPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(f, f);
                    return;
                }
                return;
        }
    }

    public final void closeWith(Throwable th) {
        switch (this.kind) {
            case 22:
                // A null cause is replaced by a CancellationException, so every drained waiter
                // still gets a throwable.
                Throwable th2 = th == null ? new CancellationException("upload queue closed") : th;
                TaskRunner2 taskRunner2 = (TaskRunner2) this.target;
                taskRunner2.queue.close(th2);
                // Drain every pending element and fail it with the close cause
                while (true) {
                    ChannelCore channel = taskRunner2.queue;
                    AtomicLongFieldUpdater receivers = ChannelCore.receiversUpdater;
                    long receiveIndex = receivers.get(channel);
                    long sendersState = ChannelCore.sendersUpdater.get(channel);
                    Object received;
                    // Once the channel reports that it is closed, the receive result becomes a
                    // ClosedCause that carries the close cause.
                    if (channel.isClosed(sendersState, true)) {
                        received = new ClosedCause(channel.closeCause());
                    } else {
                        received = ResultMarkers.FAILED_RESULT;
                        // The mask keeps the low 60 bits of the sender state as a send counter,
                        // and a receive is attempted only while the receive index is behind it.
                        if (receiveIndex < (sendersState & 0xfffffffffffffffL)) {
                            MarkerToken receiveWaiter = ChannelConstants.NO_WAITER;
                            CellSegment segment = (CellSegment) ChannelCore.receiveSegmentUpdater.get(channel);
                            while (true) {
                                if (channel.isClosed(ChannelCore.sendersUpdater.get(channel), true)) {
                                    received = new ClosedCause(channel.closeCause());
                                    break;
                                }
                                // Claims the next receive index atomically, then splits it into a
                                // segment id and a cell. With a segment size of 32, index 70 would
                                // be segment 2, cell 6.
                                long index = receivers.getAndIncrement(channel);
                                long segmentSize = ChannelConstants.SEGMENT_SIZE;
                                long segmentId = index / segmentSize;
                                int cell = (int) (index % segmentSize);
                                CellSegment current;
                                if (segment.id != segmentId) {
                                    current = channel.findSegment(segmentId, segment);
                                    // If the segment cannot be found, this index is abandoned and
                                    // the loop claims a new one.
                                    if (current == null) {
                                        continue;
                                    }
                                } else {
                                    current = segment;
                                }
                                Object cellResult = channel.updateCell(current, cell, index, receiveWaiter);
                                // The cell had nothing to give: the waiter is registered, the
                                // buffer is expanded, and received keeps the failed marker, so the
                                // drain stops.
                                if (cellResult == ChannelConstants.SUSPEND) {
                                    CancellableWaiter cancellable = (Object) receiveWaiter instanceof CancellableWaiter ? (CancellableWaiter) (Object) receiveWaiter : null;
                                    if (cancellable != null) {
                                        cancellable.invokeOnCancellation(current, cell);
                                    }
                                    channel.expandBuffer(index);
                                    current.onSlotCleaned();
                                    break;
                                }
                                // This cell was lost. Older segments are cleaned when the index is
                                // below the sender count, and the next index is tried starting
                                // from this segment.
                                if (cellResult == ChannelConstants.FAILED) {
                                    if (index < channel.sendersCount()) {
                                        current.cleanPrev();
                                    }
                                    segment = current;
                                    continue;
                                }
                                if (cellResult == ChannelConstants.SUSPEND_NO_WAITER) {
                                    throw new IllegalStateException("unexpected");
                                }
                                // A value was taken, so earlier segments are cleaned and the
                                // element is handled below.
                                current.cleanPrev();
                                received = cellResult;
                                break;
                            }
                        }
                    }
                    // The drain ends as soon as a receive gives a FailedResult2.
                    ControlEvent waiter = (ControlEvent) (!(received instanceof FailedResult2) ? received : null);
                    if (waiter == null) {
                        return;
                    }
                    if (waiter instanceof DelayedTask2) {
                        // A DelayedTask2 has its deferred completed with a Failure that wraps the
                        // close cause.
                        IoDispatcherRef ioDispatcherRef = (IoDispatcherRef) ((DelayedTask2) waiter).deferred;
                        ioDispatcherRef.getClass();
                        ioDispatcherRef.F(new Failure(th2, false));
                    } else if (waiter instanceof ResetEvent) {
                        kotlinx.coroutines.CompletableDeferred appStateListener = ((ResetEvent) waiter).result;
                        if (appStateListener != null) {
                            appStateListener.completeExceptionally(th2);
                        }
                    } else {
                        // Elements of any other type are skipped, and draining continues.
                        continue;
                    }
                }
            // Kind 27 releases the target resource. Kind 22 never reaches this branch, because its
            // loop exits only by returning.
            default:
                ((ResourceHolder) this.target).release();
                return;
        }
    }

    public final void onCaptureToggled(boolean z) {
        switch (this.kind) {
            case 10:
                CallSpeechController callSpeechController = (CallSpeechController) this.target;
                // Posting hands the toggle to the controller's handler instead of acting on the
                // caller's thread.
                callSpeechController.handler.post(new UpdateTask(callSpeechController, z));
                return;
            default:
                PelsaRenCore analyticsAnchor = PelsaRenCore.analyticsAnchor;
                SystemPermissionsActivity systemPermissionsActivity = (SystemPermissionsActivity) this.target;
                // Records the screen-capture permission result for the system permissions screen.
                // A denial also shows a toast saying screen recording is needed for in-game screen
                // analysis, and the statuses are refreshed either way.
                analyticsAnchor.trackPermissionResult(systemPermissionsActivity, "screen_capture", "settings_system_permissions", z);
                if (!z) {
                    PelsaRenCore.showToast(systemPermissionsActivity, "需要录屏权限才能在游戏中看屏分析", 0, 12);
                }
                int state = SystemPermissionsActivity.DEFAULT_STATE;
                systemPermissionsActivity.refreshPermissionStatuses();
                return;
        }
    }
}

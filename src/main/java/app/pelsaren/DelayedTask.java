/*
 * Dispatches on taskId to one of many unrelated deferred jobs, casting target to the type that job
 * expects, so a mismatched id and target fails with ClassCastException when run. Several jobs post
 * this same instance again through postOnAnimation, Handler.postDelayed or View.postDelayed, so
 * one object drives a repeating loop until a state check returns early. There is no case 10 or 15,
 * so those ids, like negative ids or any id above 22, fall into the life-feed default branch. Any
 * Throwable, checked ones included, leaves run unchanged through sneakyThrow.
 */
package app.pelsaren;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ListFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.lorlenix.pelsaren.chat.ChatVoiceWaveView;
import com.lorlenix.pelsaren.databinding.FragmentLifeFeedBinding;
import com.lorlenix.pelsaren.ui.call.VoiceCallActivity;
import com.lorlenix.pelsaren.ui.lifefeed.LifeFeedFragment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class DelayedTask implements Runnable {
    /**
     * Chooses the switch branch in run and is fixed at construction.
     */
    public final int taskId;
    /**
     * Object the chosen branch works on; its runtime type must match that branch's cast.
     */
    public final Object target;

    public DelayedTask(int n, Object obj) {
        this.taskId = n;
        this.target = obj;
    }

    @Override
    public final void run() {
        try {
            switch (this.taskId) {
                // Rebuilds the panel menu from the wrapped window callback, bracketing the clear
                // and refill with beginUpdate and endUpdate when the menu is a PanelMenu; the
                // finally block makes endUpdate run even if the callback throws.
                case 0: {
                    MenuPanelHolder menuPanelHolder = (MenuPanelHolder) this.target;
                    Window.Callback wrapped = menuPanelHolder.callback;
                    Menu menu = menuPanelHolder.getMenu();
                    PanelMenu panelMenu = menu instanceof PanelMenu ? (PanelMenu) menu : null;
                    if (panelMenu != null) {
                        panelMenu.beginUpdate();
                    }
                    try {
                        menu.clear();
                        // onPreparePanel runs only if onCreatePanelMenu returned true; if either
                        // declines, the half-filled menu is cleared so no stale items remain.
                        if (!wrapped.onCreatePanelMenu(0, menu) || !wrapped.onPreparePanel(0, null, menu)) {
                            menu.clear();
                        }
                    }
                    finally {
                        if (panelMenu != null) {
                            panelMenu.endUpdate();
                        }
                    }
                    return;
                }
                case 1: {
                    ProgressDrawable progressDrawable = (ProgressDrawable) this.target;
                    progressDrawable.setAnimating(true);
                    progressDrawable.invalidateSelf();
                    return;
                }
                case 2: {
                    ToggleView toggleButton = (ToggleView) this.target;
                    // Drops the stored animator reference before re-applying the drawable state.
                    toggleButton.pendingAnimator = null;
                    toggleButton.drawableStateChanged();
                    return;
                }
                case 3: {
                    ((Toolbar) this.target).showOverflowMenu();
                    return;
                }
                // Auto-scroll loop run once per animation frame while scrolling is true.
                case 4: {
                    AutoScroller autoScroller = (AutoScroller) this.target;
                    if (!autoScroller.scrolling) {
                        return;
                    }
                    // On the first frame after a start request the scroller clock is reset: start
                    // and last times become now, finish time becomes -1 (not finishing), and
                    // velocity becomes 0.5.
                    if (autoScroller.needsStart) {
                        autoScroller.needsStart = false;
                        FlingScroller scroller = autoScroller.flingScroller;
                        scroller.getClass();
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTimeMs = startTime;
                        scroller.finishTimeMs = -1L;
                        scroller.lastTimeMs = startTime;
                        scroller.velocity = 0.5f;
                    }
                    FlingScroller scroller = autoScroller.flingScroller;
                    // && binds tighter than ||, so either condition alone stops the loop: a finish
                    // time has passed by more than durationMs, or hasFrames reports nothing to
                    // scroll. For example, finishTimeMs 1000 with durationMs 200 stops any frame
                    // after 1200 ms.
                    if (scroller.finishTimeMs > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.finishTimeMs + (long) scroller.durationMs || !autoScroller.hasFrames()) {
                        autoScroller.scrolling = false;
                        return;
                    }
                    // Sends one ACTION_CANCEL (action 3) event to the view so that it drops the
                    // touch gesture in progress; needsCancel is cleared so this happens only once.
                    if (autoScroller.needsCancel) {
                        autoScroller.needsCancel = false;
                        long eventTime = SystemClock.uptimeMillis();
                        MotionEvent motionEvent = MotionEvent.obtain(eventTime, eventTime, 3, 0.0f, 0.0f, 0);
                        autoScroller.view.onTouchEvent(motionEvent);
                        motionEvent.recycle();
                    }
                    // lastTimeMs is still 0 only if the start block above never ran.
                    if (scroller.lastTimeMs == 0L) throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    long now = AnimationUtils.currentAnimationTimeMillis();
                    float value = scroller.interpolate(now);
                    long elapsed = now - scroller.lastTimeMs;
                    scroller.lastTimeMs = now;
                    // The delta is elapsed ms × (4v − 4v²) × distanceScale, where v is the
                    // interpolated value. The factor is 0 at v = 0 or 1 and peaks at 1 for v =
                    // 0.5. For example, 16 ms at v 0.5 with scale 2 scrolls 32 px; the int cast
                    // truncates.
                    autoScroller.listView.scrollListBy((int) ((float) elapsed * (value * 4.0f + -4.0f * value * value) * scroller.distanceScale));
                    View view = autoScroller.view;
                    WeakHashMap weakHashMap = ViewCompatCache.viewAnimators;
                    // Reposts itself for the next animation frame; the loop ends through the
                    // returns above.
                    view.postOnAnimation(this);
                    return;
                }
                case 5: {
                    ((SheetDragger) this.target).setDragState(0);
                    return;
                }
                case 6: {
                    IdGenerator.checkTarget(this.target);
                    SystemClock.uptimeMillis();
                    throw null;
                }
                case 7: {
                    DialogFragment dialogFragment = (DialogFragment) this.target;
                    dialogFragment.onDismiss(dialogFragment.getDialog());
                    return;
                }
                case 8: {
                    ((androidx.fragment.app.FragmentManager) this.target).executePendingTransactions();
                    return;
                }
                case 9: {
                    ViewGroup viewGroup = ((ListFragment) this.target).getListView();
                    viewGroup.focusableViewAvailable(viewGroup);
                    return;
                }
                case 11: {
                    LifecycleRequestManager overlayView = (LifecycleRequestManager) this.target;
                    overlayView.listener.onViewReady(overlayView);
                    return;
                }
                // Runs until interrupted. It blocks on the queue and evicts each entry as it arrives.
                case 12: {
                    ImageCache imageCache = (ImageCache) this.target;
                    imageCache.getClass();
                    while (true) {
                        try {
                            while (true) {
                                ResourceRef cacheEntry = (ResourceRef) imageCache.queue.remove();
                                imageCache.removeEntry(cacheEntry);
                            }
                        }
                        catch (InterruptedException interruptedException) {
                            // Blocking remove clears the interrupt flag when it throws, so the
                            // flag is restored before the thread's loop exits; until then every
                            // dequeued reference is passed to removeEntry.
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                }
                // Clearing scheduled first lets the sheet post this task again. While a drag is
                // under way, settle continues toward targetState. Otherwise targetState is handed
                // to the host only in one particular host state, and nothing happens in any other.
                case 13: {
                    SideSheetTask sideSheetTask = (SideSheetTask) this.target;
                    sideSheetTask.scheduled = false;
                    SheetDragger dragger = ((BottomSheetHost) sideSheetTask.sheet).M;
                    if (dragger != null && dragger.isDragging()) {
                        sideSheetTask.settle(sideSheetTask.targetState);
                        return;
                    } else {
                        BottomSheetHost bottomSheetBehavior = (BottomSheetHost) sideSheetTask.sheet;
                        if (bottomSheetBehavior.L == 2) {
                            bottomSheetBehavior.K(sideSheetTask.targetState);
                            return;
                        } else return;
                    }
                }
                // Simulates a tap on the end icon, then jumps its drawables to their final state
                // so no pressed-state animation plays.
                case 14: {
                    View iconView = ((TextInputLayout) this.target).findViewById(com.google.android.material.R.id.text_input_end_icon);
                    iconView.performClick();
                    iconView.jumpDrawablesToCurrentState();
                    return;
                }
                // Cases 16 and 17 differ only in calling tick versus restart on the holder's
                // timer.
                case 16: {
                    CountdownTimer countDownTimer = ((CountdownTickHolder) this.target).timer;
                    int interval = CountdownTimer.DEFAULT_INTERVAL;
                    countDownTimer.tick();
                    return;
                }
                case 17: {
                    CountdownTimer countDownTimer = ((CountdownRestartHolder) this.target).timer;
                    int interval = CountdownTimer.DEFAULT_INTERVAL;
                    countDownTimer.restart();
                    return;
                }
                case 18: {
                    ChatHistoryAdapter chatHistoryAdapter = (ChatHistoryAdapter) this.target;
                    // Cleared while this step runs and set again only when a next step is actually
                    // posted below.
                    chatHistoryAdapter.scrollScheduled = false;
                    Integer startIndex = chatHistoryAdapter.translateFromIndex;
                    // Without a recorded start index there is nothing to reveal.
                    if (startIndex == null) {
                        return;
                    }
                    // find the first item after the start whose text is not fully shown yet
                    RangeIterator iterator = KtUtil.until(startIndex, chatHistoryAdapter.items.size()).iterator();
                    Object next;
                    while (true) {
                        if (!iterator.hasNext) {
                            next = null;
                            break;
                        }
                        next = iterator.nextAsObject();
                        int index = ((Number) next).intValue();
                        JSONObject item = (JSONObject) chatHistoryAdapter.items.get(index);
                        // Items whose speaker is user or status are skipped, so only other
                        // speakers are revealed gradually.
                        if (StdlibHelpers.listOf(new String[]{"user", "status"}).contains(item.optString("speaker"))) {
                            continue;
                        }
                        Integer shown = (Integer) chatHistoryAdapter.translationCache.get(index);
                        // A missing cache entry counts as 0 characters shown, so an unseen item is
                        // picked.
                        if ((shown != null ? shown.intValue() : 0) < item.optString("text").length()) {
                            break;
                        }
                    }
                    Integer pending = (Integer) next;
                    // With nothing left to reveal, the reveal state is reset, unless a prologue
                    // exists and statusText is empty, in which case it is kept as is.
                    if (pending == null) {
                        if (chatHistoryAdapter.prologue != null && chatHistoryAdapter.statusText.length() <= 0) {
                            return;
                        }
                        chatHistoryAdapter.translateFromIndex = null;
                        chatHistoryAdapter.startTime = 0L;
                        return;
                    }
                    String text = ((JSONObject) chatHistoryAdapter.items.get(pending)).optString("text");
                    KtUtil.checkNotNull(text);
                    Integer shownLength = (Integer) chatHistoryAdapter.translationCache.get(pending);
                    // Clamps the shown length into [0, length], then advances it by one code point
                    // so a surrogate pair is never split. For example, text "ab" with 1 shown
                    // becomes 2, and a fully shown text stays at its length.
                    int end = KtUtil.coerceIn(shownLength != null ? shownLength.intValue() : 0, 0, text.length());
                    if (end != text.length()) {
                        end = text.offsetByCodePoints(end, 1);
                    }
                    chatHistoryAdapter.translationCache.put(pending, end);
                    chatHistoryAdapter.startTime = SystemClock.uptimeMillis();
                    int position = pending;
                    PelsaRenCore payload = PelsaRenCore.INSTANCE;
                    // Redraws only this row, with PelsaRenCore.INSTANCE as the change payload, and
                    // then reports the update through onItemUpdated.
                    chatHistoryAdapter.notifyItemRangeChanged(position, 1, payload);
                    chatHistoryAdapter.onItemUpdated(pending);
                    // Marks that the next step is queued on mainHandler.
                    chatHistoryAdapter.scrollScheduled = true;
                    Handler handler = chatHistoryAdapter.mainHandler;
                    // The delay depends on the last revealed char at end − 1. The bounds check
                    // covers end 0, which gives −1, no character and the 24 ms default.
                    int lastShown = end - 1;
                    Character character = null;
                    if (lastShown >= 0 && lastShown <= StringHelpers.lastIndex(text)) {
                        character = text.charAt(lastShown);
                    }
                    // pause longer after sentence ends than after other punctuation
                    long delay;
                    if (character != null && (character == '\u3002' || character == '\uff01' || character == '\uff1f'
                            || character == '!' || character == '?' || character == '\n')) {
                        delay = 100L;
                    } else if (character != null && (character == '\uff0c' || character == '\u3001' || character == '\uff1b'
                            || character == '\uff1a' || character == ',' || character == ';' || character == ':')) {
                        delay = 62L;
                    } else {
                        delay = 24L;
                    }
                    // Reposts this runnable: after '?' the next character comes 100 ms later,
                    // after ',' 62 ms, and after a letter 24 ms.
                    handler.postDelayed(this, delay);
                    return;
                }
                // While playing, waveCount cycles 1→2→3→1 every 300 ms, and any value other than 1
                // or 2 maps to 1. Once playing is false the loop stops reposting.
                case 19: {
                    ChatVoiceWaveView chatVoiceWaveView = (ChatVoiceWaveView) this.target;
                    if (chatVoiceWaveView.playing) {
                        int n = chatVoiceWaveView.waveCount;
                        int n2 = n != 1 ? (n != 2 ? 1 : 3) : 2;
                        chatVoiceWaveView.waveCount = n2;
                        chatVoiceWaveView.invalidate();
                        chatVoiceWaveView.postDelayed(this, 300L);
                    }
                    return;
                }
                // Sends {"type":"ping"} every 30 s while socketOpen is true; the first closed
                // check ends the loop.
                case 20: {
                    VoiceSessionClient client = (VoiceSessionClient) this.target;
                    if (!client.socketOpen) {
                        return;
                    }
                    client = (VoiceSessionClient) this.target;
                    JSONObject ping = new JSONObject().put("type", "ping");
                    client.send(ping);
                    client.mainHandler.postDelayed(this, 30000L);
                    return;
                }
                // Radio tick once per second, ending when the controller is stopped.
                case 21: {
                    RadioController controller = (RadioController) this.target;
                    if (controller.stopped) {
                        return;
                    }
                    RadioMusicPlayer scheduler = controller.scheduler;
                    scheduler.getClass();
                    Object playing;
                    // isPlaying can throw on a MediaPlayer in a bad state, so the Throwable is
                    // wrapped as a failure value, which is then treated as not playing.
                    try {
                        MediaPlayer mediaPlayer = scheduler.mediaPlayer;
                        playing = mediaPlayer != null && mediaPlayer.isPlaying();
                    } catch (Throwable e) {
                        playing = StdlibHelpers.createFailure(e);
                    }
                    if ((Boolean) (playing instanceof FailureResult ? Boolean.FALSE : playing)) {
                        RadioPlaybackState state = controller.playbackState;
                        // A pending resume request is consumed only while actually playing. It
                        // restarts a 3000 ms window: in intermission the end time becomes clock
                        // now + 3000 ms, and in pause the remaining pause becomes 3000 ms.
                        if (state.resumeRequested) {
                            state.resumeRequested = false;
                            RadioState phase = state.state;
                            if (phase == RadioState.INTERMISSION) {
                                state.intermissionEndsAt = ((Number) state.clock.invoke()).longValue() + 3000L;
                            } else if (phase == RadioState.PAUSED) {
                                state.pauseRemaining = 3000L;
                            }
                        }
                    }
                    // Each tick hands checkIntermission's result to processActions, whether or not
                    // playback is running.
                    controller.processActions(controller.playbackState.checkIntermission());
                    controller.mainHandler.postDelayed(this, 1000L);
                    return;
                }
                // Refreshes the call status and reposts itself on mainHandler every 1000 ms.
                case 22: {
                    VoiceCallActivity voiceCallActivity = (VoiceCallActivity) this.target;
                    voiceCallActivity.refreshCallStatus();
                    voiceCallActivity.mainHandler.postDelayed(this, 1000L);
                    return;
                }
                // Impression tracker polled every 250 ms on the feed list. It stops reposting only
                // when the binding or list is null or the fragment's own check fails. It still
                // reposts when tracking is skipped for this poll.
                default: {
                    LifeFeedFragment lifeFeedFragment = (LifeFeedFragment) this.target;
                    FragmentLifeFeedBinding fragmentLifeFeedBinding = lifeFeedFragment.binding;
                    if (fragmentLifeFeedBinding == null) return;
                    View lifeFeedList = fragmentLifeFeedBinding.lifeFeedList;
                    if (lifeFeedList == null) return;
                    if (!lifeFeedFragment.x()) return;
                    FragmentLifeFeedBinding fragmentLifeFeedBinding2 = lifeFeedFragment.binding;
                    if (fragmentLifeFeedBinding2 != null) {
                        Context context = lifeFeedFragment.l();
                        if (context != null) {
                            // Tracking runs only for a valid non-guest session with no pending
                            // reload and a focused window; otherwise all first-seen times are
                            // cleared, so each post restarts its one-second count.
                            if (PelsaRenCore.hasValidSession(context) && !PelsaRenCore.isGuest(context) && !lifeFeedFragment.needsReload && fragmentLifeFeedBinding2.getRoot().hasWindowFocus()) {
                                // A calendar date in the Asia/Shanghai zone that differs from
                                // todayDate resets the fragment state first.
                                if (!KtUtil.areEqual(lifeFeedFragment.todayDate, LocalDate.now(ZoneId.of("Asia/Shanghai")).toString())) {
                                    lifeFeedFragment.resetState();
                                }
                                // Logs the page view only while endReached is false and then sets
                                // it, so later polls skip it.
                                if (!lifeFeedFragment.endReached) {
                                    lifeFeedFragment.endReached = true;
                                    lifeFeedFragment.logEvent("life_feed_page_view", null, null);
                                }
                                Rect rect = new Rect();
                                // If the list has no visible area, all first-seen times are
                                // cleared.
                                if (!fragmentLifeFeedBinding2.lifeFeedList.getGlobalVisibleRect(rect)) {
                                    lifeFeedFragment.loadState.lastSeen.clear();
                                } else {
                                    // collect posts at least half visible on screen
                                    LinkedHashSet visibleIds = new LinkedHashSet<>();
                                    int childCount = fragmentLifeFeedBinding2.lifeFeedList.getChildCount();
                                    for (int i = 0; i < childCount; i++) {
                                        View childView = fragmentLifeFeedBinding2.lifeFeedList.getChildAt(i);
                                        RecyclerView.ViewHolder viewHolder = fragmentLifeFeedBinding2.lifeFeedList.getChildViewHolder(childView);
                                        if (viewHolder instanceof LifeFeedPostViewHolder) {
                                            LifeFeedPostAdapter adapter = lifeFeedFragment.adapter;
                                            if (adapter == null) {
                                                KtUtil.throwUninitializedPropertyAccessException("adapter");
                                                throw null;
                                            }
                                            List currentList = adapter.getCurrentList();
                                            RecyclerView.ViewHolder postHolder = viewHolder;
                                            // position is -1 when the holder is unbound, and getOrNull
                                            // then yields null.
                                            int position = postHolder.getBindingAdapterPosition();
                                            LifeFeedPost lifeFeedPost = (LifeFeedPost) ListUtils.getOrNull(position, currentList);
                                            if (lifeFeedPost != null) {
                                                Rect childRect = new Rect();
                                                // intersect shrinks childRect to the part inside the
                                                // list. A post counts when that part is at least
                                                // half the smaller of its height and the list's
                                                // visible height, so a 600 px post in a 400 px
                                                // visible list needs 200 px.
                                                if (childView.getGlobalVisibleRect(childRect) && childRect.intersect(rect)
                                                        && childRect.height() >= Math.min(childView.getHeight(), rect.height()) * 0.5f) {
                                                    visibleIds.add(lifeFeedPost.id);
                                                }
                                            }
                                        }
                                    }
                                    RetryTracker tracker = lifeFeedFragment.loadState;
                                    long now = SystemClock.elapsedRealtime();
                                    tracker.getClass();
                                    LinkedHashMap lastSeen = tracker.lastSeen;
                                    // Posts no longer visible lose their first-seen time, so a
                                    // post that leaves and returns starts counting again.
                                    lastSeen.keySet().retainAll(visibleIds);
                                    // report posts that stayed visible for a second and were not reported before
                                    ArrayList newlyVisible = new ArrayList<>();
                                    Iterator iterator = visibleIds.iterator();
                                    while (iterator.hasNext()) {
                                        Object next = iterator.next();
                                        long postId = ((Number) next).longValue();
                                        Long key = postId;
                                        Object firstSeen = lastSeen.get(key);
                                        if (firstSeen == null) {
                                            firstSeen = now;
                                            lastSeen.put(key, firstSeen);
                                        }
                                        // reported.add returns false for an id already reported,
                                        // so each post is logged at most once. A post first seen
                                        // at 5000 ms is reported on the first poll at or after
                                        // 6000 ms.
                                        if (now - ((Number) firstSeen).longValue() >= 1000L && tracker.reported.add(postId)) {
                                            newlyVisible.add(next);
                                        }
                                    }
                                    for (Object item : newlyVisible) {
                                        Number number = (Number) item;
                                        lifeFeedFragment.logEvent("life_feed_post_impression", number.longValue(), null);
                                    }
                                }
                            } else {
                                lifeFeedFragment.loadState.lastSeen.clear();
                            }
                        }
                    }
                    // Reposted on the list view itself, including polls where tracking was
                    // skipped.
                    lifeFeedList.postDelayed(this, 250L);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the throw keyword only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown as-is, even if it
        // is a checked exception.
        throw (T) thrown;
    }
}

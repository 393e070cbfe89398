/*
 * Shows the life feed: a RecyclerView whose ConcatAdapter puts a spacer adapter above the post
 * adapter, loads pages on the view's lifecycle coroutine scope, and fades a top scrim and status
 * bar backdrop with scroll offset. Loading needs a valid, non-guest session and a stored access
 * token; without a session or with a guest one, an empty box with a login prompt and a login sheet
 * appear instead. loadFeed keeps paging state in shared fields (requestSeq, pageCursor, loading,
 * loadJob, loadMoreTask) and hands itself and a request number to applyLifeFeedPage. onStop calls
 * resetState to start a new tracking session unless needsReload is set, and onDestroyView stops
 * pending work before the binding is dropped.
 */
package com.lorlenix.pelsaren.ui.lifefeed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.FragmentLifeFeedBinding;

import app.pelsaren.AnalyticsProps;
import app.pelsaren.AnalyticsSource;
import app.pelsaren.BaseFragment;
import app.pelsaren.CallbackDispatcher2;
import app.pelsaren.ClickHandler;
import app.pelsaren.DeferredTask;
import app.pelsaren.DelayedTask;
import app.pelsaren.DispatchRunnable2;
import app.pelsaren.FadeInItemAnimator;
import app.pelsaren.Finishable;
import app.pelsaren.FunctionReferenceAdapter;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.IdGenerator;
import app.pelsaren.KotlinHelpers;
import app.pelsaren.LifeFeedClient;
import app.pelsaren.LifeFeedLoader2Kt;
import app.pelsaren.LifeFeedPhotoOpener;
import app.pelsaren.LifeFeedPostAdapter;
import app.pelsaren.ActivityNavigator;
import app.pelsaren.PhotoDismissCallback;
import app.pelsaren.RetryTracker;
import app.pelsaren.ScrollListenerAdapter;
import app.pelsaren.SpacerAdapter;
import app.pelsaren.StringUtils;
import app.pelsaren.ViewInsetsSupport;
import app.pelsaren.WindowInsetsUtil;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class LifeFeedFragment extends BaseFragment {

    public static final int defaultPage = 0;

    /**
     * The base address has its surrounding whitespace and any trailing '/' characters removed, so
     * the client always gets a base without a final slash. The fragment argument is not read.
     */
    public static final LifeFeedClient createApi(LifeFeedFragment fragment) {
        String normalizedBase = StringUtils.trimEnd(StringUtils.trim("https://api.service.example").toString(), '/');
        return new LifeFeedClient(normalizedBase);
    }

    public FragmentLifeFeedBinding binding;
    public LifeFeedPostAdapter adapter;
    public SpacerAdapter spacer;
    public boolean loading;
    /**
     * A reset load advances this counter and a load-more reuses its current value. The value is
     * passed to applyLifeFeedPage with each request. Example: at 4, a reset sends 5, and later
     * load-mores also send 5 until the next reset.
     */
    public final AtomicInteger requestSeq = new AtomicInteger(0);
    /**
     * This is the cursor a non-reset load continues from. A reset ignores it and requests with a
     * null cursor.
     */
    public Long pageCursor;
    public boolean endReached;
    public Job loadJob;
    public final LinkedHashSet seenIds = new LinkedHashSet();
    public DeferredTask loadMoreTask;
    /**
     * Every reset load sets this back to false.
     */
    public final AtomicBoolean requestActive = new AtomicBoolean(false);
    public boolean needsReload;
    public boolean refreshPending;
    /**
     * resetState replaces this, and logEvent sends it with every analytics event.
     */
    public String sessionId = IdGenerator.generate("toString(...)");
    /**
     * This stays empty until resetState fills it with the date.
     */
    public String todayDate = "";
    /**
     * resetState swaps this for a fresh tracker, and onPause empties its lastSeen set.
     */
    public RetryTracker loadState = new RetryTracker(0);
    public final LinkedHashSet openedKeys = new LinkedHashSet();
    /**
     * onResume posts this to the list, and onPause and onDestroyView remove it again.
     */
    public final DelayedTask scrollCheck = new DelayedTask(23, this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(inflater, "inflater");
        binding = FragmentLifeFeedBinding.inflate(inflater, container, false);
        KotlinHelpers.checkNotNull(binding);
        binding.getRoot().setTag(R.id.tag_app_bar_content_inset, true);
        FrameLayout result = binding.getRoot();
        KotlinHelpers.checkNotNullExpressionValue(result, "getRoot(...)");
        return result;
    }

    @Override
    public final void onDestroyView() {
        // Each step checks binding because it may already be gone. Posted callbacks, the running
        // load and list animations are stopped before binding is set to null, so none of them runs
        // against a destroyed view.
        if (binding != null && binding.lifeFeedList != null) {
            binding.lifeFeedList.removeCallbacks(scrollCheck);
        }

        if (loadJob != null) {
            loadJob.cancel(null);
        }

        // loading is cleared as well. Without this, a flag left true by a cancelled job would make
        // every later non-reset loadFeed return early.
        loadJob = null;
        loading = false;
        if (loadMoreTask != null && binding != null && binding.lifeFeedList != null) {
            binding.lifeFeedList.removeCallbacks(loadMoreTask);
        }

        loadMoreTask = null;
        if (binding != null && binding.lifeFeedList != null) {
            ViewPropertyAnimator animator = binding.lifeFeedList.animate();
            if (animator != null) {
                animator.cancel();
            }
        }

        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        if (binding != null && binding.lifeFeedList != null) {
            binding.lifeFeedList.removeCallbacks(scrollCheck);
        }

        // Forgetting lastSeen on pause means items seen before the pause are not remembered as
        // seen after it.
        loadState.lastSeen.clear();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateStatusBar();

        // The first page loads only for a signed-in, non-guest user whose list is still empty and
        // who has no active load job. Returning to a filled feed keeps its content, and an
        // in-flight load is not restarted.
        if (PelsaRenCore.hasValidSession(requireContext()) && !PelsaRenCore.isGuest(requireContext())) {
            if (adapter.getCurrentList().isEmpty()) {
                if (loadJob == null || !loadJob.isActive()) {
                    loadFeed(true);
                }
            }
        }

        // The callback is removed before it is posted, so repeated resumes leave just one queued
        // scrollCheck.
        if (binding != null && binding.lifeFeedList != null) {
            binding.lifeFeedList.removeCallbacks(scrollCheck);
        }
        if (binding != null && binding.lifeFeedList != null) {
            binding.lifeFeedList.post(scrollCheck);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // needsReload keeps the current session id, date and counters across a stop.
        if (!needsReload) {
            resetState();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinHelpers.checkNotNullParameter(view, "view");
        binding.btnLifeFeedBack.setOnClickListener(new ClickHandler(19, this));
        ViewInsetsSupport.setOnApplyWindowInsetsListener(view, new CallbackDispatcher2(11, this));
        FunctionReferenceAdapter router = new FunctionReferenceAdapter(1, this);
        LifeFeedPhotoOpener photoOpener = new LifeFeedPhotoOpener(3, this, LifeFeedFragment.class, "openPhotos", "openPhotos(JLjava/util/List;I)V");
        adapter = new LifeFeedPostAdapter(router, photoOpener);
        spacer = new SpacerAdapter();
        spacer.setHasStableIds(true);
        // Because one child adapter returns PREVENT, the ConcatAdapter as a whole also prevents
        // state restoration. The list therefore does not restore a saved scroll position.
        spacer.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT);
        // The spacer comes first, so it always fills adapter position 0 above the posts.
        ConcatAdapter concat = new ConcatAdapter(spacer, adapter);
        LinearLayoutManager linearManager = new LinearLayoutManager(requireContext());
        linearManager.setInitialPrefetchItemCount(2);
        linearManager.setItemPrefetchEnabled(true);
        binding.lifeFeedList.setLayoutManager(linearManager);
        binding.lifeFeedList.setAdapter(concat);
        binding.lifeFeedList.setHasFixedSize(true);
        binding.lifeFeedList.setItemViewCacheSize(12);
        binding.lifeFeedList.setItemAnimator(new FadeInItemAnimator());
        // The listener gets the layout manager and the concat adapter, so it can work with
        // positions that include the spacer row.
        binding.lifeFeedList.addOnScrollListener(new ScrollListenerAdapter(this, linearManager, concat));
        runWhenReady(new PhotoDismissCallback(this, 0));
    }

    /**
     * Sets the system bar appearance from the current list offset, using the same test as
     * updateScrollAlpha: offset above 40% of 240dp. Example at density 3.0: the threshold is
     * 720px, so the page counts as scrolled past 288px. Afterwards it asks for insets again and
     * posts a follow-up to the activity.
     */
    public final void updateStatusBar() {
        FragmentActivity activity = getActivity();
        // A host that is not a LifeFeedActivity becomes null here and the method returns without
        // changing anything.
        if (!(activity instanceof LifeFeedActivity)) {
            activity = null;
        }
        LifeFeedActivity lifeFeedActivity = (LifeFeedActivity) activity;
        if (lifeFeedActivity == null) {
            return;
        }

        int scrollDy = 0;
        // With no list, the offset stays 0 and the bars are set for the unscrolled state.
        if (binding != null && binding.lifeFeedList != null) {
            scrollDy = binding.lifeFeedList.computeVerticalScrollOffset();
        }

        float scrollY = (float) scrollDy;
        Resources resources = getResources();
        float threshold = 240.0F * resources.getDisplayMetrics().density;
        boolean scrolled = scrollY > threshold * 0.4F;
        lifeFeedActivity.updateSystemBars(scrolled);
        if (binding != null) {
            View statusInset = binding.getRoot();
            if (statusInset != null) {
                WindowInsetsUtil.requestInsets(statusInset);
                statusInset.post(new DispatchRunnable2(this, 19, lifeFeedActivity));
            }
        }
    }

    /**
     * The action runs at once only for a valid, non-guest session. Otherwise the login prompt and
     * sheet are shown, and the action is dropped rather than stored for later.
     */
    public final void runWhenReady(Finishable action) {
        Context context = requireContext();

        boolean hasSession = PelsaRenCore.hasValidSession(context);
        // Guest status is only checked when the session is valid, so a missing session alone is
        // enough to block.
        boolean isGuest = hasSession && PelsaRenCore.isGuest(context);
        boolean blocked = !hasSession || isGuest;
        if (!blocked) {
            action.invoke();
            return;
        }

        View emptyBox = binding.lifeFeedEmptyBox;
        KotlinHelpers.checkNotNullExpressionValue(emptyBox, "lifeFeedEmptyBox");
        emptyBox.setVisibility(View.VISIBLE);
        binding.tvLifeFeedEmpty.setText(R.string.life_feed_login_required);
        FragmentManager childManager = getChildFragmentManager();
        KotlinHelpers.checkNotNullExpressionValue(childManager, "getChildFragmentManager(...)");
        ActivityNavigator.showLoginSheet(childManager, "life_feed", false, 12);
    }

    /**
     * reset=true cancels any running job and pending load-more, takes a new request number and
     * loads from a null cursor. reset=false continues from pageCursor and is skipped while a load
     * is in progress. A reset proceeds even during a load, because it cancels the old job below.
     */
    public final void loadFeed(boolean reset) {
        if (!reset && loading) {
            return;
        }
        Context context = requireContext().getApplicationContext();

        KotlinHelpers.checkNotNull(context);
        String storedToken = context.getSharedPreferences("pelsaren_auth_production", Context.MODE_PRIVATE)
                .getString("access_token", null);

        // A missing token, or one that is only whitespace, ends up as the empty string. Example: "
        // abc " becomes "abc", and "   " becomes "", which counts as blank.
        String trimmedToken;
        if (storedToken == null || (trimmedToken = StringUtils.trim(storedToken).toString()) == null
                || trimmedToken.length() <= 0) {
            trimmedToken = null;
        }
        String token = trimmedToken == null ? "" : trimmedToken;

        boolean missingToken = StringUtils.isBlank(token);
        // Without a token nothing is loaded. The login prompt appears only when the session is
        // also missing or a guest one; with a valid member session the call just returns without
        // any message.
        if (missingToken) {
            Context ctx = this.requireContext();
            boolean hasSession = PelsaRenCore.hasValidSession(ctx);
            boolean isGuest = hasSession && PelsaRenCore.isGuest(ctx);
            boolean blocked = !hasSession || isGuest;
            if (!blocked) {
                return;
            }

            View emptyBox = binding.lifeFeedEmptyBox;
            KotlinHelpers.checkNotNullExpressionValue(emptyBox, "lifeFeedEmptyBox");
            emptyBox.setVisibility(View.VISIBLE);
            binding.tvLifeFeedEmpty.setText(R.string.life_feed_login_required);
            FragmentManager fragMgr = this.getChildFragmentManager();
            KotlinHelpers.checkNotNullExpressionValue(fragMgr, "getChildFragmentManager(...)");
            ActivityNavigator.showLoginSheet(fragMgr, "life_feed", false, 12);
            return;
        }

        if (reset) {
            if (loadJob != null) {
                loadJob.cancel(null);
            }
            if (loadMoreTask != null) {
                // This requires the view to exist when a load-more task is still pending during a
                // reset.
                KotlinHelpers.checkNotNull(binding);
                binding.lifeFeedList.removeCallbacks(loadMoreTask);
            }

            loadMoreTask = null;
            requestActive.set(false);
            refreshPending = false;
        }

        int requestId = reset ? requestSeq.incrementAndGet() : requestSeq.get();
        Long currentCursor = reset ? null : pageCursor;
        // loading is set before the launch, so a non-reset call made while this load runs returns
        // at the top.
        loading = true;
        if (reset) {
            View loadingView = binding.lifeFeedLoading;
            KotlinHelpers.checkNotNullExpressionValue(loadingView, "lifeFeedLoading");
            // The spinner is shown only over an empty list. A refresh of existing posts keeps them
            // visible.
            int visibility = adapter.getCurrentList().isEmpty() ? View.VISIBLE : View.GONE;
            loadingView.setVisibility(visibility);
        }

        // The job belongs to the view lifecycle scope, so destroying the view also cancels it.
        loadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> LifeFeedLoader2Kt.applyLifeFeedPage(requestId, this, token, currentCursor, reset, continuation));
    }

    /**
     * Starts a fresh tracking session: a new session id, today's date, a cleared end-of-feed flag,
     * a new retry tracker and no opened keys. pageCursor, seenIds and the list contents are left
     * as they are.
     */
    public final void resetState() {
        sessionId = IdGenerator.generate("toString(...)");
        // The date is taken in the Asia/Shanghai zone, not the device zone, so near midnight it
        // can differ from the local date. LocalDate.toString gives the ISO yyyy-MM-dd form.
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        String dateStr = today.toString();
        KotlinHelpers.checkNotNullExpressionValue(dateStr, "toString(...)");
        todayDate = dateStr;
        endReached = false;
        loadState = new RetryTracker(0);
        openedKeys.clear();
    }

    /**
     * Sends a product analytics event whose properties include "life_feed", sessionId, timestamp
     * and extra. Nothing is sent once the fragment is detached (no context), or for a missing or
     * guest session.
     */
    public final void logEvent(String action, Long timestamp, Integer extra) {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        boolean hasSession = PelsaRenCore.hasValidSession(ctx);
        boolean isGuest = hasSession && PelsaRenCore.isGuest(ctx);
        boolean blocked = !hasSession || isGuest;
        if (blocked) {
            return;
        }

        AnalyticsProps props = new AnalyticsProps(
                null, null, null, null, null, null, null, null, "life_feed",
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null,
                null, null, sessionId, timestamp, extra, -257, 524287
        );

        PelsaRenCore.sendAnalyticsEvent(PelsaRenCore.analyticsAnchor, ctx, AnalyticsSource.PRODUCT, action, props, null, 16);
    }

    /**
     * Cross-fades over the first 240dp of scroll. progress is offset / (240 × density), clamped to
     * 0..1; the scrim alpha is 1 − progress and the status bar alpha is progress. Example at
     * density 2.0 and offset 192px: the threshold is 480, progress is 0.4 and the scrim is at 0.6.
     * That is not yet scrolled, because the test needs more than 0.4.
     */
    public final void updateScrollAlpha() {
        if (binding == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (!(activity instanceof LifeFeedActivity)) {
            activity = null;
        }
        LifeFeedActivity lifeFeedActivity = (LifeFeedActivity) activity;
        if (lifeFeedActivity == null) {
            return;
        }

        int scrollDy = binding.lifeFeedList.computeVerticalScrollOffset();
        float scrollY = (float) scrollDy;
        Resources resources = getResources();
        float threshold = 240.0F * resources.getDisplayMetrics().density;
        float rawProgress = scrollY / threshold;
        float progress = KotlinHelpers.coerceIn(rawProgress, 0.0F, 1.0F);
        binding.lifeFeedTopScrim.setAlpha(1.0F - progress);
        binding.lifeFeedStatusBar.setAlpha(progress);
        boolean scrolled = progress > 0.4F;
        lifeFeedActivity.updateSystemBars(scrolled);
    }

    /** The page's view exists and is bound. */
    public final boolean isViewReady() {
        return binding != null && isAdded() && getView() != null;
    }
}

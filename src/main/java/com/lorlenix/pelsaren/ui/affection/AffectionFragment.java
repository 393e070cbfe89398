/*
 * Shows the affection screen: the current score, stage, daily check-in hint and next locked
 * milestone, above a RecyclerView gallery of behaviors with their lock state and preview sources.
 * onViewCreated sets up the adapter and fills the summary and list at once. The slower preview
 * reveal runs later in reloadBehaviors as a coroutine, started from the enter-animation path or
 * directly on state restore. The loading flag records that the reveal has started for the current
 * view, so onResume rebuilds the list and resumes previews only after that point. onDestroyView
 * clears the flag along with the adapter and binding.
 */
package com.lorlenix.pelsaren.ui.affection;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.FragmentAffectionBinding;
import com.lorlenix.pelsaren.ui.MainActivity;

import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.AffectionAnimationListener;
import app.pelsaren.AffectionCallback;
import app.pelsaren.AffectionConfig2;
import app.pelsaren.AffectionMilestone;
import app.pelsaren.AffectionPostTask;
import app.pelsaren.AffectionStore;
import app.pelsaren.AffectionSync;
import app.pelsaren.AppUtils;
import app.pelsaren.BaseFragment;
import app.pelsaren.BehaviorGalleryAdapter;
import app.pelsaren.BehaviorGalleryItem;
import app.pelsaren.BehaviorGalleryJob;
import app.pelsaren.BehaviorPreviewState;
import app.pelsaren.BehaviorSortKeys;
import app.pelsaren.BehaviorSourceResolver;
import app.pelsaren.BubbleViews;
import app.pelsaren.CallbackDispatcher3;
import app.pelsaren.CollectionUtils;
import app.pelsaren.IterableUtils;
import app.pelsaren.CollectionUtils3;
import app.pelsaren.ContextCoroutineScope;
import app.pelsaren.DividerDecoration;
import app.pelsaren.EmptyList;
import app.pelsaren.RuntimeHelpers;
import app.pelsaren.SingleArgCallback;
import app.pelsaren.SelectorComparator;
import app.pelsaren.SortComparator;
import app.pelsaren.StringUtils;
import app.pelsaren.UnlockBehavior;
import app.pelsaren.UnlockManager;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public final class AffectionFragment extends BaseFragment {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Non-null only between onCreateView and onDestroyView; every method that reads it assumes the
     * view exists.
     */
    public FragmentAffectionBinding binding;
    public BehaviorGalleryAdapter adapter;
    /**
     * Last score read from BubbleViews in updateAffectionSummary; it drives the progress bar and
     * the remaining-points text.
     */
    public int affectionScore;
    /**
     * The running reveal coroutine; it is cancelled on pause, on view destruction and before a new
     * launch, so a new launch replaces any earlier job.
     */
    public kotlinx.coroutines.Job loadJob;
    public boolean loading;

    @Override
    public final Animation onCreateAnimation(int transit, boolean z, int i) {
        // Only entering transitions are handled; for an exit transition null is returned and no
        // custom animation is supplied.
        if (!z) {
            return null;
        }
        Animation animation;
        // i is an animation resource id; 0 means none was requested, so nothing is loaded.
        if (i != 0) {
            animation = AnimationUtils.loadAnimation(T(), i);
        } else {
            animation = null;
        }
        if (animation == null) {
            // No enter animation: run the follow-up once the view is laid out
            View view = getView();
            if (view != null) {
                view.post(new AffectionPostTask(this, 0));
            }
            return null;
        }
        // The listener is attached before the animation is returned so the framework plays it with
        // the follow-up already in place.
        animation.setAnimationListener(new AffectionAnimationListener(this));
        return animation;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAffectionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        // Cancelled before the binding is dropped so the job does not keep working against views
        // that are being torn down.
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        // Detaching the adapter lets the RecyclerView drop its rows before the view goes away; a
        // fresh adapter is built in onViewCreated.
        binding.rvBehaviorGallery.setAdapter(null);
        adapter = null;
        // Resetting the flag lets reloadBehaviors run again for the next view.
        loading = false;
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // Stops an unfinished reveal, then hands the RecyclerView to the adapter's static
        // pausePreviews while the fragment is not in front.
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        if (adapter != null) {
            RecyclerView recyclerView = binding.rvBehaviorGallery;
            BehaviorGalleryAdapter.pausePreviews(recyclerView);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentActivity currentActivity = j();
        AppCompatActivity activity = currentActivity instanceof AppCompatActivity ? (AppCompatActivity) currentActivity : null;
        if (activity != null) {
            ActivityUtilsKt.setupWindow(activity, T());
        }
        FragmentActivity hostActivity = j();
        MainActivity activity2 = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
        if (activity2 != null) {
            String q = getString(R.string.nav_affection);
            activity2.setToolbarTitle(q);
        }
        ContextCoroutineScope looper = AffectionSync.scope;
        // The summary is also redrawn right away from stored values, without waiting for the
        // refresh callback.
        AffectionSync.refresh(T(), new AffectionCallback(this, 0));
        updateAffectionSummary();
        // Only after the reveal has started is the list rebuilt, so unlocks gained while away
        // appear, and then previews resume.
        if (loading) {
            updateBehaviorList();
            if (adapter != null) {
                RecyclerView recyclerView = binding.rvBehaviorGallery;
                BehaviorGalleryAdapter.resumePreviews(recyclerView);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        BehaviorGalleryAdapter listAdapter = new BehaviorGalleryAdapter(new AffectionCallback(this, 1), new CallbackDispatcher3(11, this));
        RecyclerView recyclerView = binding.rvBehaviorGallery;
        Context context = T();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.rvBehaviorGallery.setAdapter(listAdapter);
        // With no item animator, changes submitted through the differ appear without animated
        // transitions.
        binding.rvBehaviorGallery.setItemAnimator(null);
        // The divider is added only when no decoration exists, so repeated setup does not stack
        // dividers; a missing drawable leaves the list without them.
        if (binding.rvBehaviorGallery.getItemDecorationCount() == 0) {
            Drawable drawable = ContextCompat.getDrawable(T(), R.drawable.divider_behavior_gallery);
            if (drawable != null) {
                RecyclerView recyclerView2 = binding.rvBehaviorGallery;
                Context context2 = T();
                DividerDecoration dividerItemDecoration = new DividerDecoration(context2);
                dividerItemDecoration.divider = drawable;
                recyclerView2.addItemDecoration(dividerItemDecoration);
            }
        }
        // Stored only after setup; updateBehaviorList reads this field, so the fill below depends
        // on this order.
        this.adapter = listAdapter;
        updateAffectionSummary();
        updateBehaviorList();
        // On restore the reveal starts at once with autoFill false; loading is then true, so a
        // later call from the animation path returns early.
        if (savedInstanceState != null) {
            reloadBehaviors(false);
        }
    }

    /**
     * Rebuilds the gallery from the configured behaviors and submits it to the adapter's differ;
     * it does nothing while adapter is null, that is, before onViewCreated or after onDestroyView.
     */
    public final void updateBehaviorList() {
        BehaviorGalleryAdapter listAdapter = adapter;
        if (listAdapter != null) {
            Context context = T();
            boolean hasBehaviors = AffectionConfig2.hasBehaviors();
            // With no behaviors configured, this empty list is submitted and the gallery is
            // cleared.
            List items = EmptyList.INSTANCE;
            if (hasBehaviors) {
                AppUtils.ensureInitialized(context);
                AffectionStore store = UnlockManager.SUPPORTED_VERSION.forContext(context).store;
                int score = store.getScore();
                BehaviorSourceResolver resolver = new BehaviorSourceResolver(context, store);
                ArrayList<UnlockBehavior> galleryBehaviors = new ArrayList<>();
                // Only behaviors flagged showInGallery are listed; the idle_basic case below still
                // scans the full config list.
                for (UnlockBehavior behavior : (List<UnlockBehavior>) AffectionConfig2.behaviors) {
                    if (behavior.showInGallery) {
                        galleryBehaviors.add(behavior);
                    }
                }
                SingleArgCallback[] selectors = {BehaviorSortKeys.PRIMARY, BehaviorSortKeys.SECONDARY, BehaviorSortKeys.TERTIARY};
                // Sorting uses the three keys in order: ties on PRIMARY fall through to SECONDARY,
                // then to TERTIARY.
                List<UnlockBehavior> sorted = CollectionUtils3.sortedWith(galleryBehaviors, new SelectorComparator(selectors));
                ArrayList<BehaviorGalleryItem> galleryItems = new ArrayList<>(IterableUtils.sizeOrDefault(sorted));
                for (UnlockBehavior behavior : sorted) {
                    // The unlock test is a plain threshold. With score 40, an entry needing 40 is
                    // unlocked and one needing 41 is locked. Locked entries get no sources.
                    boolean unlocked = score >= behavior.requiredAffection;
                    List sources;
                    if (unlocked) {
                        ArrayList resolved;
                        if (RuntimeHelpers.areEqual(behavior.id, "idle_basic")) {
                            // The basic idle entry plays every idle behavior that needs no affection
                            ArrayList<UnlockBehavior> idleBehaviors = new ArrayList<>();
                            // Candidates are taken in config order, whether or not they show in
                            // the gallery; their sources are appended into one list and duplicates
                            // between behaviors are kept.
                            for (UnlockBehavior candidate : (List<UnlockBehavior>) AffectionConfig2.behaviors) {
                                if (RuntimeHelpers.areEqual(candidate.category, "idle") && candidate.requiredAffection == 0) {
                                    idleBehaviors.add(candidate);
                                }
                            }
                            resolved = new ArrayList<>();
                            for (UnlockBehavior idleBehavior : idleBehaviors) {
                                CollectionUtils.appendTo(resolver.resolveSources(idleBehavior), resolved);
                            }
                        } else {
                            resolved = resolver.resolveSources(behavior);
                        }
                        sources = resolved;
                    } else {
                        sources = EmptyList.INSTANCE;
                    }
                    // Priority order: locked first, then playable if sources exist, then pending
                    // if the behavior has assets, otherwise no preview. For example, with score
                    // 50, required 30, no resolved sources and two assets, the state is
                    // UNLOCKED_PENDING.
                    BehaviorPreviewState state = !unlocked ? BehaviorPreviewState.LOCKED
                            : !sources.isEmpty() ? BehaviorPreviewState.PLAYABLE
                            : !behavior.assets.isEmpty() ? BehaviorPreviewState.UNLOCKED_PENDING
                            : BehaviorPreviewState.NO_PREVIEW;
                    String id = behavior.id;
                    String displayName = behavior.displayName;
                    // The title falls back to the id. The description falls back from
                    // galleryDescription to description to the empty string, so the item never
                    // gets null text.
                    String title = displayName == null ? id : displayName;
                    String description = behavior.galleryDescription;
                    if (description == null) {
                        description = behavior.description;
                        if (description == null) {
                            description = "";
                        }
                    }
                    galleryItems.add(new BehaviorGalleryItem(id, title, description, behavior.requiredAffection, unlocked, state, sources, behavior.loop));
                }
                items = galleryItems;
            }
            listAdapter.differ.submitList(items, null);
        }
    }

    /**
     * Fills the score, stage, check-in hint and next-milestone progress; it writes to binding, so
     * it must run only while the view exists.
     */
    public final void updateAffectionSummary() {
        AppUtils.ensureInitialized(T());
        Context ctx = T();
        // The manager is null when no behaviors are configured, which forces the default hint
        // below.
        UnlockManager manager = AffectionConfig2.hasBehaviors() ? UnlockManager.SUPPORTED_VERSION.forContext(ctx) : null;
        this.affectionScore = BubbleViews.getAffectionScore(ctx);
        binding.tvAffectionScore.setText(getString(R.string.home_affection_badge, Integer.valueOf(this.affectionScore)));
        binding.tvAffectionStage.setText(getString(R.string.affection_stage_label, BubbleViews.getStageLabel(ctx)));
        String hint;
        if (manager != null && manager.store != null) {
            SharedPreferences prefs = manager.store.prefs;
            // When remote_daily_checkin is true, the hint counts today as done whatever the stored
            // date says.
            if (!prefs.getBoolean("remote_daily_checkin", false)) {
                // The stored date is compared as text with today's date in the store's format. A
                // missing date reads as the default and matches only if today's formatted date is
                // equal to it.
                String lastCheckin = prefs.getString("daily_checkin_date", "");
                String today = LocalDate.now().format(AffectionStore.isoDateFormat);
                if (!RuntimeHelpers.areEqual(lastCheckin, today)) {
                    hint = getString(R.string.character_affection_hint);
                } else {
                    hint = getString(R.string.character_affection_today_done);
                }
            } else {
                hint = getString(R.string.character_affection_today_done);
            }
        } else {
            hint = getString(R.string.character_affection_hint);
        }
        binding.tvAffectionHint.setText(hint);
        List behaviorList;
        if (!AffectionConfig2.hasBehaviors()) {
            behaviorList = EmptyList.INSTANCE;
        } else {
            int score = UnlockManager.SUPPORTED_VERSION.forContext(ctx).store.getScore();
            ArrayList<UnlockBehavior> namedBehaviors = new ArrayList<>();
            // Milestones are behaviors needing more than zero points and having a non-blank
            // display name; free or unnamed behaviors are left out.
            for (UnlockBehavior behavior : (List<UnlockBehavior>) AffectionConfig2.behaviors) {
                if (behavior.requiredAffection > 0) {
                    String displayName = behavior.displayName;
                    if (displayName != null && !StringUtils.isBlank(displayName)) {
                        namedBehaviors.add(behavior);
                    }
                }
            }
            List<UnlockBehavior> sorted = CollectionUtils3.sortedWith(namedBehaviors, new SortComparator(6));
            ArrayList<AffectionMilestone> milestones = new ArrayList<>(IterableUtils.sizeOrDefault(sorted));
            for (UnlockBehavior behavior : sorted) {
                String id = behavior.id;
                String displayName = behavior.displayName;
                int required = behavior.requiredAffection;
                // Here unlocked is judged from the store's score, while the progress and remaining
                // points below use affectionScore from BubbleViews.
                milestones.add(new AffectionMilestone(id, displayName == null ? id : displayName, required, score >= required));
            }
            behaviorList = milestones;
        }
        AffectionMilestone next2 = null;
        // The next milestone is the first locked one in sorted order. If none is locked, or the
        // list is empty, the bar fills and the all-unlocked text is shown.
        for (Object next : behaviorList) {
            if (!((AffectionMilestone) next).unlocked) {
                next2 = (AffectionMilestone) next;
                break;
            }
        }
        if (next2 == null) {
            binding.progressAffection.setProgress(100);
            binding.tvAffectionNext.setText(getString(R.string.character_affection_all_unlocked));
        } else {
            // Progress is the raw score clamped to 0..100, not a fraction of the next threshold.
            // Score 45 with the next milestone at 60 shows 45 and 15 remaining; score 130 shows
            // 100.
            binding.progressAffection.setProgress(RuntimeHelpers.coerceIn(this.affectionScore, 0, 100));
            int remain = next2.requiredAffection - this.affectionScore;
            // Clamped at zero for the case where affectionScore already exceeds the threshold,
            // which can happen because the two scores come from different reads.
            if (remain < 0) {
                remain = 0;
            }
            binding.tvAffectionNext.setText(getString(R.string.character_affection_next, next2.name, Integer.valueOf(remain)));
        }
    }

    /** The enter animation ended (or there was none): start revealing the gallery previews. */
    public final void onAnimationFinished(boolean animate) {
        reloadBehaviors(animate);
    }

    /**
     * Launches the preview reveal once per view: it returns at once if the reveal has started or
     * the view is gone, and cancels any earlier job before launching BehaviorGalleryJob.
     */
    public final void reloadBehaviors(boolean autoFill) {
        if (loading || binding == null) {
            return;
        }
        loading = true;
        // Captured in a final local so the job keeps the adapter instance that existed at launch.
        final BehaviorGalleryAdapter listAdapter = adapter;
        if (listAdapter == null) {
            return;
        }
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        loadJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(s()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new BehaviorGalleryJob(listAdapter, autoFill, this).invoke(scope, continuation));
    }
}

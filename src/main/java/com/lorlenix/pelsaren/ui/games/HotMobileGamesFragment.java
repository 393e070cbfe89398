/*
 * Shows a searchable list of hot mobile games inside the main screen. rebuildSearchIndex loads the
 * game catalog and stores a list of normalized search keys for each game id, built from the id,
 * name, genre and alias tables. renderFilteredGames then splits the current query into
 * whitespace-separated terms and rebuilds the row views for the games whose keys match every term.
 * The index is rebuilt when the view is created and on every resume, and the query survives
 * recreation through the game_search saved-state key. Permission prompts wait in pendingPrompt
 * until Y can show them, and monitorNetwork drives a permission dialog through its own callback
 * objects.
 */
package com.lorlenix.pelsaren.ui.games;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.imageview.ShapeableImageView;
import com.lorlenix.pelsaren.databinding.FragmentHotMobileGamesBinding;
import com.lorlenix.pelsaren.databinding.ItemHomeRecentGameBinding;
import com.lorlenix.pelsaren.ui.MainActivity;

import app.pelsaren.GameCatalog;
import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.ClickHandler;
import app.pelsaren.CompanionCallController;
import app.pelsaren.Finishable;
import app.pelsaren.GameAliasIndex;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.PelsaRenUtils;
import app.pelsaren.GameProfile2;
import app.pelsaren.HotGamesCallback;
import app.pelsaren.HotGamesFragmentTask;
import app.pelsaren.HotGamesPermissionAction;
import app.pelsaren.ItemClickHandler;
import app.pelsaren.ProfileMapper;
import app.pelsaren.RecentGameItem;
import app.pelsaren.SearchEditorActionListener;
import app.pelsaren.SearchTextWatcher;
import app.pelsaren.BaseFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class HotMobileGamesFragment extends BaseFragment {
    /**
     * Non-null only between onCreateView and onDestroyView. The index and render methods use it
     * without a null check, so they must run only while the view exists.
     */
    public FragmentHotMobileGamesBinding binding;
    /** A permission prompt waiting to be shown once the view is ready (TaskCallback kind 12). */
    public Runnable pendingPrompt;
    /** A settings permission page was opened and its result is still to be checked on resume. */
    public boolean pendingSettingsPermissionType;
    // Marker the merged lambda classes read (R8 leftover; its value is never used).
    public static int staticState;
    /**
     * Y sets promptHandled on its first run and no method of this class clears it, so Y runs at
     * most one prompt per fragment instance.
     */
    public boolean promptRequested;
    public boolean promptHandled;

    /** Shows the pending permission prompt once. */
    public final void Y() {
        Runnable prompt = pendingPrompt;
        // Needs a view and a resumed fragment so the prompt can show its UI; otherwise the prompt
        // stays queued for a later call.
        if (prompt == null || promptHandled || binding == null || !isResumed()) return;
        // State is cleared before the prompt runs, so a call back into Y from inside the prompt
        // finds nothing left to show.
        promptHandled = true;
        pendingPrompt = null;
        promptRequested = false;
        prompt.run();
    }

    /**
     * Created in onViewCreated and destroyed in onDestroyView, so it lives exactly as long as the
     * view.
     */
    public CompanionCallController searchHelper;
    /**
     * awaitingNetwork gates monitorNetwork. It is reset together with retryPending and
     * networkMonitor whenever the wait ends or the view is destroyed.
     */
    public boolean awaitingNetwork;
    public boolean retryPending;

    public Finishable networkMonitor;

    /**
     * An empty query yields no search terms, so every game is listed.
     */
    public String searchQuery = "";

    public List allGames = CollectionsKt.emptyList();

    /**
     * Maps each game id to its normalized keys; only rebuildSearchIndex fills it.
     */
    public Map searchIndex = MapsKt.emptyMap();

    /**
     * Both launchers are field initializers, so they are registered before the fragment is
     * created, as the Activity Result API requires. Their results go to HotGamesCallback with
     * codes 1 and 2.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HotGamesCallback(this, 1));

    public final ActivityResultLauncher settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HotGamesCallback(this, 2));

    public final void monitorNetwork() {
        // Does nothing unless the fragment is attached and a wait is active.
        if (isAdded() && this.awaitingNetwork) {
            Context context = T();
            // When the permission check returns false, the wait ends and the stored callback runs
            // once; the fields are cleared first, so it cannot be invoked again. Otherwise a
            // dialog is shown with two permission actions and two fragment tasks.
            if (!PelsaRenUtils.hasOverlayAndUsagePermission(context)) {
                Finishable finishable = this.networkMonitor;
                this.networkMonitor = null;
                this.awaitingNetwork = false;
                this.retryPending = false;
                if (finishable != null) {
                    finishable.invoke();
                }
                return;
            }
            FragmentManager childFragmentManager = k();
            PelsaRenUtils.showPermissionDialog(childFragmentManager, new HotGamesPermissionAction(this, context, 0), new HotGamesPermissionAction(this, context, 1), new HotGamesFragmentTask(this, 0), new HotGamesFragmentTask(this, 1));
        }
    }

    public final void rebuildSearchIndex() {
        Context context = T();
        // Reloads the catalog on each call, so catalog changes appear the next time the view is
        // created or resumed.
        this.allGames = GameCatalog.INSTANCE.loadGames(context, null);
        Iterable iterable = this.allGames;
        // Presizes the map from the game count so that inserts do not rehash, with a floor of 16;
        // a catalog of 5 games still gets capacity 16.
        int t1 = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        if (t1 < 16) {
            t1 = 16;
        }
        Map linkedHashMap = new LinkedHashMap<>(t1);
        for (RecentGameItem recentGameItem : (Iterable<RecentGameItem>) iterable) {
            GameProfile2 profile = recentGameItem.profile;
            String str = profile.id;
            String name = profile.name;
            String genre = profile.genre;
            // A game missing from the alias tables gets an empty alias string, so the split and
            // join below still run and add only empty alias keys.
            String pinyin = (String) GameAliasIndex.pinyinAliases.get(str);
            String display = "";
            if (pinyin == null) {
                pinyin = "";
            }
            // Empty pieces are dropped, and the remaining pieces are joined with no separator to
            // form one extra key.
            List<String> pinyinParts = StringsKt.split(pinyin, new char[]{}, false, 0);
            ArrayList<String> nonEmptyParts = new ArrayList<>();
            for (String part : pinyinParts) {
                if (part.length() > 0) {
                    nonEmptyParts.add(part);
                }
            }
            Collection<String> keys = CollectionsKt.listOf(str, name, genre, pinyin,
                    CollectionsKt.joinToString(nonEmptyParts, "", "", "", -1, "...", (kotlin.jvm.functions.Function1) ProfileMapper.TRIM_MAPPER));
            String displayAliases = (String) GameAliasIndex.displayAliases.get(str);
            if (displayAliases != null) {
                display = displayAliases;
            }
            List<String> displayParts = StringsKt.split(display, new char[]{}, false, 0);
            // Display aliases come first in the key list; their order does not affect matching,
            // since a match on any key counts.
            List<String> allKeys = CollectionsKt.plus(displayParts, keys);
            ArrayList<String> normalizedKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(allKeys, 10));
            for (String key : allKeys) {
                // Keys go through the same normalizeKey that renderFilteredGames applies to query
                // terms, so both sides are compared in one form.
                normalizedKeys.add(GameAliasIndex.normalizeKey(key));
            }
            // A duplicate id in the catalog overwrites the earlier entry, so both games share the
            // last key list.
            linkedHashMap.put(str, normalizedKeys);
        }
        this.searchIndex = linkedHashMap;
        FragmentHotMobileGamesBinding fragmentHotMobileGamesBinding = this.binding;
        // The count shows the size of the whole catalog, not the number of games left after
        // filtering.
        fragmentHotMobileGamesBinding.tvGameCount.setText(getString(com.lorlenix.pelsaren.R.string.hot_games_search_count,
                Integer.valueOf(this.allGames.size())));
        renderFilteredGames();
    }

    public final void renderFilteredGames() {
        Iterable iterable = this.allGames;
        ArrayList arrayList = new ArrayList<>();
        nextGame:
        for (Object next2 : iterable) {
            RecentGameItem recentGameItem = (RecentGameItem) next2;
            List collection = (List) this.searchIndex.get(recentGameItem.profile.id);
            if (collection == null) {
                collection = CollectionsKt.emptyList();
            }
            String str2 = this.searchQuery;
            // The query is split on runs of whitespace; for example, "abc  de" gives "abc" and
            // "de". Parts that are empty after normalization are then dropped.
            Pattern pattern = Pattern.compile("\\s+");
            Matcher matcher = pattern.matcher(str2);
            List parts;
            if (!matcher.find()) {
                parts = CollectionsKt.listOf(str2.toString());
            } else {
                ArrayList splitParts = new ArrayList<>(10);
                int start = 0;
                do {
                    splitParts.add(str2.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                splitParts.add(str2.subSequence(start, str2.length()).toString());
                parts = splitParts;
            }
            Iterable partsIterable = (Iterable) parts;
            ArrayList normalizedParts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(partsIterable, 10));
            for (String part : (Iterable<String>) partsIterable) {
                normalizedParts.add(GameAliasIndex.normalizeKey(part));
            }
            ArrayList terms = new ArrayList<>();
            for (Object part : normalizedParts) {
                if (((String) part).length() > 0) {
                    terms.add(part);
                }
            }
            // With no terms the game is kept unconditionally. Otherwise every term must match at
            // least one key, and the first term with no matching key skips the game.
            if (!terms.isEmpty()) {
                nextTerm:
                for (String lowerCase3 : (ArrayList<String>) terms) {
                    Iterable keys = (Iterable) collection;
                    // A game with no keys, such as one absent from searchIndex, cannot match any
                    // term and is skipped.
                    if (keys instanceof Collection && ((Collection) keys).isEmpty()) {
                        continue nextGame;
                    }
                    for (String s : (Iterable<String>) keys) {
                        // The substring test is case-sensitive; any case folding has to come from
                        // normalizeKey.
                        if (!StringsKt.contains(s, lowerCase3, false)) {
                            // Fall back to an in-order subsequence match for longer terms
                            if (lowerCase3.length() >= 2) {
                                // Walks the key once and moves to the next term character each
                                // time the current one appears. For example, term "wzry" matches
                                // key "wangzherongyao" through w, z, r and y in that order.
                                // Single-character terms skip this step and need a plain substring
                                // match.
                                int length = s.length();
                                int i4 = 0;
                                for (int i5 = 0; i5 < length; i5++) {
                                    if (s.charAt(i5) == lowerCase3.charAt(i4)) {
                                        i4++;
                                        if (i4 == lowerCase3.length()) {
                                            continue nextTerm;
                                        }
                                    }
                                }
                            }
                            // This key failed both tests, so the next key is tried for the same
                            // term.
                            continue;
                        }
                        continue nextTerm;
                    }
                    // No key matched this term, so the game is left out.
                    continue nextGame;
                }
            }
            arrayList.add(next2);
        }
        FragmentHotMobileGamesBinding fragmentHotMobileGamesBinding = this.binding;
        // The clear button shows only for a non-empty query, and the empty-list message differs
        // between a blank query and a query that matched nothing.
        fragmentHotMobileGamesBinding.btnClearGameSearch.setVisibility(this.searchQuery.length() == 0 ? 8 : 0);
        FragmentHotMobileGamesBinding fragmentHotMobileGamesBinding2 = this.binding;
        fragmentHotMobileGamesBinding2.tvHotMobileGamesEmpty.setText(StringsKt.isBlank(this.searchQuery) ? com.lorlenix.pelsaren.R.string.hot_mobile_games_empty
                : com.lorlenix.pelsaren.R.string.hot_games_search_empty);
        FragmentHotMobileGamesBinding fragmentHotMobileGamesBinding3 = this.binding;
        ViewGroup hotMobileGamesList = fragmentHotMobileGamesBinding3.hotMobileGamesList;
        // Every row is rebuilt on each call rather than updated in place.
        hotMobileGamesList.removeAllViews();
        FragmentHotMobileGamesBinding fragmentHotMobileGamesBinding4 = this.binding;
        fragmentHotMobileGamesBinding4.tvHotMobileGamesEmpty.setVisibility(arrayList.isEmpty() ? 0 : 8);
        for (RecentGameItem recentGameItem2 : (ArrayList<RecentGameItem>) arrayList) {
            ItemHomeRecentGameBinding p0 = ItemHomeRecentGameBinding.inflate(getLayoutInflater(), hotMobileGamesList, false);
            GameProfile2 profile = recentGameItem2.profile;
            p0.tvGameName.setText(profile.name);
            // A blank or whitespace-only genre falls back to the generic subtitle string.
            String subtitle = StringsKt.trim(profile.genre).toString();
            if (subtitle.length() == 0) {
                subtitle = getString(com.lorlenix.pelsaren.R.string.home_recent_game_genre_fallback);
            }
            p0.tvGameSubtitle.setVisibility(0);
            p0.tvGameSubtitle.setText(subtitle);
            ShapeableImageView ivGameIcon = p0.ivGameIcon;
            ActivityUtilsKt.loadGameIcon(ivGameIcon, profile, recentGameItem2.launchPackage);
            // Each row's click handler is bound to that row's own RecentGameItem.
            p0.getRoot().setOnClickListener(new ItemClickHandler(this, 12, recentGameItem2));
            hotMobileGamesList.addView(p0.getRoot());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        FragmentHotMobileGamesBinding inflate = FragmentHotMobileGamesBinding.inflate(inflater, viewGroup, false);
        this.binding = inflate;
        LinearLayout root = inflate.getRoot();
        return root;
    }

    @Override
    public final void onDestroyView() {
        // The wait state is cleared and the search helper destroyed before the binding is dropped,
        // so later callbacks that check the binding, such as Y, see null.
        this.networkMonitor = null;
        this.awaitingNetwork = false;
        this.retryPending = false;
        CompanionCallController companionCallController = this.searchHelper;
        if (companionCallController != null) {
            companionCallController.destroy();
        }
        this.searchHelper = null;
        this.binding = null;
        // Satisfies the base class's super-call check
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        // Satisfies the base class's super-call check
        super.onResume();
        FragmentActivity activity = j();
        AppCompatActivity appCompatActivity = null;
        // Stops early when the host is not an AppCompatActivity, which skips the title and the
        // index rebuild.
        if (activity instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) activity;
        }
        if (appCompatActivity == null) {
            return;
        }
        ActivityUtilsKt.applySystemBarStyle(appCompatActivity, T());
        // Only a MainActivity host gets the hot games toolbar title.
        MainActivity mainActivity = appCompatActivity instanceof MainActivity ? (MainActivity) appCompatActivity : null;
        if (mainActivity != null) {
            String string = mainActivity.getString(com.lorlenix.pelsaren.R.string.home_hot_games_title);
            mainActivity.setToolbarTitle(string);
        }
        // On first display this runs after the rebuild in onViewCreated, so the catalog is loaded
        // twice.
        rebuildSearchIndex();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Read back in onViewCreated, where a saved value replaces the current query.
        outState.putString("game_search", this.searchQuery);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // A new helper is made for each view, and onDestroyView destroys it.
        this.searchHelper = new CompanionCallController((AppCompatActivity) R(), this, new HotGamesFragmentTask(this, 2));
        String string = bundle != null ? bundle.getString("game_search") : null;
        // When no value was saved, the current query is kept, which is empty on a new fragment.
        this.searchQuery = string == null ? this.searchQuery : string;
        FragmentHotMobileGamesBinding fragmentHotMobileGamesBinding = this.binding;
        // The text is set before the watcher is attached, so restoring it does not fire the
        // watcher.
        fragmentHotMobileGamesBinding.etGameSearch.setText(this.searchQuery);
        FragmentHotMobileGamesBinding fragmentHotMobileGamesBinding2 = this.binding;
        TextView textView = fragmentHotMobileGamesBinding2.etGameSearch;
        textView.addTextChangedListener(new SearchTextWatcher(3, this));
        FragmentHotMobileGamesBinding fragmentHotMobileGamesBinding3 = this.binding;
        fragmentHotMobileGamesBinding3.btnClearGameSearch.setOnClickListener(new ClickHandler(13, this));
        FragmentHotMobileGamesBinding fragmentHotMobileGamesBinding4 = this.binding;
        fragmentHotMobileGamesBinding4.etGameSearch.setOnEditorActionListener(new SearchEditorActionListener(this));
        FragmentHotMobileGamesBinding fragmentHotMobileGamesBinding5 = this.binding;
        fragmentHotMobileGamesBinding5.hotGamesScroll.setOnScrollChangeListener(new HotGamesCallback(this, 0));
        // Builds the index and renders the list for the restored query.
        rebuildSearchIndex();
    }
}

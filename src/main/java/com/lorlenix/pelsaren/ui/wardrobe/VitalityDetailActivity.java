/*
 * Shows a vitality detail page whose contents are rebuilt on every resume. onCreate builds only
 * the title bar and a scrolling content column. reloadContent bumps loadToken, shows a loading
 * view and asks VitalityRepository for the account snapshot, and the renderer carries that token
 * back. renderVitality replaces the content with a balance row and the rules text, then
 * renderPacks adds the pack row and the story-cost row, both filled by coroutines that carry the
 * token, plus a store button. Every row comes from buildItemRow, which uses the ShopViewFactory
 * created lazily on first use.
 */
package com.lorlenix.pelsaren.ui.wardrobe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlenix.pelsaren.ui.navigation.SecondaryPageActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import app.pelsaren.AccountSnapshot;
import app.pelsaren.ClickHandler;
import app.pelsaren.VitalityPackLoaderKt;
import app.pelsaren.VitalityPointsLabelJob;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.pelsaren.ActivityAction;
import app.pelsaren.GameRules;
import app.pelsaren.GameRulesStore;
import app.pelsaren.PelsaRenCore;
import com.lorlenix.pelsaren.R;
import gm.ClientConfigurator;
import app.pelsaren.LazyValue;
import app.pelsaren.PageLoadingView;
import app.pelsaren.ShopViewFactory;
import app.pelsaren.StoryPriceLoader;
import app.pelsaren.VitalityDetailRenderer;
import app.pelsaren.VitalityRepository;

/**
 * 活力详情页（Activity）。
 */
public final class VitalityDetailActivity extends SecondaryPageActivity {
    /** Default flag value of the activity's callers (no flags). */
    public static final int DEFAULT_FLAG = 0;
    /**
     * The scrolling column; reloadContent and renderVitality both clear it before adding rows.
     */
    public LinearLayout content;
    /**
     * Incremented on each reload; async loads capture its value so that results from an older load
     * can be told apart.
     */
    public int loadToken;
    /**
     * Built from ActivityAction(this, 2); getHelperLazy returns its value, computed on first
     * access.
     */
    public final LazyValue helperLazy;

    public VitalityDetailActivity() {
        ActivityAction factoryInitializer = new ActivityAction(this, 2);
        helperLazy = new LazyValue(factoryInitializer);
    }

    /**
     * Appends one row to content, made of an icon, a title and subtitle column, and a detail text,
     * followed by a divider. It returns the detail TextView so callers can fill it in later.
     * highlight switches the icon's tint and background colours. The icon goes in at index 0 and
     * the text column at index 1; renderPacks depends on that order.
     */
    public static final TextView buildItemRow(VitalityDetailActivity activity, int iconRes, boolean highlight,
            String title, String subtitle, String detail) {
        LinearLayout row = activity.getHelperLazy().row();
        row.setMinimumHeight(activity.getHelperLazy().dp(64));
        Integer tint = highlight ? -1471580 : -1138590;
        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconRes);
        if (tint != null) {
            icon.setColorFilter(tint.intValue());
        }
        icon.setImportantForAccessibility(2);
        icon.setBackground(activity.getHelperLazy().roundedBackground(highlight ? -203539 : -70691, 11, null));
        icon.setPadding(activity.getHelperLazy().dp(7), activity.getHelperLazy().dp(7),
                activity.getHelperLazy().dp(7), activity.getHelperLazy().dp(7));
        ShopViewFactory.addChild(activity.getHelperLazy(), row, icon, 36, 36, 0, 0.0F, 48);
        LinearLayout texts = activity.getHelperLazy().column();
        texts.setPadding(activity.getHelperLazy().dp(12), 0, activity.getHelperLazy().dp(6), 0);
        ShopViewFactory.addChild(activity.getHelperLazy(), texts,
                activity.getHelperLazy().text(14.0F, activity.getHelperLazy().textPrimary, title, true),
                0, 0, 0, 0.0F, 60);
        ShopViewFactory.addChild(activity.getHelperLazy(), texts,
                ShopViewFactory.createText(activity.getHelperLazy(), subtitle, 11.0F,
                        activity.getHelperLazy().textSecondary, false, 8),
                0, 0, 4, 0.0F, 44);
        ShopViewFactory.addChild(activity.getHelperLazy(), row, texts, 0, 0, 0, 1.0F, 24);
        TextView detailView = activity.getHelperLazy().text(13.0F, activity.getHelperLazy().textPrimary, detail,
                true);
        ShopViewFactory.addChild(activity.getHelperLazy(), row, detailView, -2, 0, 0, 0.0F, 56);
        ShopViewFactory.addChild(activity.getHelperLazy(), activity.content, row, 0, 0, 0, 0.0F, 60);
        ShopViewFactory factory = activity.getHelperLazy();
        LinearLayout contentLayout = activity.content;
        View divider = new View(activity);
        divider.setBackgroundColor(-792596);
        ShopViewFactory.addChild(factory, contentLayout, divider, 0, 1, 0, 0.0F, 52);
        return detailView;
    }

    /**
     * Shows the loaded vitality (VitalityRepository.load hands over an AccountSnapshot, or null when
     * signed out or the fetch failed) in place of the loading view: the current balance with its
     * state and the rules, like the vitality sheet.
     */
    public final void renderVitality(Object result) {
        AccountSnapshot snapshot = (AccountSnapshot) result;
        // Removes the loading view placed by reloadContent.
        content.removeAllViews();
        // When no rules are stored, the fallback strings without figures are used.
        GameRules rules = GameRulesStore.loadGameRules(this);
        String rulesText;
        if (PelsaRenCore.isGuest(this)) {
            rulesText = rules != null
                    ? getString(R.string.vitality_sheet_rules_guest_fmt, rules.guestLifetimeCap, rules.registeredDailyGrant)
                    : getString(R.string.vitality_sheet_rules_guest);
        } else {
            rulesText = rules != null
                    ? getString(R.string.vitality_sheet_rules_registered_fmt, rules.registeredDailyGrant, rules.registeredBankCap)
                    : getString(R.string.vitality_sheet_rules_registered);
        }
        // With no snapshot, a single plain row showing a pending count is all that appears: no
        // packs and no store button.
        if (snapshot == null) {
            buildItemRow(this, R.drawable.ic_vitality_bolt, false, getString(R.string.vitality_sheet_title), rulesText,
                    getString(R.string.home_vitality_count_pending));
            return;
        }
        // The same bands as the vitality sheet: 60..100 abundant, 25..59 steady, anything else tired.
        int percent = ClientConfigurator.vitalityPercent(snapshot);
        // For example, a percent of 60 or 100 gives abundant, 59 or 25 gives steady, and 24 gives
        // tired; values above 100 also fall to tired.
        int state = 60 <= percent && percent < 101 ? R.string.home_vitality_abundant
                : 25 <= percent && percent < 60 ? R.string.home_vitality_steady : R.string.home_vitality_tired;
        buildItemRow(this, R.drawable.ic_vitality_bolt, true, getString(state), rulesText,
                getString(R.string.vitality_sheet_current, snapshot.balanceText(), snapshot.effectiveMaxBalance()));
        // Packs and the store button appear only once a snapshot has been rendered.
        renderPacks();
    }

    /**
     * The vitality pack on sale (loadVitalityPack), what an adventure story costs in points
     * (VitalityPointsLabelJob), and the button on to the vitality store. Both loads carry this
     * load's token, so a later reload drops their results.
     */
    private void renderPacks() {
        // Captured once, so both coroutines below carry the token of the load that rendered this
        // page.
        int token = this.loadToken;
        TextView packDetail = buildItemRow(this, R.drawable.ic_vitality_bolt, false, "活力补充包", "购买后活力立即到账", "");
        // The detail text starts GONE and is handed to the pack loader.
        packDetail.setVisibility(View.GONE);
        // Walks from the detail text up to its row, then to child 1 (the text column), then to
        // child 0 of that column (the title), following the order buildItemRow uses.
        TextView packTitle = (TextView) ((LinearLayout) ((LinearLayout) packDetail.getParent()).getChildAt(1)).getChildAt(0);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> VitalityPackLoaderKt.loadVitalityPack(this, token, packTitle, packDetail, continuation));
        TextView storyPoints = buildItemRow(this, R.drawable.ic_vitality_bolt, false, "冒险故事", "开启一本故事消耗活力点", "");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new VitalityPointsLabelJob(this, token, storyPoints).run(continuation));
        ShopViewFactory factory = getHelperLazy();
        // A full-width accent button, 44dp tall with a 20dp top margin, added after the two rows.
        TextView store = factory.text(16.0F, -1, "去补充活力", true);
        store.setGravity(android.view.Gravity.CENTER);
        store.setBackground(factory.roundedBackground(factory.accentColor, 22, null));
        store.setOnClickListener(new ClickHandler(24, this));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, factory.dp(44));
        params.topMargin = factory.dp(20);
        content.addView(store, params);
    }

    /**
     * Story prices of the adventure catalog (blocking network call; run it off the main thread).
     */
    public final java.util.List<Integer> loadStoryPrices() {
        // Runs the coroutine body directly on the calling thread, without going through a
        // dispatcher.
        return (java.util.List<Integer>) new StoryPriceLoader(this, null).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public final ShopViewFactory getHelperLazy() {
        return (ShopViewFactory) helperLazy.getValue();
    }

    /**
     * 清空内容、显示加载视图并重新拉取数值；每次加载带一个自增的 token。
     */
    public final void reloadContent() {
        // Pre-increment, so the first reload uses token 1.
        int token = ++loadToken;
        content.removeAllViews();
        ShopViewFactory.addChild(getHelperLazy(), content, new PageLoadingView(this), 0, 0, 0, 0.0F, 60);
        // The renderer is given the new token along with the activity.
        VitalityRepository.load(this, new VitalityDetailRenderer(this, token));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // content must exist before onResume, since reloadContent writes into it.
        LinearLayout contentLayout = getHelperLazy().column();
        contentLayout.setPadding(getHelperLazy().dp(15), getHelperLazy().dp(24), getHelperLazy().dp(15),
                getHelperLazy().dp(46));
        this.content = contentLayout;
        LinearLayout root = getHelperLazy().column();
        root.setFitsSystemWindows(true);
        root.setBackgroundColor(-198661);
        addTitleBar(root, "\u6d3b\u529b\u8be6\u60c5", new ActivityAction(this, 1));
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.addView(content);
        // A height of 0 with weight 1 lets the scroll view fill everything below the title bar.
        root.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0F));
        setContentView(root);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from another page such as the store.
        reloadContent();
    }
}

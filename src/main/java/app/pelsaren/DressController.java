/*
 * Bottom sheet, built entirely in code, that lists outfits as horizontally scrolling cards and
 * lets the user wear, try on or open the detail of each. show makes the sheet visible, renders the
 * current state and calls refresh, which launches a coroutine load job in the owner's lifecycle
 * scope; that job reaches the load state through the accessor methods. renderContent rebuilds
 * every card from getVisibleOutfits, using isOutfitUnlocked and the current character to pick each
 * card's badge and buttons. applyOutfit starts at most one action job at a time and marks its
 * outfit busy, so that card shows a preparing overlay. animateHide slides the panel down, while
 * hide cancels both jobs, detaches the lifecycle observer and sets the sheet GONE.
 */
package app.pelsaren;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import gm.ClientConfigurator;

public final class DressController extends FrameLayout {
    public final FragmentActivity activity;
    public final LifecycleOwner owner;
    public final String stage;
    /**
     * Optional; when null, openOutfitDetail starts the wardrobe detail activity itself.
     */
    public final SingleArgCallback onOutfitSelected;
    /**
     * Must not be null: show invokes it with Boolean.TRUE and hide with Boolean.FALSE, both
     * without a check.
     */
    public final SingleArgCallback onVisibilityChanged;
    /**
     * Added to the owner's lifecycle at the end of the constructor and removed again in hide.
     */
    public final LifecycleObserverImpl lifecycleObserver;
    public final LinearLayout contentLayout;
    public final LinearLayout outfitRow;
    public final HorizontalScrollView outfitScroll;
    public final LinearLayout loadingLayout;
    public final ProgressBar loadingSpinner;
    public final TextView loadingText;
    /**
     * False until the load succeeds; while false, renderContent shows the spinner or the failure
     * text in place of the cards.
     */
    public boolean outfitsLoaded;
    // Pairs of an equip entry and whether that entry is currently worn.
    public List<Pair<WardrobeRelease, Object>> equippedEntries;
    /**
     * Canonical outfit ids that isOutfitUnlocked counts as unlocked; starts as the shared empty
     * set.
     */
    public Set<String> equippedIds;
    /**
     * Entitlement keys the user owns, matched against a product's entitlementKey and against each
     * equip entry's entitlement.
     */
    public Set<String> ownedOutfitIds;
    /**
     * Supplies the products offered at a given elapsedRealtime; while null, getVisibleOutfits
     * starts from an empty list.
     */
    public CheckoutResult outfitSource;
    /**
     * Extra bottom padding for the panel; still 0 when the constructor applies the padding.
     */
    public int bottomInset;
    /**
     * Outfit requested through show; cleared by scrollToOutfit, and while set it keeps animateHide
     * from cancelling the load job.
     */
    public String requestedOutfitId;
    /**
     * Set while the hide animation runs, so repeated animateHide calls start only one animation;
     * show resets it.
     */
    public boolean hiding;
    /**
     * Outfit whose card renderContent draws with the preparing overlay and the disabled "准备中"
     * button; set by applyOutfit.
     */
    public String busyOutfitId;
    /**
     * Both point at views of the busy card from the latest loaded render and are reset to null at
     * the start of every loaded render.
     */
    public LoadingOverlayView preparingView;
    public TextView pendingButton;
    /**
     * At most one of each is kept: refresh cancels the previous load job before launching another,
     * and applyOutfit starts an action only when actionJob is null or inactive.
     */
    public kotlinx.coroutines.Job loadJob;
    public kotlinx.coroutines.Job actionJob;
    /**
     * Set when loading failed; refresh clears it before a new attempt so the spinner comes back.
     */
    public boolean loadFailed;

    public static final int STATE_IDLE = 0;
    // Class-init marker read by SwitchClickListener.
    public static final int stableFlags = 0;

    // Bit 4 of the mask marks the button as active; bit 8 forces the secondary style.
    public static TextView createButton$default(DressController controller, String label, String description, boolean primary, ButtonClickHandler onClick, int mask) {
        // For example, mask 12 gives an active secondary button whatever primary says, mask 8 an
        // inactive secondary one, and mask 4 an active one that keeps the caller's primary value.
        return controller.createButton(label, description, (mask & 4) != 0, (mask & 8) != 0 ? false : primary, onClick);
    }

    public DressController(FragmentActivity activity, LifecycleOwner owner, String stage, SingleArgCallback onOutfitSelected, SingleArgCallback onVisibilityChanged) {
        super(activity);
        this.activity = activity;
        this.owner = owner;
        this.stage = stage;
        this.onOutfitSelected = onOutfitSelected;
        this.onVisibilityChanged = onVisibilityChanged;
        this.lifecycleObserver = new LifecycleObserverImpl(this);
        this.contentLayout = new LinearLayout(activity);
        this.outfitRow = new LinearLayout(activity);
        this.outfitScroll = new HorizontalScrollView(activity);
        this.loadingLayout = new LinearLayout(activity);
        this.loadingSpinner = new ProgressBar(activity);
        this.loadingText = new TextView(activity);
        // Starting from shared empty collections lets isOutfitUnlocked and getVisibleOutfits run
        // before any load.
        this.ownedOutfitIds = EmptySetHolder.EMPTY;
        this.equippedEntries = EmptyList.INSTANCE;
        this.equippedIds = EmptySetHolder.EMPTY;
        // Created GONE (8) over a transparent backdrop; show makes it visible. Because it is
        // clickable, the full-size backdrop consumes touches instead of letting them reach the
        // views beneath.
        this.setVisibility(8);
        this.setBackgroundColor(0);
        this.setClickable(true);
        // Top corner radius for the panel; for example, 28dp becomes 77px at density 2.75 after dp
        // truncates.
        float radius = (float) this.dp(28);
        this.contentLayout.setOrientation(1);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(-1);
        // Radii come in pairs clockwise from top-left, so only the two top corners are rounded and
        // the bottom edge sits flush.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F});
        this.contentLayout.setBackground(drawable);
        // The panel gets its own click listener, so a tap inside it is consumed there and not
        // delivered to the backdrop's SheetClickListener set at the end.
        this.contentLayout.setOnClickListener(new SwitchClickListener(3));
        // bottomInset is still 0 here, so the bottom padding is 16dp at construction.
        this.contentLayout.setPadding(0, this.dp(18), 0, this.dp(16) + this.bottomInset);
        CallbackDispatcher insetsListener = new CallbackDispatcher(8, this);
        InsetsListenerUtil.setInsetsListener(this, insetsListener);
        TextView title = this.createTextView(17.0F, Color.parseColor("#332A31"), "换装扮", true);
        title.setPadding(this.dp(18), 0, this.dp(18), 0);
        LinearLayout header = new LinearLayout(activity);
        // 16 is CENTER_VERTICAL, so the title and shop link line up on one row; the title's zero
        // width with weight 1 takes all space left of the link.
        header.setGravity(16);
        header.addView(title, new LinearLayout.LayoutParams(0, -2, 1.0F));
        TextView shopLink = this.createTextView(14.0F, Color.parseColor("#754654"), "商城 ›", false);
        shopLink.setGravity(17);
        // A 48dp minimum height gives the shop link a full-size touch target.
        shopLink.setMinHeight(this.dp(48));
        shopLink.setPadding(this.dp(18), 0, this.dp(18), 0);
        shopLink.setContentDescription("打开商城");
        shopLink.setOnClickListener(new SheetClickListener(this, 0));
        header.addView(shopLink);
        this.contentLayout.addView(header);
        this.loadingLayout.setOrientation(1);
        this.loadingLayout.setGravity(17);
        // The minimum height keeps the panel from collapsing while only the spinner and message
        // are shown.
        this.loadingLayout.setMinimumHeight(this.dp(220));
        this.loadingSpinner.setIndeterminate(true);
        this.loadingSpinner.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor("#E07A8A")));
        this.loadingLayout.addView(this.loadingSpinner, new LinearLayout.LayoutParams(this.dp(42), this.dp(42)));
        this.loadingText.setTextSize(2, 15.0F);
        this.loadingText.setTextColor(Color.parseColor("#8A7680"));
        this.loadingText.setGravity(17);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -2);
        textParams.topMargin = this.dp(12);
        this.loadingLayout.addView(this.loadingText, textParams);
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(-1, -2);
        loadingParams.topMargin = this.dp(8);
        this.contentLayout.addView(this.loadingLayout, loadingParams);
        this.outfitRow.setOrientation(0);
        this.outfitScroll.setHorizontalScrollBarEnabled(false);
        // 2 is OVER_SCROLL_NEVER; with the scroll bar also off, the row scrolls without edge
        // effects or indicators.
        this.outfitScroll.setOverScrollMode(2);
        this.outfitScroll.addView(this.outfitRow);
        // Stays hidden until renderContent has loaded outfits to show.
        this.outfitScroll.setVisibility(8);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);
        scrollParams.topMargin = this.dp(12);
        this.contentLayout.addView(this.outfitScroll, scrollParams);
        // 80 is Gravity.BOTTOM: the panel hugs the bottom of this frame at full width and its own
        // content height.
        this.addView(this.contentLayout, new FrameLayout.LayoutParams(-1, -2, 80));
        this.setOnClickListener(new SheetClickListener(this, 1));
        // Registered last, after every view exists; hide removes it.
        owner.getLifecycle().addObserver(this.lifecycleObserver);
    }

    /**
     * Builds a 32dp-high pill button. When primary, the text is white on a filled pink background;
     * otherwise the background is white with a 1dp outline, and the text is dark when active and
     * grey when not. The button is enabled only when it is active and no action job is running, so
     * buttons built while an action runs come out disabled.
     */
    public final TextView createButton(String label, String description, boolean active, boolean primary, ButtonClickHandler onClick) {
        TextView button = this.createTextView(
                13.0F,
                primary ? -1 : (!active ? Color.parseColor("#B0A4A8") : Color.parseColor("#754654")),
                label,
                false
        );
        button.setGravity(17);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius((float) this.dp(16));
        if (primary) {
            background.setColor(Color.parseColor("#E07A8A"));
        } else {
            background.setColor(-1);
            background.setStroke(this.dp(1), Color.parseColor("#E3CFD8"));
        }

        button.setBackground(background);
        boolean enabled = false;
        if (active) {
            enabled = this.actionJob == null || !this.actionJob.isActive();
        }

        button.setEnabled(enabled);
        // Screen readers hear the label and the outfit title joined by a full-width comma.
        button.setContentDescription(label + "，" + description);
        button.setPadding(this.dp(12), 0, this.dp(12), 0);
        button.setOnClickListener(new ClickHandler2(button, 11, onClick));
        button.setLayoutParams(new LinearLayout.LayoutParams(-2, this.dp(32)));
        return button;
    }

    /**
     * Immediate teardown that detaches the lifecycle observer, cancels both jobs and the panel
     * animation, hides the sheet and reports FALSE. Cancelling the animation also drops its end
     * action, which ViewPropertyAnimator runs only when an animation ends normally.
     */
    public final void hide() {
        owner.getLifecycle().removeObserver(this.lifecycleObserver);
        kotlinx.coroutines.Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }

        kotlinx.coroutines.Job actionJob = this.actionJob;
        if (actionJob != null) {
            actionJob.cancel(null);
        }

        this.contentLayout.animate().cancel();
        this.setVisibility(8);
        this.onVisibilityChanged.invoke(Boolean.FALSE);
    }

    /**
     * Converts dp to pixels by the display density, truncating toward zero: 18dp at density 2.625
     * gives 47.25, stored as 47.
     */
    public final int dp(int value) {
        return (int) ((float) value * this.getResources().getDisplayMetrics().density);
    }

    /**
     * Slides the panel down instead of hiding at once, and only from the visible,
     * not-already-hiding state.
     */
    public final void animateHide() {
        if (this.getVisibility() == 0 && !this.hiding) {
            this.hiding = true;
            // The load job is cancelled only when no outfit request is pending; a pending request
            // keeps it running while the sheet slides away.
            if (this.requestedOutfitId == null) {
                kotlinx.coroutines.Job job = this.loadJob;
                if (job != null) {
                    job.cancel(null);
                }
            }

            View panel = this.contentLayout;
            // The travel distance is the panel height but at least 240dp, so even an unmeasured
            // panel moves off: at density 3, a panel of 0px height moves 720px.
            float target = (float) Math.max(panel.getHeight(), this.dp(240));
            panel.animate().cancel();
            // The old animation is cancelled so a previous one cannot fight this slide;
            // PanelRunnable with code 0 runs when the slide ends normally.
            panel.animate().translationY(target).setDuration(180L).setInterpolator(new AccelerateInterpolator()).withEndAction(new PanelRunnable(this, 0)).start();
        }
    }

    /**
     * Builds the list the cards are drawn from: products available at the current elapsedRealtime,
     * merged by DressOutfits with the skin profile and the entitlement flag, then filtered and
     * sorted.
     */
    public final List getVisibleOutfits() {
        CheckoutResult source = this.outfitSource;
        List unlocked;
        if (source != null) {
            unlocked = source.availableProducts(SystemClock.elapsedRealtime());
        } else {
            unlocked = null;
        }

        // A missing source and a null product list both become an empty list before merging.
        List outfits = unlocked == null ? EmptyList.INSTANCE : unlocked;
        FragmentActivity context = this.activity;
        ArrayList merged = DressOutfits.mergeOutfits(outfits, SkinManager.INSTANCE.getProfile(context), WardrobeHost.INSTANCE.hasEntitlement(context), null);
        ArrayList visible = new ArrayList<>();
        for (Object entry : merged) {
            DressItem item = (DressItem) entry;
            if (!item.isHighlighted() && !this.isOutfitUnlocked(item)) {
                // Locked outfits are only listed when they are the one currently worn.
                String currentId = WardrobeHost.INSTANCE.getCurrentCharacter(context);
                WardrobeDisplayOutfit alias = WardrobeCatalogCache.instance.findItem(currentId);
                if (alias != null) {
                    String aliasId = alias.id;
                    if (aliasId != null) {
                        currentId = aliasId;
                    }
                }
                if (!KotlinHelpers.areEqual(item.id, currentId)) {
                    continue;
                }
            }
            visible.add(entry);
        }

        // DressComparator with code 22 fixes the display order, and scrollToOutfit counts card
        // positions in this same order.
        return CollectionHelpers.sortWith(visible, new DressComparator(22));
    }

    /**
     * Logs the detail click with the outfit id and stage, then hands the id to onOutfitSelected
     * or, when there is no callback, launches the detail activity from the hosting activity.
     */
    public final void openOutfitDetail(DressItem outfit) {
        AnalyticsTracker.logEvent(this.activity, "wardrobe_call_detail_click", outfit.id, this.stage, null, null, null, null, 240);
        String outfitId = outfit.id;
        SingleArgCallback callback = this.onOutfitSelected;
        if (callback != null) {
            callback.invoke(outfitId);
        } else {
            Context context = this.activity;
            context.startActivity(ClientConfigurator.buildWardrobeDetailIntent(context, outfitId));
        }
    }

    /** A tapped card opens that outfit's detail, like the card's own "查看详情". */
    public final void selectItem(WardrobeItem item) {
        this.openOutfitDetail(new DressItem(item));
    }

    /**
     * Runs a chain of checks and returns true at the first that passes: the cream outfit per the
     * profile, the product's entitlement key in ownedOutfitIds, an equip entry with an owned
     * entitlement whose alias-resolved id equals the outfit id, the outfit's canonical id in
     * equippedIds, or a worn entry whose resolved id matches. Only when all of them fail is the
     * outfit locked.
     */
    public final boolean isOutfitUnlocked(DressItem item) {
        if (KotlinHelpers.areEqual(item.id, "cream")) {
            WardrobeDefaultProfile state = SkinManager.INSTANCE.getProfile(this.activity);
            // A profile decides through creamOwned; with no profile, the cream outfit counts as
            // unlocked only when hasEntitlement is false.
            if (state != null ? state.creamOwned : !WardrobeHost.INSTANCE.hasEntitlement(this.activity)) {
                return true;
            }
        }

        WardrobeProduct product = item.product;
        // An outfit with no product passes null as the key here.
        if (!CollectionHelpers.containsItem(this.ownedOutfitIds, product != null ? product.entitlementKey : null)) {
            String outfitId = item.id;
            for (Pair pair : this.equippedEntries) {
                WardrobeRelease entry = (WardrobeRelease) pair.first;
                if (this.ownedOutfitIds.contains(entry.entitlement)) {
                    String entryId = entry.outfitId;
                    WardrobeDisplayOutfit alias = WardrobeCatalogCache.instance.findItem(entryId);
                    if (alias != null) {
                        String aliasId = alias.id;
                        if (aliasId != null) {
                            entryId = aliasId;
                        }
                    }
                    if (KotlinHelpers.areEqual(entryId, outfitId)) {
                        return true;
                    }
                }
            }

            WardrobeDisplayOutfit alias = WardrobeCatalogCache.instance.findItem(outfitId);
            String canonicalId;
            // canonicalId is the catalog alias id when one exists, else the outfit's own id;
            // equippedIds is checked in that canonical form.
            if (alias == null || (canonicalId = alias.id) == null) {
                canonicalId = outfitId;
            }
            if (!this.equippedIds.contains(canonicalId)) {
                for (Pair pair : this.equippedEntries) {
                    if ((Boolean) pair.second) {
                        String entryId = ((WardrobeRelease) pair.first).outfitId;
                        WardrobeDisplayOutfit entryAlias = WardrobeCatalogCache.instance.findItem(entryId);
                        if (entryAlias != null) {
                            String aliasId = entryAlias.id;
                            if (aliasId != null) {
                                entryId = aliasId;
                            }
                        }
                        // Entry ids are alias-resolved before being compared with the outfit's own
                        // id, so an entry stored under another id that the catalog maps to this
                        // outfit still matches.
                        if (KotlinHelpers.areEqual(entryId, outfitId)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Restarts loading: an earlier load job is cancelled so only the newest one runs, and the new
     * one runs applyPendingDressJob in the owner's lifecycle scope, which is cancelled when the
     * owner is destroyed.
     */
    public final void refresh() {
        kotlinx.coroutines.Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }

        // Before the first successful load, a retry clears the failure flag and, if the sheet is
        // visible, redraws at once so the spinner replaces the failure text.
        if (!this.outfitsLoaded) {
            this.loadFailed = false;
            if (this.getVisibility() == 0) {
                this.renderContent();
            }
        }

        this.loadJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.owner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ApplyPendingDressJobKt.applyPendingDressJob(this, continuation));
    }

    /** Redraws the sheet's content. */
    public final void render() {
        renderContent();
    }

    // Names the Kotlin load job (ApplyPendingDressJob) uses for the fields and methods above.
    public final boolean getOutfitLoadSucceeded() {
        return this.outfitsLoaded;
    }

    public final void setOutfitLoadSucceeded(boolean loaded) {
        this.outfitsLoaded = loaded;
    }

    public final boolean getOutfitLoadFailed() {
        return this.loadFailed;
    }

    public final void setOutfitLoadFailed(boolean failed) {
        this.loadFailed = failed;
    }

    public final String getPendingOutfitId() {
        return this.requestedOutfitId;
    }

    public final void setPendingOutfitId(String outfitId) {
        this.requestedOutfitId = outfitId;
    }

    /**
     * The cast is unchecked, but every element has already passed the DressItem cast inside
     * getVisibleOutfits.
     */
    public final List<DressItem> allOutfits() {
        return (List<DressItem>) getVisibleOutfits();
    }

    public final boolean isUnlocked(DressItem item) {
        return isOutfitUnlocked(item);
    }

    public final void scrollOutfitIntoView(DressItem outfit) {
        scrollToOutfit(outfit);
    }

    /**
     * Rebuilds the sheet from the current fields. Before a successful load it shows only the
     * loading area; afterwards it hides that area and recreates every card in outfitRow,
     * discarding earlier card views, listeners and references.
     */
    public final void renderContent() {
        View scrollView = this.outfitScroll;
        View loadingView = this.loadingLayout;
        if (!this.outfitsLoaded) {
            scrollView.setVisibility(8);
            loadingView.setVisibility(0);
            // On failure the spinner is removed and the loading area becomes clickable through
            // SheetClickListener with code 2; otherwise its listener is cleared so taps do
            // nothing.
            this.loadingSpinner.setVisibility(this.loadFailed ? 8 : 0);
            TextView text = this.loadingText;
            text.setText(this.loadFailed ? "装扮加载失败，请重试" : "正在加载装扮…");
            // The content description mirrors the shown text for screen readers.
            text.setContentDescription(text.getText());
            if (this.loadFailed) {
                loadingView.setOnClickListener(new SheetClickListener(this, 2));
            } else {
                loadingView.setOnClickListener(null);
            }
            return;
        }

        loadingView.setOnClickListener(null);
        loadingView.setVisibility(8);
        scrollView.setVisibility(0);
        FragmentActivity context = this.activity;
        String currentId = WardrobeHost.INSTANCE.getCurrentCharacter(context);
        // These referred to views of the previous render, which removeAllViews is about to
        // discard; only a busy card below sets them again.
        this.pendingButton = null;
        this.preparingView = null;
        ViewGroup row = this.outfitRow;
        row.removeAllViews();
        List outfits = this.getVisibleOutfits();
        // An empty list gets one placeholder text instead of cards.
        if (outfits.isEmpty()) {
            TextView empty = this.createTextView(13.0F, Color.parseColor("#8A7680"), "暂时没有可换的装扮", false);
            empty.setPadding(this.dp(18), this.dp(24), this.dp(18), this.dp(24));
            row.addView(empty);
            return;
        }

        int index = 0;
        for (Object element : outfits) {
            int nextIndex = index + 1;
            DressItem outfit = (DressItem) element;
            boolean owned = this.isOutfitUnlocked(outfit);
            // The current id is matched both raw and through its alias, so inUse holds whichever
            // form the outfit id uses.
            WardrobeDisplayOutfit alias = WardrobeCatalogCache.instance.findItem(currentId);
            String canonicalCurrentId;
            if (alias == null || (canonicalCurrentId = alias.id) == null) {
                canonicalCurrentId = currentId;
            }
            String outfitId = outfit.id;
            boolean inUse = KotlinHelpers.areEqual(canonicalCurrentId, outfitId) || KotlinHelpers.areEqual(currentId, outfitId);
            // Try-on is offered only for highlighted outfits that are not yet owned.
            boolean canTryOn = !owned && outfit.isHighlighted();
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(1);
            // The featured flag is true for one fixed id only, compared after the outfit id is
            // passed through stripPrefix with "sandbox-".
            boolean featured = KotlinHelpers.areEqual(StringHelpers.stripPrefix("sandbox-", outfitId), "xiaonuan-w006-jk");
            View cardView = OutfitCardView.createItemCard(new OutfitCardView(context), outfit, false, featured, 6);
            String title = outfit.title;
            cardView.setContentDescription(title + "，查看详情");
            cardView.setOnClickListener(new ClickHandler2(this, 10, outfit));
            FrameLayout frame = new FrameLayout(context);
            GradientDrawable frameBackground = new GradientDrawable();
            frameBackground.setCornerRadius((float) this.dp(16));
            frameBackground.setColor(0);
            frame.setBackground(frameBackground);
            // The transparent rounded background serves only as the clip outline, cutting the card
            // to 16dp corners.
            frame.setClipToOutline(true);
            frame.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            frame.addView(cardView, new FrameLayout.LayoutParams(-1, -1));
            String badgeText;
            if (owned) {
                badgeText = "已拥有";
            } else {
                badgeText = null;
            }

            boolean busy = KotlinHelpers.areEqual(this.busyOutfitId, outfitId);
            // The owned badge sits at the top-start corner (8388659 is START|TOP) and is left out
            // while the card shows the preparing overlay.
            if (!busy && badgeText != null) {
                TextView badge = this.createTextView(10.0F, -1, badgeText, false);
                badge.setPadding(this.dp(5), this.dp(1), this.dp(5), this.dp(1));
                GradientDrawable badgeBackground = new GradientDrawable();
                badgeBackground.setCornerRadius((float) this.dp(7));
                badgeBackground.setColor(Color.parseColor("#E07A8A"));
                badge.setBackground(badgeBackground);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                params.gravity = 8388659;
                params.setMargins(this.dp(6), this.dp(6), 0, 0);
                frame.addView(badge, params);
            }

            if (busy) {
                LoadingOverlayView loading = new LoadingOverlayView(context);
                frame.addView(loading, new FrameLayout.LayoutParams(-1, -1));
                loading.setVisibility(0);
                loading.messageView.setText("正在准备…");
                loading.setContentDescription("正在准备…");
                loading.progressBar.setIndeterminate(true);
                // Kept so code outside this render can reach the busy card's overlay.
                this.preparingView = loading;
            }

            card.addView(frame, new LinearLayout.LayoutParams(-1, this.dp(196)));
            TextView titleView = this.createTextView(14.0F, Color.parseColor("#332A31"), title, true);
            titleView.setMaxLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
            titleParams.topMargin = this.dp(8);
            card.addView(titleView, titleParams);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(0);
            // Buttons are chosen in this order: busy shows a disabled primary "准备中" (plus details
            // when not owned); the worn outfit shows a disabled "使用中"; an owned outfit gets an
            // active primary "穿上"; any other outfit gets an optional "试穿" and an active "查看详情".
            if (busy) {
                buttons.addView(this.pendingButton = this.createButton("准备中", outfit.title, false, true, ActionType.PREPARING));
                if (!owned) {
                    TextView detail = createButton$default(this, "查看详情", outfit.title, false, new WardrobeClickListener(this, outfit, 0), 12);
                    LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(-2, this.dp(32));
                    detailParams.setMarginStart(this.dp(6));
                    buttons.addView(detail, detailParams);
                }
            } else if (inUse) {
                buttons.addView(createButton$default(this, "使用中", outfit.title, false, ActionType.IN_USE, 8));
            } else if (owned) {
                buttons.addView(createButton$default(this, "穿上", outfit.title, true, new WardrobeClickListener(this, outfit, 1), 4));
            } else {
                if (canTryOn) {
                    buttons.addView(createButton$default(this, "试穿", outfit.title, false, new WardrobeClickListener(this, outfit, 2), 12));
                }

                TextView detail = createButton$default(this, "查看详情", outfit.title, false, new WardrobeClickListener(this, outfit, 3), 12);
                LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(-2, this.dp(32));
                // The details button is spaced 6dp from the left only when a try-on button comes
                // before it.
                detailParams.setMarginStart(canTryOn ? this.dp(6) : 0);
                buttons.addView(detail, detailParams);
            }

            LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(-2, -2);
            buttonsParams.topMargin = this.dp(8);
            card.addView(buttons, buttonsParams);
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(this.dp(148), -2);
            // Cards are 148dp wide with 16dp outer margins and 10dp gaps: for three cards the
            // start margins are 16, 10 and 10, and only the third gets a 16dp end margin; a single
            // card gets both margins.
            cardParams.setMarginStart(index == 0 ? this.dp(16) : this.dp(10));
            cardParams.setMarginEnd(index == ListHelpers.lastIndex(outfits) ? this.dp(16) : 0);
            row.addView(card, cardParams);
            index = nextIndex;
        }
    }

    /**
     * Makes the sheet visible, reports TRUE, brings the sheet to the front, requests insets and
     * loads the catalog cache.
     */
    public final void show(String outfitId) {
        // A null id leaves an earlier request in place; a non-null one is kept until
        // scrollToOutfit consumes it, so a request made before loading finishes stays readable
        // through getPendingOutfitId.
        if (outfitId != null) {
            this.requestedOutfitId = outfitId;
        }

        // Measured before setVisibility, so the view event is logged only on a change from hidden
        // to visible, not on repeat calls.
        boolean firstShow = this.getVisibility() != 0;
        // Resetting hiding and cancelling the panel animation stop a hide that was in progress.
        this.hiding = false;
        View panel = this.contentLayout;
        panel.animate().cancel();
        this.setVisibility(0);
        this.onVisibilityChanged.invoke(Boolean.TRUE);
        this.bringToFront();
        WindowInsetsUtil.requestInsets(this);
        WardrobeCatalogCache.instance.loadCache(this.activity);
        if (firstShow) {
            AnalyticsTracker.logEvent(this.activity, "wardrobe_call_sheet_view", null, this.stage, null, null, null, null, 244);
        }

        // An id is acted on at once only when outfits are already loaded and the outfit is in the
        // visible list and unlocked.
        if (outfitId != null && this.outfitsLoaded) {
            DressItem target = null;
            for (Object element : this.getVisibleOutfits()) {
                if (KotlinHelpers.areEqual(((DressItem) element).id, outfitId)) {
                    target = (DressItem) element;
                    break;
                }
            }

            if (target != null && this.isOutfitUnlocked(target)) {
                // Cream without a product goes straight to scrollToOutfit; any other outfit does
                // so only when it is among the worn entries.
                if (!target.isCreamWithoutProduct()) {
                    // Only jump to the outfit when it is one of the worn entries.
                    boolean worn = false;
                    for (Pair pair : this.equippedEntries) {
                        if ((Boolean) pair.second) {
                            String entryId = ((WardrobeRelease) pair.first).outfitId;
                            WardrobeDisplayOutfit alias = WardrobeCatalogCache.instance.findItem(entryId);
                            if (alias != null) {
                                String aliasId = alias.id;
                                if (aliasId != null) {
                                    entryId = aliasId;
                                }
                            }
                            if (KotlinHelpers.areEqual(entryId, outfitId)) {
                                worn = true;
                                break;
                            }
                        }
                    }

                    if (worn) {
                        this.scrollToOutfit(target);
                    }
                } else {
                    this.scrollToOutfit(target);
                }
            }
        }

        // The sheet always redraws and starts a fresh load, even when it was already visible; the
        // posted PanelRunnable with code 1 runs on a later UI pass.
        this.renderContent();
        this.refresh();
        panel.post(new PanelRunnable(this, 1));
    }

    /**
     * Consumes the pending request and applies the outfit, then posts a DeferredAction with the
     * card's index in the visible list, or -1 when the outfit is absent; the third visible outfit
     * gives 2.
     */
    public final void scrollToOutfit(DressItem outfit) {
        this.requestedOutfitId = null;
        this.applyOutfit(outfit);
        Iterator iterator = this.getVisibleOutfits().iterator();
        int index = 0;

        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }

            if (KotlinHelpers.areEqual(((DressItem) iterator.next()).id, outfit.id)) {
                break;
            }

            ++index;
        }

        // Posting runs the action on a later pass of the UI thread rather than during this call.
        this.outfitScroll.post(new DeferredAction(index, 3, this));
    }

    /**
     * Text size is in sp (unit 2), bold uses style 1 on the current typeface, and font padding is
     * dropped so the view's height hugs the glyphs.
     */
    public final TextView createTextView(float textSize, int textColor, String content, boolean bold) {
        TextView view = new TextView(this.activity);
        view.setText(content);
        view.setTextSize(2, textSize);
        view.setTextColor(textColor);
        if (bold) {
            view.setTypeface(view.getTypeface(), 1);
        }

        view.setIncludeFontPadding(false);
        return view;
    }

    /**
     * Picks the matching worn equip entry, which may be none. When no action job is running, it
     * marks the outfit busy, redraws, and launches a progress poller and a preview job that
     * receives the poller's Job; a call made while an action job is active starts nothing.
     */
    public final void applyOutfit(DressItem outfit) {
        List entries = this.equippedEntries;
        ListIterator iterator = entries.listIterator(entries.size());
        Object found;

        // Find the last worn entry that resolves to this outfit.
        while (true) {
            if (!iterator.hasPrevious()) {
                // With no match, found stays null and ApplySkinAction gets a null entry.
                found = null;
                break;
            }

            found = iterator.previous();
            Pair pair = (Pair) found;
            if (!(Boolean) pair.second) {
                continue;
            }

            String entryId = ((WardrobeRelease) pair.first).outfitId;
            WardrobeDisplayOutfit alias = WardrobeCatalogCache.instance.findItem(entryId);
            if (alias != null) {
                String aliasId = alias.id;
                if (aliasId != null) {
                    entryId = aliasId;
                }
            }

            if (KotlinHelpers.areEqual(entryId, outfit.id)) {
                break;
            }
        }

        Pair match = (Pair) found;
        WardrobeRelease entry = match != null ? (WardrobeRelease) match.first : null;
        ApplySkinAction skinAction = new ApplySkinAction(outfit, entry, this);
        kotlinx.coroutines.Job currentJob = this.actionJob;
        if (currentJob == null || !currentJob.isActive()) {
            // busyOutfitId is set before renderContent so the redraw shows the preparing overlay
            // on this card.
            this.busyOutfitId = outfit.id;
            this.renderContent();
            LifecycleOwner host = this.owner;
            // The poller is launched first so its Job can be handed to CostumePreviewJob; both run
            // in the owner's lifecycle scope.
            kotlinx.coroutines.Job progressJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(host), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new DownloadProgressPoller(this, outfit).poll(scope, continuation));
            this.actionJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(host), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new CostumePreviewJob(skinAction, this, progressJob).invoke(continuation));
        }
    }
}

/*
 * Builds the VIP membership page entirely in code and fills it from the membership state held on
 * the activity. onCreate assembles a fixed frame: toolbar, a scrolling content column, a bottom
 * fade hint, a loading overlay, a load-error box and a footer. Each onResume calls loadMembership,
 * which reads the session, clears cached data when the account key changes and starts
 * MembershipRefreshTask in the lifecycle scope. refreshContent is the single redraw routine: it
 * empties the content and footer containers and rebuilds them as the member view, the sales view
 * with a purchase button, or a bare loading or error state. That choice comes from
 * membershipState, vipInfo, isLoading, loadFailed and voucherInUse.
 */
package com.lorlenix.pelsaren.ui.membership;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.navigation.SecondaryPageActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeActivity;

import app.pelsaren.AppHelper;
import app.pelsaren.ClickHandler2;
import app.pelsaren.ClickHandler3;
import app.pelsaren.CommerceApi;
import app.pelsaren.CompositeHandler;
import app.pelsaren.DispatchTask;
import app.pelsaren.Failure2;
import app.pelsaren.Finishable;
import app.pelsaren.PelsaRenCore;
import app.pelsaren.HashUtils;
import app.pelsaren.MembershipActions;
import app.pelsaren.MembershipClickListener;
import app.pelsaren.MembershipHeroBuilder;
import app.pelsaren.MembershipRefreshTask;
import app.pelsaren.MembershipState;
import app.pelsaren.MembershipVoucher;
import app.pelsaren.MenuItemClickAction;
import app.pelsaren.OutfitPreviewView;
import app.pelsaren.PageLoadingView;
import app.pelsaren.PaymentStage;
import app.pelsaren.PurchaseClickListener;
import app.pelsaren.ReferenceAdapter;
import app.pelsaren.RoundedFrameShape;
import app.pelsaren.ScrollHintLayoutListener;
import app.pelsaren.ScrollHintListener;
import app.pelsaren.Session;
import app.pelsaren.SingleArgCallback;
import app.pelsaren.SubscriptionStatus;
import app.pelsaren.VipBannerBuilder;
import app.pelsaren.ViewCompatCache;
import app.pelsaren.ViewPropertyBinding;
import app.pelsaren.WardrobeProduct;
import app.pelsaren.d10;
import app.pelsaren.ft2;
import app.pelsaren.jr1;
import app.pelsaren.kk2;
import app.pelsaren.s21;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.WeakHashMap;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Every builder method creates fresh views with this activity as their Context, so the views live
 * only as long as the current content or footer container holds them.
 */
public final class MembershipActivity extends SecondaryPageActivity {
    public static final int NO_VALUE = 0;

    /**
     * Shared text and accent colours; buildStyledText substitutes textColorDark when bit 8 of its
     * defaults is set, and accentColor marks section bars, action labels and the purchase
     * gradient.
     */
    public final int textColorDark = Color.rgb(39, 44, 53);
    public final int accentColor = Color.rgb(224, 100, 126);
    public final int mutedTextColor = Color.rgb(112, 109, 115);
    /**
     * getVipStore reads the CommerceApi from this holder through a(), with MembershipActions(this,
     * 0) passed in when the holder is built.
     */
    public final kk2 vipStoreLazy = new kk2(new MembershipActions(this, 0));
    /**
     * One id per activity instance, sent with the VIP_CENTER_VIEW event in onCreate.
     */
    public final String pageSessionId = PelsaRenCore.ensureUuid(null);

    /**
     * Key of the session last seen by loadMembership; a different key clears vipInfo and
     * membershipState so one account's data is never drawn under another.
     */
    public String accountId;
    public SubscriptionStatus vipInfo;
    public MembershipState membershipState;
    /**
     * isLoading and loadFailed choose between the loading overlay, the error box and the button
     * texts in refreshContent; loadMembership resets loadFailed before each attempt.
     */
    public boolean isLoading;
    public boolean loadFailed;
    /**
     * When true, the voucher button reads as in use and stays disabled no matter how many slots
     * remain.
     */
    public boolean voucherInUse;

    /**
     * All five view fields below are assigned only in onCreate; every method that reads one throws
     * if it is still null, so none may run before onCreate.
     */
    public LinearLayout contentContainer;
    public LinearLayout footerContainer;
    public PageLoadingView pageLoadingView;
    public LinearLayout loadErrorView;
    public TextView toolbarTitle;

    // Hides the bottom fade while the member view is shown or nothing is left to scroll.
    public static final void updateScrollHint(View view, MembershipActivity membershipActivity, ScrollView scrollView) {
        // Checks the membership state first, then whether the scroll view can still move downward
        // (direction 1).
        MembershipState state = membershipActivity.membershipState;
        // Value 4 is INVISIBLE rather than GONE, so the fade keeps its place at the bottom of the
        // frame and can be shown again without a new layout.
        view.setVisibility(state != null && state.active || !scrollView.canScrollVertically(1) ? 4 : 0);
    }

    /**
     * Adds a "more benefits" section with a rounded card that holds up to three rows, in order
     * voucher, radio, adventure. Only the radio row receives the finishable, so it alone is
     * clickable.
     */
    public final void addBenefits(String voucherText, boolean showRadio, boolean showAdventure, Finishable finishable) {
        // With no voucher text and both flags false there are no rows, so no header or empty card
        // is added at all.
        if (voucherText == null && !showRadio && !showAdventure) {
            return;
        }
        ViewGroup viewGroup = this.contentContainer;
        if (viewGroup == null) {
            d10.v0("content");
            throw null;
        }
        ViewGroup verticalLayout = createVerticalLayout();
        String string = getString(R.string.membership_more_benefits);
        d10.n(string, "getString(...)");
        verticalLayout.addView(createSectionHeader(string, 18.0f));
        LinearLayout verticalLayout2 = createVerticalLayout();
        // White card with a 1dp outline and 14dp corners; the same outline colour is reused for
        // the dividers added by addBlockWithDivider.
        GradientDrawable background = HashUtils.solidDrawable(-1);
        background.setStroke(dp(1), -923934);
        background.setCornerRadius(dp(14));
        verticalLayout2.setBackground(background);
        verticalLayout2.setPadding(dp(12), dp(3), dp(12), dp(3));
        // The member view passes null here because its voucher already has a dedicated card with a
        // use button above.
        if (voucherText != null) {
            addBlockWithDivider(verticalLayout2, this, createBenefitRow(R.drawable.ic_membership_voucher, R.string.membership_voucher_title, voucherText, -5673937, -200481, null));
        }
        if (showRadio) {
            String string2 = getString(R.string.membership_radio_benefit);
            d10.n(string2, "getString(...)");
            addBlockWithDivider(verticalLayout2, this, createBenefitRow(R.drawable.ic_radio_headphone, R.string.membership_radio_title, string2, -5611672, -267025, finishable));
        }
        if (showAdventure) {
            String string3 = getString(R.string.membership_adventure_benefit);
            d10.n(string3, "getString(...)");
            addBlockWithDivider(verticalLayout2, this, createBenefitRow(R.drawable.ic_membership_story, R.string.membership_adventure_title, string3, -7642502, -660494, null));
        }
        // The card sits 10dp under the header, and the whole section 32dp under what precedes it
        // in the content column.
        verticalLayout.addView(verticalLayout2, createTopMarginParams(10));
        viewGroup.addView(verticalLayout, createTopMarginParams(32));
    }

    /**
     * Inserts a 1dp full-width divider only when the layout already has a child, so dividers fall
     * strictly between rows. With radio and adventure rows shown the card holds row, divider, row,
     * and a single row gets no divider.
     */
    public static final void addBlockWithDivider(LinearLayout linearLayout, MembershipActivity membershipActivity, View view) {
        if (linearLayout.getChildCount() > 0) {
            View view2 = new View(membershipActivity);
            view2.setBackgroundColor(-923934);
            linearLayout.addView(view2, new LinearLayout.LayoutParams(-1, membershipActivity.dp(1)));
        }
        linearLayout.addView(view, new LinearLayout.LayoutParams(-1, -2));
    }

    /**
     * Bit 4 of defaults forces regular weight and bit 8 replaces the colour with textColorDark;
     * other bits are ignored. So (bold=true, color=0, defaults=8) gives bold dark text, and
     * (bold=false, mutedTextColor, defaults=4) gives regular muted text.
     */
    public static TextView buildStyledText(MembershipActivity membershipActivity, String text, float textSize, boolean bold, int color, int defaults) {
        boolean isBold = (defaults & 4) != 0 ? false : bold;
        return membershipActivity.buildTextView(textSize, (defaults & 8) != 0 ? membershipActivity.textColorDark : color, text, isBold);
    }

    /**
     * Builds one horizontal benefit row: a 38dp tinted icon tile, a weighted title and description
     * column, and, only when finishable is non-null, an accent action label with a click handler
     * on the whole row.
     */
    public final LinearLayout createBenefitRow(int iconRes, int titleRes, String description, int iconTint, int iconBackground, Finishable finishable) {
        LinearLayout linearLayout = new LinearLayout(this);
        // Gravity 16 is CENTER_VERTICAL, keeping the icon tile, text column and action label
        // aligned on one line.
        linearLayout.setGravity(16);
        linearLayout.setPadding(0, dp(9), 0, dp(9));
        FrameLayout frameLayout = new FrameLayout(linearLayout.getContext());
        GradientDrawable background = HashUtils.solidDrawable(iconBackground);
        background.setCornerRadius(dp(11));
        frameLayout.setBackground(background);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(iconRes);
        imageView.setColorFilter(-9218212);
        // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO: the icon is decorative and the row's text
        // carries its meaning.
        imageView.setImportantForAccessibility(2);
        imageView.setColorFilter(iconTint);
        // A 23dp icon centred (gravity 17) inside the 38dp tile added next.
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(dp(23), dp(23), 17));
        linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(dp(38), dp(38)));
        ViewGroup verticalLayout = createVerticalLayout();
        String string = getString(titleRes);
        d10.n(string, "getString(...)");
        verticalLayout.addView(buildStyledText(this, string, 15.0f, true, 0, 8));
        TextView descriptionView = buildStyledText(this, description, 12.0f, false, this.mutedTextColor, 4);
        verticalLayout.addView(descriptionView, createTopMarginParams(4));
        // Zero width with weight 1 lets the text column take all width left after the icon tile
        // and the optional action label.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams.setMarginStart(dp(10));
        linearLayout.addView(verticalLayout, layoutParams);
        if (finishable != null) {
            String string2 = getString(R.string.membership_listen_action);
            d10.n(string2, "getString(...)");
            TextView actionView = buildStyledText(this, string2, 12.0f, false, this.accentColor, 4);
            ViewGroup.MarginLayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams2.setMarginStart(dp(6));
            linearLayout.addView(actionView, layoutParams2);
            // Only a clickable row is made focusable, so keyboard and accessibility focus skip the
            // plain rows.
            linearLayout.setFocusable(true);
            linearLayout.setOnClickListener(new ClickHandler3(5, finishable));
        }
        return linearLayout;
    }

    /**
     * Builds a bordered catalog card: a 58dp rounded preview area holding the given view, a bold
     * title and an accent action label. The whole card is focusable and routes clicks through
     * ClickHandler3 with the given finishable.
     */
    public final LinearLayout createCatalogCard(String title, String action, View view, Finishable finishable) {
        LinearLayout verticalLayout = createVerticalLayout();
        GradientDrawable background = HashUtils.solidDrawable(-1);
        background.setStroke(dp(1), -923934);
        background.setCornerRadius(dp(14));
        verticalLayout.setBackground(background);
        verticalLayout.setPadding(dp(8), dp(8), dp(8), dp(10));
        FrameLayout frameLayout = new FrameLayout(verticalLayout.getContext());
        GradientDrawable imageBackground = HashUtils.solidDrawable(-3861);
        imageBackground.setCornerRadius(dp(8));
        frameLayout.setBackground(imageBackground);
        // Clipping to the outline keeps the preview inside the 8dp rounded corners of its
        // background.
        frameLayout.setClipToOutline(true);
        // Value 4 is NO_HIDE_DESCENDANTS, so screen readers skip the preview and its children and
        // read the card's title and action instead.
        frameLayout.setImportantForAccessibility(4);
        frameLayout.addView(view, new FrameLayout.LayoutParams(-1, -1, 17));
        verticalLayout.addView(frameLayout, new LinearLayout.LayoutParams(-1, dp(58)));
        TextView titleView = buildStyledText(this, title, 13.0f, true, 0, 8);
        verticalLayout.addView(titleView, createTopMarginParams(8));
        // A " ›" is appended, so "去商城" is shown as "去商城 ›".
        TextView actionView = buildStyledText(this, action.concat(" ›"), 12.0f, false, this.accentColor, 4);
        verticalLayout.addView(actionView, createTopMarginParams(4));
        verticalLayout.setFocusable(true);
        verticalLayout.setOnClickListener(new ClickHandler3(7, finishable));
        return verticalLayout;
    }

    /**
     * Builds a heading row: a 4x16dp rounded accent bar with 8dp end margin, then the bold dark
     * title filling the rest of the width.
     */
    public final LinearLayout createSectionHeader(String title, float textSize) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setGravity(16);
        View view = new View(linearLayout.getContext());
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(this.accentColor);
        gradientDrawable.setCornerRadius(dp(2));
        view.setBackground(gradientDrawable);
        view.setImportantForAccessibility(2);
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(dp(4), dp(16));
        layoutParams.setMarginEnd(dp(8));
        linearLayout.addView(view, layoutParams);
        TextView titleView = buildStyledText(this, title, textSize, true, 0, 8);
        WeakHashMap weakHashMap = ViewCompatCache.weakViews;
        // Marks the title as an accessibility heading through ViewPropertyBinding keyed by
        // tag_accessibility_heading, so screen readers can jump between section titles.
        new ViewPropertyBinding(R.id.tag_accessibility_heading, 3).set(titleView, Boolean.TRUE);
        linearLayout.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        return linearLayout;
    }

    public final LinearLayout createVerticalLayout() {
        LinearLayout linearLayout = new LinearLayout(this);
        // Orientation 1 is VERTICAL; nearly every column and card on the page starts from this
        // helper.
        linearLayout.setOrientation(1);
        return linearLayout;
    }

    /**
     * Builds the gold banner: a background image stretched over the whole layout and a padded
     * vertical column on top. The callback fills that column before it is attached, and the
     * banner's height follows the column.
     */
    public final ConstraintLayout createGoldBanner(SingleArgCallback singleArgCallback) {
        ConstraintLayout constraintLayout = new ConstraintLayout(this);
        constraintLayout.setBackgroundResource(R.drawable.bg_drawer_vip_gold);
        constraintLayout.setClipToOutline(true);
        ImageView imageView = new ImageView(constraintLayout.getContext());
        imageView.setImageResource(R.drawable.drawer_vip_champagne);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImportantForAccessibility(2);
        // A 0x0 size with all four edges tied to the parent (id 0) makes the image match the
        // banner exactly while it scales with CENTER_CROP.
        ConstraintLayout.LayoutParams imageParams = new ConstraintLayout.LayoutParams(0, 0);
        imageParams.startToStart = 0;
        imageParams.endToEnd = 0;
        imageParams.topToTop = 0;
        imageParams.bottomToBottom = 0;
        // The image is added before the content column, so it draws underneath it.
        constraintLayout.addView(imageView, imageParams);
        ViewGroup verticalLayout = createVerticalLayout();
        verticalLayout.setPadding(dp(20), dp(14), dp(20), dp(14));
        singleArgCallback.invoke(verticalLayout);
        // Full width but wrap-content height, tied only to the top: the column defines the
        // banner's height and the image follows it.
        ConstraintLayout.LayoutParams contentParams = new ConstraintLayout.LayoutParams(0, -2);
        contentParams.startToStart = 0;
        contentParams.endToEnd = 0;
        contentParams.topToTop = 0;
        constraintLayout.addView(verticalLayout, contentParams);
        return constraintLayout;
    }

    /**
     * Converts dp to pixels by truncation. At density 2.75, dp(1) gives 2 and dp(14) gives 38
     * (38.5 cut down), so small sizes round down rather than to nearest.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Full-width, wrap-content params with only a top margin, the standard spacing between stacked
     * blocks in a column.
     */
    public final LinearLayout.LayoutParams createTopMarginParams(int topMarginDp) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = dp(topMarginDp);
        return layoutParams;
    }

    /**
     * Formats with a fixed pattern in the Asia/Shanghai zone whatever the device zone, e.g. 0 ms
     * gives "1970-01-01 08:00". A new formatter is created per call.
     */
    public static String formatTime(long millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return simpleDateFormat.format(new Date(millis));
    }

    public final CommerceApi getVipStore() {
        return (CommerceApi) this.vipStoreLazy.a();
    }

    /**
     * Turning off font padding keeps text edges tight, so the dp margins around labels are the
     * visible gaps. Style 1 is Typeface.BOLD, applied over the current typeface.
     */
    public final TextView buildTextView(float textSize, int color, String text, boolean bold) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setIncludeFontPadding(false);
        textView.setTextColor(color);
        if (bold) {
            textView.setTypeface(textView.getTypeface(), 1);
        }
        return textView;
    }

    /**
     * Reads the current session, resets cached data when the account changed, then either redraws
     * an in-flight load, shows the error state, or marks loading and starts MembershipRefreshTask.
     * Each path calls refreshContent, so the page reflects the new flags at once.
     */
    public final void loadMembership() {
        Object result;
        try {
            result = getVipStore().loadSession(true);
        } catch (Throwable th) {
            result = s21.B(th);
        }
        // Whatever comes back, from loadSession or from s21.B on a caught throwable, counts as no
        // session when it is a Failure2.
        Session session = (Session) (result instanceof Failure2 ? null : result);
        // Covers a switch between two keys as well as going to or from no session; the state of
        // the old key is dropped before any redraw.
        if (!d10.e(this.accountId, session != null ? session.key() : null)) {
            this.vipInfo = null;
            this.membershipState = null;
            this.accountId = session != null ? session.key() : null;
        }
        // A load is already running, so only the views are redrawn and no second
        // MembershipRefreshTask is started.
        if (this.isLoading) {
            refreshContent();
            return;
        }
        this.loadFailed = false;
        // Without a session nothing can be fetched: loadFailed is set and the error box shows
        // unless cached content exists.
        if (session == null) {
            this.loadFailed = true;
            refreshContent();
        } else {
            // isLoading is set and the page redrawn before the task starts, so the loading overlay
            // or the "正在读取会员信息" button appears at once.
            this.isLoading = true;
            refreshContent();
            // The task runs in this activity's lifecycle scope with this activity and the session
            // read above.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new MembershipRefreshTask(this, session).run(continuation));
        }
    }

    /** The catalog card's "去商城" action (ReferenceAdapter kind 13): the outfit store, see openWardrobe. */
    public final void openOutfitStore() {
        openWardrobe();
    }

    public final void openWardrobe() {
        // Opens the wardrobe with its store flag set and passes the current session key as preview
        // owner. The key is null when loading the session fails with a Failure2.
        Intent intent = new Intent(this, (Class<?>) WardrobeActivity.class).putExtra("wardrobe_open_store", true);
        Object result;
        try {
            result = new CommerceApi(this).loadSession(true).key();
        } catch (Throwable th) {
            result = s21.B(th);
        }
        startActivity(intent.putExtra("wardrobe_preview_owner", (String) (result instanceof Failure2 ? null : result)));
    }

    public final void refreshContent() {
        // Redraws from scratch: both containers are emptied first, so each call rebuilds every
        // card and button from the current fields and nothing stale stays behind.
        ViewGroup linearLayout2 = this.contentContainer;
        if (linearLayout2 == null) {
            d10.v0("content");
            throw null;
        }
        linearLayout2.removeAllViews();
        ViewGroup linearLayout3 = this.footerContainer;
        if (linearLayout3 == null) {
            d10.v0("footer");
            throw null;
        }
        linearLayout3.removeAllViews();
        MembershipState membershipState = this.membershipState;
        // Content exists once there is a state that is active, or a state with vipInfo. Example:
        // state present but inactive and vipInfo null gives hasContent false, so only overlays
        // show.
        boolean hasContent = membershipState != null && (membershipState.active || this.vipInfo != null);
        PageLoadingView pageLoadingView = this.pageLoadingView;
        if (pageLoadingView == null) {
            d10.v0("pageLoading");
            throw null;
        }
        // Loading overlay only while loading with nothing to show; cached content stays visible
        // during a reload.
        pageLoadingView.setVisibility(!hasContent && this.isLoading ? 0 : 8);
        LinearLayout linearLayout4 = this.loadErrorView;
        if (linearLayout4 == null) {
            d10.v0("loadError");
            throw null;
        }
        // Error box only when loading failed and nothing is cached to show instead.
        linearLayout4.setVisibility(hasContent || !this.loadFailed ? 8 : 0);
        // Without content the title falls back to "会员" and the footer is hidden, leaving only the
        // overlays.
        if (!hasContent) {
            TextView textView = this.toolbarTitle;
            if (textView == null) {
                d10.v0("toolbarTitle");
                throw null;
            }
            textView.setText("会员");
            LinearLayout linearLayout = this.footerContainer;
            if (linearLayout == null) {
                d10.v0("footer");
                throw null;
            }
            linearLayout.setVisibility(8);
            return;
        }
        // Non-null only for an active member; it picks the member view below and hides the footer
        // purchase button.
        MembershipState membershipState2 = membershipState.active ? membershipState : null;
        LinearLayout linearLayout5 = this.footerContainer;
        if (linearLayout5 == null) {
            d10.v0("footer");
            throw null;
        }
        linearLayout5.setVisibility(membershipState2 != null ? 8 : 0);
        TextView textView2 = this.toolbarTitle;
        if (textView2 == null) {
            d10.v0("toolbarTitle");
            throw null;
        }
        textView2.setText(membershipState2 != null ? "我的VIP" : "会员中心");
        if (membershipState2 != null) {
            Long l = membershipState2.renewAvailableAt;
            WardrobeProduct wardrobeProduct = null;
            SubscriptionStatus subscriptionStatus = this.vipInfo;
            if (subscriptionStatus != null) {
                // The member banner gets a plan only when loading did not fail and the status is
                // purchasable; otherwise VipBannerBuilder receives null.
                if (loadFailed || !subscriptionStatus.purchasable) {
                    subscriptionStatus = null;
                }
                wardrobeProduct = subscriptionStatus != null ? subscriptionStatus.plan : null;
            }
            int color = ContextCompat.getColor(this, R.color.drawer_vip_gold_title);
            ViewGroup viewGroup = this.contentContainer;
            if (viewGroup == null) {
                d10.v0("content");
                throw null;
            }
            // The banner is filled by VipBannerBuilder with the title colour, the state, its
            // renewAvailableAt value and the plan chosen above.
            viewGroup.addView(createGoldBanner(new VipBannerBuilder(this, color, membershipState2, l, wardrobeProduct)));
            // The voucher card is drawn only when the state carries a voucher.
            MembershipVoucher membershipVoucher = membershipState2.voucher;
            if (membershipVoucher != null) {
                ViewGroup viewGroup2 = this.contentContainer;
                if (viewGroup2 == null) {
                    d10.v0("content");
                    throw null;
                }
                LinearLayout linearLayout6 = new LinearLayout(this);
                // A white ShapeDrawable with RoundedFrameShape forms the card outline.
                ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundedFrameShape(this));
                shapeDrawable.getPaint().setColor(-1);
                linearLayout6.setBackground(shapeDrawable);
                linearLayout6.setGravity(16);
                linearLayout6.setPadding(dp(12), dp(6), dp(12), dp(6));
                FrameLayout frameLayout = new FrameLayout(linearLayout6.getContext());
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.ic_membership_voucher);
                imageView.setColorFilter(-9218212);
                imageView.setImportantForAccessibility(2);
                frameLayout.addView(imageView, new FrameLayout.LayoutParams(dp(24), dp(24), 17));
                linearLayout6.addView(frameLayout, new LinearLayout.LayoutParams(dp(36), dp(40)));
                View view = new View(this);
                view.setBackgroundColor(-923934);
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(dp(1), dp(28));
                layoutParams.setMarginStart(dp(4));
                linearLayout6.addView(view, layoutParams);
                ViewGroup verticalLayout = createVerticalLayout();
                verticalLayout.addView(buildStyledText(this, "活力券", 15.0f, true, 0, 8));
                List list = membershipVoucher.slots;
                // Shows points per voucher and remaining count from the slot list: 100 points and
                // 3 slots read "100点/张 · 剩余3张".
                verticalLayout.addView(buildStyledText(this, membershipVoucher.points + "点/张 · 剩余" + list.size() + "张", 12.0f, false, this.mutedTextColor, 4), createTopMarginParams(4));
                ViewGroup.MarginLayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                layoutParams2.setMarginStart(dp(10));
                linearLayout6.addView(verticalLayout, layoutParams2);
                // Label priority: "使用中" while voucherInUse, then "本期已用完" when no slots remain,
                // else the resource text.
                String string = this.voucherInUse ? "使用中" : list.isEmpty() ? "本期已用完" : getString(R.string.membership_use_voucher);
                // DispatchTask (code 15) receives the voucher, and ClickHandler3 (code 6) runs it
                // on click.
                DispatchTask useVoucherTask = new DispatchTask(this, 15, membershipVoucher);
                Button button = new Button(this);
                button.setText(string);
                button.setTextSize(12.0f);
                button.setAllCaps(false);
                // 48dp minimum height, set on both the TextView and View minimums, gives a touch
                // target while the inset drawable draws a slimmer 34dp-tall pill.
                button.setMinHeight(dp(48));
                button.setMinimumHeight(dp(48));
                button.setMinWidth(0);
                button.setMinimumWidth(0);
                button.setTextColor(this.accentColor);
                button.setStateListAnimator(null);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(-1);
                gradientDrawable.setStroke(dp(1), this.accentColor);
                gradientDrawable.setCornerRadius(dp(18));
                button.setBackground(new InsetDrawable(gradientDrawable, 0, dp(7), 0, dp(7)));
                button.setPadding(dp(11), dp(8), dp(11), dp(8));
                button.setOnClickListener(new ClickHandler3(6, useVoucherTask));
                // Enabled under the same two conditions that pick the usable label; disabled
                // buttons are dimmed to 55% alpha as the only visual cue.
                button.setEnabled(!this.voucherInUse && !list.isEmpty());
                if (!button.isEnabled()) {
                    button.setAlpha(0.55f);
                }
                ViewGroup.MarginLayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
                layoutParams3.setMarginStart(dp(6));
                linearLayout6.addView(button, layoutParams3);
                viewGroup2.addView(linearLayout6, createTopMarginParams(12));
            }
            ViewGroup viewGroup3 = this.contentContainer;
            if (viewGroup3 == null) {
                d10.v0("content");
                throw null;
            }
            // Member benefits start with a bold header and a row of two equal catalog cards.
            viewGroup3.addView(buildStyledText(this, "使用权益", 18.0f, true, 0, 8), createTopMarginParams(16));
            ViewGroup viewGroup4 = this.contentContainer;
            if (viewGroup4 == null) {
                d10.v0("content");
                throw null;
            }
            LinearLayout linearLayout7 = new LinearLayout(this);
            ImageView imageView2 = new ImageView(linearLayout7.getContext());
            imageView2.setImageResource(R.drawable.vip_character_collage);
            imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String string2 = getString(R.string.membership_catalog_characters);
            d10.n(string2, "getString(...)");
            // Characters card: a collage preview with a "去切换" action handled by
            // MembershipActions(this, 2).
            View viewCreateCatalogCard = createCatalogCard(string2, "去切换", imageView2, new MembershipActions(this, 2));
            ViewGroup.MarginLayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, -2, 1.0f);
            layoutParams4.setMarginEnd(dp(5));
            linearLayout7.addView(viewCreateCatalogCard, layoutParams4);
            String string3 = getString(R.string.membership_catalog_outfits);
            d10.n(string3, "getString(...)");
            // Outfits card: a live OutfitPreviewView with the "去商城" action routed through
            // ReferenceAdapter(13, this).
            View viewCreateCatalogCard2 = createCatalogCard(string3, "去商城", new OutfitPreviewView(this), new ReferenceAdapter(13, this));
            ViewGroup.MarginLayoutParams layoutParams5 = new LinearLayout.LayoutParams(0, -2, 1.0f);
            layoutParams5.setMarginStart(dp(5));
            linearLayout7.addView(viewCreateCatalogCard2, layoutParams5);
            viewGroup4.addView(linearLayout7, createTopMarginParams(10));
            // Members get radio and adventure rows by their own flags but no voucher row; the
            // radio row's click goes to MembershipActions(this, 3).
            addBenefits(null, membershipState2.radioIncluded, membershipState2.adventureIncluded, new MembershipActions(this, 3));
            return;
        }
        // Sales view for a non-member: the hero banner, the characters collage, the outfits
        // preview, the benefits card, then the purchase button in the footer.
        SubscriptionStatus subscriptionStatus2 = this.vipInfo;
        WardrobeProduct wardrobeProduct3 = subscriptionStatus2 != null ? subscriptionStatus2.plan : null;
        // The price text exists only when a plan exists; it feeds both the hero banner and the
        // purchase button label.
        String strFormatPrice = wardrobeProduct3 != null ? AppHelper.formatPrice(wardrobeProduct3.amountFen) : null;
        int color2 = ContextCompat.getColor(this, R.color.drawer_vip_gold_detail);
        int color3 = ContextCompat.getColor(this, R.color.drawer_vip_gold_accent);
        ViewGroup viewGroup5 = this.contentContainer;
        if (viewGroup5 == null) {
            d10.v0("content");
            throw null;
        }
        // MembershipHeroBuilder fills the banner with the detail and accent colours and the
        // formatted price, which may be null.
        viewGroup5.addView(createGoldBanner(new MembershipHeroBuilder(this, color2, strFormatPrice, color3)));
        ViewGroup viewGroup6 = this.contentContainer;
        if (viewGroup6 == null) {
            d10.v0("content");
            throw null;
        }
        String string4 = getString(R.string.membership_catalog_characters);
        d10.n(string4, "getString(...)");
        viewGroup6.addView(createSectionHeader(string4, 21.0f), createTopMarginParams(22));
        ViewGroup viewGroup7 = this.contentContainer;
        if (viewGroup7 == null) {
            d10.v0("content");
            throw null;
        }
        TextView charactersSubtitle = buildStyledText(this, "人设、专属声音与默认装扮，一并解锁", 12.0f, false, this.mutedTextColor, 4);
        int iDp = dp(4);
        // Start padding of dp(4) + dp(8) equals the section bar width plus its end margin, so the
        // subtitle lines up with the title text. At density 2 that is 8 + 16 = 24px.
        charactersSubtitle.setPaddingRelative(iDp + dp(8), 0, 0, 0);
        viewGroup7.addView(charactersSubtitle, createTopMarginParams(6));
        ViewGroup viewGroup8 = this.contentContainer;
        if (viewGroup8 == null) {
            d10.v0("content");
            throw null;
        }
        // Rounded white frame clipped to its outline; the collage keeps its aspect ratio via
        // adjustViewBounds and sets the frame's height.
        FrameLayout frameLayout2 = new FrameLayout(this);
        GradientDrawable background = HashUtils.solidDrawable(-1);
        background.setCornerRadius(dp(10));
        frameLayout2.setBackground(background);
        frameLayout2.setClipToOutline(true);
        ImageView imageView3 = new ImageView(frameLayout2.getContext());
        imageView3.setImageResource(R.drawable.vip_character_collage);
        imageView3.setAdjustViewBounds(true);
        imageView3.setImportantForAccessibility(2);
        frameLayout2.addView(imageView3, new FrameLayout.LayoutParams(-1, -2));
        LinearLayout linearLayout8 = new LinearLayout(frameLayout2.getContext());
        // Layout direction 0 forces left-to-right, so the hit areas keep the same order over the
        // image in right-to-left locales too.
        linearLayout8.setLayoutDirection(0);
        // Each pair gives a character id and a display name; one transparent equal-width hit area
        // is made per pair, so three pairs each cover a third of the collage.
        for (jr1 pair : (List<jr1>) s21.n0(new jr1[]{new jr1("xiaonuan", "小暖"), new jr1("male_01", "顾川"), new jr1("female_01", "曼曼")})) {
            String characterId = (String) pair.a;
            String characterName = (String) pair.b;
            // An empty View: the name goes into its content description, giving screen readers a
            // label, since the collage itself is hidden from accessibility.
            View linearLayout9 = new View(linearLayout8.getContext());
            linearLayout9.setContentDescription(characterName);
            linearLayout9.setFocusable(true);
            // ClickHandler2 (code 19) gets the activity and this character id.
            linearLayout9.setOnClickListener(new ClickHandler2(this, 19, characterId));
            linearLayout8.addView(linearLayout9, new LinearLayout.LayoutParams(0, -1, 1.0f));
        }
        // The hit-area row matches the frame, so it spans exactly the collage's displayed size.
        frameLayout2.addView(linearLayout8, new FrameLayout.LayoutParams(-1, -1));
        viewGroup8.addView(frameLayout2, createTopMarginParams(12));
        ViewGroup viewGroup9 = this.contentContainer;
        if (viewGroup9 == null) {
            d10.v0("content");
            throw null;
        }
        ViewGroup verticalLayout2 = createVerticalLayout();
        String string5 = getString(R.string.membership_catalog_outfits);
        d10.n(string5, "getString(...)");
        verticalLayout2.addView(createSectionHeader(string5, 21.0f));
        String string6 = getString(R.string.membership_outfits_benefit);
        d10.n(string6, "getString(...)");
        TextView outfitsSubtitle = buildStyledText(this, string6, 12.0f, false, this.mutedTextColor, 4);
        int iDp2 = dp(4);
        outfitsSubtitle.setPaddingRelative(dp(8) + iDp2, 0, 0, 0);
        verticalLayout2.addView(outfitsSubtitle, createTopMarginParams(6));
        // The outfits section shows a live OutfitPreviewView, and the whole section is clickable
        // via MembershipClickListener(this, 1).
        verticalLayout2.addView(new OutfitPreviewView(this), createTopMarginParams(12));
        verticalLayout2.setOnClickListener(new MembershipClickListener(this, 1));
        viewGroup9.addView(verticalLayout2, createTopMarginParams(32));
        String voucherBenefit;
        // Without vipInfo the voucher text is formatted with 3 and 100; with vipInfo it appears
        // only when count and points are both positive, otherwise the row is omitted.
        if (subscriptionStatus2 == null) {
            voucherBenefit = getString(R.string.membership_voucher_benefit, 3, 100);
        } else {
            SubscriptionStatus subscriptionStatus3 = subscriptionStatus2.voucherCount > 0 && subscriptionStatus2.voucherPoints > 0 ? subscriptionStatus2 : null;
            voucherBenefit = subscriptionStatus3 != null
                    ? getString(R.string.membership_voucher_benefit, Integer.valueOf(subscriptionStatus3.voucherCount), Integer.valueOf(subscriptionStatus3.voucherPoints))
                    : null;
        }
        // Radio is listed unless vipInfo exists and excludes it; adventure is listed only when
        // vipInfo exists and includes it. This section passes no click action.
        addBenefits(voucherBenefit, !(subscriptionStatus2 != null && !subscriptionStatus2.radioIncluded), subscriptionStatus2 != null && subscriptionStatus2.adventureIncluded, null);
        MembershipState membershipState3 = this.membershipState;
        // A renewal time on the stored state means renewal is not open yet; it blocks purchase and
        // replaces the label with that time.
        boolean renewPending = (membershipState3 != null ? membershipState3.renewAvailableAt : null) != null;
        // Purchase needs every condition: not loading, not failed, a status that is purchasable, a
        // plan, and no pending renewal time. With a plan, strFormatPrice is then non-null for the
        // label.
        boolean canPurchase = !this.isLoading && !this.loadFailed && subscriptionStatus2 != null && subscriptionStatus2.purchasable && wardrobeProduct3 != null && !renewPending;
        Button button2 = new Button(this);
        // First match wins: loading, pending renewal ("可于 <time>后续费" via formatTime), load
        // failure, no purchase yet, then price with "重新开通" when a previous expiry exists, else
        // price with "开通会员".
        button2.setText(this.isLoading ? "正在读取会员信息" : renewPending ? HashUtils.concat3("可于 ", formatTime(membershipState3.renewAvailableAt.longValue()), "后续费") : this.loadFailed ? "会员暂不可开通" : !canPurchase ? "会员即将开放" : (membershipState3 != null ? membershipState3.previousExpiry : null) != null ? HashUtils.concat2(strFormatPrice, " 重新开通") : HashUtils.concat2(strFormatPrice, " 开通会员"));
        button2.setMinimumHeight(dp(52));
        button2.setTextSize(17.0f);
        button2.setTextColor(-1);
        // Horizontal two-stop gradient from accentColor to a lighter pink, with 28dp corners.
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{this.accentColor, Color.rgb(235, 104, 135)});
        gradientDrawable2.setCornerRadius(dp(28));
        button2.setBackground(gradientDrawable2);
        // Left enabled after a load failure as well as when purchase is possible;
        // PurchaseClickListener receives canPurchase to tell the two apart.
        button2.setEnabled(canPurchase || this.loadFailed);
        button2.setOnClickListener(new PurchaseClickListener(this, canPurchase, wardrobeProduct3));
        ViewGroup linearLayout10 = this.footerContainer;
        if (linearLayout10 == null) {
            d10.v0("footer");
            throw null;
        }
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams6.topMargin = dp(6);
        // The button goes into the footer, not the scroll column, so it stays pinned under the
        // content.
        linearLayout10.addView(button2, layoutParams6);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LinearLayout linearLayoutCreateVerticalLayout = createVerticalLayout();
        linearLayoutCreateVerticalLayout.setBackgroundColor(Color.rgb(255, 249, 247));
        CompositeHandler compositeHandler = new CompositeHandler(5);
        WeakHashMap weakHashMap = ViewCompatCache.weakViews;
        // ft2.u is applied to the root with CompositeHandler(5) before the toolbar and frame are
        // added.
        ft2.u(linearLayoutCreateVerticalLayout, compositeHandler);
        // The toolbar's title view is kept so refreshContent can switch between "会员", "我的VIP" and
        // "会员中心".
        TextView textViewSetupToolbar = setupToolbar(linearLayoutCreateVerticalLayout, "会员", new MembershipActions(this, 1));
        this.toolbarTitle = textViewSetupToolbar;
        PageLoadingView pageLoadingView = new PageLoadingView(this);
        pageLoadingView.setVisibility(8);
        this.pageLoadingView = pageLoadingView;
        LinearLayout linearLayoutCreateVerticalLayout2 = createVerticalLayout();
        linearLayoutCreateVerticalLayout2.setPadding(dp(16), dp(12), dp(16), dp(16));
        // contentContainer must be assigned here, before it is added to the scroll view and given
        // layout listeners below.
        this.contentContainer = linearLayoutCreateVerticalLayout2;
        ScrollView scrollView = new ScrollView(this);
        LinearLayout linearLayout = this.contentContainer;
        if (linearLayout == null) {
            d10.v0("content");
            throw null;
        }
        scrollView.addView(linearLayout);
        View view = new View(this);
        view.setImportantForAccessibility(2);
        // A 14dp vertical gradient from transparent, pinned to the frame's bottom, hints that more
        // content lies below; it starts INVISIBLE.
        view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, -1190195}));
        view.setVisibility(4);
        // The hint is tracked through scroll changes and through layout changes of both the scroll
        // view and the content column, because new content can change whether scrolling is
        // possible.
        scrollView.setOnScrollChangeListener(new ScrollHintListener(view, this, scrollView));
        scrollView.addOnLayoutChangeListener(new ScrollHintLayoutListener(view, this, scrollView, 0));
        View view2 = this.contentContainer;
        if (view2 == null) {
            d10.v0("content");
            throw null;
        }
        view2.addOnLayoutChangeListener(new ScrollHintLayoutListener(view, this, scrollView, 1));
        LinearLayout linearLayoutCreateVerticalLayout3 = createVerticalLayout();
        linearLayoutCreateVerticalLayout3.setVisibility(8);
        // Gravity 1 centres the error message and retry link horizontally; the box starts GONE
        // until refreshContent shows it.
        linearLayoutCreateVerticalLayout3.setGravity(1);
        linearLayoutCreateVerticalLayout3.setPadding(dp(16), 0, dp(16), 0);
        String string = getString(R.string.membership_load_failed);
        d10.n(string, "getString(...)");
        TextView loadFailedView = buildStyledText(this, string, 16.0f, false, this.mutedTextColor, 4);
        loadFailedView.setGravity(17);
        linearLayoutCreateVerticalLayout3.addView(loadFailedView, new LinearLayout.LayoutParams(-1, -2));
        String string2 = getString(R.string.membership_retry);
        d10.n(string2, "getString(...)");
        TextView retryView = buildStyledText(this, string2, 14.0f, false, this.accentColor, 4);
        // Retry gets a 48dp minimum height as a touch target and hands clicks to
        // MembershipClickListener(this, 0).
        retryView.setMinHeight(dp(48));
        retryView.setGravity(17);
        retryView.setPadding(dp(16), 0, dp(16), 0);
        retryView.setOnClickListener(new MembershipClickListener(this, 0));
        linearLayoutCreateVerticalLayout3.addView(retryView, new LinearLayout.LayoutParams(-2, -2));
        this.loadErrorView = linearLayoutCreateVerticalLayout3;
        FrameLayout frameLayout = new FrameLayout(this);
        // Stacking order matters: the scroll view first, then the fade, then the loading overlay
        // covering everything, then the error box centred (gravity 17) on top.
        frameLayout.addView(scrollView, new FrameLayout.LayoutParams(-1, -1));
        frameLayout.addView(view, new FrameLayout.LayoutParams(-1, dp(14), 80));
        PageLoadingView pageLoadingView2 = this.pageLoadingView;
        if (pageLoadingView2 == null) {
            d10.v0("pageLoading");
            throw null;
        }
        frameLayout.addView(pageLoadingView2, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout linearLayout2 = this.loadErrorView;
        if (linearLayout2 == null) {
            d10.v0("loadError");
            throw null;
        }
        frameLayout.addView(linearLayout2, new FrameLayout.LayoutParams(-2, -2, 17));
        // Zero height with weight 1 gives the frame all vertical space left after the toolbar and
        // footer.
        linearLayoutCreateVerticalLayout.addView(frameLayout, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        LinearLayout linearLayoutCreateVerticalLayout4 = createVerticalLayout();
        linearLayoutCreateVerticalLayout4.setBackgroundColor(Color.rgb(255, 252, 249));
        linearLayoutCreateVerticalLayout4.setPadding(dp(16), dp(8), dp(16), dp(10));
        this.footerContainer = linearLayoutCreateVerticalLayout4;
        // The footer is added after the frame, so it sits at the bottom and the scroll area
        // shrinks to fit it.
        linearLayoutCreateVerticalLayout.addView(linearLayoutCreateVerticalLayout4);
        setContentView(linearLayoutCreateVerticalLayout);
        // Records the page view as PaymentStage.VIP_CENTER_VIEW with pageSessionId and the
        // "membership_center" source.
        PelsaRenCore.trackPrivacyConsentEvent(this, PaymentStage.VIP_CENTER_VIEW, this.pageSessionId, "membership_center", null, null, null, null, null, false, null, null, null, null, null, null, 65520);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        d10.o(menu, "menu");
        // An orders entry; showAsAction 2 (ALWAYS) puts it in the toolbar instead of the overflow,
        // and clicks go to MenuItemClickAction(this, 1).
        MenuItem menuItemAdd = menu.add(R.string.nav_orders);
        menuItemAdd.setShowAsAction(2);
        menuItemAdd.setOnMenuItemClickListener(new MenuItemClickAction(this, 1));
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Loading runs on every return to the foreground, not only on creation, so account changes
        // and updated membership data show when the page is revisited.
        loadMembership();
    }
}

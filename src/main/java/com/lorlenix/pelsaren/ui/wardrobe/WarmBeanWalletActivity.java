/*
 * Shows a wallet screen for "warm bean" credit: the current balance, a grid of top-up packs, the
 * beans the chosen pack would credit, an optional hint against a target price, a pay button and
 * the latest income and spending records. onCreate builds a toolbar and a scrolling column kept in
 * contentLayout. onResume calls refreshWallet, which cancels the previous load, fetches a session,
 * shows a loading view when needed and starts a coroutine continuation. renderWallet rebuilds the
 * whole column from a CheckoutResult plus the incomeRecords and selectedPack fields. The chosen
 * pack id survives activity recreation through the saved-state bundle under the key "pack".
 */
package com.lorlenix.pelsaren.ui.wardrobe;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorlenix.pelsaren.ui.navigation.SecondaryPageActivity;

import app.pelsaren.ActivityResultContract2;
import app.pelsaren.AppHelper;
import app.pelsaren.BeanEntry;
import app.pelsaren.CallbackDispatcher2;
import app.pelsaren.CheckoutResult;
import app.pelsaren.CollectionUtils3;
import app.pelsaren.CommerceApi;
import app.pelsaren.CoreHelpers;
import app.pelsaren.DispatchTask;
import app.pelsaren.Failure2;
import app.pelsaren.HashUtils;
import app.pelsaren.LazyValue;
import app.pelsaren.MapFactory;
import app.pelsaren.MultiClickListener;
import app.pelsaren.PageLoadingView;
import app.pelsaren.ResultHandler;
import app.pelsaren.Session;
import app.pelsaren.ShopViewFactory;
import app.pelsaren.SortComparator;
import app.pelsaren.StdlibHelpers;
import app.pelsaren.WalletAction;
import app.pelsaren.WalletLoadContinuation;
import app.pelsaren.WardrobeProduct;

import androidx.lifecycle.LifecycleOwnerKt;
import java.text.NumberFormat;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * setupToolbar, used in onCreate, comes from SecondaryPageActivity and places the titled toolbar
 * above the scrolling content.
 */
public final class WarmBeanWalletActivity extends SecondaryPageActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Created in onCreate. Every later read is null-checked and throws an uninitialized-property
     * exception, so refreshWallet and renderWallet must not run before onCreate has finished.
     */
    public ShopViewFactory uiBuilder;
    /**
     * The column inside the scroll view. refreshWallet (when it shows the loading view) and
     * renderWallet both remove all of its children first, so it holds only what the latest call
     * built.
     */
    public LinearLayout contentLayout;
    /**
     * The coroutine started by the latest refreshWallet call, kept so that the next call can
     * cancel it. It is null before the first refresh.
     */
    public Job loadJob;
    /**
     * Compared with the loaded session's key to decide whether the loading view replaces the
     * current content. A null value always forces the loading view.
     */
    public String lastLoadedKey;
    /**
     * BeanEntry rows for the records section. renderWallet shows a retry button when this is null
     * and an empty-state message when the list has no items.
     */
    public List incomeRecords;
    /**
     * Product id of the chosen pack, restored from the "pack" bundle key in onCreate and written
     * back in onSaveInstanceState. If it matches none of the offered packs, renderWallet
     * highlights the first pack instead.
     */
    public String selectedPack;
    /**
     * The wrapped value is built on the first getValue call; refreshWallet casts it to CommerceApi
     * to load the session.
     */
    public final LazyValue walletSource = new LazyValue(new WalletAction(this, 0));

    /**
     * Launcher for the ActivityResultContract2 contract, assigned once in the constructor.
     */
    public final androidx.activity.result.ActivityResultLauncher resultLauncher;

    /**
     * Registration happens during construction because the Activity Result API requires it before
     * the activity reaches STARTED. Results are delivered to a CallbackDispatcher2 that holds this
     * activity, and the not-null check throws if registration returns null.
     */
    public WarmBeanWalletActivity() {
        androidx.activity.result.ActivityResultLauncher registerForActivityResult = registerForActivityResult(new ActivityResultContract2(), new CallbackDispatcher2(14, this));
        CoreHelpers.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResult(...)");
        this.resultLauncher = registerForActivityResult;
    }

    /**
     * Starts a new wallet load. Its visible effect is either the loading view, or nothing at all
     * when the content already belongs to the same session key. The rendering itself is left to
     * the launched continuation.
     */
    public final void refreshWallet() {
        // Cancelling keeps an older load from running alongside the new one. Cancellation is
        // cooperative, so it takes effect at the old coroutine's next suspension point.
        Job job = this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        Object loadSession;
        // Any Throwable from walletSource or loadSession is caught and wrapped as a failure value,
        // so a failed session lookup never stops the refresh.
        try {
            loadSession = ((CommerceApi) walletSource.getValue()).loadSession(true);
        } catch (Throwable error) {
            loadSession = StdlibHelpers.createFailure(error);
        }
        // A failure turns into a null session. That null is passed to the continuation below and
        // also forces the loading view, because areEqual(key, null) is false for any non-null key.
        Session session = loadSession instanceof Failure2 ? null : (Session) loadSession;
        String loadedKey = lastLoadedKey;
        // Show the loading view unless the wallet already shows this session's data
        if (loadedKey == null || !CoreHelpers.areEqual(loadedKey, session != null ? session.key() : null)) {
            LinearLayout contentToClear = contentLayout;
            if (contentToClear == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            contentToClear.removeAllViews();
            LinearLayout contentToCenter = contentLayout;
            if (contentToCenter == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            // 17 is Gravity.CENTER, so the loading view sits in the middle of the column.
            // renderWallet switches the gravity back to top.
            contentToCenter.setGravity(17);
            ShopViewFactory ui = uiBuilder;
            if (ui == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            LinearLayout loadingParent = contentLayout;
            if (loadingParent == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            // The loading view becomes the column's only child, since removeAllViews ran just
            // before.
            ShopViewFactory.addView(ui, loadingParent, new PageLoadingView(this), 0, 0, 0, 0.0f, 60);
        }
        // The coroutine runs in the activity's lifecycleScope, so it is cancelled when the
        // activity is destroyed. The continuation receives the possibly null session and this
        // activity.
        loadJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WalletLoadContinuation(session, this));
    }

    /**
     * Rebuilds the whole column from state, in this order: balance card, pack grid, total, target
     * hint, pay button, then the records section. A null balance ends the method right after a
     * single message, and with no deliverable packs it skips from the balance card straight to the
     * records.
     */
    public final void renderWallet(CheckoutResult state) {
        LinearLayout contentToClear = contentLayout;
        if (contentToClear == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        contentToClear.removeAllViews();
        LinearLayout contentToAlign = contentLayout;
        if (contentToAlign == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        // 48 is Gravity.TOP. This undoes the centering that refreshWallet applies for the loading
        // view.
        contentToAlign.setGravity(48);
        Integer balance = state.balance;
        // A null balance shows only the "not open" message and returns, so neither packs nor
        // records are drawn.
        if (balance == null) {
            ShopViewFactory closedUi = uiBuilder;
            if (closedUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            LinearLayout closedParent = contentLayout;
            if (closedParent == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            ShopViewFactory.addView(closedUi, closedParent, ShopViewFactory.createText(closedUi, "暖豆充值暂未开放", 0.0f, 0, false, 14), 0, 0, 0, 0.0f, 60);
            return;
        }
        ShopViewFactory cardUi = uiBuilder;
        if (cardUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        LinearLayout cardParent = contentLayout;
        if (cardParent == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        // Card with a rounded background and padding that holds three lines: caption, balance and
        // exchange rate.
        LinearLayout balanceCard = cardUi.verticalLayout();
        ShopViewFactory cardBackgroundUi = uiBuilder;
        if (cardBackgroundUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        balanceCard.setBackground(cardBackgroundUi.roundedBackground(-398119, 20, null));
        ShopViewFactory cardLeftUi = uiBuilder;
        if (cardLeftUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        int cardLeft = cardLeftUi.dp(20);
        ShopViewFactory cardTopUi = uiBuilder;
        if (cardTopUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        int cardTop = cardTopUi.dp(18);
        ShopViewFactory cardRightUi = uiBuilder;
        if (cardRightUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        int cardRight = cardRightUi.dp(20);
        ShopViewFactory cardBottomUi = uiBuilder;
        if (cardBottomUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        int cardBottom = cardBottomUi.dp(18);
        balanceCard.setPadding(cardLeft, cardTop, cardRight, cardBottom);
        ShopViewFactory captionUi = uiBuilder;
        if (captionUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        ShopViewFactory.addView(captionUi, balanceCard, ShopViewFactory.createText(captionUi, "暖豆余额", 14.0f, captionUi.secondaryTextColor, false, 8), 0, 0, 0, 0.0f, 60);
        ShopViewFactory balanceUi = uiBuilder;
        if (balanceUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // Shows the raw integer balance, e.g. 120 becomes "120 暖豆".
        TextView balanceText = balanceUi.label(30.0f, -9551579, balance + " 暖豆", true);
        ShopViewFactory.addView(balanceUi, balanceCard, balanceText, 0, 0, 4, 0.0f, 44);
        ShopViewFactory rateUi = uiBuilder;
        if (rateUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        // The rate caption matches the fen-to-bean conversion used below: 100 fen / 10 = 10 beans.
        ShopViewFactory.addView(rateUi, balanceCard, ShopViewFactory.createText(rateUi, "¥1 可兑换 10 暖豆", 13.0f, rateUi.secondaryTextColor, false, 8), 0, 0, 6, 0.0f, 44);
        ShopViewFactory.addView(cardUi, cardParent, balanceCard, 0, 0, 0, 0.0f, 60);
        ShopViewFactory headingUi = uiBuilder;
        if (headingUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        LinearLayout headingParent = contentLayout;
        if (headingParent == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        ShopViewFactory.addView(headingUi, headingParent, ShopViewFactory.createText(headingUi, "选择充值档位", 18.0f, 0, true, 4), 0, 0, 24, 0.0f, 44);
        // Keeps only products that are bean packs and also ready for delivery. Other products in
        // state.products never appear in the grid.
        Iterable products = (Iterable) state.products;
        ArrayList available = new ArrayList();
        for (Object obj : products) {
            WardrobeProduct wardrobeProduct = (WardrobeProduct) obj;
            if (wardrobeProduct.isBeanPack() && wardrobeProduct.deliveryReady) {
                available.add(obj);
            }
        }
        // The grid order, and the fallback first pack, are whatever SortComparator(26) defines.
        List packs = CollectionUtils3.sortedWith(available, new SortComparator(26));
        // Linear search for the pack whose id equals selectedPack. found stays null when nothing
        // matches, including when selectedPack is null and no product id is null.
        Iterator it = packs.iterator();
        Object found;
        while (true) {
            if (!it.hasNext()) {
                found = null;
                break;
            } else {
                found = it.next();
                if (CoreHelpers.areEqual(((WardrobeProduct) found).id, selectedPack)) {
                    break;
                }
            }
        }
        WardrobeProduct selectedProduct = (WardrobeProduct) found;
        // Fall back to the first pack when the saved selection is no longer offered
        if (selectedProduct != null || (selectedProduct = (WardrobeProduct) CollectionUtils3.firstOrNull(packs)) != null) {
            // Two cards per row. For example, 5 packs give rows of 2, 2 and 1, and the single card
            // in the last row stretches because of its weight.
            Iterator rows = CollectionsKt.chunked(packs, 2).iterator();
            while (rows.hasNext()) {
                List rowPacks = (List) rows.next();
                ShopViewFactory rowUi = uiBuilder;
                if (rowUi == null) {
                    CoreHelpers.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                LinearLayout row = rowUi.horizontalLayout();
                int index = 0;
                for (Object obj2 : rowPacks) {
                    int next = index + 1;
                    // index can only go negative after int overflow, and in that case the
                    // iteration is aborted.
                    if (index < 0) {
                        StdlibHelpers.throwIndexOverflow();
                        throw null;
                    }
                    WardrobeProduct product = (WardrobeProduct) obj2;
                    // A 10-wide, 1-high spacer goes before every card except the first in its row,
                    // so the gap sits between cards and not at the edges.
                    if (index > 0) {
                        ShopViewFactory spacerUi = uiBuilder;
                        if (spacerUi == null) {
                            CoreHelpers.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        ShopViewFactory.addView(spacerUi, row, new View(this), 10, 1, 0, 0.0f, 48);
                    }
                    // Integer division drops the remainder: 600 fen gives 60 beans, and 605 fen
                    // also gives 60.
                    int baseBeans = product.amountFen / 10;
                    // The bonus comes from state.bonuses, looked up by product id.
                    int bonusBeans = ((Number) MapFactory.getValue(state.bonuses, product.id)).intValue();
                    // Exactly one card is highlighted: the saved selection or the fallback first
                    // pack.
                    boolean selected = CoreHelpers.areEqual(product.id, selectedProduct.id);
                    int accent;
                    if (selected) {
                        accent = -8373940;
                    } else {
                        ShopViewFactory colorUi = uiBuilder;
                        if (colorUi == null) {
                            CoreHelpers.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        accent = colorUi.textColor;
                    }
                    ShopViewFactory packUi = uiBuilder;
                    if (packUi == null) {
                        CoreHelpers.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    LinearLayout packCard = packUi.verticalLayout();
                    ShopViewFactory packBackgroundUi = uiBuilder;
                    if (packBackgroundUi == null) {
                        CoreHelpers.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    // The selected card gets a different fill and uses its accent color as the
                    // border; the others share one fixed fill and border.
                    packCard.setBackground(packBackgroundUi.roundedBackground(selected ? -3860 : -1, 14, selected ? accent : -1385003));
                    ShopViewFactory packLeftUi = uiBuilder;
                    if (packLeftUi == null) {
                        CoreHelpers.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    int packLeft = packLeftUi.dp(14);
                    ShopViewFactory packTopUi = uiBuilder;
                    if (packTopUi == null) {
                        CoreHelpers.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    int packTop = packTopUi.dp(12);
                    ShopViewFactory packRightUi = uiBuilder;
                    if (packRightUi == null) {
                        CoreHelpers.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    int packRight = packRightUi.dp(10);
                    ShopViewFactory packBottomUi = uiBuilder;
                    if (packBottomUi == null) {
                        CoreHelpers.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    packCard.setPadding(packLeft, packTop, packRight, packBottomUi.dp(12));
                    String bonusText;
                    // The percentage is only computed when both parts are positive, which also
                    // avoids dividing by zero. For example, base 60 and bonus 6 give 0.1, shown as
                    // "10%"; bonus 5 gives 0.0833…, shown as "8.3%" with at most one fraction
                    // digit.
                    if (baseBeans > 0 && bonusBeans > 0) {
                        NumberFormat percentInstance = NumberFormat.getPercentInstance(Locale.CHINA);
                        percentInstance.setMaximumFractionDigits(1);
                        bonusText = HashUtils.concat("赠送 ", percentInstance.format((double) bonusBeans / baseBeans));
                    }
                    else {
                        bonusText = "";
                    }
                    ShopViewFactory priceRowUi = uiBuilder;
                    if (priceRowUi == null) {
                        CoreHelpers.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    LinearLayout priceRow = priceRowUi.horizontalLayout();
                    ShopViewFactory priceUi = uiBuilder;
                    if (priceUi == null) {
                        CoreHelpers.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    ShopViewFactory.addView(priceUi, priceRow, priceUi.label(20.0f, accent, AppHelper.formatPrice(product.amountFen), true), 0, 0, 0, 1.0f, 24);
                    // The badge is added only when there is a bonus percentage to show.
                    if (bonusText.length() > 0) {
                        ShopViewFactory badgeUi = uiBuilder;
                        if (badgeUi == null) {
                            CoreHelpers.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        TextView badge = ShopViewFactory.createText(badgeUi, bonusText, 11.0f, -7911334, false, 8);
                        ShopViewFactory badgeBackgroundUi = uiBuilder;
                        if (badgeBackgroundUi == null) {
                            CoreHelpers.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        badge.setBackground(badgeBackgroundUi.roundedBackground(badgeBackgroundUi.badgeColor, 8, null));
                        ShopViewFactory badgeLeftUi = uiBuilder;
                        if (badgeLeftUi == null) {
                            CoreHelpers.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        int badgeLeft = badgeLeftUi.dp(5);
                        ShopViewFactory badgeTopUi = uiBuilder;
                        if (badgeTopUi == null) {
                            CoreHelpers.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        int badgeTop = badgeTopUi.dp(2);
                        ShopViewFactory badgeRightUi = uiBuilder;
                        if (badgeRightUi == null) {
                            CoreHelpers.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        int badgeRight = badgeRightUi.dp(5);
                        ShopViewFactory badgeBottomUi = uiBuilder;
                        if (badgeBottomUi == null) {
                            CoreHelpers.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        badge.setPadding(badgeLeft, badgeTop, badgeRight, badgeBottomUi.dp(2));
                        ShopViewFactory.addView(badgeUi, priceRow, badge, -2, 0, 0, 0.0f, 56);
                    }
                    ShopViewFactory.addView(priceRowUi, packCard, priceRow, 0, 0, 0, 0.0f, 60);
                    ShopViewFactory detailUi = uiBuilder;
                    if (detailUi == null) {
                        CoreHelpers.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    TextView detail = ShopViewFactory.createText(detailUi, "", 13.0f, detailUi.secondaryTextColor, false, 8);
                    // Breakdown line, e.g. "60 + 6 暖豆" for base 60 and bonus 6.
                    detail.setText(baseBeans + " + " + bonusBeans + " 暖豆");
                    ShopViewFactory.addView(detailUi, packCard, detail, 0, 0, 5, 0.0f, 44);
                    // Spoken description for accessibility: price, base, bonus, percentage text
                    // and total. When bonusText is empty, the percentage segment is simply blank
                    // between the commas.
                    packCard.setContentDescription(AppHelper.formatPrice(product.amountFen) + "，基础 " + baseBeans + " 暖豆，赠 " + bonusBeans + " 暖豆，" + bonusText + "，共 " + (baseBeans + bonusBeans) + " 暖豆");
                    // The selected state and focusability let accessibility services and keyboards
                    // reach each card and report which one is chosen.
                    packCard.setSelected(selected);
                    packCard.setFocusable(true);
                    // The listener receives the card's product and the whole state it was rendered
                    // from.
                    packCard.setOnClickListener(new MultiClickListener(this, product, state, 5));
                    ShopViewFactory packAddUi = uiBuilder;
                    if (packAddUi == null) {
                        CoreHelpers.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    // Weight 1 makes the cards in a row share its width equally.
                    ShopViewFactory.addView(packAddUi, row, packCard, 0, 0, 0, 1.0f, 24);
                    index = next;
                }
                ShopViewFactory rowAddUi = uiBuilder;
                if (rowAddUi == null) {
                    CoreHelpers.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                LinearLayout rowParent = contentLayout;
                if (rowParent == null) {
                    CoreHelpers.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                ShopViewFactory.addView(rowAddUi, rowParent, row, 0, 0, 10, 0.0f, 44);
            }
            // Totals for the selected pack. For example, 3000 fen gives 300 base beans, and with a
            // bonus of 30 the credited amount is 330.
            int priceFen = selectedProduct.amountFen;
            int baseTotal = priceFen / 10;
            int creditedBeans = ((Number) MapFactory.getValue(state.bonuses, selectedProduct.id)).intValue() + baseTotal;
            ShopViewFactory totalUi = uiBuilder;
            if (totalUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            LinearLayout totalParent = contentLayout;
            if (totalParent == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            LinearLayout totalRow = totalUi.horizontalLayout();
            ShopViewFactory totalLeftUi = uiBuilder;
            if (totalLeftUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int totalLeft = totalLeftUi.dp(5);
            ShopViewFactory totalTopUi = uiBuilder;
            if (totalTopUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int totalTop = totalTopUi.dp(6);
            ShopViewFactory totalRightUi = uiBuilder;
            if (totalRightUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int totalRight = totalRightUi.dp(5);
            ShopViewFactory totalBottomUi = uiBuilder;
            if (totalBottomUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            totalRow.setPadding(totalLeft, totalTop, totalRight, totalBottomUi.dp(6));
            ShopViewFactory totalCaptionUi = uiBuilder;
            if (totalCaptionUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            ShopViewFactory.addView(totalCaptionUi, totalRow, totalCaptionUi.label(17.0f, totalCaptionUi.textColor, "本次到账", true), 0, 0, 0, 1.0f, 24);
            ShopViewFactory totalAmountUi = uiBuilder;
            if (totalAmountUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            TextView totalText = totalAmountUi.label(24.0f, -10275311, creditedBeans + " 暖豆", true);
            ShopViewFactory.addView(totalAmountUi, totalRow, totalText, -2, 0, 0, 0.0f, 56);
            ShopViewFactory.addView(totalUi, totalParent, totalRow, 0, 0, 22, 0.0f, 44);
            // The price of the item being bought, in fen, converted to beans
            int targetBeans = getIntent().getIntExtra("target_fen", 0) / 10;
            // Without the extra the value is 0, and any target below 10 fen also divides down to
            // 0; in both cases no hint is shown.
            if (targetBeans > 0) {
                // Balance after top-up minus the target. For example, 120 + 66 − 300 = −114, which
                // shows as "still short 114 beans".
                int remaining = (balance + creditedBeans) - targetBeans;
                ShopViewFactory hintUi = uiBuilder;
                if (hintUi == null) {
                    CoreHelpers.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                LinearLayout hintParent = contentLayout;
                if (hintParent == null) {
                    CoreHelpers.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                String prefix;
                // Exactly zero counts as enough and shows "0 left after purchase".
                if (remaining >= 0) {
                    prefix = "购买后余 ";
                } else {
                    remaining = -remaining;
                    prefix = "充值后还差 ";
                }
                String hint = HashUtils.concatWithNumber(prefix, remaining, " 暖豆");
                ShopViewFactory hintColorUi = uiBuilder;
                if (hintColorUi == null) {
                    CoreHelpers.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                ShopViewFactory.addView(hintUi, hintParent, ShopViewFactory.createText(hintUi, hint, 13.0f, hintColorUi.secondaryTextColor, false, 8), 0, 0, 0, 0.0f, 60);
            }
            ShopViewFactory buttonUi = uiBuilder;
            if (buttonUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            LinearLayout buttonParent = contentLayout;
            if (buttonParent == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            // The label carries the selected pack's price, and the click task receives the
            // selected product.
            TextView button = buttonUi.primaryButton(HashUtils.concat("充值 ", AppHelper.formatPrice(priceFen)), new DispatchTask(this, 27, selectedProduct));
            button.setTextSize(18.0f);
            ShopViewFactory buttonHeightUi = uiBuilder;
            if (buttonHeightUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            button.setMinHeight(buttonHeightUi.dp(50));
            // The button is enabled only when state.payMethods is non-empty; otherwise it stays
            // visible but disabled.
            button.setEnabled(!((Collection) state.payMethods).isEmpty());
            ShopViewFactory.addView(buttonUi, buttonParent, button, 0, 0, 16, 0.0f, 44);
        }
        // The divider and the records section appear whenever the balance is non-null, even when
        // no packs are offered.
        ShopViewFactory dividerUi = uiBuilder;
        if (dividerUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        LinearLayout dividerParent = contentLayout;
        if (dividerParent == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        View view = new View(this);
        view.setBackgroundColor(-1252129);
        ShopViewFactory.addView(dividerUi, dividerParent, view, 0, 1, 24, 0.0f, 36);
        ShopViewFactory recordsHeadingUi = uiBuilder;
        if (recordsHeadingUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        LinearLayout recordsHeadingParent = contentLayout;
        if (recordsHeadingParent == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        ShopViewFactory.addView(recordsHeadingUi, recordsHeadingParent, ShopViewFactory.createText(recordsHeadingUi, "最近收支", 17.0f, 0, true, 4), 0, 0, 24, 0.0f, 44);
        List records = incomeRecords;
        // A null list gets a retry button wired to WalletAction(this, 3), and the method ends
        // there.
        if (records == null) {
            ShopViewFactory retryUi = uiBuilder;
            if (retryUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            LinearLayout retryParent = contentLayout;
            if (retryParent == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            ShopViewFactory.addView(retryUi, retryParent, retryUi.retryButton("收支加载失败，重试", new WalletAction(this, 3), false), 0, 0, 0, 0.0f, 60);
            return;
        }
        // An empty list gets a plain message instead of rows.
        if (records.isEmpty()) {
            ShopViewFactory emptyUi = uiBuilder;
            if (emptyUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            LinearLayout emptyParent = contentLayout;
            if (emptyParent == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            ShopViewFactory.addView(emptyUi, emptyParent, ShopViewFactory.createText(emptyUi, "暂无收支记录", 13.0f, emptyUi.secondaryTextColor, false, 8), 0, 0, 0, 0.0f, 60);
            return;
        }
        // One row per record: a title and subtitle on the left, the signed amount on the right,
        // and a separator line below.
        Iterator recordIterator = records.iterator();
        while (recordIterator.hasNext()) {
            final BeanEntry bean = (BeanEntry) recordIterator.next();
            ShopViewFactory recordUi = uiBuilder;
            if (recordUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            LinearLayout recordParent = contentLayout;
            if (recordParent == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            LinearLayout recordRow = recordUi.horizontalLayout();
            ShopViewFactory recordLeftUi = uiBuilder;
            if (recordLeftUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int recordLeft = recordLeftUi.dp(4);
            ShopViewFactory recordTopUi = uiBuilder;
            if (recordTopUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int recordTop = recordTopUi.dp(12);
            ShopViewFactory recordRightUi = uiBuilder;
            if (recordRightUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int recordRight = recordRightUi.dp(4);
            ShopViewFactory recordBottomUi = uiBuilder;
            if (recordBottomUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            recordRow.setPadding(recordLeft, recordTop, recordRight, recordBottomUi.dp(12));
            ShopViewFactory textColumnUi = uiBuilder;
            if (textColumnUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            LinearLayout textColumn = textColumnUi.verticalLayout();
            ShopViewFactory titleUi = uiBuilder;
            if (titleUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            ShopViewFactory.addView(titleUi, textColumn, ShopViewFactory.createText(titleUi, bean.title, 15.0f, 0, true, 4), 0, 0, 0, 0.0f, 60);
            ShopViewFactory subtitleUi = uiBuilder;
            if (subtitleUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            // Empty parts are dropped before joining with " · ". For example, action "" and time
            // "10:00" give just "10:00", and two empty parts give an empty subtitle.
            Iterable parts = (Iterable) StdlibHelpers.asList(new String[]{bean.action, bean.time});
            ArrayList nonEmptyParts = new ArrayList();
            for (Object part : parts) {
                if (((String) part).length() > 0) {
                    nonEmptyParts.add(part);
                }
            }
            String subtitle = CollectionUtils3.joinToString(nonEmptyParts, " · ", null, null, null, 62);
            ShopViewFactory subtitleColorUi = uiBuilder;
            if (subtitleColorUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            ShopViewFactory.addView(subtitleUi, textColumn, ShopViewFactory.createText(subtitleUi, subtitle, 12.0f, subtitleColorUi.secondaryTextColor, false, 8), 0, 0, 3, 0.0f, 44);
            ShopViewFactory.addView(textColumnUi, recordRow, textColumn, 0, 0, 0, 1.0f, 24);
            int amount = bean.delta;
            ShopViewFactory amountUi = uiBuilder;
            if (amountUi == null) {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            // Positive amounts get their own color and a "+" prefix; zero and negative amounts use
            // the normal text color, e.g. −30 shows as "-30 暖豆".
            TextView amountText = amountUi.label(14.0f, amount > 0 ? -11504579 : amountUi.textColor, "", true);
            amountText.setText((amount > 0 ? HashUtils.prefixWithNumber("+", amount) : String.valueOf(amount)) + " 暖豆");
            ShopViewFactory amountPaddingUi = uiBuilder;
            if (amountPaddingUi != null) {
                amountText.setPadding(amountPaddingUi.dp(8), 0, 0, 0);
                // The OpenType "tnum" feature gives the digits equal widths, so the amounts line
                // up from row to row.
                amountText.setFontFeatureSettings("tnum");
                ShopViewFactory.addView(amountUi, recordRow, amountText, -2, 0, 0, 0.0f, 56);
                ShopViewFactory.addView(recordUi, recordParent, recordRow, 0, 0, 0, 0.0f, 60);
                ShopViewFactory separatorUi = uiBuilder;
                if (separatorUi == null) {
                    CoreHelpers.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                LinearLayout separatorParent = contentLayout;
                if (separatorParent == null) {
                    CoreHelpers.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                View separator = new View(this);
                separator.setBackgroundColor(-1252129);
                // A separator follows every record, including the last one.
                ShopViewFactory.addView(separatorUi, separatorParent, separator, 0, 1, 0, 0.0f, 52);
            }
            else {
                CoreHelpers.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
        }
    }

    /**
     * Builds the view tree only. Loading starts in onResume, which runs after this method.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores the selected pack after recreation; on a fresh start there is no bundle and the
        // selection stays null.
        selectedPack = bundle != null ? bundle.getString("pack") : null;
        ShopViewFactory factory = new ShopViewFactory(this);
        uiBuilder = factory;
        LinearLayout column = factory.verticalLayout();
        ShopViewFactory leftUi = uiBuilder;
        if (leftUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        int left = leftUi.dp(18);
        ShopViewFactory topUi = uiBuilder;
        if (topUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        int top = topUi.dp(12);
        ShopViewFactory rightUi = uiBuilder;
        if (rightUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        int right = rightUi.dp(18);
        ShopViewFactory bottomUi = uiBuilder;
        if (bottomUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        column.setPadding(left, top, right, bottomUi.dp(24));
        // contentLayout is set here, before any later code in this method reads it.
        contentLayout = column;
        ShopViewFactory rootUi = uiBuilder;
        if (rootUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        LinearLayout root = rootUi.verticalLayout();
        root.setFitsSystemWindows(true);
        ShopViewFactory rootColorUi = uiBuilder;
        if (rootColorUi == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        root.setBackgroundColor(rootColorUi.backgroundColor);
        // Title "暖豆钱包", with a WalletAction(this, 2) handler for the toolbar.
        setupToolbar(root, "暖豆钱包", new WalletAction(this, 2));
        ScrollView scrollView = new ScrollView(this);
        // fillViewport stretches the column to the scroll view's height when the content is
        // shorter, so centered content such as the loading view lands mid-screen.
        scrollView.setFillViewport(true);
        LinearLayout scrollContent = contentLayout;
        if (scrollContent == null) {
            CoreHelpers.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        scrollView.addView(scrollContent);
        // Width -1 (MATCH_PARENT), height 0 and weight 1 let the scroll view take all the height
        // left below the toolbar.
        root.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        setContentView(root);
    }

    /**
     * Each return to the screen reloads, including the first resume right after onCreate.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshWallet();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        CoreHelpers.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putString("pack", selectedPack);
    }
}

/*
 * One arity-one callback type whose body is chosen by the captured kind, with three untyped slots
 * whose meaning changes per kind. invoke(Object) routes kind 0 to applying a catalog response on
 * an adventure screen, 2 to a state-store update, 3 to one frame of a card reveal animation, 4 and
 * 5 to a fragment refresh, 6 to 8 to building order footer buttons, and 9 plus any other kind,
 * including 1, to throwable handling. Every branch casts the slots and the argument to fixed
 * types, so each kind must be paired with matching values or a ClassCastException follows.
 */
package app.pelsaren;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorlenix.pelsaren.adventure.AdventureActivity;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment;
import com.lorlenix.pelsaren.ui.home.HomeFragment;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

import org.json.JSONObject;

public final class ActionCallback2 extends Lambda implements SingleArgCallback {
    // Selects which callback body runs for the captured values.
    public final int kind;
    /**
     * Slot meanings depend on kind: a session JSON string for kind 0, a store key for 2, a
     * CardRevealHelper for 3, a fragment for 4 and 5, a label suffix for 6, the orders activity
     * for 7 and 8, and a sentinel or handler for the error kinds.
     */
    public final Object adventureState;
    public final Object target;
    public final Object extra;

    /**
     * super(1) declares arity one to match invoke(Object); this overload takes adventureState
     * first, the String overload below takes target first, and both fill the same fields.
     */
    public ActionCallback2(Object adventureState, Object target, Object extra, int kind) {
        super(1);
        this.kind = kind;
        this.adventureState = adventureState;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Kind 2 body: rewrites the entry under the captured key in the StateStore, keeping the
     * record's id and data and replacing its state with resolvedState.
     */
    public final void invoke(String resolvedState) {
        Checks.checkNotNullParameter(resolvedState, "resolvedState");
        StateStore store = (StateStore) this.target;
        String key = (String) this.adventureState;
        StateRecord record = (StateRecord) this.extra;
        StateStore.update(store, key, record.id, resolvedState, record.data);
    }

    public ActionCallback2(Object target, String state, Object extra, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
        this.adventureState = state;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeholder2 unit = Placeholder2.INSTANCE;
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        Object adventureState = this.adventureState;
        switch (kind) {
            case 0: {
                JSONObject response = (JSONObject) obj;
                Checks.checkNotNullParameter(response, "response");
                String str = (String) adventureState;
                // A null session string skips the stored-entry migration, but the response is
                // still applied below.
                if (str != null) {
                    AdventureActivity adventureActivity = (AdventureActivity) target;
                    int flags = AdventureActivity.DEFAULT_FLAGS;
                    SharedPreferences preferences = adventureActivity.prefs();
                    String cacheKey = adventureActivity.getSessionNamespace();
                    Object none = null;
                    // A pending entry is moved under its path-specific key unless it was already completed.
                    if (Checks.areEqual(str, preferences.getString(cacheKey, null))) {
                        Object pathResult;
                        // Malformed JSON or a missing path field is captured as a failure value,
                        // which the next line turns into null instead of letting it propagate.
                        try {
                            pathResult = new JSONObject(str).getString("path");
                        } catch (Throwable th) {
                            pathResult = ResultUtils.createFailure(th);
                        }
                        String path = (String) (!(pathResult instanceof Failure2) ? pathResult : none);
                        // The session namespace entry is removed whenever the stored string
                        // matched, even when no path could be read.
                        SharedPreferences.Editor editorRemove = adventureActivity.prefs().edit().remove(adventureActivity.getSessionNamespace());
                        // The entry is re-stored under the path's key only when the path is known,
                        // the response does not report pending_completed, and no entry already
                        // exists there, so an existing path entry is never overwritten.
                        if (path != null && !response.optBoolean("pending_completed") && !adventureActivity.prefs().contains(adventureActivity.cacheKeyFor(path))) {
                            editorRemove.putString(adventureActivity.cacheKeyFor(path), str);
                        }
                        // apply commits the removal and the optional put together as one
                        // asynchronous edit.
                        editorRemove.apply();
                    }
                }
                AdventureActivity adventureActivity = (AdventureActivity) target;
                // The catalog and VIP flag are set before the Finishable runs, so the completion
                // callback sees the new response.
                adventureActivity.setCatalogJson(response);
                adventureActivity.setVipBenefitApplied(response.optBoolean("vip"));
                ((Finishable) extra).invoke();
                return unit;
            }
            case 2:
                invoke((String) obj);
                return unit;
            case 3: {
                float fFloatValue = ((Number) obj).floatValue();
                CardRevealHelper cardRevealHelper = (CardRevealHelper) adventureState;
                RevealBounds from = (RevealBounds) target;
                RevealBounds to = (RevealBounds) extra;
                Checks.checkNotNullParameter(from, "a");
                Checks.checkNotNullParameter(to, "b");
                // Progress is clamped to 0..1 before interpolating each edge between the from and
                // to bounds.
                float fClamp = Checks.clamp(fFloatValue, 0.0f, 1.0f);
                float fLerp = Interpolation.lerp(fClamp, from.left, to.left);
                float fLerp2 = Interpolation.lerp(fClamp, from.top, to.top);
                float fLerp3 = Interpolation.lerp(fClamp, from.right, to.right);
                float fLerp4 = Interpolation.lerp(fClamp, from.bottom, to.bottom);
                int i = ActivityUtilsKt.round(fLerp3 - fLerp);
                // Width and height are floored at 1 pixel: if right minus left interpolates to 0.3
                // it rounds to 0 and becomes 1, so the view never gets a zero-size layout.
                if (i < 1) {
                    i = 1;
                }
                int i2 = ActivityUtilsKt.round(fLerp4 - fLerp2);
                if (i2 < 1) {
                    i2 = 1;
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i, i2);
                layoutParams.leftMargin = ActivityUtilsKt.round(fLerp);
                layoutParams.topMargin = ActivityUtilsKt.round(fLerp2);
                cardRevealHelper.image.setLayoutParams(layoutParams);
                // The radius uses the unclamped progress: at 0.5 with density 2 it is (1 + 26) * 2
                // = 54 pixels; invalidateOutline makes the outline be recomputed with the new
                // value.
                cardRevealHelper.minRadius = ((fFloatValue * 2.0f) + 26.0f) * cardRevealHelper.density;
                cardRevealHelper.image.invalidateOutline();
                return unit;
            }
            case 4:
                refreshAfterCheck((Boolean) obj);
                return unit;
            case 5:
                refreshAfterCheck((Boolean) obj);
                return unit;
            case 6:
                addFooterButtons((LinearLayout) obj);
                return unit;
            case 7:
                addFooterButtons((LinearLayout) obj);
                return unit;
            case 8:
                addFooterButtons((LinearLayout) obj);
                return unit;
            case 9:
                handleError((Throwable) obj);
                return unit;
            default:
                handleError((Throwable) obj);
                return unit;
        }
    }

    /**
     * Builds the footer for kinds 6 to 8 into the given layout; any kind other than 6 or 7 reaches
     * the default branch, which treats target as a PaymentSnapshot.
     */
    public final void addFooterButtons(LinearLayout linearLayout) {
        String label;
        int i = this.kind;
        String label2 = "查看会员";
        Object extra = this.extra;
        Object target = this.target;
        Object adventureState = this.adventureState;
        switch (i) {
            case 6: {
                Checks.checkNotNullParameter(linearLayout, "$this$showFooter");
                WardrobeOrdersActivity wardrobeOrdersActivity = (WardrobeOrdersActivity) target;
                // Kind 6 adds a single button labelled with the fixed prefix plus the
                // adventureState string; clicking dispatches action 25 with the captured product.
                WardrobeOrdersActivity.addViewWithTopMargin(wardrobeOrdersActivity, linearLayout,
                        WardrobeOrdersActivity.createActionButton(wardrobeOrdersActivity, Texts.concat("去使用", (String) adventureState), false, 0.0f,
                        new DispatchAction(wardrobeOrdersActivity, 25, (WardrobeProduct) extra), 14), 0, 6);
                return;
            }
            case 7: {
                Checks.checkNotNullParameter(linearLayout, "$this$showFooter");
                WardrobeOrdersActivity wardrobeOrdersActivity2 = (WardrobeOrdersActivity) adventureState;
                int i3 = WardrobeOrdersActivity.NO_FLAGS;
                // Kind 7 builds a row with a fixed secondary button placed with
                // createButtonParams(false) and a status-dependent primary button placed with
                // createButtonParams(true).
                ViewGroup linearLayoutCreateHorizontalLayout2 = wardrobeOrdersActivity2.newFooterRow();
                linearLayoutCreateHorizontalLayout2.addView(WardrobeOrdersActivity.createActionButton(wardrobeOrdersActivity2, "联系售后", false, 0.0f, new WardrobeOrdersClickAction(wardrobeOrdersActivity2, 8), 12), wardrobeOrdersActivity2.createButtonParams(false));
                // Label by OrderStatus ordinal: 0 gives the continue-payment label, 2 chooses by
                // product type (consumable, membership, character, otherwise the wear label), and
                // any other ordinal gives the query-result label.
                int iOrdinal2 = ((OrderStatus) target).ordinal();
                if (iOrdinal2 == 0) {
                    label2 = "继续付款";
                } else if (iOrdinal2 != 2) {
                    label2 = "查询结果";
                } else if (((WardrobeOrder) extra).product.isConsumable()) {
                    label2 = "完成";
                } else {
                    WardrobeProduct wardrobeProduct2 = ((WardrobeOrder) extra).product;
                    label2 = !wardrobeProduct2.isMembership() ? wardrobeProduct2.isCharacter() ? "去使用" : "去穿戴" : "查看会员";
                }
                linearLayoutCreateHorizontalLayout2.addView(WardrobeOrdersActivity.createActionButton(wardrobeOrdersActivity2, label2, false, 0.0f, new TaskRunner((OrderStatus) target, wardrobeOrdersActivity2, (WardrobeOrder) extra, 19), 14), wardrobeOrdersActivity2.createButtonParams(true));
                WardrobeOrdersActivity.addViewWithTopMargin(wardrobeOrdersActivity2, linearLayout, linearLayoutCreateHorizontalLayout2, 0, 6);
                return;
            }
            default: {
                Checks.checkNotNullParameter(linearLayout, "$this$showFooter");
                WardrobeOrdersActivity wardrobeOrdersActivity3 = (WardrobeOrdersActivity) adventureState;
                int i4 = WardrobeOrdersActivity.NO_FLAGS;
                ViewGroup linearLayoutCreateHorizontalLayout3 = wardrobeOrdersActivity3.newFooterRow();
                linearLayoutCreateHorizontalLayout3.addView(WardrobeOrdersActivity.createActionButton(wardrobeOrdersActivity3, "查看订单", false, 0.0f, new WardrobeOrdersClickAction(wardrobeOrdersActivity3, 10), 12), wardrobeOrdersActivity3.createButtonParams(false));
                // PaymentSnapshot ordinals map differently from OrderStatus: 0 chooses by product
                // type, 1 gives continue-payment, 2 gives query-result, and any other ordinal
                // throws AppException before the row is attached.
                int iOrdinal3 = ((PaymentSnapshot) target).status.ordinal();
                if (iOrdinal3 != 0) {
                    if (iOrdinal3 != 1) {
                        if (iOrdinal3 != 2) {
                            throw new AppException();
                        }
                        label = "查询结果";
                    } else {
                        label = "继续付款";
                    }
                } else if (((WardrobeOrder) extra).product.isConsumable()) {
                    label = "完成";
                } else {
                    WardrobeProduct wardrobeProduct3 = ((WardrobeOrder) extra).product;
                    label = wardrobeProduct3.isMembership() ? "查看会员" : wardrobeProduct3.isCharacter() ? "去使用" : "去穿戴";
                }
                // The primary button's TaskRunner captures the snapshot, activity and order with
                // action 20, where kind 7 uses 19.
                linearLayoutCreateHorizontalLayout3.addView(WardrobeOrdersActivity.createActionButton(wardrobeOrdersActivity3, label, false, 0.0f, new TaskRunner((PaymentSnapshot) target, wardrobeOrdersActivity3, (WardrobeOrder) extra, 20), 14), wardrobeOrdersActivity3.createButtonParams(true));
                WardrobeOrdersActivity.addViewWithTopMargin(wardrobeOrdersActivity3, linearLayout, linearLayoutCreateHorizontalLayout3, 0, 6);
                return;
            }
        }
    }

    public final void handleError(Throwable th) {
        int i = this.kind;
        Object obj2 = this.target;
        Object obj3 = this.extra;
        Object obj4 = this.adventureState;
        switch (i) {
            case 9:
                // When the captured state is the sentinel instance, kind 9 returns without doing
                // anything.
                if (obj4 != Sentinel.INSTANCE) {
                    SingleArgCallback callback = ((CallbackHolder) obj2).callback;
                    IdGenerator.check(obj3);
                    throw null;
                }
                return;
            default: {
                SingleArgCallback handler = (SingleArgCallback) obj4;
                Operator context = (Operator) obj3;
                // Other kinds run the captured handler on target through invokeSafely; a returned
                // AppException is reported through handleUncaught with the captured Operator
                // rather than rethrown, and the incoming throwable itself is not used.
                AppException appException = ActivityUtilsKt.invokeSafely(handler, obj2, null);
                if (appException != null) {
                    ResultUtils.handleUncaught(context, appException);
                }
                return;
            }
        }
    }

    public final void refreshAfterCheck(boolean z) {
        int i2 = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        Object adventureState = this.adventureState;
        switch (i2) {
            case 4:
                // Nothing happens for a false check; kind 4 posts UiTask 4 wrapping the Finishable
                // to the main activity's UI thread only while the games fragment is resumed.
                if (z && ((HotMobileGamesFragment) adventureState).isResumed()) {
                    Activity activity = (MainActivity) target;
                    Finishable finishable = (Finishable) extra;
                    activity.runOnUiThread(new UiTask(4, finishable));
                }
                return;
            default:
                // Kind 5 does the same with UiTask 5, gated on the home fragment's u() instead of
                // isResumed.
                if (z && ((HomeFragment) adventureState).u()) {
                    Activity activity = (MainActivity) target;
                    Finishable finishable2 = (Finishable) extra;
                    activity.runOnUiThread(new UiTask(5, finishable2));
                }
                return;
        }
    }
}

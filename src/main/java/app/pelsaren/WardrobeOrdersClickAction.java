/*
 * No-argument action for the wardrobe orders screen, where actionId picks what running it does.
 * invoke with id 0 builds a CommerceApi from the application context; every other id calls
 * handleAction and returns Placeholder2.INSTANCE. handleAction reads and changes the activity's
 * order state. It opens the login, wallet or support screens, reloads, shows toasts and dialogs,
 * or starts checkout after the agreement and product checks pass.
 */
package app.pelsaren;

import android.content.Context;
import android.content.Intent;

import com.lorlenix.pelsaren.ui.auth.LoginActivity;
import com.lorlenix.pelsaren.ui.feedback.SupportTicketActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WarmBeanWalletActivity;

import java.util.Iterator;
import java.util.List;

public final class WardrobeOrdersClickAction extends LambdaBase implements Finishable {
    public final int actionId;
    public final WardrobeOrdersActivity activity;

    public WardrobeOrdersClickAction(WardrobeOrdersActivity wardrobeOrdersActivity, int actionId) {
        super(0);
        this.actionId = actionId;
        this.activity = wardrobeOrdersActivity;
    }

    /**
     * Runs the step for actionId on the held activity. Id 0 and any id above 10 fall to
     * handleBack, though invoke never sends id 0 here.
     */
    public final void handleAction() {
        WardrobeOrdersActivity wardrobeOrdersActivity = this.activity;
        switch (this.actionId) {
            case 1: {
                ActivityNavigator launcher = LoginActivity.NAVIGATOR;
                // Opens the login screen using the navigator's intent builder.
                wardrobeOrdersActivity.startActivity(ActivityNavigator.createIntent(wardrobeOrdersActivity, null, false, null, false, 62));
                return;
            }
            // Ids 2 and 9 both just reload the screen.
            case 2: {
                int stable = WardrobeOrdersActivity.$stable;
                wardrobeOrdersActivity.reload();
                return;
            }
            case 3:
                // Only shows a toast asking the user to read and tick the purchase notice and
                // agreement; no state changes.
                Log2.showToastDefault(wardrobeOrdersActivity, "请先阅读并勾选本单购买须知及协议", 0, 12);
                return;
            case 4:
                // Purchase goes ahead only when the screen is not loading and youth mode does not
                // block it; otherwise nothing more happens here.
                if (!wardrobeOrdersActivity.loading && !wardrobeOrdersActivity.blockIfYouthMode()) {
                    if (!wardrobeOrdersActivity.isProductAgreementCurrent()) {
                        Log2.showToastDefault(wardrobeOrdersActivity, "购买协议尚未正式发布，暂不开放购买", 0, 12);
                    } else {
                        WardrobeOrder wardrobeOrder = wardrobeOrdersActivity.currentOrder;
                        WardrobeProduct wardrobeProduct;
                        // The product comes from the current order when it has one; otherwise it
                        // is looked up in the checkout state's items.
                        if (wardrobeOrder == null || (wardrobeProduct = wardrobeOrder.product) == null) {
                            CheckoutResult checkoutResult = wardrobeOrdersActivity.checkoutState;
                            List items;
                            if (checkoutResult != null && (items = checkoutResult.items) != null) {
                                Iterator iterator = ((Iterable) items).iterator();
                                Object found;
                                // Linear search for the first item whose id equals productId, with
                                // null ids compared safely. Every item is cast to WardrobeProduct,
                                // so any other type throws.
                                do {
                                    if (!iterator.hasNext()) {
                                        found = null;
                                        break;
                                    }
                                    found = iterator.next();
                                } while (!Intrinsics.areEqual(((WardrobeProduct) found).id, wardrobeOrdersActivity.productId));
                                wardrobeProduct = (WardrobeProduct) found;
                            } else {
                                wardrobeProduct = null;
                            }
                            // When neither source yields a product, the click ends with no
                            // message.
                            if (wardrobeProduct == null) {
                                return;
                            }
                        }
                        // Both the agreement and the delivery notice must be accepted; if either
                        // is missing, a toast asks for confirmation and nothing is sent.
                        if (wardrobeOrdersActivity.agreementAccepted && wardrobeOrdersActivity.noticeAccepted) {
                            WardrobeOrdersActivity.reportOrderEvent(wardrobeOrdersActivity, PaymentStage.PAY_CLICK, wardrobeProduct, null, null, null, 60);
                            // Effectively final copies for the lambda. seedOrder is null when the
                            // product came from the checkout items.
                            final WardrobeOrder seedOrder = wardrobeOrder;
                            final WardrobeProduct quoted = wardrobeProduct;
                            // Loads order data with true and a step that runs
                            // PurchaseOrderCoroutine on the session, with the seed order, this
                            // activity and the quoted product.
                            wardrobeOrdersActivity.loadOrderData(true, (session, continuation) -> new PurchaseOrderCoroutine(seedOrder, wardrobeOrdersActivity, quoted).run((Session) session, continuation));
                        } else {
                            Log2.showToastDefault(wardrobeOrdersActivity, "请主动确认购买协议及数字商品交付提示", 0, 12);
                        }
                    }
                }
                return;
            case 5: {
                int stable = WardrobeOrdersActivity.$stable;
                Intent intent = new Intent(wardrobeOrdersActivity, WarmBeanWalletActivity.class);
                // Stays 0 when no product is found, so the wallet then opens with target_fen 0.
                int targetFen = 0;
                WardrobeOrder wardrobeOrder2 = wardrobeOrdersActivity.currentOrder;
                WardrobeProduct wardrobeProduct2;
                // The current order's product price comes first; a product priced 990 fen puts 990
                // in target_fen.
                if (wardrobeOrder2 != null && (wardrobeProduct2 = wardrobeOrder2.product) != null) {
                    targetFen = wardrobeProduct2.amountFen;
                } else {
                    // Falls back to the first checkout item whose id equals productId, as the
                    // purchase branch does.
                    CheckoutResult checkoutResult2 = wardrobeOrdersActivity.checkoutState;
                    if (checkoutResult2 != null) {
                        List items2 = checkoutResult2.items;
                        if (items2 != null) {
                            Object found = null;
                            for (Object item : items2) {
                                if (Intrinsics.areEqual(((WardrobeProduct) item).id, wardrobeOrdersActivity.productId)) {
                                    found = item;
                                    break;
                                }
                            }
                            WardrobeProduct match = (WardrobeProduct) found;
                            if (match != null) {
                                targetFen = match.amountFen;
                            }
                        }
                    }
                }
                wardrobeOrdersActivity.startActivity(intent.putExtra("target_fen", targetFen));
                return;
            }
            case 6:
                WardrobeOrdersActivity.requestManualQuery(wardrobeOrdersActivity);
                return;
            case 7: {
                WardrobeOrder wardrobeOrder3 = wardrobeOrdersActivity.currentOrder;
                // Without a current order nothing happens. With one, a confirmation dialog is
                // built in which the positive button only gets a label, and only the optional
                // button carries the close listener.
                if (wardrobeOrder3 != null) {
                    MaterialAlertBuilder materialAlertBuilder = new MaterialAlertBuilder(wardrobeOrdersActivity);
                    materialAlertBuilder.setTitle("关闭这笔订单？");
                    materialAlertBuilder.setMessage("如果付款结果尚未确定，会继续核实渠道结果。请勿重复下单。");
                    materialAlertBuilder.setPositiveButtonText("暂不关闭");
                    materialAlertBuilder.setOptionalButton("确认关闭", new OrderCloseListener(wardrobeOrder3, wardrobeOrdersActivity));
                    materialAlertBuilder.show();
                }
                return;
            }
            case 8: {
                WardrobeOrder wardrobeOrder4 = wardrobeOrdersActivity.currentOrder;
                // Passes the order id, order number and owner id to the support ticket screen, and
                // only when a current order exists.
                if (wardrobeOrder4 != null) {
                    wardrobeOrdersActivity.startActivity(new Intent(wardrobeOrdersActivity, SupportTicketActivity.class).putExtra("commerce_order_id", wardrobeOrder4.id)
                            .putExtra("commerce_order_number", wardrobeOrder4.orderNumber).putExtra("commerce_owner", wardrobeOrdersActivity.ownerId));
                }
                return;
            }
            case 9: {
                int stable = WardrobeOrdersActivity.$stable;
                wardrobeOrdersActivity.reload();
                return;
            }
            case 10:
                // Screen is set to DETAIL before reload, so the step is already DETAIL when reload
                // runs.
                wardrobeOrdersActivity.screen = CheckoutStep.DETAIL;
                wardrobeOrdersActivity.reload();
                return;
            default:
                // Any id not listed above, including 0, goes back through handleBack.
                WardrobeOrdersActivity.handleBack(wardrobeOrdersActivity);
                return;
        }
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0: {
                // Builds a new CommerceApi on each call from the application context; a null
                // context fails the not-null check.
                Context applicationContext = this.activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                return new CommerceApi(applicationContext);
            }
            // Ids 1 to 10, and every id other than 0, run handleAction and return the shared
            // placeholder.
            case 1:
                handleAction();
                return Placeholder2.INSTANCE;
            case 2:
                handleAction();
                return Placeholder2.INSTANCE;
            case 3:
                handleAction();
                return Placeholder2.INSTANCE;
            case 4:
                handleAction();
                return Placeholder2.INSTANCE;
            case 5:
                handleAction();
                return Placeholder2.INSTANCE;
            case 6:
                handleAction();
                return Placeholder2.INSTANCE;
            case 7:
                handleAction();
                return Placeholder2.INSTANCE;
            case 8:
                handleAction();
                return Placeholder2.INSTANCE;
            case 9:
                handleAction();
                return Placeholder2.INSTANCE;
            case 10:
                handleAction();
                return Placeholder2.INSTANCE;
            default:
                handleAction();
                return Placeholder2.INSTANCE;
        }
    }
}

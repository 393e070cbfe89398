/*
 * Runs one of three actions for a wardrobe order, picked by kind. Kind 0 copies the order number
 * to the clipboard, kind 1 opens the purchase agreement recorded on the order, and any other value
 * navigates to the order's checkout step. invoke wraps performAction so the object can serve as a
 * callback returning Unit.
 */
package app.pelsaren

import android.content.ClipData
import android.content.ClipboardManager
import com.lorlenix.pelsaren.ui.legal.LegalWebActivity
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity
import kotlin.Unit

class OrderActionRunnable(
    val activity: WardrobeOrdersActivity,
    val order: WardrobeOrder,
    val kind: Int
) : LambdaBase(0), Finishable {
    /**
     * Takes the order first and the activity second, and always selects kind 0, the copy action.
     */
    constructor(order: WardrobeOrder, activity: WardrobeOrdersActivity) : this(
            activity,
            order,
            0
        )

    fun performAction() {
        val ordersActivity = activity;
        val wardrobeOrder = order;
        when(kind) {
            0 -> {
                val orderNumber = wardrobeOrder.orderNumber;
                // With no order number, nothing is copied and no toast appears.
                if (orderNumber != null) {
                    val systemService = ordersActivity.getSystemService("clipboard");
                    (systemService as ClipboardManager).setPrimaryClip(
                        ClipData.newPlainText(
                            "订单编号",
                            orderNumber
                        )
                    );
                    PelsaRenCore.showToastDefault(ordersActivity, "订单编号已复制")
                };
            }
            1 -> {
                val flags = WardrobeOrdersActivity.NO_FLAGS
                val agreementId = wardrobeOrder.agreementVersion;
                if (agreementId != null) {
                    // An id that parseAgreementUrl accepts opens as a purchase document.
                    // Otherwise, an id passing the purchase-[a-z0-9-]{1,72} check opens as a web
                    // page, and any other id does nothing.
                    if (ActivityUtilsKt.parseAgreementUrl(agreementId) != null) {
                        LegalLinks.openPurchaseDocument(ordersActivity, agreementId);
                    } else if (IdGenerator.matchesRegex(
                            "purchase-[a-z0-9-]{1,72}",
                            "compile(...)",
                            agreementId
                        )
                    ) {
                        val initial =
                            LegalWebActivity.INITIAL_VALUE;
                        // The URL is the API base with trailing slashes trimmed, plus the
                        // agreements path and the id; for example, purchase-abc ends in
                        // /api/commerce/agreements/purchase-abc.
                        ActivityNavigator.openWebPage(
                            ordersActivity,
                            StringUtils.trimEnd(
                                StringUtils.parseUrl(
                                    "https://api.vendor.example"
                                ).toString(), '/'
                            ) + "/api/commerce/agreements/" + agreementId,
                            "\u8d2d\u4e70\u65f6\u7684\u534f\u8bae"
                        );
                    };
                };
            }
            else -> {
                val orderId = wardrobeOrder.id;
                val step = CheckoutStep.CHECKOUT
                val flags = WardrobeOrdersActivity.NO_FLAGS
                ordersActivity.navigateTo(orderId, step);
            };
        };
    }

    override fun invoke(): Any {
        performAction();
        return Unit
    }
}

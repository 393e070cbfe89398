/*
 * Robolectric tests that drive the membership, wallet, checkout, orders and purchase-agreement
 * screens and the two WeChat entry activities. TestBackend.start runs once for the class, and each
 * test starts from a registered session with the privacy policy marked accepted. Screens are
 * checked by polling their visible text. waitFor pumps the main looper and sleeps until a
 * condition holds, texts and find walk the view tree, and await joins them into an assertion that
 * returns the matching TextView so the test can click it. Kotlin suspend API calls run
 * synchronously through run, so a test can create, fetch or be refused commerce data around the
 * screens. Launches are checked through the intents the shadow application records, and a target
 * is built only when a test needs it, as with the after-sales form.
 */
package com.lorlenix.pelsaren.ui.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.TestBackend;
import com.lorlenix.pelsaren.TestSession;
import com.lorlenix.pelsaren.ui.feedback.SupportTicketActivity;
import com.lorlenix.pelsaren.ui.legal.LegalWebActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WarmBeanWalletActivity;
import com.lorlenix.pelsaren.wxapi.WXEntryActivity;
import com.lorlenix.pelsaren.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.InputStream;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.pelsaren.ActivityUtilsKt;
import app.pelsaren.AuthFailure;
import app.pelsaren.CheckoutResult;
import app.pelsaren.CodeResult;
import app.pelsaren.CommerceApi;
import app.pelsaren.PaymentFlow;
import app.pelsaren.PurchaseException;
import app.pelsaren.PurchaseTerms;
import app.pelsaren.Session;
import app.pelsaren.WardrobeOrder;
import app.pelsaren.WeChatAuth;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentsJobsTest {
    /**
     * Reassigned in signIn before every test; tests use it for preferences, started-activity
     * intents and bundled assets.
     */
    private Application app;

    /**
     * JUnit runs this once for the class, before any per-test setup, so every test runs after
     * TestBackend.start has returned.
     */
    @BeforeClass
    public static void backEnd() throws Exception {
        TestBackend.start();
    }

    /**
     * Runs before each test. It stores privacy policy version 3 as accepted, then registers a test
     * session. commit writes synchronously, so the flags are in place before any activity built
     * later reads them.
     */
    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putBoolean("privacy_policy_accepted", true)
                .putInt("privacy_policy_version", 3).commit();
        TestSession.registered(app);
    }

    /**
     * Polls up to 200 rounds. Each round advances the paused main looper by 50 ms and sleeps 50 ms
     * of real time, so work on other threads can post back. That bounds the wait at about 10 s of
     * looper time plus 10 s of wall time. The final check is returned rather than asserted, so
     * callers decide whether a timeout fails.
     */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /**
     * Builds the assertion message only. A shown TextView returns its text plus " | " without
     * descending into it. Other groups concatenate their children, and anything else yields an
     * empty string.
     */
    static String texts(View view) {
        if (view instanceof TextView && view.isShown()) return ((TextView) view).getText() + " | ";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Depth-first search that returns the first shown TextView, in child order, whose text
     * contains the fragment, or null if none does. Because this is substring matching, a short
     * fragment such as a bare price can match a longer label that contains it.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Searches the whole activity window from its decor view, not only the content view.
     */
    static TextView await(Activity activity, String text) throws InterruptedException {
        return await(activity.getWindow().getDecorView(), text);
    }

    /**
     * Fails with every visible text under root in the message when the fragment never appears
     * within waitFor's bound. On success it searches again and returns the first match at that
     * moment.
     */
    static TextView await(View root, String text) throws InterruptedException {
        assertTrue(text + " not in: " + texts(root), waitFor(() -> find(root, text) != null));
        return find(root, text);
    }

    /**
     * Runs a suspend call to completion on the calling thread via runBlocking with an empty
     * context. The lambda gets the coroutine scope and a continuation, which the test casts and
     * passes as the suspend function's last argument. The raw Function2 and unchecked cast let one
     * helper return whatever the call yields. Exceptions thrown by the call propagate out of here,
     * which is how assertThrows sees PurchaseException.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> T run(Function2 block) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    // Membership page: the plan is shown and its buy button opens the checkout of the plan.
    @Test
    public void membershipShowsPlanAndStartsPurchase() throws Exception {
        // setup runs create, start and resume in one step; the awaits then poll until the plan
        // text has arrived.
        MembershipActivity page = Robolectric.buildActivity(MembershipActivity.class, new Intent(app, MembershipActivity.class)).setup().get();
        await(page, "¥25/月");
        await(page, "当前未开通会员");
        // Under Robolectric the click only records the start intent; the shadow application hands
        // it back below.
        await(page, "25 开通会员").performClick();
        Intent checkout = shadowOf(app).getNextStartedActivity();
        assertEquals(WardrobeOrdersActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("vip-30-days", checkout.getStringExtra("product_id"));
        // The checkout is tied to the page that opened it: commerce_flow must equal the page's own
        // pageSessionId.
        assertEquals(page.pageSessionId, checkout.getStringExtra("commerce_flow"));
    }

    // Warm-bean wallet: balance, recharge tiers, and a recharge goes to the checkout of the chosen pack.
    @Test
    public void walletShowsBalanceAndRecharges() throws Exception {
        WarmBeanWalletActivity wallet = Robolectric.buildActivity(WarmBeanWalletActivity.class, new Intent(app, WarmBeanWalletActivity.class)).setup().get();
        await(wallet, "0 暖豆");
        await(wallet, "选择充值档位");
        // The tier labelled with the 6 price is the beans-60 product, the same product the
        // checkout tests open directly.
        await(wallet, "充值 ¥6").performClick();
        Intent checkout = shadowOf(app).getNextStartedActivity();
        assertEquals(WardrobeOrdersActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("beans-60", checkout.getStringExtra("product_id"));
    }

    // Checkout: the product is shown; with no payment channel open nothing can be paid.
    @Test
    public void checkoutStaysUnpaidWithoutChannel() throws Exception {
        // With a product_id extra the orders activity opens as the checkout for that product;
        // without it, as in ordersListAndCloseAnOrder, it lists orders.
        Intent intent = new Intent(app, WardrobeOrdersActivity.class).putExtra("product_id", "beans-60");
        WardrobeOrdersActivity checkout = Robolectric.buildActivity(WardrobeOrdersActivity.class, intent).setup().get();
        await(checkout, "60 暖豆");
        await(checkout, "¥6");
        await(checkout, "暂无可用支付方式");
        await(checkout, "应付金额");
        // This first pay attempt comes before the agreement box is ticked, so it must be refused
        // with the read-and-tick prompt.
        await(checkout, "确认支付").performClick();
        assertEquals("请先阅读并勾选本单购买须知及协议", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString());
        // The terms line carries clickable spans. Clicking the first span must start the agreement
        // page with the purchase_version extra checked next.
        TextView terms = await(checkout, "我已阅读并同意购买须知");
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        assertEquals("purchase-20261022-v2", shadowOf(app).getNextStartedActivity().getStringExtra("purchase_version"));
        ((ViewGroup) terms.getParent()).getChildAt(0).performClick();
        // The view clicked just above is the first child of the terms line's parent, the tick box;
        // clicking it sets agreementAccepted.
        assertTrue(checkout.agreementAccepted);
        // With the box ticked the refusal changes to the not-yet-published message, and no order
        // or order id has been created.
        await(checkout, "确认支付").performClick();
        assertEquals("购买协议尚未正式发布，暂不开放购买", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString());
        assertNull(checkout.currentOrder);
        assertNull(checkout.orderId);
    }

    // Checkout in youth mode: the page closes at once with the youth-mode notice.
    @Test
    public void youthModeBlocksCheckout() throws Exception {
        // Youth mode is stored before the activity is built, so the block takes effect during
        // setup.
        app.getSharedPreferences("pelsaren_prefs", 0).edit().putBoolean("youth_mode_enabled", true).commit();
        Intent intent = new Intent(app, WardrobeOrdersActivity.class).putExtra("product_id", "beans-60");
        WardrobeOrdersActivity checkout = Robolectric.buildActivity(WardrobeOrdersActivity.class, intent).setup().get();
        // waitFor only reports false after its bound, hence the assertTrue around it.
        assertTrue(waitFor(checkout::isFinishing));
        assertEquals("当前为青少年模式，无法购买", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString());
        assertNull(checkout.orderId);
    }

    // Orders: a created order is listed as payable, its detail shows its 16-digit number and closes it, and its
    // after-sales form carries that number.
    @Test
    public void ordersListAndCloseAnOrder() throws Exception {
        CommerceApi api = new CommerceApi(app);
        Session session = api.currentSession();
        // The order is created through the API before the screen opens, so the list already holds
        // it, and created.id is used to cross-check the server after closing.
        WardrobeOrder created = run((scope, cont) -> api.createOrder(session, "vitality-pack", UUID.randomUUID().toString(), null, null,
                (kotlin.coroutines.Continuation) cont));
        WardrobeOrdersActivity orders = Robolectric.buildActivity(WardrobeOrdersActivity.class, new Intent(app, WardrobeOrdersActivity.class)).setup().get();
        await(orders, "体力补充包");
        // The click below goes to the parent of the product label, i.e. the whole row, which opens
        // the order detail.
        await(orders, "待付款");
        ((View) await(orders, "体力补充包").getParent()).performClick();
        await(orders, "状态：待付款");
        // All non-digits are stripped from the order-number line. The 16 digits left are kept to
        // find the same number in the after-sales form.
        String number = await(orders, "订单编号：").getText().toString().replaceAll("[^0-9]", "");
        assertEquals(16, number.length());
        await(orders, "关闭订单").performClick();
        // The close asks for confirmation in a dialog, so the confirm button is searched in the
        // dialog's own window.
        await(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认关闭").performClick();
        await(orders, "状态：已关闭");
        // The close is confirmed on the server too: fetching by created.id must return the same
        // order in state CLOSED.
        WardrobeOrder closed = run((scope, cont) -> api.fetchOrder(session, created.id, false, (kotlin.coroutines.Continuation) cont));
        assertEquals(created.id, closed.id);
        assertEquals("CLOSED", closed.state);
        await(orders, "联系售后").performClick();
        Intent ticket = shadowOf(app).getNextStartedActivity();
        assertEquals(SupportTicketActivity.class.getName(), ticket.getComponent().getClassName());
        SupportTicketActivity form = Robolectric.buildActivity(SupportTicketActivity.class, ticket).setup().get();
        assertFalse(form.isFinishing());
        // The form must stay open and show the number read from the detail.
        await(form, number);
    }

    // Refused commerce calls: a voucher redeem without membership and a claim short of affection fail with the message
    // for the server's error code.
    @Test
    public void refusedVoucherAndClaimShowServerMessage() throws Exception {
        CommerceApi api = new CommerceApi(app);
        Session session = api.currentSession();
        // Both refusals come back as PurchaseException thrown inside the suspend call and rethrown
        // by run. The message is user-facing text, not a raw code.
        PurchaseException voucher = assertThrows(PurchaseException.class, () -> run((scope, cont) -> api.redeemVoucher(session,
                UUID.randomUUID().toString(), 1, (kotlin.coroutines.Continuation) cont)));
        assertEquals("这张活力券已过期或不可用，请刷新", voucher.getMessage());
        PurchaseException claim = assertThrows(PurchaseException.class, () -> run((scope, cont) -> api.claimReward(session,
                "affection-garden", (kotlin.coroutines.Continuation) cont)));
        assertEquals("好感尚未达标，请刷新后查看", claim.getMessage());
    }

    // Purchase agreement: the bundled file opens against the digest the catalog records for its version; once the record
    // is that of the file with one character changed, the file is refused.
    @Test
    public void purchaseAgreementCheckedAgainstCatalogDigest() throws Exception {
        CommerceApi api = new CommerceApi(app);
        // The agreement entry of the product catalog supplies the version and digests used for
        // both passes below.
        PurchaseTerms terms = ((CheckoutResult) run((scope, cont) -> api.fetchProducts(api.currentSession(), (kotlin.coroutines.Continuation) cont))).agreement;
        Intent intent = new Intent(app, LegalWebActivity.class).putExtra("purchase_document", true).putExtra("purchase_version", terms.version);
        // First pass: the bundled file matches the recorded digest, so the legal page stays open.
        assertFalse(Robolectric.buildActivity(LegalWebActivity.class, intent).setup().get().isFinishing());
        byte[] altered;
        try (InputStream in = app.getAssets().open("legal/" + terms.version + ".html")) {
            altered = in.readAllBytes();
        }
        // Flips the lowest bit of the middle byte; for a 9-byte file that is byte 4. One bit is
        // enough for the SHA-256 to differ.
        altered[altered.length / 2] ^= 1;
        StringBuilder digest = new StringBuilder();
        // Lowercase hex, two characters per byte, so 64 characters for a SHA-256.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(altered)) digest.append(String.format("%02x", b));
        // Only the agreement digest is replaced. The version, notice fields, status and enabled
        // flag are copied, so the file digest is the sole mismatch.
        ActivityUtilsKt.recordPurchaseTerms(new PurchaseTerms(terms.version, digest.toString(), terms.noticeVersion, terms.noticeSha256,
                terms.noticeText, terms.status, terms.enabled));
        // Second pass: the unchanged bundled file no longer matches the recorded digest, so the
        // same intent finishes the page at once with the cannot-open toast.
        assertTrue(Robolectric.buildActivity(LegalWebActivity.class, intent).setup().get().isFinishing());
        assertEquals("暂无法打开购买协议，请稍后重试", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString());
    }

    // WXEntryActivity: WeChat's login answer comes back as a code, a cancel as a cancelled failure.
    @Test
    public void wechatEntryHandsLoginResultBack() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // The same steps run twice: the 0 round must deliver a CodeResult, the -2 round an
        // AuthFailure marked cancelled.
        for (int errCode : new int[] {0, -2}) {
            // A new callback is installed before each response, and the entry activity hands its
            // result to it.
            WeChatAuth.pendingCallback.set(value -> {
                result.set(value);
                return null;
            });
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = errCode;
            // The code is padded with spaces; the success branch expects it trimmed to wx-code.
            resp.code = " wx-code ";
            Bundle extras = new Bundle();
            // The response is packed into a Bundle by the SDK's own toBundle and passed as intent
            // extras.
            resp.toBundle(extras);
            Activity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtras(extras)).setup().get();
            // The entry activity must have finished by the end of setup in both rounds.
            assertTrue(entry.isFinishing());
            if (errCode == 0) {
                assertEquals("wx-code", ((CodeResult) result.get()).code);
            } else {
                assertTrue(((AuthFailure) result.get()).cancelled);
            }
        }
    }

    // WXPayEntryActivity: a pay answer is matched to the stored pending payment and reported once.
    @Test
    public void wechatPayEntryMatchesPendingPayment() throws Exception {
        // These are the preferences the pay entry activity writes to, as the sdk_return_payment
        // checks below show.
        SharedPreferences prefs = PaymentFlow.getPaymentPreferences(app, PaymentFlow.createConfig(app, false));
        // Stores one pending WeChat payment, pay-1. Its prepay id is kept only as the output of
        // PaymentFlow.hashPrepayId, not as text.
        prefs.edit().putString("pending", new JSONObject().put("channel", "wechat").put("payment_id", "pay-1")
                .put("order_id", UUID.randomUUID().toString()).put("prepay_hash", PaymentFlow.hashPrepayId("prepay-1")).toString()).commit();
        // The non-matching prepay id comes first and must leave sdk_return_payment unset. The
        // matching one then records pay-1.
        for (String prepay : new String[] {"prepay-other", "prepay-1"}) {
            PayResp resp = new PayResp();
            resp.prepayId = prepay;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class).putExtras(extras)).setup().get();
            assertTrue(entry.isFinishing());
            assertEquals(prepay.equals("prepay-1") ? "pay-1" : null, prefs.getString("sdk_return_payment", null));
        }
        // The pending record is still present after the match; reporting the return does not
        // remove it.
        assertNotNull(prefs.getString("pending", null));
    }
}

/*
 * Runs one Alipay payment on the calling thread and reports its progress through PaymentFlow. The
 * single step validates configuration, reports the SDK_LAUNCH stage, and hands orderInfo to the
 * SDK's payV2. It then maps the returned resultStatus to an outcome, which it reports at
 * SDK_CALLBACK, and to an error reason, which it reports at SDK_RETURN. Any exception other than
 * CancellationException is reported as an unknown callback and then rethrown. invoke builds a
 * fresh copy for each call, so the scope field belongs to that copy only.
 */
package app.pelsaren;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;

import java.util.Map;
import java.util.concurrent.CancellationException;

public final class AlipayPaymentCoroutine extends SuspendLambda implements TwoArgFunction {
    /**
     * Coroutine scope, set only by create on the copy it builds; an instance made by the
     * constructor alone leaves it unset.
     */
    public Object scope;
    public final Activity activity;
    public final Context appContext;
    public final String callbackUrl;
    public final String orderInfo;
    public final String paymentMethod;
    public final WardrobeProduct product;
    public final Account request;
    public final boolean sandbox;
    public final PaymentSession session;
    public final String source;
    public final String orderNo;
    public final String traceId;

    public AlipayPaymentCoroutine(Context appContext,
            Account request,
            String orderNo,
            String traceId,
            Activity activity,
            String orderInfo,
            String paymentMethod,
            String source,
            WardrobeProduct product,
            String callbackUrl,
            boolean sandbox,
            PaymentSession session,
            Continuation continuation) {
        super(2, continuation);
        this.appContext = appContext;
        this.request = request;
        this.orderNo = orderNo;
        this.traceId = traceId;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.paymentMethod = paymentMethod;
        this.source = source;
        this.product = product;
        this.callbackUrl = callbackUrl;
        this.sandbox = sandbox;
        this.session = session;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every captured value into a new instance and binds the given scope, so this
        // instance acts only as a template.
        AlipayPaymentCoroutine alipayPayment =
                new AlipayPaymentCoroutine(this.appContext,
                        this.request,
                        this.orderNo,
                        this.traceId,
                        this.activity,
                        this.orderInfo,
                        this.paymentMethod,
                        this.source,
                        this.product,
                        this.callbackUrl,
                        this.sandbox,
                        this.session,
                        continuation);
        alipayPayment.scope = obj;
        return alipayPayment;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Whatever invokeSuspend returns is discarded and Placeholder2.INSTANCE is always
        // answered, but exceptions from invokeSuspend still propagate.
        AlipayPaymentCoroutine coroutine =
                (AlipayPaymentCoroutine) create((CoroutineScope) obj, (Continuation) completion);
        Placeholder2 unit = Placeholder2.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // result stays Placeholder2.INSTANCE on the normal path and is returned at the end; only
        // the exception branch reassigns it, and that branch always rethrows.
        Object result = Placeholder2.INSTANCE;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        PaymentFlow paymentSdk = PaymentFlow.instance;

        Context appContext = this.appContext;
        // Stops before any reporting if appContext is null.
        Intrinsics.checkNotNullExpressionValue(appContext, "$app");
        Account request = this.request;

        // Configuration is validated before each report, so a failure here stops the flow before
        // the SDK is launched.
        PaymentFlow.validateConfig(appContext, request);
        PaymentFlow.launchPaymentSdkWithDefaults(this.paymentMethod,
                this.activity,
                this.source,
                this.product,
                this.callbackUrl,
                this.sandbox,
                this.session,
                PaymentStage.SDK_LAUNCH,
                this.orderNo,
                this.traceId,
                "launched");
        // resultStatus stays null when payV2 returns no map or the map has no such key; both cases
        // end as outcome unknown with callback_missing_status.
        String resultStatus = null;
        try {
            PayTask alipay = new PayTask(this.activity);
            Map<String, String> map = alipay.payV2(this.orderInfo, true);
            if (map != null) {
                resultStatus = map.get("resultStatus");
            } else {
                resultStatus = null;
            }
        } catch (Exception e) {
            // Cancellation is rethrown without any report; every other exception is reported as an
            // unknown SDK callback first.
            if (!(e instanceof CancellationException)) {
                // validateConfig is wrapped so its own failure only suppresses the report and
                // cannot replace the original exception e, which is rethrown below.
                try {
                    PaymentFlow paymentSdk2 = PaymentFlow.instance;

                    PaymentFlow.validateConfig(appContext, request);
                    result = Placeholder2.INSTANCE;
                } catch (Throwable error) {
                    result = ResultKt.createFailure(error);
                }
                if (!(result instanceof Failure2)) {
                    PaymentFlow.launchPaymentSdk(this.activity,
                            this.source,
                            this.product,
                            this.callbackUrl,
                            this.sandbox,
                            this.session,
                            PaymentStage.SDK_CALLBACK,
                            this.orderNo,
                            this.traceId,
                            "unknown",
                            "callback_sdk_exception");
                }
            }
            throw e;
        }

        // Unlike the check in the catch branch, a failure here is not caught, so it propagates
        // before any callback is reported.
        PaymentFlow.validateConfig(appContext, request);
        String unknownOutcome = "unknown";
        String outcome;
        // Example: "6001" gives cancelled and "8000" gives pending; 4000 and 5000 both collapse to
        // failed; and any unlisted code, including an empty string, gives unknown.
        if (resultStatus != null) {
            switch (resultStatus) {
                case "4000":
                    outcome = "failed";
                    break;

                case "5000":
                    outcome = "failed";
                    break;

                case "6001":
                    outcome = "cancelled";
                    break;

                case "6002":
                    outcome = "network_error";
                    break;

                case "6004":
                    outcome = "pending";
                    break;

                case "8000":
                    outcome = "pending";
                    break;

                case "9000":
                    outcome = "reported_success";
                    break;

                default:
                    outcome = unknownOutcome;
                    break;
            }
        } else {
            outcome = "unknown";
        }
        // Example: "9000" gives callback_matched, while null or "  " gives
        // callback_missing_status. An unrecognised but non-blank code also gives outcome unknown,
        // yet it is still marked callback_matched.
        String callbackState =
                resultStatus == null || StringUtils.isBlank(resultStatus) ? "callback_missing_status" : "callback_matched";

        PaymentFlow.launchPaymentSdk(this.activity,
                this.source,
                this.product,
                this.callbackUrl,
                this.sandbox,
                this.session,
                PaymentStage.SDK_CALLBACK,
                this.orderNo,
                this.traceId,
                outcome,
                callbackState);

        // Only 4000, 5000 and 6002 carry an error reason, so 5000 is told apart here as a
        // duplicate request even though its outcome is just failed; every other outcome reports a
        // null reason.
        String errorReason;
        if (resultStatus != null) {
            // Each case label is followed by an equals check on its literal; if the hash matches
            // but the text differs, control falls through to the later checks and ends at default
            // with null.
            switch (resultStatus.hashCode()) {
                case 1596796:
                    if (resultStatus.equals("4000")) {
                        errorReason = "alipay_payment_failed";
                        break;
                    }

                case 1626587:
                    if (resultStatus.equals("5000")) {
                        errorReason = "alipay_duplicate_request";
                        break;
                    }

                case 1656380:
                    if (resultStatus.equals("6002")) {
                        errorReason = "alipay_network_error";
                        break;
                    }

                default:
                    errorReason = null;
                    break;
            }
        } else {
            errorReason = null;
        }
        // The final SDK_RETURN report repeats the callback's outcome and adds the error reason.
        PaymentFlow.launchPaymentSdk(this.activity,
                this.source,
                this.product,
                this.callbackUrl,
                this.sandbox,
                this.session,
                PaymentStage.SDK_RETURN,
                this.orderNo,
                this.traceId,
                outcome,
                errorReason);
        return result;
    }
}

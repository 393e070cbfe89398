/*
 * One dialog button listener serves several screens: kind picks the action, and first, second and
 * third hold the values it captured, with types that differ by kind. Kind 0 shows a referral
 * activation notice, 1 applies a chosen font preset, and 2 makes sure a speaker model is ready
 * before calling a callback. Kind 3 picks a payment session by channel, and any other kind
 * switches an order's payment channel. Each branch casts and null-checks its captured values
 * before acting.
 */
package app.pelsaren;

import android.content.Context;
import android.content.DialogInterface;

import com.lorlenix.pelsaren.ui.referral.ReferralPageActivity;
import com.lorlenix.pelsaren.ui.settings.SettingsFragment;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

import java.util.Iterator;
import java.util.List;

public final class ClickAction implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick. Values other than 0 to 3 fall to the default branch, so first
     * to third must then hold an activity, an order and a payment session.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                ReferralPageActivity activity = (ReferralPageActivity) first;
                ReferralSession session = (ReferralSession) second;
                String title = (String) third;
                int slot = ReferralPageActivity.DEFAULT_MODE;
                HardcodedClickAction.checkNotNullParameter(activity, "this$0");
                HardcodedClickAction.checkNotNullParameter(session, "$session");
                ReferralPageActivity.showActivationNotice(activity, session, title);
                return;
            }
            case 1: {
                List items = (List) first;
                PelsaRenCore fonts = (PelsaRenCore) second;
                SettingsFragment fragment = (SettingsFragment) third;
                int index = SettingsFragment.DEFAULT_STATE;
                HardcodedClickAction.checkNotNullParameter(items, "$choices");
                HardcodedClickAction.checkNotNullParameter(fonts, "$fonts");
                HardcodedClickAction.checkNotNullParameter(fragment, "this$0");
                // which is used as the position in items, so the dialog's list must be in the same
                // order as items.
                FontChoice selected = (FontChoice) items.get(which);
                // Compared by reference against the stored preset, so picking the preset already
                // in use only dismisses the dialog.
                boolean changed = fonts.readFontPreset(fragment.requireContext()) != selected;
                // The application context is captured for the coroutine along with the selection,
                // rather than the fragment's own context.
                Context appContext = fragment.requireContext().getApplicationContext();
                dialog.dismiss();
                if (changed) {
                    // Runs on the fragment's view lifecycle scope, so the apply is cancelled if
                    // the view is destroyed.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            (scope, continuation) -> FontSizeApplyCoroutineKt.applyFontSize(fragment, Log2.analyticsAnchor, appContext, selected, continuation));
                }
                return;
            }
            case 2: {
                SpeakerModelManager modelManager = (SpeakerModelManager) first;
                Context context = (Context) second;
                Finishable onReady = (Finishable) third;
                HardcodedClickAction.checkNotNullParameter(modelManager, "$modelManager");
                HardcodedClickAction.checkNotNullParameter(context, "$context");
                HardcodedClickAction.checkNotNullParameter(onReady, "$onReady");
                // A downloaded model is marked READY at 100 at once. Otherwise a download is
                // queued on the executor unless one is already in progress, so repeated clicks
                // don't queue a second one.
                if (modelManager.isModelDownloaded()) {
                    modelManager.updateState(ModelState.READY, 100);
                } else if (modelManager.state.get() != ModelState.DOWNLOADING) {
                    modelManager.executor.execute(
                            new DispatchRunnable(
                                    0,
                                    modelManager,
                                    "user-dialog",
                                    true));
                }
                // The state is read again after the steps above. If it is READY, onReady runs now;
                // otherwise a DeferredCallback wrapping onReady and the context is registered as a
                // listener.
                if (modelManager.getState() == ModelState.READY) {
                    onReady.invoke();
                } else {
                    ValueHolder holder = new ValueHolder();
                    DeferredCallback listener = new DeferredCallback(modelManager, holder, onReady, context, 2);
                    // The holder is filled after construction, so the holder given to the listener
                    // refers to that same listener.
                    holder.value = listener;
                    modelManager.addListener(listener);
                }
                return;
            }
            case 3: {
                WardrobeOrdersActivity activity = (WardrobeOrdersActivity) first;
                WardrobeOrder order = (WardrobeOrder) second;
                String token = (String) third;
                int slot = WardrobeOrdersActivity.NO_FLAGS;
                HardcodedClickAction.checkNotNullParameter(activity, "this$0");
                HardcodedClickAction.checkNotNullParameter(order, "$original");
                HardcodedClickAction.checkNotNullParameter(token, "$active");
                // Acts only when no load is running and the dialog's order is still the one shown.
                // With no current order, the comparison uses null for the current id.
                if (!activity.loading) {
                    WardrobeOrder current = activity.currentOrder;
                    if (HardcodedClickAction.areEqual(current != null ? current.id : null, order.id)) {
                        Object found = null;
                        // Takes the first PaymentSession whose channel equals token. If none
                        // matches, the selection becomes null before rendering.
                        Iterator iterator = java.util.Arrays.asList(PaymentSession.values()).iterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            if (HardcodedClickAction.areEqual(((PaymentSession) next).channel, token)) {
                                found = next;
                                break;
                            }
                        }
                        activity.selectedPaymentMethod = (PaymentSession) found;
                        activity.render();
                        return;
                    }
                }
                return;
            }
            default: {
                WardrobeOrdersActivity activity = (WardrobeOrdersActivity) first;
                WardrobeOrder order = (WardrobeOrder) second;
                PaymentSession requested = (PaymentSession) third;
                int slot = WardrobeOrdersActivity.NO_FLAGS;
                HardcodedClickAction.checkNotNullParameter(activity, "this$0");
                HardcodedClickAction.checkNotNullParameter(order, "$original");
                HardcodedClickAction.checkNotNullParameter(requested, "$requested");
                // The order id and owner id are read before the checks, so the checkout block
                // captures these values rather than later field contents.
                String orderId = order.id;
                String currentUserId = activity.ownerId;
                if (!activity.loading) {
                    WardrobeOrder current = activity.currentOrder;
                    if (HardcodedClickAction.areEqual(current != null ? current.id : null, orderId)) {
                        // Logs the close click with the change_payment_channel label before
                        // reloading the order.
                        WardrobeOrdersActivity.reportOrderEvent(
                                activity,
                                PaymentStage.CLOSE_CLICK,
                                null,
                                null,
                                "change_payment_channel",
                                null,
                                54);
                        // Reloads with the first argument true and a block that runs
                        // WardrobeCheckoutLambda for the captured owner, order id and requested
                        // session.
                        activity.loadOrderData(
                                true,
                                (session, continuation) -> new WardrobeCheckoutLambda(currentUserId, activity, orderId, requested).invoke((Session) session, continuation));
                    }
                }
                return;
            }
        }
    }
}

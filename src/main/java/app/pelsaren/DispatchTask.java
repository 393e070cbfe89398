package app.pelsaren;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import androidx.lifecycle.LifecycleOwnerKt;

import com.lorlenix.pelsaren.adventure.AdventureActivity;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.character.CharacterUnlockBottomSheet;
import com.lorlenix.pelsaren.ui.membership.MembershipActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WarmBeanWalletActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One no-argument action for several call sites (a merged lambda class); kind selects the branch
 * and first/second are its captured values:
 * 0 start an adventure story; 1 hand a choice id to the choice listener; 6 refresh the remote game
 * catalog (a thread body); 10 stop the TTS warm-up player; 11 ask for screen-capture consent;
 * 12 end of the call-card reveal; 13 VIP row of the character unlock sheet; 15 use a membership
 * voucher; 21 run the speaker-model action; 27 top up warm beans; 28 a playback job is ready;
 * 30 (the five-value constructor) give up on a sample that is still preparing.
 */
public final class DispatchTask implements ButtonClickHandler, ModelReadyCallback, Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    // Kind 30 only.
    public final int generation;
    public final Object third;
    public final Object fourth;

    public DispatchTask(Object first, int kind) {
        this(first, kind, null);
    }

    public DispatchTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.generation = 0;
        this.third = null;
        this.fourth = null;
    }

    /** Prepare timeout of AudioFocusPlayer: attempt generation, owner, player, timed-out flag, finish(message). */
    public DispatchTask(int generation, Object owner, Object player, Object timedOut, Object finish) {
        this.kind = 30;
        this.generation = generation;
        this.first = owner;
        this.second = player;
        this.third = timedOut;
        this.fourth = finish;
    }

    @Override
    public void run() {
        invoke();
    }

    public void execute() {
        invoke();
    }

    public Object get() {
        return invoke();
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                // Opens a new session of the story; the response renders like any session.
                AdventureActivity activity = (AdventureActivity) this.first;
                JSONObject story = (JSONObject) this.second;
                try {
                    JSONObject body = new JSONObject()
                            .put("request_id", UUID.randomUUID().toString())
                            .put("story_id", story.getString("id"));
                    activity.request("/api/adventures/sessions/open", body, new AdventureSessionCallback(activity, 0));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                break;
            }
            case 1:
                ((SingleArgCallback) this.first).invoke(this.second);
                break;
            case 6: {
                Context context = (Context) this.first;
                GameCatalog catalog = GameCatalog.INSTANCE;
                try {
                    // Only a fetch that went through (updated or not modified) restarts the TTL.
                    if (catalog.fetchRemoteConfig(context)) {
                        GameCatalog.lastFetchTime = System.currentTimeMillis();
                    }
                } finally {
                    GameCatalog.refreshing.set(false);
                }
                break;
            }
            case 10:
                ((AudioPlayer) this.first).stop((String) this.second);
                break;
            case 11:
                // The callback later gets true once capture started, false otherwise.
                SingleArgCallback onResult = (SingleArgCallback) this.second;
                if (onResult == null) {
                    onResult = started -> Placeholder2.INSTANCE;
                }
                Log2.requestProjection((MainActivity) this.first, onResult);
                break;
            case 12:
                // The image now sits at its target rect; the reveal continues with the consumer.
                ((CardRevealHelper) this.first).collapsed = true;
                ((Finishable) this.second).invoke();
                break;
            case 13: {
                CharacterUnlockBottomSheet sheet = (CharacterUnlockBottomSheet) this.first;
                Context context = (Context) this.second;
                // Signed-in, non-guest users open membership; others log in first and membership
                // opens after login.
                Intent intent;
                if (PelsaRenCore.hasValidSession(context) && !PelsaRenCore.isGuest(context)) {
                    intent = new Intent(context, MembershipActivity.class);
                } else {
                    intent = ActivityNavigator.buildLoginIntent(context, null, false, "character_unlock", false, 46)
                            .putExtra("open_membership_after_login", true);
                }
                sheet.dismiss();
                context.startActivity(intent);
                break;
            }
            case 15:
                useVoucher((MembershipActivity) this.first, (MembershipVoucher) this.second);
                break;
            case 21:
                ((Finishable) this.second).invoke();
                break;
            case 27: {
                WarmBeanWalletActivity activity = (WarmBeanWalletActivity) this.first;
                WardrobeProduct product = (WardrobeProduct) this.second;
                // The checkout result comes back to the wallet (it closes itself when it was
                // opened for a target amount).
                Intent intent = PelsaRenUtils.INSTANCE.createOrdersIntent(activity, product.id);
                activity.resultLauncher.launch(intent);
                break;
            }
            case 28: {
                WardrobePreviewController controller = (WardrobePreviewController) this.first;
                Object job = this.second;
                // Only a job the controller still holds marks it ready.
                if (controller.currentJob == job || controller.nextJob == job) {
                    controller.ready = true;
                }
                break;
            }
            default: {
                AudioFocusPlayer owner = (AudioFocusPlayer) this.first;
                MediaPlayer player = (MediaPlayer) this.second;
                BooleanHolder timedOut = (BooleanHolder) this.third;
                // Stale when a newer attempt started (release bumps the attempt) or the player
                // already began playing.
                if (this.generation == owner.generation && !timedOut.value && !player.isPlaying()) {
                    timedOut.value = true;
                    owner.release();
                    ((Function1) this.fourth).invoke("试听暂时不可用，请再试一次");
                }
                break;
            }
        }
        return Placeholder2.INSTANCE;
    }

    /** Uses the first free slot of the voucher; the exchange itself runs in VoucherExchangeLambda. */
    private static void useVoucher(MembershipActivity activity, MembershipVoucher voucher) {
        if (activity.voucherInUse || voucher.slots.isEmpty()) {
            return;
        }
        int slot = ((Number) voucher.slots.get(0)).intValue();
        Session session;
        try {
            session = activity.getVipStore().currentSession();
        } catch (Exception e) {
            String message = e.getMessage();
            PelsaRenCore.showToastDefault(activity, message != null ? message : "兑换未完成，请重试", 0, 12);
            return;
        }
        activity.voucherInUse = true;
        activity.refreshContent();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                (scope, continuation) -> new VoucherExchangeLambda(activity, session, voucher, slot).invoke(continuation));
    }
}

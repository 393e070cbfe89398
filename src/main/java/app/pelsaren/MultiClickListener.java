/*
 * One OnClickListener type serves five unrelated screens; kind chooses the branch, and target,
 * source and extra are cast to that branch's types. Kind 0 handles a character-sheet action: it
 * closes the sheet, asks for confirmation, or opens the character and then closes. Kind 1 opens a
 * recent game, or for anonymous users stores a pending action and shows a picker. Kind 2 clears
 * the character-switch dot and shows the switcher. Kind 3 opens the orders screen, kind 4 acts on
 * a wardrobe order, and any other kind selects a wallet pack and redraws. Callers must pass
 * arguments that fit their kind, or the casts fail at click time.
 */
package app.pelsaren;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorlenix.pelsaren.databinding.FragmentHomeBinding;
import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.character.CharacterSwitcherBottomSheet;
import com.lorlenix.pelsaren.ui.home.HomeFragment;
import com.lorlenix.pelsaren.ui.home.LoginBottomSheet;
import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WarmBeanWalletActivity;

/**
 * Click listener shared by several screens; {@code kind} selects which handler runs.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object source;
    public final Object extra;

    public MultiClickListener(Object target, Object source, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // A kind paired with arguments of the wrong types fails here with a
                // ClassCastException, not at construction.
                CharacterState action = (CharacterState) target;
                CharacterSwitcherBottomSheet this$0 = (CharacterSwitcherBottomSheet) source;
                CharacterProfile profile = (CharacterProfile) extra;
                ActivityNavigator rootView = CharacterSwitcherBottomSheet.DEFAULT_SIZE;
                Intrinsics.checkNotNullParameter(action, "$action");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(profile, "$profile");
                // Ordinal 0 only dismisses, ordinal 1 asks for confirmation through
                // AppUtils.confirmSwitch, and any other ordinal opens the character and then
                // dismisses.
                int ordinal = action.ordinal();
                if (ordinal == 0) {
                    Dialog appBar = this$0.getDialog();
                    if (appBar instanceof BottomSheetDialog) {
                        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) appBar;
                        if (bottomSheetDialog.getBehavior().isHideable()) { /* no-op */ }
                    }
                    this$0.dismiss();
                } else if (ordinal != 1) {
                    FragmentActivity activity = this$0.getActivity();
                    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                    // Null when the sheet is hosted by some other activity; the sheet is still
                    // dismissed.
                    if (mainActivity != null) mainActivity.openCharacter(profile.id);
                    Dialog appBar = this$0.getDialog();
                    if (appBar instanceof BottomSheetDialog) {
                        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) appBar;
                        if (bottomSheetDialog.getBehavior().isHideable()) { /* no-op */ }
                    }
                    this$0.dismiss();
                } else {
                    AppUtils.confirmSwitch(this$0, profile, new ActionDispatcher(12, this$0));
                }
                break;
            }
            case 1: {
                HomeFragment this$0 = (HomeFragment) target;
                GameProfile2 game = (GameProfile2) source;
                RecentGameItem item = (RecentGameItem) extra;
                String tag = HomeFragment.TAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(game, "$game");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Anonymous users do not start the game: a pending action is stored, an analytics
                // event is sent and a picker is shown instead.
                if (this$0.isAnonymous()) {
                    Context requireContext = this$0.T();
                    EntryPoint entryPoint = EntryPoint.COMPANION_START;
                    Context applicationContext = requireContext.getApplicationContext();
                    // Mode 0 is MODE_PRIVATE; the action and the time it was set are written
                    // asynchronously by apply.
                    SharedPreferences prefs = applicationContext.getSharedPreferences("pelsaren_pending_home_action", 0);
                    prefs.edit()
                            .putString("action", "OPEN_RECENT_GAMES_PICKER")
                            .putLong("set_at_ms", System.currentTimeMillis())
                            .apply();
                    PelsaRenCore.sendAnalyticsEvent(PelsaRenCore.analyticsAnchor, this$0.T(), AnalyticsSource.ACQUISITION, "recent_game_clicked_anonymous", null, null, 24);
                    int sheetValue = LoginBottomSheet.DEFAULT_VALUE;
                    androidx.fragment.app.FragmentManager childFragmentManager = this$0.k();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                    ActivityNavigator.showPicker(childFragmentManager, "recent_game", false, 12);
                } else {
                    String pkg = item.launchPackage;
                    TaskCallback callback = new TaskCallback(this$0, 13, game);
                    Context ctx = this$0.T();
                    // Runs in the lifecycle scope of the owner returned by s(), so the confirm
                    // coroutine is cancelled when that lifecycle is destroyed.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this$0.s()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new RecentGameConfirmCoroutine(this$0, ctx, game, pkg, callback).run(continuation));
                }
                break;
            }
            case 2: {
                HomeFragment this$0 = (HomeFragment) target;
                SharedPreferences prefs = (SharedPreferences) source;
                String openedKey = (String) extra;
                String tag = HomeFragment.TAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(openedKey, "$openedKey");
                FragmentHomeBinding fragmentHomeBinding = this$0.binding;
                Intrinsics.checkNotNull(fragmentHomeBinding);
                // 0 is View.VISIBLE and 8 is View.GONE; the opened flag is saved only while the
                // dot is still showing, and the switcher sheet opens in either case.
                if (fragmentHomeBinding.homeCharacterSwitchDot.getVisibility() == 0) {
                    prefs.edit().putBoolean(openedKey, true).apply();
                    FragmentHomeBinding dot = this$0.binding;
                    Intrinsics.checkNotNull(dot);
                    dot.homeCharacterSwitchDot.setVisibility(8);
                }
                CharacterSwitcherBottomSheet.DEFAULT_SIZE.show(this$0.o());
                break;
            }
            case 3: {
                View link = (LinearLayout) target;
                OutfitTryonPreviewActivity activity = (OutfitTryonPreviewActivity) source;
                String url = (String) extra;
                // Disabled before launching, so further taps on this link do nothing until
                // something enables it again.
                link.setEnabled(false);
                int orderFlags = WardrobeOrdersActivity.NO_FLAGS;
                // The commerce_flow extra is copied from this activity's intent to the orders
                // intent and may be null.
                activity.startActivity(PelsaRenUtils.createOrdersIntent(activity, url).putExtra("commerce_flow", activity.getIntent().getStringExtra("commerce_flow")));
                break;
            }
            case 4: {
                WardrobeOrder item = (WardrobeOrder) target;
                TextView buttonView = (TextView) source;
                WardrobeOrdersActivity activity = (WardrobeOrdersActivity) extra;
                int orderFlags = WardrobeOrdersActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(buttonView, "$this_apply");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                WardrobeProduct target2 = item.product;
                // Character products only prepare the character, and only when it has an id; other
                // products load the session and report the order.
                if (target2.isCharacter()) {
                    String cid = target2.characterId;
                    if (cid != null) {
                        WardrobeHost.INSTANCE.prepareCharacter(activity, cid);
                    }
                } else {
                    try {
                        Session ids = activity.getService().loadSession(true);
                        WardrobeHost.INSTANCE.onOrderUpdated(activity, ids.user, ids.base, item);
                    } catch (Throwable error) {
                        // Any throwable from loading the session or reporting the order is caught;
                        // the wrapped failure is discarded.
                        ResultKt.createFailure(error);
                    }
                }
                break;
            }
            default: {
                WarmBeanWalletActivity activity = (WarmBeanWalletActivity) target;
                WardrobeProduct unlocked = (WardrobeProduct) source;
                CheckoutResult catalog = (CheckoutResult) extra;
                int defaultValue = WarmBeanWalletActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(unlocked, "$choice");
                Intrinsics.checkNotNullParameter(catalog, "$catalog");
                // The chosen pack id is stored first, then the wallet is redrawn from the catalog
                // captured when the listener was built.
                activity.selectedPack = unlocked.id;
                activity.renderWallet(catalog);
                break;
            }
        }
    }
}

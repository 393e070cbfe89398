/*
 * Handles button clicks in the two game confirmation dialogs; kind, set only by the constructor
 * used, picks the behavior. A kind 0 listener holds a list of candidates and opens the next
 * confirmation dialog for the candidate at the clicked position. A kind 1 listener holds the
 * chosen candidate and, if the fragment is still attached and the package can be launched, stores
 * the package-to-game mapping and reports the package through onLaunched.
 */
package app.pelsaren;

import android.content.Context;
import android.content.DialogInterface;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.home.HomeFragment;

import java.util.List;

/**
 * 游戏确认对话框按钮点击监听器。
 */
public final class GameDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final HomeFragment item;
    public final Context context;
    /**
     * A List of candidates when kind is 0, a single LabelledCandidate otherwise; onClick casts it
     * according to kind.
     */
    public final Object payload;
    public final GameProfile2 gameInfo;
    public final SingleArgCallback onLaunched;

    public GameDialogClickListener(List list, Context context, GameProfile2 gameProfile2, HomeFragment baseFragment, SingleArgCallback singleArgCallback) {
        this.kind = 0;
        this.payload = list;
        this.context = context;
        this.gameInfo = gameProfile2;
        this.item = baseFragment;
        this.onLaunched = singleArgCallback;
    }

    public GameDialogClickListener(Context context, HomeFragment baseFragment, GameProfile2 gameProfile2, LabelledCandidate labelledCandidate, SingleArgCallback singleArgCallback) {
        this.kind = 1;
        this.item = baseFragment;
        this.context = context;
        this.payload = labelledCandidate;
        this.gameInfo = gameProfile2;
        this.onLaunched = singleArgCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                Context context = this.context;
                HomeFragment item = this.item;
                GameProfile2 gameProfile2 = this.gameInfo;
                // which is used as a list index, so the list order must match the order of the
                // dialog's items.
                RecentGameConfirmCoroutine.showConfirmDialog(context, item, gameProfile2, (LabelledCandidate) ((List) this.payload).get(which), this.onLaunched);
                return;
            default:
                LabelledCandidate candidate = (LabelledCandidate) this.payload;
                // A detached fragment or missing host ends the click with no effect.
                if (this.item.getHost() == null || !this.item.isAdded()) return;
                if (this.context.getPackageManager().getLaunchIntentForPackage(candidate.packageName) == null) {
                    // An uninstalled package only shows a toast; nothing is stored and onLaunched
                    // is not called.
                    PelsaRenCore.showToast(this.context, R.string.home_recent_game_not_installed, 0, 12);
                } else {
                    GameAliases aliases = GameAliases.INSTANCE;
                    String gameId = this.gameInfo.id;
                    String packageName = candidate.packageName;
                    // The mapping goes to the confirmed_game_packages preferences, which persist,
                    // and into the in-memory map after load, so it is visible at once; onLaunched
                    // runs only after both writes.
                    aliases.load(this.context);
                    this.context.getApplicationContext().getSharedPreferences("confirmed_game_packages", 0)
                            .edit().putString(packageName, gameId).apply();
                    GameAliases.confirmedPackages.put(packageName, gameId);
                    this.onLaunched.invoke(packageName);
                }
        }
    }
}

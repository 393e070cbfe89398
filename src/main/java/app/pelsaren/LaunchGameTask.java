package app.pelsaren;

import android.content.Context;
import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.games.HotMobileGamesFragment;

/**
 * Launch of a recent game from the hot games page (ClickHandler2 kind 12, signed-in user): the
 * installed package of the game is resolved, preferring the one the row was recorded with, and
 * handed to onLaunched (TaskCallback kind 12: capture permission, then the companion start). A game
 * that is no longer installed only shows a toast.
 */
public final class LaunchGameTask extends SuspendLambda implements TwoArgFunction {
    public final HotMobileGamesFragment fragment;
    public final Context context;
    public final GameProfile2 game;
    public final String launchPackage;
    public final SingleArgCallback onLaunched;

    public LaunchGameTask(HotMobileGamesFragment fragment, Context context, GameProfile2 game, String launchPackage,
            SingleArgCallback onLaunched, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.context = context;
        this.game = game;
        this.launchPackage = launchPackage;
        this.onLaunched = onLaunched;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LaunchGameTask(this.fragment, this.context, this.game, this.launchPackage, this.onLaunched, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LaunchGameTask job = (LaunchGameTask) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.a;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.i1(result);
        String installed = AppHelper.resolveInstalledPackage(this.context, this.game, this.launchPackage);
        if (installed == null) {
            PelsaRenCore.showToast(this.context, R.string.home_recent_game_not_installed);
            return Unit.a;
        }
        this.onLaunched.invoke(installed);
        return Unit.a;
    }
}

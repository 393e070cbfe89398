/*
 * Uses the evaluated script's completion only as a trigger; the result string is never read. The
 * fragment's state is re-read when the callback fires, and the avatar hand-off is launched as a
 * coroutine on the fragment's view lifecycle scope.
 */
package app.pelsaren;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Runs once the companion-avatar script is installed in a mini-game page: the signed-in user's
 * avatar (if any) is fetched and handed to the page through setAvatarCoroutine.
 */
public final class ScriptResultCallback implements ValueCallback<String> {
    public final MiniGameFragment fragment;

    public ScriptResultCallback(MiniGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveValue(String value) {
        MiniGameFragment fragment = this.fragment;
        Context context = fragment.getContext();
        WebView webView = fragment.gameWebView;
        String gameId = fragment.currentGameId;
        // Nothing is launched if the fragment has no context, web view, game id or view. Checking
        // getView first also keeps getViewLifecycleOwner below from being called without a view.
        if (context == null || webView == null || gameId == null || fragment.getView() == null) return;
        String avatarUrl = PelsaRenCore.avatarUrl(context);
        if (avatarUrl == null) return;
        // Launching in the view lifecycle's scope ties the coroutine to the fragment's view, so it
        // is cancelled when that view is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> SetAvatarCoroutineKt.setAvatarCoroutine(webView, fragment, gameId, avatarUrl, continuation));
    }
}

/*
 * A single WebViewClient whose behavior is chosen by configKey, with configValue holding the
 * screen it serves. Key 0 drives LegalWebActivity: it shows the progress bar while a page loads
 * and filters link navigation. Key 1 answers every intercepted resource request with an empty
 * plain-text body. Every key other than 0 cancels all navigation and, when a page finishes, treats
 * configValue as a MiniGameFragment. It then injects an asset script, the music setting, voice
 * lines and the user avatar, and finally connects the game host.
 */
package app.pelsaren;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.databinding.ActivityLegalWebBinding;
import com.lorlenix.pelsaren.ui.legal.LegalWebActivity;
import com.lorlenix.pelsaren.ui.minigames.MiniGameFragment;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Locale;

import org.json.JSONObject;

public final class ConfigurableWebViewClient extends WebViewClient {

    public static final int MODE_LEGAL = 0;

    public final int configKey;

    /**
     * Its runtime type must match the key: LegalWebActivity for key 0 and MiniGameFragment for the
     * others in onPageFinished. A mismatch throws ClassCastException on the cast.
     */
    public final Object configValue;

    public ConfigurableWebViewClient(int configKey, Object configValue) {
        this.configKey = configKey;
        this.configValue = configValue;
    }

    @Override // android.webkit.WebViewClient
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        switch (this.configKey) {
            case 1:
                // A zero-byte stream, so the page gets an empty response instead of a network
                // fetch.
                return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
            default:
                return super.shouldInterceptRequest(view, request);
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        boolean shouldOverride;
        switch (this.configKey) {
            case 0:
                Uri url = webResourceRequest != null ? webResourceRequest.getUrl() : null;
                // Returning true cancels the load in this view. Because the default is true, a
                // null request, a null URL or a non-http scheme is blocked.
                shouldOverride = true;
                if (url != null) {
                    String scheme = url.getScheme();
                    String lowerCase = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
                    LegalWebActivity legalWebActivity = (LegalWebActivity) this.configValue;
                    // For purchase documents the load is never allowed in place. A trusted https
                    // link is instead opened as a new screen with a title chosen from its path.
                    if (legalWebActivity.isPurchaseDocument) {
                        if (lowerCase != null && lowerCase.equals("https") && LegalLinks.isTrustedDomain(url.getHost())) {
                            // Literal fallback title, kept for any path other than the two known
                            // legal pages.
                            String str2 = "相关协议";
                            String path = url.getPath();
                            if (path != null) {
                                // Matches on hashCode first and then confirms with equals. For
                                // example, the path "/legal/privacy.html" selects the privacy
                                // policy title, while a colliding path keeps the fallback.
                                switch (path.hashCode()) {
                                    case 890826196:
                                        if (path.equals("/legal/agreement.html")) {
                                            str2 = legalWebActivity.getString(R.string.account_user_agreement);
                                            break;
                                        }
                                        break;
                                    case 1007929430:
                                        if (path.equals("/legal/privacy.html")) {
                                            str2 = legalWebActivity.getString(R.string.account_privacy_policy);
                                            break;
                                        }
                                        break;
                                }
                            }
                            String uri = url.toString();
                            ActivityNavigator.open(legalWebActivity, uri, str2);
                        }
                    } else if (lowerCase != null && (lowerCase.equals("http") || lowerCase.equals("https"))) {
                        shouldOverride = !LegalLinks.isTrustedDomain(url.getHost());
                    }
                }
                return shouldOverride;
            default:
                // For every other key, all navigation is cancelled.
                return true;
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        try {
            switch (this.configKey) {
                case 0:
                    Object obj = this.configValue;
                    ActivityLegalWebBinding binding = ((LegalWebActivity) obj).binding;
                    if (binding != null) {
                        // 8 is View.GONE; onPageStarted sets 0, View.VISIBLE.
                        binding.progress.setVisibility(8);
                        return;
                    } else {
                        RuntimeChecks.throwUninitializedProperty("binding");
                        throw null;
                    }
                default:
                    MiniGameFragment miniGameFragment = (MiniGameFragment) this.configValue;
                    WebView webView = miniGameFragment.gameWebView;
                    // Only the fragment's own game view is handled; finishes from any other
                    // WebView are ignored.
                    if (view == webView) {
                        if (view != null) {
                            // The whole asset script is read into a string. The reader is closed
                            // on both paths, with the read error passed along when reading failed.
                            InputStream stream = miniGameFragment.T().getAssets().open("shared/companion-avatar.js");
                            Charset charset = TextCharsets.DEFAULT;
                            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, charset), 8192);
                            String str;
                            try {
                                str = RuntimeChecks.readText(reader);
                            } catch (Throwable e) {
                                Closeables.closeFinally(reader, e);
                                throw e;
                            }
                            Closeables.closeFinally(reader, null);
                            view.evaluateJavascript(str, new ScriptResultCallback(miniGameFragment));
                        }
                        View loadingView = miniGameFragment.loadingView;
                        if (loadingView != null) {
                            loadingView.setVisibility(8);
                        }
                        View view3 = miniGameFragment.inputContainer;
                        if (view3 != null) {
                            view3.setVisibility(0);
                        }
                        if (view != null) {
                            // The flag comes from the "mini_game_music" preferences and defaults
                            // to true, producing for example "window.MiniGameMusic &&
                            // window.MiniGameMusic.setEnabled(true)". The && guard makes the
                            // script a no-op when the object is absent.
                            view.evaluateJavascript("window.MiniGameMusic && window.MiniGameMusic.setEnabled(" + miniGameFragment.T().getSharedPreferences("mini_game_music", 0).getBoolean("enabled", true) + ")", null);
                            miniGameFragment.applyWebViewState(view);
                        }
                        JSONObject jSONObject = miniGameFragment.voiceLines;
                        if (jSONObject != null && view != null) {
                            // The JSONObject is concatenated as its JSON text, which becomes an
                            // object literal in the script.
                            view.evaluateJavascript("window.MiniGameHost.setVoiceLines && window.MiniGameHost.setVoiceLines(" + jSONObject + ")", null);
                        }
                        String str2 = miniGameFragment.userAvatar;
                        if (str2 != null && view != null) {
                            // JSONObject.quote escapes the avatar string into a valid quoted
                            // string literal.
                            view.evaluateJavascript("window.MiniGameHost.setUserAvatar && window.MiniGameHost.setUserAvatar(" + JSONObject.quote(str2) + ")", null);
                        }
                        // The voice lines and avatar are pushed before the ready callback, and the
                        // host connects last.
                        miniGameFragment.onGamePageReady();
                        if (view != null) {
                            view.evaluateJavascript("window.MiniGameHost.connect(" + JSONObject.quote(miniGameFragment.connectTarget) + ", false)", null);
                            return;
                        }
                        return;
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions, such as one from opening the asset, as they are,
            // without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        int i = this.configKey;
        Object obj = this.configValue;
        switch (i) {
            case 0:
                ActivityLegalWebBinding binding = ((LegalWebActivity) obj).binding;
                if (binding != null) {
                    binding.progress.setVisibility(0);
                    return;
                } else {
                    RuntimeChecks.throwUninitializedProperty("binding");
                    throw null;
                }
            default:
                super.onPageStarted(view, url, favicon);
                return;
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * One class stands in for several small callbacks, and the int kind given to the constructor picks
 * the branch in create and in onApplyWindowInsets. Kind 0 supplies CUDA provider options to ONNX
 * Runtime and any other kind supplies TensorRT options. Kinds 1, 5, 6 and 7 each apply window
 * insets in their own way, and all other kinds share a default. The activity-result path passes a
 * projection result to PelsaRenCore whatever the kind. The static fetchAuthToken posts to the
 * account's server to start or refresh a session and maps the reply to an Unauthorized,
 * Unavailable or Authenticated result.
 */
package app.pelsaren;

import ai.onnxruntime.OrtProviderOptions;
import ai.onnxruntime.providers.OrtCUDAProviderOptions;
import ai.onnxruntime.providers.OrtTensorRTProviderOptions;

import android.content.Context;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.membership.MembershipActivity;
import com.lorlenix.pelsaren.ui.permissions.ScreenCaptureGuideDialog;
import com.lorlenix.pelsaren.ui.referral.ReferralPageActivity;
import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompositeHandler implements OrtProviderOptions.OrtProviderSupplier, Showable, OnApplyInsetsListener, MarkerInterface, androidx.core.util.Consumer<Object>, ActivityResultCallback<ActivityResult> {

    /**
     * Fixed at construction, and the same value drives both create and onApplyWindowInsets, so
     * kind 1 yields TensorRT options as well as the DrawerLayout inset handling.
     */
    public final int kind;

    public CompositeHandler(int kind) {
        this.kind = kind;
    }

    /**
     * This is a blocking call: failures inside execute propagate as IOException, while every HTTP
     * reply becomes a result. Without a refresh token it asks for a new session, authenticated by
     * the account's bearer token. With a refresh token it posts that token to the refresh endpoint
     * and sends no Authorization header.
     */
    public static TextFilterBase fetchAuthToken(Account account) throws JSONException, java.io.IOException {
        String payload;
        Context context = NetworkConfig.appContext();
        String credentialToken = account.refreshToken;
        if (credentialToken == null) {
            payload = "{}";
        } else {
            String jSONObject = new JSONObject().put("refresh_token", credentialToken).toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject, "toString(...)");
            payload = jSONObject;
        }
        String path = credentialToken == null ? "/api/auth/session" : "/api/auth/refresh";
        RequestBuilder builder = new RequestBuilder();
        char[] separators = {'/'};
        builder.url(StringUtils.trimEnd(account.baseUrl, separators) + path);
        builder.method("POST", AnalyticsTracker.toRequestBody(payload, NetworkConfig.jsonMediaType));
        if (credentialToken == null) {
            builder.header("Authorization", "Bearer " + account.token);
        }
        HttpResponse response = ((HttpClient) NetworkConfig.clientProvider.get()).newCall(builder.build()).execute();
        TextFilterBase result;
        try {
            int code = response.code;
            // 401 maps to Unauthorized and 404 to Unavailable carrying 3600000, while every other
            // non-2xx code gets the no-argument Unavailable.
            if (code == 401) {
                result = Unauthorized.INSTANCE;
            } else if (code == 404) {
                result = new Unavailable(3600000L);
            } else if (!response.isSuccessful()) {
                result = new Unavailable();
            } else {
                // A failure while reading the body is captured instead of thrown. A null or empty
                // body makes the JSONObject constructor throw, a missing key makes getString
                // throw, and a blank value fails the checks below; each case ends as a plain
                // Unavailable.
                Object parsed;
                try {
                    HttpResponseBody responseBody = response.body;
                    String bodyText = responseBody != null ? responseBody.string() : null;
                    JSONObject json = new JSONObject(bodyText == null ? "" : bodyText);
                    String token = json.getString("token");
                    String refreshToken = json.getString("refresh_token");
                    Intrinsics.checkNotNull(token);
                    if (StringUtils.isBlank(token)) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    Intrinsics.checkNotNull(refreshToken);
                    if (StringUtils.isBlank(refreshToken)) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    parsed = new Authenticated(token, refreshToken);
                } catch (Throwable e) {
                    parsed = StdlibUtils.createFailure(e);
                }
                result = (TextFilterBase) (parsed instanceof ResultFailure ? new Unavailable() : parsed);
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                Closeables.closeWithCause(response, th);
            }
        }
        Closeables.closeWithCause(response, null);
        return result;
    }

    @Override
    public void accept(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        int flag = MainActivity.initialFlag;
        int resultCode = activityResult.getResultCode();
        PelsaRenCore.onProjectionResult(PelsaRenCore.requestToken, resultCode, activityResult.getData());
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(ActivityResult result) {
        accept(result);
    }

    @Override // ai.onnxruntime.OrtProviderOptions.OrtProviderSupplier
    public long create() {
        // Returns the long from OrtNativeOptions.create; only kind 0 gets CUDA, and every other
        // value falls through to TensorRT.
        switch (this.kind) {
            case 0:
                return OrtNativeOptions.create(OrtCUDAProviderOptions.class);
            default:
                return OrtNativeOptions.create(OrtTensorRTProviderOptions.class);
        }
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        boolean hasTopInset;
        switch (this.kind) {
            case 1:
                int[] attrs = {android.R.attr.colorPrimaryDark};
                DrawerLayout drawerLayout = (DrawerLayout) view;
                // The drawer is told whether a top system-bar inset exists. It stays marked as not
                // drawing only when it has neither that inset nor a background.
                if (windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).top > 0) {
                    hasTopInset = true;
                } else {
                    hasTopInset = false;
                }
                drawerLayout.setChildInsets(windowInsetsCompat, hasTopInset);
                drawerLayout.setWillNotDraw(!hasTopInset && drawerLayout.getBackground() == null);
                drawerLayout.requestLayout();
                return windowInsetsCompat;
            case 5:
                int noValue = MembershipActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(view, "view");
                androidx.core.graphics.Insets insets = windowInsetsCompat.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
                // Padding comes from the insets of type mask 7, and the insets are returned
                // unconsumed so child views still receive them.
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                return windowInsetsCompat;
            case 6:
                int defaultState = ScreenCaptureGuideDialog.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(view, "view");
                // Padding is cleared and CONSUMED is returned, so children of this view get no
                // insets.
                view.setPadding(0, 0, 0, 0);
                return WindowInsetsCompat.CONSUMED;
            case 7:
                int defaultMode = ReferralPageActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(view, "view");
                // Mask 15 holds every bit of 7 plus one more, so this view also pads for that
                // extra inset type.
                androidx.core.graphics.Insets insets2 = windowInsetsCompat.getInsets(15);
                Intrinsics.checkNotNullExpressionValue(insets2, "getInsets(...)");
                view.setPadding(insets2.left, insets2.top, insets2.right, insets2.bottom);
                return windowInsetsCompat;
            default:
                int noFlags = WardrobeOrdersActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter(view, "view");
                // Kinds 0, 2, 3, 4 and any value above 7 land here and pad exactly as kind 5 does.
                androidx.core.graphics.Insets insets3 = windowInsetsCompat.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets3, "getInsets(...)");
                view.setPadding(insets3.left, insets3.top, insets3.right, insets3.bottom);
                return windowInsetsCompat;
        }
    }
}

package app.pelsaren;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The EmojiCompat config for the device's system emoji font provider. The subclass exposes the
 * config's metadata loader (protected in EmojiCompat.Config) as loader.
 */
public final class CallbackSet extends FontRequestEmojiCompatConfig {
    /** Font provider query of the emoji font. */
    private static final String EMOJI_QUERY = "emojicompat-emoji-font";
    /** Intent action a font provider answers when it serves the emoji font. */
    private static final String ACTION_LOAD_EMOJI_FONT = "androidx.content.action.LOAD_EMOJI_FONT";

    public final LoaderState loader;

    private CallbackSet(Context context, FontRequest request) {
        super(context, request);
        this.loader = new LoaderState(this, getMetadataRepoLoader());
    }

    /** The config for the first system app's emoji font provider; null when the device has none. */
    public static CallbackSet create(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> providers = pm.queryIntentContentProviders(new Intent(ACTION_LOAD_EMOJI_FONT), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            if (provider == null || provider.applicationInfo == null
                    || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                continue;
            }
            try {
                Signature[] signatures = pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures;
                List<byte[]> certs = new ArrayList<>();
                for (Signature signature : signatures) {
                    certs.add(signature.toByteArray());
                }
                FontRequest request = new FontRequest(provider.authority, provider.packageName, EMOJI_QUERY,
                        Collections.singletonList(certs));
                return new CallbackSet(context.getApplicationContext(), request);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }
}

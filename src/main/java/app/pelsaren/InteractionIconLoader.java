/*
 * Sets an interaction icon in two steps. A bundled drawable chosen from the style string is shown
 * at once. Then, only for an https URL, a BitmapLoadJob is launched on the IO dispatcher. The
 * shared HttpClient built in the static block uses a 10 second connect timeout and a 15 second
 * read timeout.
 */
package app.pelsaren;

import android.widget.ImageView;

import com.lorlenix.pelsaren.R;

import java.util.concurrent.TimeUnit;

public abstract class InteractionIconLoader {
    public static final HttpClient CLIENT;

    static {
        HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        httpClientBuilder.connectTimeout(10L, unit);
        httpClientBuilder.readTimeout(15L, unit);
        CLIENT = new HttpClient(httpClientBuilder);
    }

    public static void loadInteractionIcon(kotlinx.coroutines.CoroutineScope scope, ImageView imageView, String iconStyle, String rawUrl) {
        KotlinSupport.checkParameter(iconStyle, "iconStyle");
        // Each hash branch is confirmed with equals, so only the exact strings question, chain and
        // story get their own icons. Any other style, including one whose hash collides, gets the
        // truth-or-dare icon.
        int hashCode = iconStyle.hashCode();
        int iconRes;
        if (hashCode != -1165870106) {
            if (hashCode != 94623425) {
                if (hashCode == 109770997 && iconStyle.equals("story")) {
                    iconRes = R.drawable.ic_home_interaction_story;
                } else {
                    iconRes = R.drawable.ic_chat_truth_or_dare;
                }
            } else if (iconStyle.equals("chain")) {
                iconRes = R.drawable.ic_home_interaction_chain;
            } else {
                iconRes = R.drawable.ic_chat_truth_or_dare;
            }
        } else if (iconStyle.equals("question")) {
            iconRes = R.drawable.ic_home_interaction_question;
        } else {
            iconRes = R.drawable.ic_chat_truth_or_dare;
        }
        imageView.setImageResource(iconRes);
        String iconUrl = rawUrl != null ? StringHelpers.trim(rawUrl).toString() : null;
        if (iconUrl == null) {
            iconUrl = "";
        }
        if (!StringHelpers.startsWith(iconUrl, "https://", false)) {
            return;
        }
        // The URL is stored on the view under tag_interaction_icon_url before the load is
        // launched.
        imageView.setTag(R.id.tag_interaction_icon_url, iconUrl);
        final String url = iconUrl;
        kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> new BitmapLoadJob(url, imageView).invoke(c));
    }
}

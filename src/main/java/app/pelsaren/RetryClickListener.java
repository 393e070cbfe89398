/*
 * Retry handler for OutfitTryonPreviewActivity. It holds every view and value one preview load
 * needs. On each click it launches a coroutine in the activity's lifecycle scope that builds a
 * fresh PreviewLoader2 from them and runs its load. On the click's own thread it does nothing
 * beyond the null checks and the launch.
 */
package app.pelsaren;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity;

public final class RetryClickListener implements View.OnClickListener {
    public final OutfitTryonPreviewActivity activity;
    public final Button retryButton;
    public final LinearLayout loadingView;
    public final LinearProgressIndicator progressBar;
    public final TextView statusText;
    public final TextView captionText;
    public final boolean enabled;
    public final String videoUrl;
    public final LinearLayout actionsLayout;
    public final TextureView videoView;
    public final SurfaceView surfaceView;
    public final FrameLayout soundContainer;
    public final OutfitPreview session;
    /**
     * One holder object is shared by every loader this listener creates, so a value one load
     * writes is seen by the loads of later clicks.
     */
    public final BooleanHolder autoPlayed;
    public final ImageView soundIcon;

    /**
     * Parameter order matches the PreviewLoader2 constructor call in onClick. The two
     * LinearLayouts and the two TextViews are told apart only by position, so a swap still
     * compiles but wires the wrong views.
     */
    public RetryClickListener(OutfitTryonPreviewActivity outfitTryonPreviewActivity, Button button, LinearLayout linearLayout, LinearProgressIndicator linearProgressIndicator, TextView textView, TextView textView2, boolean z, String str, LinearLayout linearLayout2, TextureView textureView, SurfaceView surfaceView, FrameLayout frameLayout, OutfitPreview outfitScene, BooleanHolder booleanHolder, ImageView imageView) {
        this.activity = outfitTryonPreviewActivity;
        this.retryButton = button;
        this.loadingView = linearLayout;
        this.progressBar = linearProgressIndicator;
        this.statusText = textView;
        this.captionText = textView2;
        this.enabled = z;
        this.videoUrl = str;
        this.actionsLayout = linearLayout2;
        this.videoView = textureView;
        this.surfaceView = surfaceView;
        this.soundContainer = frameLayout;
        this.session = outfitScene;
        this.autoPlayed = booleanHolder;
        this.soundIcon = imageView;
    }

    @Override
    public final void onClick(View view) {
        boolean z = this.enabled;
        String str = this.videoUrl;
        OutfitPreview outfitScene = this.session;
        int i = OutfitTryonPreviewActivity.DEFAULT_FLAG;
        OutfitTryonPreviewActivity activity = this.activity;
        // The activity, every captured view and autoPlayed go through checkNotNullParameter here;
        // enabled, videoUrl and session do not.
        KotlinSupport.checkNotNullParameter(activity, "this$0");
        Button retry = this.retryButton;
        KotlinSupport.checkNotNullParameter(retry, "$retry");
        LinearLayout loading = this.loadingView;
        KotlinSupport.checkNotNullParameter(loading, "$loading");
        LinearProgressIndicator bar = this.progressBar;
        KotlinSupport.checkNotNullParameter(bar, "$bar");
        TextView status = this.statusText;
        KotlinSupport.checkNotNullParameter(status, "$status");
        TextView caption = this.captionText;
        KotlinSupport.checkNotNullParameter(caption, "$caption");
        LinearLayout actions = this.actionsLayout;
        KotlinSupport.checkNotNullParameter(actions, "$actions");
        TextureView video = this.videoView;
        KotlinSupport.checkNotNullParameter(video, "$video");
        SurfaceView surface = this.surfaceView;
        KotlinSupport.checkNotNullParameter(surface, "$surface");
        FrameLayout sound = this.soundContainer;
        KotlinSupport.checkNotNullParameter(sound, "$sound");
        BooleanHolder autoPlayed = this.autoPlayed;
        KotlinSupport.checkNotNullParameter(autoPlayed, "$autoPlayed");
        ImageView soundIcon = this.soundIcon;
        KotlinSupport.checkNotNullParameter(soundIcon, "$soundIcon");
        // lifecycleScope cancels the coroutine when the activity is destroyed, and
        // EmptyCoroutineContext keeps that scope's main dispatcher. Each click makes a new loader
        // and a new coroutine; this listener keeps no handle to earlier ones.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new PreviewLoader2(activity, retry, loading, bar, status, caption, z, str, actions, video, surface, sound, outfitScene, autoPlayed, soundIcon).load(scope, continuation));
    }
}

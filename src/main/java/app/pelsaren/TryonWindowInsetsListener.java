package app.pelsaren;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.lorlenix.pelsaren.ui.wardrobe.OutfitTryonPreviewActivity;

/**
 * Keeps the try-on page's controls out of the system bars and cutout: the back and sound buttons
 * sit 12 dp below the top inset and in from the side insets, and the bottom panel keeps its 24 dp
 * padding above the bottom inset. The insets are passed on unchanged.
 */
public final class TryonWindowInsetsListener implements OnApplyWindowInsetsListener {
    public final ImageButton backButton;
    public final OutfitTryonPreviewActivity activity;
    public final FrameLayout soundButton;
    public final LinearLayout bottomPanel;

    public TryonWindowInsetsListener(ImageButton backButton, OutfitTryonPreviewActivity activity, FrameLayout soundButton, LinearLayout bottomPanel) {
        this.backButton = backButton;
        this.activity = activity;
        this.soundButton = soundButton;
        this.bottomPanel = bottomPanel;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        int margin = this.activity.dp(12);
        ViewGroup.MarginLayoutParams back = (ViewGroup.MarginLayoutParams) this.backButton.getLayoutParams();
        back.topMargin = bars.top + margin;
        back.setMarginStart(bars.left + margin);
        this.backButton.setLayoutParams(back);
        ViewGroup.MarginLayoutParams sound = (ViewGroup.MarginLayoutParams) this.soundButton.getLayoutParams();
        sound.topMargin = bars.top + margin;
        sound.setMarginEnd(bars.right + margin);
        this.soundButton.setLayoutParams(sound);
        this.bottomPanel.setPadding(this.activity.dp(24) + bars.left, this.activity.dp(16), this.activity.dp(24) + bars.right,
                this.activity.dp(24) + bars.bottom);
        return insets;
    }
}

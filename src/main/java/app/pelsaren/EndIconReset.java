/*
 * Resets the end icon according to a mode fixed at construction.
 */
package app.pelsaren;

import androidx.annotation.NonNull;

import com.google.android.material.internal.CheckableImageButton;
import gm.ClientConfigurator;

/**
 * mode 为 0 时清掉尾部图标的长按监听，并更新其可点击状态。
 */
public final class EndIconReset extends EndIconDelegate {

    public final int mode;

    public EndIconReset(@NonNull EndIconLayout host, int mode) {
        super(host);
        this.mode = mode;
    }

    @Override
    public final void reset() {
        // Any mode other than 0 leaves the icon unchanged.
        switch (mode) {
            case 0: {
                EndIconLayout endIconDelegate = this.host;
                // Clears the listener stored on the layout and the listener on the button, so the
                // two stay in step. Clickability is then recomputed with a null listener.
                endIconDelegate.endIconOnLongClickListener = null;
                CheckableImageButton cib = endIconDelegate.endIconView;
                cib.setOnLongClickListener(null);
                ClientConfigurator.updateClickableState(cib, null);
                break;
            }
        }
    }
}

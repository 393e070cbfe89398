package app.pelsaren;

import android.view.View;

import com.lorlenix.pelsaren.ui.wardrobe.WardrobeOrdersActivity;

/**
 * Click listener for the wardrobe orders screen. Every kind runs the captured
 * handler unless the activity is busy.
 */
public final class WardrobeChooseClickListener implements View.OnClickListener {
    /**
     * Selects a switch branch in onClick; unlisted values fall to the default branch, which
     * behaves like 0 and 1.
     */
    public final int kind;
    public final WardrobeOrdersActivity activity;
    public final ButtonClickHandler handler;

    public WardrobeChooseClickListener(WardrobeOrdersActivity activity, ButtonClickHandler handler, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * All kinds take the same path: the handler runs only while activity.loading is false, so clicks
     * made while busy are dropped, not queued.
     */
    @Override public void onClick(View view) {
        switch (kind) {
            case 0: {
                if (!activity.loading) {
                    handler.invoke();
                }
                break;
            }
            case 1: {
                if (!activity.loading) {
                    handler.invoke();
                }
                break;
            }
            default: {
                if (!activity.loading) {
                    handler.invoke();
                }
                break;
            }
        }
    }
}

package app.pelsaren;

import androidx.activity.OnBackPressedCallback;

import com.lorlenix.pelsaren.adventure.AdventureActivity;
import com.lorlenix.pelsaren.radio.RadioActivity;
import com.lorlenix.pelsaren.ui.auth.LoginActivity;

/**
 * System back for three screens, told apart by kind; each takes the same path as the screen's own
 * back button: 2 adventure (AdventureActivity.handleBack), 3 radio (RadioClickListener kind 0),
 * 4 login (the toolbar's LoginClickListener kind 10).
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final Object target;
    public final int kind;

    public BackPressCallback(Object target, int kind) {
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 2:
                ((AdventureActivity) this.target).handleBack();
                return;
            case 3:
                new RadioClickListener((RadioActivity) this.target, 0).onClick(null);
                return;
            default:
                new LoginClickListener((LoginActivity) this.target, 10).onClick(null);
        }
    }
}

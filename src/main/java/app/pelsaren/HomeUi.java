package app.pelsaren;

import android.view.View;

/** Small view helpers of the bottom sheets. */
public final class HomeUi {
    private HomeUi() {
    }

    /** A ViewState holding the sheet's content view, for BottomSheetWindow to lay out. */
    public static ViewState bind(View view) {
        ViewState state = new ViewState();
        state.view = view;
        return state;
    }
}

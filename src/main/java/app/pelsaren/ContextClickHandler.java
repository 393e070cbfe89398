package app.pelsaren;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * A click listener that carries a context and the sheet it belongs to. Kind 16 (the vitality
 * exhausted sheet's login button) opens login with source "vitality_exhausted" and closes the
 * sheet.
 */
public final class ContextClickHandler implements View.OnClickListener {
    public final Context context;
    public final int kind;
    public final Object target;

    public ContextClickHandler(Context context, int kind, Object target) {
        this.context = context;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        Context ctx = this.context;
        ctx.startActivity(ActivityNavigator.createIntent(ctx, null, false, "vitality_exhausted", false, 46));
        ((DialogFragment) this.target).dismiss();
    }
}

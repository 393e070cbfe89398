package app.pelsaren;

import android.content.Context;

import com.lorlenix.pelsaren.R;
import com.lorlenix.pelsaren.ui.affection.AffectionFragment;

/**
 * Callbacks of the affection page. Kind 0: the affection sync finished, so the summary and the
 * gallery are rebuilt while the view exists. Kind 1: a locked gallery row was tapped; a toast
 * says how much affection it still needs.
 */
public final class AffectionCallback extends LambdaBase implements Finishable, SingleArgCallback {
    public final AffectionFragment fragment;
    public final int kind;

    public AffectionCallback(AffectionFragment fragment, int kind) {
        super(kind == 0 ? 0 : 1);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (fragment.binding != null && fragment.isAdded()) {
            fragment.updateAffectionSummary();
            fragment.updateBehaviorList();
        }
        return Placeholder2.INSTANCE;
    }

    @Override
    public final Object invoke(Object value) {
        if (kind == 0) {
            return invoke();
        }
        BehaviorGalleryItem item = (BehaviorGalleryItem) value;
        Context context = fragment.getContext();
        if (context != null) {
            int remain = Math.max(0, item.requiredAffection - fragment.affectionScore);
            PelsaRenCore.showToastDefault(context, context.getString(R.string.character_affection_next, item.title, remain), 0, 12);
        }
        return Placeholder2.INSTANCE;
    }
}

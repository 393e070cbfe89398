package app.pelsaren;

import androidx.fragment.app.Fragment;

import com.lorlenix.pelsaren.ui.MainActivity;
import com.lorlenix.pelsaren.ui.affection.AffectionFragment;

/**
 * Small fragment callbacks, selected by kind. 2: an affection behaviour preview was dismissed, so
 * the gallery's previews resume (Finishable). 4 (games page) and 5 (home page): the screen-capture
 * request answered; once capture started and the page is still attached, the follow-up runs
 * (CallbackInterface, argument Boolean started).
 */
public final class FragmentAction implements CallbackInterface, Finishable {
    public final Fragment fragment;
    public final MainActivity activity;
    public final Finishable onDone;
    public final int kind;

    public FragmentAction(Fragment fragment, MainActivity activity, Finishable onDone, int kind) {
        this.fragment = fragment;
        this.activity = activity;
        this.onDone = onDone;
        this.kind = kind;
    }

    public FragmentAction(Fragment fragment, int kind) {
        this(fragment, null, null, kind);
    }

    @Override
    public Object invoke() {
        if (kind == 2) {
            AffectionFragment affectionFragment = (AffectionFragment) fragment;
            if (affectionFragment.adapter != null && affectionFragment.binding != null) {
                BehaviorGalleryAdapter.resumePreviews(affectionFragment.binding.rvBehaviorGallery);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object started) {
        if (Boolean.TRUE.equals(started) && fragment.isAdded() && !activity.isFinishing() && onDone != null) {
            onDone.invoke();
        }
        return Unit.INSTANCE;
    }
}

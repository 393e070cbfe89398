/*
 * Routes animator callbacks to one of several behaviours, chosen by an integer kind fixed at
 * construction, and casts the target to the type that kind expects. One listener class serves
 * action bar overlays, scene transitions, drawable listener holders, bottom and side sheets,
 * overlay hosts, dropdown end icons, loading animators and pinned message layouts. Each callback
 * switches on kind, and a kind with no case in that callback falls through to the adapter's empty
 * default. The caller must pair kind and target correctly, because a mismatch throws
 * ClassCastException at the first callback that handles that kind.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatorDispatchListener extends AnimatorListenerAdapter {
    /**
     * Selects the branch in every callback; values without a case label get the adapter's default
     * behaviour.
     */
    public final int kind;
    /**
     * Object that the chosen branch acts on; its runtime type must match what that kind casts to.
     */
    public final Object target;

    public AnimatorDispatchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Cancel is handled only for kind 0, which clears the same overlay state as a normal end,
        // so a cancelled fling leaves nothing recorded.
        switch (this.kind) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                // Clears the layout's recorded top animator and its fling flag, so later code sees
                // no animation in progress.
                LibraryMembers.set(actionBarOverlayLayout, "mCurrentActionBarTopAnimator", null);
                LibraryMembers.set(actionBarOverlayLayout, "mAnimatingForFling", false);
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                LibraryMembers.set(actionBarOverlayLayout, "mCurrentActionBarTopAnimator", null);
                LibraryMembers.set(actionBarOverlayLayout, "mAnimatingForFling", false);
                break;
            case 1:
                ((SceneTransition) this.target).endTransition();
                // Detaches this listener after the transition ends, so a later run of the same
                // animator does not end the transition again.
                animator.removeListener(this);
                break;
            case 2:
                DrawableListenerHolder drawableListenerHolder = (DrawableListenerHolder) this.target;
                // Iterates over a copy of the listener list, so a listener that adds or removes
                // listeners inside onDrawableLoaded does not disturb the loop.
                ArrayList arrayList = new ArrayList(drawableListenerHolder.listeners);
                int size = arrayList.size();
                int i = 0;
                while (i < size) {
                    Object obj = arrayList.get(i);
                    i++;
                    ((DrawableTarget) obj).onDrawableLoaded(drawableListenerHolder);
                }
                break;
            case 3:
                LibraryMembers.set((HideBottomViewOnScrollBehavior) this.target, "currentAnimator", null);
                break;
            case 5:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                // Moves the sheet into internal state 5 when the animation ends, then requests a
                // layout of its view if the reference is set and still holds a view.
                LibraryMembers.call(bottomSheetBehavior, "setStateInternal", 5);
                Reference reference = (Reference) LibraryMembers.get(bottomSheetBehavior, "viewRef");
                if (reference != null && reference.get() != null) {
                    ((View) reference.get()).requestLayout();
                    break;
                }
                break;
            case 6:
                IdGenerator.reject(this.target);
                throw null;
            case 7:
                TranslationHolder translationHolder = (TranslationHolder) this.target;
                // Resets the view's translation and the holder's stored translation together, so
                // the two stay in step.
                translationHolder.view.setTranslationY(0.0f);
                translationHolder.setTranslation(0.0f);
                break;
            case 9:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                LibraryMembers.call(sideSheetBehavior, "setStateInternal", 5);
                Reference reference2 = (Reference) LibraryMembers.get(sideSheetBehavior, "viewRef");
                if (reference2 != null && reference2.get() != null) {
                    ((View) reference2.get()).requestLayout();
                    break;
                }
                break;
            case 10:
                super.onAnimationEnd(animator);
                OverlayHostView miniGameWebViewUpdate = (OverlayHostView) this.target;
                // After the adapter call, removes every overlay item that the host lists from the
                // overlay of its wrapped content root.
                OverlayHolder overlayHolderWrapContentRoot = AppHelper.wrapContentRoot(miniGameWebViewUpdate);
                Iterator it = miniGameWebViewUpdate.overlays.iterator();
                while (it.hasNext()) {
                    OverlayItem overlayItem = (OverlayItem) it.next();
                    overlayHolderWrapContentRoot.overlay.remove(overlayItem);
                }
                break;
            case 11:
                ExposedDropdownEndIconDelegate exposedDropdownEndIconDelegate = (ExposedDropdownEndIconDelegate) this.target;
                // Refreshes the dropdown and then starts its show animator as this animation ends,
                // which chains the two animations.
                exposedDropdownEndIconDelegate.refreshDropdown();
                exposedDropdownEndIconDelegate.dropdownShowAnimator.start();
                break;
            case 12:
                ((ExpandableTransformationBehavior) this.target).getClass();
                break;
            case 13:
                // The animator must be non-null here, or the check throws before the pinned
                // layout's execute runs.
                Intrinsics.checkNotNullParameter(animator, "animation");
                PinnedMessageLayout layout = (PinnedMessageLayout) this.target;
                int mask = PinnedMessageLayout.boundsCallbackBlockReasons;
                layout.execute();
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 8:
                super.onAnimationRepeat(animator);
                LoadingAnimator loadingAnimator = (LoadingAnimator) this.target;
                // Advances the frame index cyclically on each repeat: with 4 frames, state 3
                // becomes (3+1)%4 = 0. needsReset flags that the next frame needs a reset.
                loadingAnimator.state = (loadingAnimator.state + 1) % loadingAnimator.host.frames.length;
                loadingAnimator.needsReset = true;
                break;
            default:
                super.onAnimationRepeat(animator);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 2:
                DrawableListenerHolder drawableListenerHolder = (DrawableListenerHolder) this.target;
                // On start, kind 2 tells each listener that the drawable was cleared, again
                // iterating over a copy of the list.
                ArrayList arrayList = new ArrayList(drawableListenerHolder.listeners);
                int size = arrayList.size();
                int i = 0;
                while (i < size) {
                    Object obj = arrayList.get(i);
                    i++;
                    ((DrawableTarget) obj).onDrawableCleared(drawableListenerHolder);
                }
                break;
            case 6:
                IdGenerator.reject(this.target);
                throw null;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}

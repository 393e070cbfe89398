/*
 * Adapts the generic TransitionImpl operations, which pass transitions as Object, to the platform
 * android.transition API by casting each argument to Transition or TransitionSet. The targeting
 * methods walk TransitionSet trees recursively. addTargets fills only leaf transitions that have
 * no targets of any kind. updateTargets swaps one view list for another, but only on leaves whose
 * targets are exactly the old views. The merge and wrap methods build new TransitionSet instances
 * and do not change their inputs, while the listener and epicenter methods attach helper objects
 * to the given transition.
 */
package app.pelsaren;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class AndroidTransitionImpl extends TransitionImpl {
    /**
     * True when the transition names any target by id, transition name or class; View targets
     * added directly are not counted, so callers check getTargets separately.
     */
    public static boolean hasAnyTarget(Transition transition) {
        return !isEmpty(transition.getTargetIds()) || !isEmpty(transition.getTargetNames())
                || !isEmpty(transition.getTargetTypes());
    }

    @Override
    public final void addTarget(View view, Object transition) {
        ((Transition) transition).addTarget(view);
    }

    @Override
    public final void addTargets(Object transition, ArrayList<View> views) {
        Transition target = (Transition) transition;
        if (target == null) {
            return;
        }
        // A set is not targeted itself; each child is visited so the targets reach the leaves.
        if (target instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) target;
            int size = set.getTransitionCount();
            for (int i = 0; i < size; i++) {
                addTargets(set.getTransitionAt(i), views);
            }
        } else if (!hasAnyTarget(target) && isEmpty(target.getTargets())) {
            int size = views.size();
            for (int i = 0; i < size; i++) {
                target.addTarget(views.get(i));
            }
        }
    }

    @Override
    public final void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
        TransitionManager.beginDelayedTransition(sceneRoot, (Transition) transition);
    }

    @Override
    public final boolean isTransition(Object transition) {
        return transition instanceof Transition;
    }

    @Override
    public final Object cloneTransition(Object transition) {
        // Null passes through, so callers can clone an optional transition without checking first.
        if (transition == null) {
            return null;
        }
        return ((Transition) transition).clone();
    }

    @Override
    public final Object mergeTransitions(Object enterTransition, Object sharedElementTransition, Object exitTransition) {
        Transition transition = (Transition) enterTransition;
        Transition shared = (Transition) sharedElementTransition;
        Transition other = (Transition) exitTransition;
        if (transition != null && shared != null) {
            // Sequential ordering: the enter transition finishes before the shared-element
            // transition starts.
            transition = new TransitionSet().addTransition(transition).addTransition(shared).setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
        } else if (transition == null) {
            transition = shared != null ? shared : null;
        }
        // With no exit transition the result is the enter and shared combination alone, which is
        // null when both of those inputs were null.
        if (other == null) {
            return transition;
        }
        // The exit transition goes into a set with TransitionSet's default together ordering, so
        // it runs alongside the combined enter and shared-element transition rather than after it.
        TransitionSet withOutsideSibling = new TransitionSet();
        if (transition != null) {
            withOutsideSibling.addTransition(transition);
        }
        withOutsideSibling.addTransition(other);
        return withOutsideSibling;
    }

    @Override
    public final Object mergeTwo(Object transition1, Object transition2) {
        // The set keeps the default together ordering, so both transitions run at once; a null
        // first transition leaves a set holding only the second.
        TransitionSet set = new TransitionSet();
        if (transition1 != null) {
            set.addTransition((Transition) transition1);
        }
        set.addTransition((Transition) transition2);
        return set;
    }

    @Override
    public final void addTransitionListener(Object transition, View removalView, ArrayList<View> removeViewList) {
        ((Transition) transition).addListener(new TargetAddListener(removalView, removeViewList));
    }

    @Override
    public final void addListenerWithTargets(Object transitionToStart, Object realTransition, ArrayList<View> realTarget, Object exitTransition, ArrayList<View> exitTarget) {
        ((Transition) transitionToStart).addListener(new MultiTransitionListener(this, realTransition, realTarget, exitTransition, exitTarget));
    }

    @Override
    public final void setEpicenterToView(View view, Object transition) {
        if (view != null) {
            Transition transition2 = (Transition) transition;
            Rect rect = new Rect();
            // The bounds are measured now, so the epicenter reflects the view's position when this
            // method is called, not when the transition runs.
            getBoundsOnScreen(view, rect);
            transition2.setEpicenterCallback(new RectEpicenterCallback(rect, 0));
        }
    }

    @Override
    public final void setEpicenterRect(Object transition, Rect epicenter) {
        ((Transition) transition).setEpicenterCallback(new RectEpicenterCallback(epicenter, 1));
    }

    @Override
    public final void addCompletionListener(Object transition, TaskRunner3 onTransitionFinished) {
        ((Transition) transition).addListener(new TransitionEndListener(onTransitionFinished));
    }

    @Override
    public final void replaceTargets(Object transition, View removalView, ArrayList<View> removeViewList) {
        // The set's own target list is rebuilt: it is cleared, filled with the views collected
        // from each entry of removeViewList, then given removalView.
        Transition set = (TransitionSet) transition;
        List<View> targets = set.getTargets();
        targets.clear();
        int size = removeViewList.size();
        for (int i = 0; i < size; i++) {
            collectTargets(removeViewList.get(i), targets);
        }
        targets.add(removalView);
        // removalView is also appended to the caller's list, which then goes to addTargets so that
        // untargeted leaves inside the set receive the same views.
        removeViewList.add(removalView);
        addTargets(set, removeViewList);
    }

    @Override
    public final void replaceTargetList(Object transition, ArrayList<View> removeViewList, ArrayList<View> newViewList) {
        Transition set = (TransitionSet) transition;
        if (set != null) {
            // Only the set's direct targets are replaced here; updateTargets then applies the same
            // swap to the leaf transitions inside it.
            set.getTargets().clear();
            set.getTargets().addAll(newViewList);
            updateTargets(set, removeViewList, newViewList);
        }
    }

    @Override
    public final Object wrapInSet(Object transition) {
        if (transition == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) transition);
        return transitionSet;
    }

    public final void updateTargets(Object transition, ArrayList<View> removeViewList, ArrayList<View> newViewList) {
        Transition target = (Transition) transition;
        if (target instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) target;
            int size = set.getTransitionCount();
            for (int i = 0; i < size; i++) {
                updateTargets(set.getTransitionAt(i), removeViewList, newViewList);
            }
        } else if (!hasAnyTarget(target)) {
            List<View> targets = target.getTargets();
            // The swap happens only when the leaf's targets match removeViewList as a set of the
            // same size; for example, targets [a, b] with removeViewList [b, a] match, while [a,
            // b, c] does not.
            if (targets != null && targets.size() == removeViewList.size() && targets.containsAll(removeViewList)) {
                // A null newViewList counts as empty, so matching targets are only removed.
                int size = newViewList == null ? 0 : newViewList.size();
                for (int i = 0; i < size; i++) {
                    target.addTarget(newViewList.get(i));
                }
                // Removal runs after the additions, so the leaf's list is never emptied midway,
                // and a view that appears in both lists ends up removed.
                for (int i = removeViewList.size() - 1; i >= 0; i--) {
                    target.removeTarget(removeViewList.get(i));
                }
            }
        }
    }
}

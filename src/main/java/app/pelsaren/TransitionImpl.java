package app.pelsaren;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The operations fragment transitions need from one transition framework (framework
 * android.transition in AndroidTransitionImpl, the app's own SceneTransition in
 * ViewTransitionImpl). Transitions are passed as Object.
 */
public abstract class TransitionImpl {
    public abstract void addTarget(View view, Object transition);

    public abstract void addTargets(Object transition, ArrayList<View> views);

    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

    public abstract boolean isTransition(Object transition);

    public abstract Object cloneTransition(Object transition);

    public abstract Object mergeTransitions(Object enterTransition, Object sharedElementTransition, Object exitTransition);

    public abstract Object mergeTwo(Object transition1, Object transition2);

    public abstract void addTransitionListener(Object transition, View removalView, ArrayList<View> removeViewList);

    public abstract void addListenerWithTargets(Object transitionToStart, Object realTransition, ArrayList<View> realTarget, Object exitTransition, ArrayList<View> exitTarget);

    public abstract void setEpicenterToView(View view, Object transition);

    public abstract void setEpicenterRect(Object transition, Rect epicenter);

    public abstract void replaceTargets(Object transition, View removalView, ArrayList<View> removeViewList);

    public abstract void replaceTargetList(Object transition, ArrayList<View> removeViewList, ArrayList<View> newViewList);

    public abstract Object wrapInSet(Object transition);

    /** Runs the callback once the transition ends; without framework support it runs at once. */
    public void addCompletionListener(Object transition, TaskRunner3 onTransitionFinished) {
        onTransitionFinished.run();
    }

    /** Adds the view and all views below it, each once. */
    public static void collectTargets(View view, List<View> targets) {
        if (targets.contains(view)) {
            return;
        }
        targets.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTargets(group.getChildAt(i), targets);
            }
        }
    }

    /** True for a null or empty list. */
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /** The view's bounds in screen coordinates; an unattached view leaves the rect as it is. */
    public static void getBoundsOnScreen(View view, Rect rect) {
        if (!view.isAttachedToWindow()) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}

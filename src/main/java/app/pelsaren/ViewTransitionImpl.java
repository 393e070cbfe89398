package app.pelsaren;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewTransitionImpl extends TransitionImpl {
    @Override
    public final void addTarget(View view, Object obj) {
        ((SceneTransition) obj).addTarget(view);
    }

    // Adds the views as targets, walking into every child of a transition set.
    @Override
    public final void addTargets(Object obj, ArrayList arrayList) {
        SceneTransition sceneTransition = (SceneTransition) obj;
        if (sceneTransition == null) {
            return;
        }
        if (sceneTransition instanceof TransitionSet2) {
            TransitionSet2 transitionSet2 = (TransitionSet2) sceneTransition;
            int size = transitionSet2.children.size();
            for (int i = 0; i < size; i++) {
                // A position past the current size gives null, which the recursive call ignores.
                addTargets(i >= 0 && i < transitionSet2.children.size() ? (SceneTransition) transitionSet2.children.get(i) : null, arrayList);
            }
            return;
        }
        // Only a leaf whose target ids and target views are both empty receives the views.
        if (isEmpty(sceneTransition.targetIds) && isEmpty(null) && isEmpty(null) && isEmpty(sceneTransition.targetViews)) {
            int size2 = arrayList.size();
            for (int i2 = 0; i2 < size2; i2++) {
                sceneTransition.addTarget((View) arrayList.get(i2));
            }
        }
    }

    @Override
    public final void beginDelayedTransition(ViewGroup viewGroup, Object obj) {
        SceneTransitions.transitionTo(viewGroup, (SceneTransition) obj);
    }

    @Override
    public final boolean isTransition(Object obj) {
        return obj instanceof SceneTransition;
    }

    @Override
    public final Object cloneTransition(Object obj) {
        if (obj != null) {
            // A null transition stays null instead of being cloned.
            return ((SceneTransition) obj).clone();
        }
        return null;
    }

    @Override
    public final Object mergeTransitions(Object obj, Object obj2, Object obj3) {
        // Cases: two or more inputs are grouped into TransitionSet2 sets; with just one non-null input, that
        // input itself is returned; all null gives null.
        SceneTransition sceneTransition = (SceneTransition) obj;
        SceneTransition sceneTransition2 = (SceneTransition) obj2;
        SceneTransition sceneTransition3 = (SceneTransition) obj3;
        if (sceneTransition != null && sceneTransition2 != null) {
            // The first two go into one TransitionSet2 run in sequence; a third is then wrapped
            // together with that result in a further TransitionSet2.
            TransitionSet2 transitionSet2 = new TransitionSet2();
            transitionSet2.addChild(sceneTransition);
            transitionSet2.addChild(sceneTransition2);
            transitionSet2.playTogether = false;
            sceneTransition = transitionSet2;
        } else if (sceneTransition == null) {
            sceneTransition = sceneTransition2 != null ? sceneTransition2 : null;
        }
        if (sceneTransition3 != null) {
            TransitionSet2 transitionSet22 = new TransitionSet2();
            if (sceneTransition != null) {
                transitionSet22.addChild(sceneTransition);
            }
            transitionSet22.addChild(sceneTransition3);
            return transitionSet22;
        }
        return sceneTransition;
    }

    @Override
    public final Object mergeTwo(Object obj, Object obj2) {
        TransitionSet2 transitionSet2 = new TransitionSet2();
        if (obj != null) {
            transitionSet2.addChild((SceneTransition) obj);
        }
        // obj2 is always added, whether or not obj is null.
        transitionSet2.addChild((SceneTransition) obj2);
        return transitionSet2;
    }

    @Override
    public final void addTransitionListener(Object obj, View view, ArrayList arrayList) {
        ((SceneTransition) obj).addListener(new HideFragmentViewListener(view, arrayList));
    }

    @Override
    public final void addListenerWithTargets(Object obj, Object obj2, ArrayList arrayList, Object obj3, ArrayList arrayList2) {
        ((SceneTransition) obj).addListener(new RemoveTargetsListener(this, obj2, arrayList, obj3, arrayList2));
    }

    @Override
    public final void setEpicenterToView(View view, Object obj) {
        if (view != null) {
            SceneTransition sceneTransition = (SceneTransition) obj;
            getBoundsOnScreen(view, new Rect());
            sceneTransition.setEpicenterCallback(new EmptyEpicenterCallback());
        }
    }

    @Override
    public final void setEpicenterRect(Object obj, Rect rect) {
        ((SceneTransition) obj).setEpicenterCallback(new EmptyEpicenterCallback());
    }

    @Override
    public final void replaceTargets(Object obj, View view, ArrayList arrayList) {
        // The cast throws ClassCastException unless obj is a TransitionSet2.
        SceneTransition transitionSet2 = (TransitionSet2) obj;
        ArrayList arrayList2 = transitionSet2.targetViews;
        // The set's own target views are rebuilt from scratch from the given views.
        arrayList2.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            collectTargets((View) arrayList.get(i), arrayList2);
        }
        arrayList2.add(view);
        // The view is also appended to the caller's list, so addTargets hands it to every leaf as
        // well.
        arrayList.add(view);
        addTargets(transitionSet2, arrayList);
    }

    @Override
    public final void replaceTargetList(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        // A null set is ignored; any other type fails the cast.
        SceneTransition transitionSet2 = (TransitionSet2) obj;
        if (transitionSet2 != null) {
            ArrayList arrayList3 = transitionSet2.targetViews;
            arrayList3.clear();
            // The set's target views take the new views before each leaf is updated.
            arrayList3.addAll(arrayList2);
            updateTargets(transitionSet2, arrayList, arrayList2);
        }
    }

    @Override
    public final Object wrapInSet(Object obj) {
        if (obj == null) {
            return null;
        }
        // A non-null transition is always wrapped in a fresh single-child TransitionSet2.
        TransitionSet2 transitionSet2 = new TransitionSet2();
        transitionSet2.addChild((SceneTransition) obj);
        return transitionSet2;
    }

    // Swaps the old target views for the new ones where the targets match exactly.
    public final void updateTargets(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        int size;
        SceneTransition sceneTransition = (SceneTransition) obj;
        if (sceneTransition instanceof TransitionSet2) {
            TransitionSet2 transitionSet2 = (TransitionSet2) sceneTransition;
            int size2 = transitionSet2.children.size();
            for (int i = 0; i < size2; i++) {
                updateTargets(i >= 0 && i < transitionSet2.children.size() ? (SceneTransition) transitionSet2.children.get(i) : null, arrayList, arrayList2);
            }
            return;
        }
        if (isEmpty(sceneTransition.targetIds) && isEmpty(null) && isEmpty(null)) {
            ArrayList arrayList3 = sceneTransition.targetViews;
            // A leaf is rewritten only when its target views hold exactly the old views: same count, all
            // present.
            if (arrayList3.size() == arrayList.size() && arrayList3.containsAll(arrayList)) {
                if (arrayList2 == null) {
                    // A null new list adds nothing, but the old views are still removed.
                    size = 0;
                } else {
                    size = arrayList2.size();
                }
                for (int i2 = 0; i2 < size; i2++) {
                    // New views are added before the old ones are removed.
                    sceneTransition.addTarget((View) arrayList2.get(i2));
                }
                for (int size3 = arrayList.size() - 1; size3 >= 0; size3--) {
                    sceneTransition.removeTarget((View) arrayList.get(size3));
                }
            }
        }
    }
}

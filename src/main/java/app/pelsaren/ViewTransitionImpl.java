package app.pelsaren;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewTransitionImpl extends eo0 {
    @Override
    public final void a(View view, Object obj) {
        ((yo2) obj).b(view);
    }

    // Adds the views as targets, walking into every child of a transition set.
    @Override
    public final void b(Object obj, ArrayList arrayList) {
        yo2 sceneTransition = (yo2) obj;
        if (sceneTransition == null) {
            return;
        }
        if (sceneTransition instanceof fp2) {
            fp2 transitionSet2 = (fp2) sceneTransition;
            int size = transitionSet2.x.size();
            for (int i = 0; i < size; i++) {
                // A position past the current size gives null, which the recursive call ignores.
                b(i >= 0 && i < transitionSet2.x.size() ? (yo2) transitionSet2.x.get(i) : null, arrayList);
            }
            return;
        }
        // Only a leaf whose e and f both pass eo0.h receives the views.
        if (eo0.h(sceneTransition.e) && eo0.h(null) && eo0.h(null) && eo0.h(sceneTransition.f)) {
            int size2 = arrayList.size();
            for (int i2 = 0; i2 < size2; i2++) {
                sceneTransition.b((View) arrayList.get(i2));
            }
        }
    }

    @Override
    public final void c(ViewGroup viewGroup, Object obj) {
        cp2.a(viewGroup, (yo2) obj);
    }

    @Override
    public final boolean e(Object obj) {
        return obj instanceof yo2;
    }

    @Override
    public final Object f(Object obj) {
        if (obj != null) {
            // A null transition stays null instead of being cloned.
            return ((yo2) obj).clone();
        }
        return null;
    }

    @Override
    public final Object i(Object obj, Object obj2, Object obj3) {
        // Cases: two or more inputs are grouped into fp2 sets; with just one non-null input, that
        // input itself is returned; all null gives null.
        yo2 sceneTransition = (yo2) obj;
        yo2 sceneTransition2 = (yo2) obj2;
        yo2 sceneTransition3 = (yo2) obj3;
        if (sceneTransition != null && sceneTransition2 != null) {
            // The first two go into one fp2 with y cleared; a third is then wrapped together with
            // that result in a further fp2.
            fp2 transitionSet2 = new fp2();
            transitionSet2.H(sceneTransition);
            transitionSet2.H(sceneTransition2);
            transitionSet2.y = false;
            sceneTransition = transitionSet2;
        } else if (sceneTransition == null) {
            sceneTransition = sceneTransition2 != null ? sceneTransition2 : null;
        }
        if (sceneTransition3 != null) {
            fp2 transitionSet22 = new fp2();
            if (sceneTransition != null) {
                transitionSet22.H(sceneTransition);
            }
            transitionSet22.H(sceneTransition3);
            return transitionSet22;
        }
        return sceneTransition;
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        fp2 transitionSet2 = new fp2();
        if (obj != null) {
            transitionSet2.H((yo2) obj);
        }
        // obj2 is always added, whether or not obj is null.
        transitionSet2.H((yo2) obj2);
        return transitionSet2;
    }

    @Override
    public final void k(Object obj, View view, ArrayList arrayList) {
        ((yo2) obj).a(new go0(view, arrayList));
    }

    @Override
    public final void l(Object obj, Object obj2, ArrayList arrayList, Object obj3, ArrayList arrayList2) {
        ((yo2) obj).a(new ho0(this, obj2, arrayList, obj3, arrayList2));
    }

    @Override
    public final void m(View view, Object obj) {
        if (view != null) {
            yo2 sceneTransition = (yo2) obj;
            eo0.g(view, new Rect());
            sceneTransition.A(new fo0());
        }
    }

    @Override
    public final void n(Object obj, Rect rect) {
        ((yo2) obj).A(new fo0());
    }

    @Override
    public final void p(Object obj, View view, ArrayList arrayList) {
        // The cast throws ClassCastException unless obj is an fp2.
        yo2 transitionSet2 = (fp2) obj;
        ArrayList arrayList2 = transitionSet2.f;
        // The set's own f is rebuilt from scratch from the given views.
        arrayList2.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            eo0.d((View) arrayList.get(i), arrayList2);
        }
        arrayList2.add(view);
        // The view is also appended to the caller's list, so b hands it to every leaf as well.
        arrayList.add(view);
        b(transitionSet2, arrayList);
    }

    @Override
    public final void q(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        // A null set is ignored; any other type fails the cast.
        yo2 transitionSet2 = (fp2) obj;
        if (transitionSet2 != null) {
            ArrayList arrayList3 = transitionSet2.f;
            arrayList3.clear();
            // The set's f takes the new views before each leaf is updated.
            arrayList3.addAll(arrayList2);
            updateTargets(transitionSet2, arrayList, arrayList2);
        }
    }

    @Override
    public final Object r(Object obj) {
        if (obj == null) {
            return null;
        }
        // A non-null transition is always wrapped in a fresh single-child fp2.
        fp2 transitionSet2 = new fp2();
        transitionSet2.H((yo2) obj);
        return transitionSet2;
    }

    // Swaps the old target views for the new ones where the targets match exactly.
    public final void updateTargets(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        int size;
        yo2 sceneTransition = (yo2) obj;
        if (sceneTransition instanceof fp2) {
            fp2 transitionSet2 = (fp2) sceneTransition;
            int size2 = transitionSet2.x.size();
            for (int i = 0; i < size2; i++) {
                updateTargets(i >= 0 && i < transitionSet2.x.size() ? (yo2) transitionSet2.x.get(i) : null, arrayList, arrayList2);
            }
            return;
        }
        if (eo0.h(sceneTransition.e) && eo0.h(null) && eo0.h(null)) {
            ArrayList arrayList3 = sceneTransition.f;
            // A leaf is rewritten only when its f holds exactly the old views: same count, all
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
                    sceneTransition.b((View) arrayList2.get(i2));
                }
                for (int size3 = arrayList.size() - 1; size3 >= 0; size3--) {
                    sceneTransition.w((View) arrayList.get(size3));
                }
            }
        }
    }
}

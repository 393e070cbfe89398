/*
 * Starts a pending scene transition on its root just before the next frame draws. The instance is
 * registered as both a pre-draw and an attach-state listener on sceneRoot, and the first pre-draw
 * or detach removes both registrations, so each instance acts once. On pre-draw it records the
 * transition in the shared running map and captures values. It then pairs start and end values by
 * view, by key and by id in matchOrder order, cancels or drops running animators its targets
 * replace, and builds and runs the animators. On detach it drops the pending entry, resumes other
 * running transitions and clears this transition's values.
 */
package app.pelsaren;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Iterator;

public final class TransitionStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    /**
     * Both fields must be set before the listener is registered; onPreDraw and
     * onViewDetachedFromWindow dereference them without checks.
     */
    public SceneTransition transition;
    public ViewGroup sceneRoot;

    @Override
    public final boolean onPreDraw() {
        this.sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        this.sceneRoot.removeOnAttachStateChangeListener(this);
        // If the root is no longer pending, the start is skipped; returning true still lets the
        // frame draw.
        if (!SceneTransitions.pendingScenes.remove(this.sceneRoot)) {
            return true;
        }
        pd runningTransitions = SceneTransitions.getRunningTransitions();
        ArrayList orDefault = (ArrayList) runningTransitions.getOrDefault(this.sceneRoot, null);
        ArrayList arrayList;
        // Gets or creates the root's running list. A copy of the earlier transitions is taken only
        // when some exist and before this one is added, so the resume2 loop below never touches
        // the new transition.
        if (orDefault == null) {
            orDefault = new ArrayList();
            runningTransitions.put(this.sceneRoot, orDefault);
            arrayList = null;
        } else if (orDefault.size() > 0) {
            arrayList = new ArrayList(orDefault);
        } else {
            arrayList = null;
        }
        SceneTransition transition = this.transition;
        orDefault.add(transition);
        transition.addListener(new TransitionCallback2(this, 1, runningTransitions));
        // Capture runs before the earlier transitions are resumed and before the matching, which
        // reads the start and end maps.
        transition.captureTargets(this.sceneRoot, false);
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((SceneTransition) it.next()).resume2(this.sceneRoot);
            }
        }
        // Fresh lists for each start. Index i of the two lists always forms one start/end pair,
        // with null on the missing side.
        transition.startValuesList = new ArrayList();
        transition.endValuesList = new ArrayList();
        OutfitRotation startMaps = transition.startValuesMap;
        OutfitRotation endMaps = transition.endValuesMap;
        // Works on copies of both viewValues maps, so matched entries can be removed without
        // changing the transition's own maps.
        ArrayMap arrayMap = new ArrayMap((pd) startMaps.viewValues);
        ArrayMap arrayMap2 = new ArrayMap((pd) endMaps.viewValues);
        int i = 0;
        // Rules run in matchOrder order, and each match removes both entries from the copies, so
        // an earlier rule wins. Codes other than 1 to 4 are skipped. For example, with {1,3} a
        // view present in both snapshots pairs by instance first, and a replaced view with the
        // same int key pairs in the 3 pass.
        while (true) {
            int[] iArr = transition.matchOrder;
            if (i >= iArr.length) {
                break;
            }
            int i2 = iArr[i];
            if (i2 == 1) {
                // Counts down because removeAt shifts later entries; going down keeps the
                // unvisited indices valid.
                for (int i3 = arrayMap.size() - 1; i3 >= 0; i3--) {
                    View view = (View) arrayMap.keyAt(i3);
                    if (view != null && transition.isValidTarget(view)) {
                        TransitionValues capturedValues = (TransitionValues) arrayMap2.remove(view);
                        if (capturedValues != null && transition.isValidTarget(capturedValues.view)) {
                            transition.startValuesList.add((TransitionValues) arrayMap.removeAt(i3));
                            transition.endValuesList.add(capturedValues);
                        }
                    }
                }
            } else if (i2 == 2) {
                // Pairs views whose keys in the two fourth maps are equal. Both values must still
                // be unmatched, and entries are removed by view, so the loop index over arrayMap3
                // stays valid.
                pd arrayMap3 = (pd) startMaps.fourth;
                pd arrayMap4 = (pd) endMaps.fourth;
                int i4 = arrayMap3.size();
                for (int i5 = 0; i5 < i4; i5++) {
                    View view2 = (View) arrayMap3.valueAt(i5);
                    if (view2 != null && transition.isValidTarget(view2)) {
                        View view3 = (View) arrayMap4.getOrDefault(arrayMap3.keyAt(i5), null);
                        if (view3 != null && transition.isValidTarget(view3)) {
                            TransitionValues capturedValues2 = (TransitionValues) arrayMap.getOrDefault(view2, null);
                            TransitionValues capturedValues3 = (TransitionValues) arrayMap2.getOrDefault(view3, null);
                            if (capturedValues2 != null && capturedValues3 != null) {
                                transition.startValuesList.add(capturedValues2);
                                transition.endValuesList.add(capturedValues3);
                                arrayMap.remove(view2);
                                arrayMap2.remove(view3);
                            }
                        }
                    }
                }
            } else if (i2 == 3) {
                // Same as above, keyed by the int keys of the second SparseArrays.
                SparseArray sparseArray = (SparseArray) startMaps.second;
                SparseArray sparseArray2 = (SparseArray) endMaps.second;
                int size = sparseArray.size();
                for (int i6 = 0; i6 < size; i6++) {
                    View view4 = (View) sparseArray.valueAt(i6);
                    if (view4 != null && transition.isValidTarget(view4)) {
                        View view5 = (View) sparseArray2.get(sparseArray.keyAt(i6));
                        if (view5 != null && transition.isValidTarget(view5)) {
                            TransitionValues capturedValues4 = (TransitionValues) arrayMap.getOrDefault(view4, null);
                            TransitionValues capturedValues5 = (TransitionValues) arrayMap2.getOrDefault(view5, null);
                            if (capturedValues4 != null && capturedValues5 != null) {
                                transition.startValuesList.add(capturedValues4);
                                transition.endValuesList.add(capturedValues5);
                                arrayMap.remove(view4);
                                arrayMap2.remove(view5);
                            }
                        }
                    }
                }
            } else if (i2 == 4) {
                // Same again for the long keys of the third maps.
                LongObjectMap startItemIds = (LongObjectMap) startMaps.third;
                LongObjectMap endItemIds = (LongObjectMap) endMaps.third;
                int f = startItemIds.size();
                for (int i7 = 0; i7 < f; i7++) {
                    View view6 = (View) startItemIds.valueAt(i7);
                    if (view6 != null && transition.isValidTarget(view6)) {
                        // keys is read as a raw array, so compact() runs first when needsGc is
                        // set, to line the array up with index i7.
                        if (startItemIds.needsGc) {
                            startItemIds.compact();
                        }
                        View view7 = (View) endItemIds.getOrDefault(startItemIds.keys[i7], null);
                        if (view7 != null && transition.isValidTarget(view7)) {
                            TransitionValues capturedValues6 = (TransitionValues) arrayMap.getOrDefault(view6, null);
                            TransitionValues capturedValues7 = (TransitionValues) arrayMap2.getOrDefault(view7, null);
                            if (capturedValues6 != null && capturedValues7 != null) {
                                transition.startValuesList.add(capturedValues6);
                                transition.endValuesList.add(capturedValues7);
                                arrayMap.remove(view6);
                                arrayMap2.remove(view7);
                            }
                        }
                    }
                }
            }
            i++;
        }
        // Unmatched start values pair with null, as views found only in the start state.
        for (int i8 = 0; i8 < arrayMap.size(); i8++) {
            TransitionValues capturedValues8 = (TransitionValues) arrayMap.valueAt(i8);
            if (transition.isValidTarget(capturedValues8.view)) {
                transition.startValuesList.add(capturedValues8);
                transition.endValuesList.add(null);
            }
        }
        // Unmatched end values pair with null on the start side.
        for (int i9 = 0; i9 < arrayMap2.size(); i9++) {
            TransitionValues capturedValues9 = (TransitionValues) arrayMap2.valueAt(i9);
            if (transition.isValidTarget(capturedValues9.view)) {
                transition.endValuesList.add(capturedValues9);
                transition.startValuesList.add(null);
            }
        }
        // Walks the running animators from the end, since entries may be removed. Only animators
        // whose info holds a WindowIdImpl for this root's window are considered.
        pd runningAnimators = SceneTransition.getRunningAnimators();
        int i10 = runningAnimators.size();
        ViewUtilsBase viewUtils = ViewTransformCompat.impl;
        WindowId windowId = this.sceneRoot.getWindowId();
        for (int i11 = i10 - 1; i11 >= 0; i11--) {
            Animator animator = (Animator) runningAnimators.keyAt(i11);
            if (animator != null) {
                ViewState animationInfo = (ViewState) runningAnimators.getOrDefault(animator, null);
                if (animationInfo != null && animationInfo.view != null) {
                    Object windowIdHolder = animationInfo.icon;
                    if ((windowIdHolder instanceof WindowIdImpl) && ((WindowIdImpl) windowIdHolder).windowId.equals(windowId)) {
                        TransitionValues valuesFor = transition.getValuesFor(animationInfo.view, true);
                        TransitionValues capturedValues10 = transition.getTransitionValues(animationInfo.view, true);
                        // Falls back to the end viewValues map when neither lookup finds values
                        // for the view.
                        if (valuesFor == null && capturedValues10 == null) {
                            capturedValues10 = (TransitionValues) ((pd) transition.endValuesMap.viewValues).getOrDefault(animationInfo.view, null);
                        }
                        // When the old animation's transition reports a change from its recorded
                        // presenter values to the new ones, a started or running animator is
                        // cancelled and an idle one is dropped from the map.
                        if ((valuesFor != null || capturedValues10 != null) && ((SceneTransition) animationInfo.listener).isTransitionRequired((TransitionValues) animationInfo.presenter, capturedValues10)) {
                            if (animator.isRunning() || animator.isStarted()) {
                                animator.cancel();
                            } else {
                                runningAnimators.remove(animator);
                            }
                        }
                    }
                }
            }
        }
        // Animators are built from the full maps plus the aligned lists and then run; returning
        // true lets the frame draw.
        transition.createAnimators(this.sceneRoot, transition.startValuesMap, transition.endValuesMap, transition.startValuesList, transition.endValuesList);
        transition.runAnimators();
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        this.sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        this.sceneRoot.removeOnAttachStateChangeListener(this);
        // Unlike onPreDraw, detach does not touch this root's entry in the running map; it only
        // resumes whatever is already listed there.
        SceneTransitions.pendingScenes.remove(this.sceneRoot);
        ArrayList orDefault = (ArrayList) SceneTransitions.getRunningTransitions().getOrDefault(this.sceneRoot, null);
        if (orDefault != null && orDefault.size() > 0) {
            Iterator it = orDefault.iterator();
            while (it.hasNext()) {
                ((SceneTransition) it.next()).resume2(this.sceneRoot);
            }
        }
        this.transition.clearValues(true);
    }
}

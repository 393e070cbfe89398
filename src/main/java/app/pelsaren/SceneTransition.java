/*
 * Base for a view transition that records property values of views before and after a scene
 * change, then builds and runs an Animator for each view whose values differ. Start values are
 * captured with captureTargets(root, true) and end values with false. createAnimators takes
 * matched start and end lists, and runAnimators starts what it built. Captured values live in
 * startValuesMap and endValuesMap. Built animators are also entered in a per-thread map shared by
 * every transition on that thread, which pause2, resume2 and the duplicate check read.
 * runningCount tracks nested begin/end calls, so listeners get start at the first begin and bind
 * at the last end.
 */
package app.pelsaren;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowId;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public abstract class SceneTransition implements Cloneable {
    public static final int[] TRANSITION_ORDER = {2, 1, 3, 4};
    public static final ConfigType DEFAULT_PATH_MOTION = new ConfigType();
    /**
     * Holds one animator-to-ViewState map per thread; reached only through getRunningAnimators,
     * which creates it on first use.
     */
    public static final ThreadLocal runningAnimators = new ThreadLocal();
    public ArrayList startValuesList;
    public ArrayList endValuesList;
    public AppHelper propagation;
    /**
     * Full class name; createAnimators compares it so that only animators from the same transition
     * class count as duplicates.
     */
    public final String transitionName = getClass().getName();
    /**
     * -1 means unset: runAnimators then leaves the animator's own value alone and describe leaves
     * the part out; the same holds for duration.
     */
    public long startDelay = -1;
    public long duration = -1;
    public TimeInterpolator interpolator = null;
    /**
     * When targetIds and targetViews are both empty, every view is a target: captureTargets walks
     * the whole tree and isValidTarget returns true.
     */
    public final ArrayList targetIds = new ArrayList();
    public final ArrayList targetViews = new ArrayList();
    /**
     * Each values map bundles four lookups filled by captureValues. first maps view to
     * TransitionValues, second maps view id to view, third maps list item id to view, and fourth
     * maps a name string to view.
     */
    public OutfitRotation startValuesMap = new OutfitRotation(6);
    public OutfitRotation endValuesMap = new OutfitRotation(6);
    /**
     * When set, getTransitionValues and getValuesFor answer from this set instead of from this
     * transition's own data.
     */
    public TransitionSet2 parent = null;
    public final int[] matchOrder = TRANSITION_ORDER;
    public final ArrayList pendingAnimators = new ArrayList();
    /**
     * Number of beginTransition calls not yet matched by endTransition.
     */
    public int runningCount = 0;
    public boolean paused = false;
    /**
     * Set when the count returns to 0 and cleared at the next first begin; while it is set, pause2
     * and resume2 leave animators alone.
     */
    public boolean ended = false;
    public ArrayList listeners = null;
    /**
     * Animators built by createAnimators and waiting for runAnimators, which clears the list.
     */
    public ArrayList animators = new ArrayList();
    public ConfigType pathMotion = DEFAULT_PATH_MOTION;
    public Object epicenterCallback;

    /**
     * Records values for view in every lookup of valuesMaps. In the id, name and list-item
     * lookups, a second view with the same key turns the entry into null, so an ambiguous key
     * matches nothing. Example: two views with id 7 leave second[7] null.
     */
    public static void captureValues(OutfitRotation valuesMaps, View view, TransitionValues values) {
        ((pd) valuesMaps.first).put(view, values);
        int id = view.getId();
        // Views without a non-negative id, such as View.NO_ID (-1), get no id entry.
        if (id >= 0) {
            if (((SparseArray) valuesMaps.second).indexOfKey(id) >= 0) {
                ((SparseArray) valuesMaps.second).put(id, null);
            } else {
                ((SparseArray) valuesMaps.second).put(id, view);
            }
        }
        WeakHashMap weakHashMap = ViewCompatCache.cache;
        String transitionName2 = ft2.k(view);
        if (transitionName2 != null) {
            if (((pd) valuesMaps.fourth).containsKey(transitionName2)) {
                ((pd) valuesMaps.fourth).put(transitionName2, null);
            } else {
                ((pd) valuesMaps.fourth).put(transitionName2, view);
            }
        }
        // Item ids are tracked only for direct children of a ListView whose adapter has stable
        // ids, because only then does an item id name the same item across captures.
        if (!(view.getParent() instanceof ListView)) {
            return;
        }
        ListView listView = (ListView) view.getParent();
        if (!listView.getAdapter().hasStableIds()) {
            return;
        }
        long itemIdAtPosition = listView.getItemIdAtPosition(listView.getPositionForView(view));
        LongObjectMap longObjectMap = (LongObjectMap) valuesMaps.third;
        // When needsGc is set, the map is compacted before its keys and size are binary-searched.
        if (longObjectMap.needsGc) {
            longObjectMap.compact();
        }
        // First view seen for this item id: it is stored and marked transient through
        // ViewStateHelper; endTransition clears that mark.
        if (CollectionHelpers.binarySearch(longObjectMap.keys, longObjectMap.size, itemIdAtPosition) < 0) {
            ViewStateHelper.setTransientState(view, true);
            ((LongObjectMap) valuesMaps.third).put(itemIdAtPosition, view);
            return;
        }
        // A second view for the same item id clears the first view's transient mark and nulls the
        // entry, so that id matches nothing.
        View view2 = (View) ((LongObjectMap) valuesMaps.third).getOrDefault(itemIdAtPosition, null);
        if (view2 != null) {
            ViewStateHelper.setTransientState(view2, false);
            ((LongObjectMap) valuesMaps.third).put(itemIdAtPosition, null);
        }
    }

    /**
     * Created lazily per thread, so each thread sees only the animators registered on it.
     */
    public static pd getRunningAnimators() {
        ThreadLocal threadLocal = runningAnimators;
        pd map = (pd) threadLocal.get();
        if (map == null) {
            map = new pd();
            threadLocal.set(map);
        }
        return map;
    }

    /**
     * Compares one key between two captures. It returns false when both values are null, true when
     * exactly one is null, and otherwise true only if they are not equal. Example: 1 vs 1 gives
     * false, null vs 0 gives true.
     */
    public static boolean isValueChanged(TransitionValues transitionValues, TransitionValues transitionValues2, String str) {
        Object obj = transitionValues.values.get(str);
        Object obj2 = transitionValues2.values.get(str);
        if (obj == null && obj2 == null) {
            return false;
        }
        if (obj != null && obj2 != null) {
            return true ^ obj.equals(obj2);
        }
        return true;
    }

    public void setPropagation(AppHelper propagation) {
        this.propagation = propagation;
    }

    public void setInterpolator(TimeInterpolator timeInterpolator) {
        this.interpolator = timeInterpolator;
    }

    /**
     * A null argument restores DEFAULT_PATH_MOTION, so pathMotion is never null after this call.
     */
    public void setPathMotion(ConfigType pathMotion) {
        if (pathMotion == null) {
            this.pathMotion = DEFAULT_PATH_MOTION;
        } else {
            this.pathMotion = pathMotion;
        }
    }

    public void onPrepare() {
    }

    public void setStartDelay(long j) {
        this.startDelay = j;
    }

    /**
     * Listeners get start only when the count goes from 0 to 1, and ended is cleared there; nested
     * calls only raise the count. The listener list is copied first so a callback can add or
     * remove listeners without disturbing the loop.
     */
    public final void beginTransition() {
        if (this.runningCount == 0) {
            ArrayList arrayList = this.listeners;
            if (arrayList != null && arrayList.size() > 0) {
                ArrayList arrayList2 = (ArrayList) this.listeners.clone();
                int size = arrayList2.size();
                for (int i = 0; i < size; i++) {
                    ((PlaybackCallbacks) arrayList2.get(i)).start();
                }
            }
            this.ended = false;
        }
        this.runningCount++;
    }

    /**
     * Builds a one-line summary: the prefix, the simple class name, "@" and the hex hash code.
     * Then come dur, dly, interp and tgts parts, each only when set. The tgts part lists ids
     * first, then views, separated by commas.
     */
    public String describe(String str) {
        String sb2 = IdGenerator.startBuilder(str).append(getClass().getSimpleName()).append("@")
                .append(Integer.toHexString(hashCode())).append(": ").toString();
        if (this.duration != -1) {
            sb2 = HashUtils.appendLong(IdGenerator.startBuilderWith(sb2, "dur("), this.duration, ") ");
        }
        if (this.startDelay != -1) {
            sb2 = HashUtils.appendLong(IdGenerator.startBuilderWith(sb2, "dly("), this.startDelay, ") ");
        }
        if (this.interpolator != null) {
            sb2 = IdGenerator.startBuilderWith(sb2, "interp(").append(this.interpolator).append(") ").toString();
        }
        ArrayList arrayList = this.targetIds;
        if (arrayList.size() > 0 || this.targetViews.size() > 0) {
            String appendString = HashUtils.appendString(sb2, "tgts(");
            if (arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    if (i > 0) {
                        appendString = HashUtils.appendString(appendString, ", ");
                    }
                    appendString = IdGenerator.startBuilder(appendString).append(arrayList.get(i)).toString();
                }
            }
            ArrayList arrayList2 = this.targetViews;
            if (arrayList2.size() > 0) {
                for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                    if (i2 > 0) {
                        appendString = HashUtils.appendString(appendString, ", ");
                    }
                    appendString = IdGenerator.startBuilder(appendString).append(arrayList2.get(i2)).toString();
                }
            }
            sb2 = HashUtils.appendString(appendString, ")");
        }
        return sb2;
    }

    public void addListener(PlaybackCallbacks listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        this.listeners.add(listener);
    }

    public void addTarget(View view) {
        this.targetViews.add(view);
    }

    public abstract void captureStartValues(TransitionValues transitionValues);

    /**
     * Captures start (z true) or end (z false) values for view and, depth first, for every
     * descendant. A view is captured only when its parent is a ViewGroup, so a root whose parent
     * is not a ViewGroup is skipped, but its children are still visited.
     */
    public final void captureHierarchy(View view, boolean z) {
        if (view == null) {
            return;
        }
        view.getId();
        if (view.getParent() instanceof ViewGroup) {
            TransitionValues transitionValues = new TransitionValues(view);
            if (z) {
                captureStartValues(transitionValues);
            } else {
                captureEndValues(transitionValues);
            }
            // Adding this transition to children marks the values as captured by it;
            // createAnimators treats values without the mark as absent.
            transitionValues.children.add(this);
            onCaptureValues(transitionValues);
            if (z) {
                captureValues(this.startValuesMap, view, transitionValues);
            } else {
                captureValues(this.endValuesMap, view, transitionValues);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                captureHierarchy(viewGroup.getChildAt(i), z);
            }
        }
    }

    public void onCaptureValues(TransitionValues transitionValues) {
    }

    public abstract void captureEndValues(TransitionValues transitionValues);

    /**
     * Clears the chosen side, then captures only the listed targets if there are any, and
     * otherwise the whole tree under viewGroup. Ids not found under viewGroup are skipped. Views
     * in targetViews are captured whether or not they sit inside viewGroup.
     */
    public final void captureTargets(ViewGroup viewGroup, boolean z) {
        clearValues(z);
        ArrayList arrayList = this.targetIds;
        boolean z2 = arrayList.size() > 0;
        ArrayList arrayList2 = this.targetViews;
        if (z2 || arrayList2.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                View findViewById = viewGroup.findViewById(((Integer) arrayList.get(i)).intValue());
                if (findViewById != null) {
                    TransitionValues transitionValues = new TransitionValues(findViewById);
                    if (z) {
                        captureStartValues(transitionValues);
                    } else {
                        captureEndValues(transitionValues);
                    }
                    transitionValues.children.add(this);
                    onCaptureValues(transitionValues);
                    if (z) {
                        captureValues(this.startValuesMap, findViewById, transitionValues);
                    } else {
                        captureValues(this.endValuesMap, findViewById, transitionValues);
                    }
                }
            }
            int i2 = 0;
            while (i2 < arrayList2.size()) {
                View view = (View) arrayList2.get(i2);
                TransitionValues transitionValues2 = new TransitionValues(view);
                if (z) {
                    captureStartValues(transitionValues2);
                } else {
                    captureEndValues(transitionValues2);
                }
                transitionValues2.children.add(this);
                onCaptureValues(transitionValues2);
                if (z) {
                    captureValues(this.startValuesMap, view, transitionValues2);
                } else {
                    captureValues(this.endValuesMap, view, transitionValues2);
                }
                i2++;
            }
            return;
        }
        captureHierarchy(viewGroup, z);
    }

    /**
     * Empties the view, id and item-id lookups of one side; z true picks the start side.
     */
    public final void clearValues(boolean z) {
        if (z) {
            ((pd) this.startValuesMap.first).clear();
            ((SparseArray) this.startValuesMap.second).clear();
            ((LongObjectMap) this.startValuesMap.third).clear();
            return;
        }
        ((pd) this.endValuesMap.first).clear();
        ((SparseArray) this.endValuesMap.second).clear();
        ((LongObjectMap) this.endValuesMap.third).clear();
    }

    /**
     * Object.clone copies fields shallowly. The clone therefore gets a new animators list and
     * empty values maps, and its matched lists are dropped. Target lists, listeners and settings
     * remain the same objects the original uses.
     */
    @Override
    public SceneTransition clone() {
        try {
            SceneTransition transition = (SceneTransition) super.clone();
            transition.animators = new ArrayList();
            transition.startValuesMap = new OutfitRotation(6);
            transition.endValuesMap = new OutfitRotation(6);
            transition.startValuesList = null;
            transition.endValuesList = null;
            return transition;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * The default makes no animator, so createAnimators adds nothing for a view unless a subclass
     * overrides this.
     */
    public Animator createAnimator(ViewGroup viewGroup, TransitionValues transitionValues, TransitionValues transitionValues2) {
        return null;
    }

    /**
     * Walks startList and endList in step: entry i of each describes the same view, and either
     * side may be null. An animator is requested when exactly one side is present, or when both
     * are present and isTransitionRequired reports a change. Pairs where both sides are absent are
     * skipped.
     */
    public void createAnimators(ViewGroup viewGroup, OutfitRotation startValues, OutfitRotation endValues, ArrayList startList, ArrayList endList) {
        pd running = getRunningAnimators();
        SparseIntArray startDelays = new SparseIntArray();
        int size = startList.size();
        for (int i = 0; i < size; i++) {
            TransitionValues start = (TransitionValues) startList.get(i);
            TransitionValues end = (TransitionValues) endList.get(i);
            TransitionValues savedValues = null;
            // Values captured by another transition, lacking this one in children, are treated as
            // absent.
            if (start != null && !start.children.contains(this)) {
                start = null;
            }
            if (end != null && !end.children.contains(this)) {
                end = null;
            }
            if ((start != null || end != null) && (start == null || end == null || isTransitionRequired(start, end))) {
                Animator animator = createAnimator(viewGroup, start, end);
                if (animator != null) {
                    View view;
                    // With end values and declared properties, the end map's values for those
                    // properties are copied into savedValues. These are compared against running
                    // animators and stored with the new one.
                    if (end != null) {
                        String[] transitionProperties = getTransitionProperties();
                        view = end.view;
                        if (transitionProperties != null && transitionProperties.length > 0) {
                            savedValues = new TransitionValues(view);
                            TransitionValues previous = (TransitionValues) ((pd) endValues.first).getOrDefault(view, null);
                            if (previous != null) {
                                for (int j = 0; j < transitionProperties.length; j++) {
                                    String property = transitionProperties[j];
                                    savedValues.values.put(property, previous.values.get(property));
                                }
                            }
                            // Scans the animators running on this thread; one with the same view,
                            // transition class name and equal saved values makes the new animator
                            // redundant.
                            int count = running.c;
                            for (int j = 0; j < count; j++) {
                                Animator runningAnimator = (Animator) running.h(j);
                                ViewState info = (ViewState) running.getOrDefault(runningAnimator, null);
                                // an animator already running for the same view and values replaces the new one
                                if (info.presenter != null && info.view == view && info.label.equals(this.transitionName)
                                        && info.presenter.equals(savedValues)) {
                                    animator = null;
                                    break;
                                }
                            }
                        }
                    } else {
                        view = start.view;
                    }
                    // Registers the animator in the thread map with its view, name, saved values,
                    // window and owner; pause2, resume2 and the duplicate check read these back.
                    if (animator != null) {
                        Object obj = ViewTransformCompat.impl;
                        WindowIdImpl windowIdImpl = new WindowIdImpl(viewGroup);
                        ViewState viewState = new ViewState();
                        viewState.view = view;
                        viewState.label = this.transitionName;
                        viewState.presenter = savedValues;
                        viewState.icon = windowIdImpl;
                        viewState.listener = this;
                        running.put(animator, viewState);
                        this.animators.add(animator);
                    }
                }
            }
        }
        if (startDelays.size() != 0) {
            for (int i = 0; i < startDelays.size(); i++) {
                Animator animator = (Animator) this.animators.get(startDelays.keyAt(i));
                long delay = startDelays.valueAt(i) - Long.MAX_VALUE;
                animator.setStartDelay(animator.getStartDelay() + delay);
            }
        }
    }

    /**
     * Mirror of beginTransition. When the count drops to 0, listeners get bind(this), views marked
     * transient for list item ids on either side are unmarked, and ended is set.
     */
    public final void endTransition() {
        int i = this.runningCount - 1;
        this.runningCount = i;
        if (i == 0) {
            ArrayList arrayList = this.listeners;
            if (arrayList != null && arrayList.size() > 0) {
                ArrayList arrayList2 = (ArrayList) this.listeners.clone();
                int size = arrayList2.size();
                for (int i2 = 0; i2 < size; i2++) {
                    ((PlaybackCallbacks) arrayList2.get(i2)).bind(this);
                }
            }
            for (int i3 = 0; i3 < ((LongObjectMap) this.startValuesMap.third).size(); i3++) {
                View view = (View) ((LongObjectMap) this.startValuesMap.third).valueAt(i3);
                if (view != null) {
                    WeakHashMap weakHashMap = ViewCompatCache.cache;
                    ViewStateHelper.setTransientState(view, false);
                }
            }
            for (int i4 = 0; i4 < ((LongObjectMap) this.endValuesMap.third).size(); i4++) {
                View view2 = (View) ((LongObjectMap) this.endValuesMap.third).valueAt(i4);
                if (view2 != null) {
                    WeakHashMap weakHashMap2 = ViewCompatCache.cache;
                    ViewStateHelper.setTransientState(view2, false);
                }
            }
            this.ended = true;
        }
    }

    /**
     * Finds view in one captured list (the start list when z is true) and returns the entry at the
     * same index in the other list, which holds its values from the opposite side. A null entry
     * met before a match ends the search with null. Example: a view at index 2 of startValuesList
     * gives endValuesList.get(2).
     */
    public final TransitionValues getTransitionValues(View view, boolean z) {
        TransitionSet2 transitionSet2 = this.parent;
        if (transitionSet2 != null) {
            return transitionSet2.getTransitionValues(view, z);
        }
        ArrayList arrayList = z ? this.startValuesList : this.endValuesList;
        if (arrayList == null) {
            return null;
        }
        int size = arrayList.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            }
            TransitionValues transitionValues = (TransitionValues) arrayList.get(i);
            if (transitionValues == null) {
                return null;
            }
            if (transitionValues.view == view) {
                break;
            }
            i++;
        }
        if (i >= 0) {
            return (TransitionValues) (z ? this.endValuesList : this.startValuesList).get(i);
        }
        return null;
    }

    /**
     * Null means no fixed property list: isTransitionRequired then compares every key captured at
     * the start, and createAnimators saves no values.
     */
    public String[] getTransitionProperties() {
        return null;
    }

    public final TransitionValues getValuesFor(View view, boolean z) {
        TransitionSet2 transitionSet2 = this.parent;
        if (transitionSet2 != null) {
            return transitionSet2.getValuesFor(view, z);
        }
        return (TransitionValues) ((pd) (z ? this.startValuesMap : this.endValuesMap).first).getOrDefault(view, null);
    }

    /**
     * With no declared properties, only keys present in the start values are checked, so a key
     * that exists only at the end is not seen as a change.
     */
    public boolean isTransitionRequired(TransitionValues transitionValues, TransitionValues transitionValues2) {
        if (transitionValues == null || transitionValues2 == null) {
            return false;
        }
        String[] transitionProperties = getTransitionProperties();
        if (transitionProperties != null) {
            for (String str : transitionProperties) {
                if (isValueChanged(transitionValues, transitionValues2, str)) {
                    return true;
                }
            }
            return false;
        }
        Iterator it = transitionValues.values.keySet().iterator();
        while (it.hasNext()) {
            if (isValueChanged(transitionValues, transitionValues2, (String) it.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only consulted targets count: the view must be listed by id or by reference unless both
     * lists are empty.
     */
    public final boolean isValidTarget(View view) {
        int id = view.getId();
        ArrayList arrayList = this.targetIds;
        if (arrayList.size() == 0 && this.targetViews.size() == 0) {
            return true;
        }
        if (arrayList.contains(Integer.valueOf(id))) {
            return true;
        }
        return this.targetViews.contains(view);
    }

    @Override
    public final String toString() {
        return describe("");
    }

    /**
     * Does nothing once ended. It pauses, newest first, every running animator on this thread
     * whose recorded window id equals view's window, whichever transition registered it. It then
     * calls stop on the listeners and sets paused.
     */
    public void pause2(View view) {
        if (!this.ended) {
            pd running = getRunningAnimators();
            int i = running.c;
            Object obj = ViewTransformCompat.impl;
            WindowId windowId = view.getWindowId();
            for (int i2 = i - 1; i2 >= 0; i2--) {
                ViewState viewState = (ViewState) running.l(i2);
                if (viewState.view != null && (viewState.icon instanceof WindowIdImpl) && ((WindowIdImpl) viewState.icon).windowId.equals(windowId)) {
                    ((Animator) running.h(i2)).pause();
                }
            }
            ArrayList arrayList = this.listeners;
            if (arrayList != null && arrayList.size() > 0) {
                ArrayList arrayList2 = (ArrayList) this.listeners.clone();
                int size = arrayList2.size();
                for (int i3 = 0; i3 < size; i3++) {
                    ((PlaybackCallbacks) arrayList2.get(i3)).stop();
                }
            }
            this.paused = true;
        }
    }

    /**
     * The list is dropped when it becomes empty, which the null-or-empty checks before each
     * listener loop allow for.
     */
    public void removeListener(PlaybackCallbacks listener) {
        ArrayList arrayList = this.listeners;
        if (arrayList == null) {
            return;
        }
        arrayList.remove(listener);
        if (this.listeners.size() == 0) {
            this.listeners = null;
        }
    }

    public void removeTarget(View view) {
        this.targetViews.remove(view);
    }

    /**
     * Acts only after pause2. If the transition ended in the meantime, it just clears paused.
     * Otherwise it resumes the animators in viewGroup's window and calls release on the listeners.
     */
    public void resume2(ViewGroup viewGroup) {
        if (this.paused) {
            boolean z = this.ended;
            if (!z) {
                pd running = getRunningAnimators();
                int i = running.c;
                Object obj = ViewTransformCompat.impl;
                WindowId windowId = viewGroup.getWindowId();
                for (int i2 = i - 1; i2 >= 0; i2--) {
                    ViewState viewState = (ViewState) running.l(i2);
                    if (viewState.view != null && (viewState.icon instanceof WindowIdImpl) && ((WindowIdImpl) viewState.icon).windowId.equals(windowId)) {
                        ((Animator) running.h(i2)).resume();
                    }
                }
                ArrayList arrayList = this.listeners;
                if (arrayList != null && arrayList.size() > 0) {
                    ArrayList arrayList2 = (ArrayList) this.listeners.clone();
                    int size = arrayList2.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        ((PlaybackCallbacks) arrayList2.get(i3)).release();
                    }
                }
            }
            this.paused = false;
        }
    }

    /**
     * Starts every built animator that is still in the thread map, then clears the built list.
     * Duration and interpolator are applied when set, and the start delay is added to the
     * animator's own delay. The outer begin/end pair keeps the count above 0 during the loop, and
     * each started animator adds one more begin. Example: from 0 with two animators, the count
     * goes 1, 2, 3, then back to 2 at the final endTransition; with none, it returns to 0 and
     * listeners get bind.
     */
    public void runAnimators() {
        beginTransition();
        pd running = getRunningAnimators();
        Iterator it = this.animators.iterator();
        while (it.hasNext()) {
            Animator animator = (Animator) it.next();
            if (running.containsKey(animator)) {
                beginTransition();
                if (animator != null) {
                    animator.addListener(new AnimatorEndListener(this, running));
                    long duration = this.duration;
                    if (duration >= 0) {
                        animator.setDuration(duration);
                    }
                    long j = this.startDelay;
                    if (j >= 0) {
                        animator.setStartDelay(animator.getStartDelay() + j);
                    }
                    TimeInterpolator timeInterpolator = this.interpolator;
                    if (timeInterpolator != null) {
                        animator.setInterpolator(timeInterpolator);
                    }
                    animator.addListener(new AnimatorDispatchListener(1, this));
                    animator.start();
                }
            }
        }
        this.animators.clear();
        endTransition();
    }

    public void setDuration(long j) {
        this.duration = j;
    }

    /** Sets what gives the point the transition's motion is centred on. */
    public void setEpicenterCallback(Object epicenterCallback) {
        this.epicenterCallback = epicenterCallback;
    }
}

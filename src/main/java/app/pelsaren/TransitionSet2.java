/*
 * A composite transition that passes its settings, capture and playback on to a list of child
 * transitions. Each setter applies to the set, passes the value to the current children and sets a
 * bit in flags, so that addChild gives later children the same value. Duration is passed on
 * whenever it is non-negative. During capture, a view is offered to the children only if the set
 * itself targets it. runAnimators attaches one shared CountdownListener to all children and then
 * starts them either all at once or one after another, depending on playTogether.
 */
package app.pelsaren;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Groups child transitions. playTogether true starts all children together, and false chains
 * them one after another.
 */
public class TransitionSet2 extends SceneTransition {
    public ArrayList children = new ArrayList();
    public boolean playTogether = true;
    public boolean started = false;
    /**
     * Bits record which settings to copy to children added later: 1 interpolator, 2 onPrepare, 4
     * path motion, 8 propagation.
     */
    public int flags = 0;
    /**
     * Set to the number of children when they are started.
     */
    public int pendingCount;

    @Override
    public final void setPropagation(AppHelper propagation) {
        this.propagation = propagation;
        this.flags |= 8;
        int numTransitions = this.children.size();
        for (int i = 0; i < numTransitions; i++) {
            ((SceneTransition) this.children.get(i)).setPropagation(propagation);
        }
    }

    @Override
    public final void setInterpolator(TimeInterpolator interpolator) {
        this.flags |= 1;
        ArrayList children = this.children;
        if (children != null) {
            int numTransitions = children.size();
            for (int i = 0; i < numTransitions; i++) {
                ((SceneTransition) this.children.get(i)).setInterpolator(interpolator);
            }
        }
        this.interpolator = interpolator;
    }

    @Override
    public final void setPathMotion(ConfigType configType) {
        super.setPathMotion(configType);
        this.flags |= 4;
        if (this.children != null) {
            for (int i = 0; i < this.children.size(); i++) {
                ((SceneTransition) this.children.get(i)).setPathMotion(configType);
            }
        }
    }

    @Override
    public final void onPrepare() {
        this.flags |= 2;
        int numTransitions = this.children.size();
        for (int i = 0; i < numTransitions; i++) {
            ((SceneTransition) this.children.get(i)).onPrepare();
        }
    }

    @Override
    public final void setStartDelay(long startDelay) {
        // Stored on the set only; createAnimators passes it on to the children.
        this.startDelay = startDelay;
    }

    @Override
    public final String describe(String str) {
        String desc = super.describe(str);
        for (int i = 0; i < this.children.size(); i++) {
            // Each child's description follows on its own line with its prefix indented two more
            // spaces, so nested sets indent one step per level.
            desc = IdGenerator.appendLine(desc, "\n").append(((SceneTransition) this.children.get(i)).describe(str + "  ")).toString();
        }
        return desc;
    }

    /**
     * Adopts the child and replays the set's settings onto it: a duration of 300 is passed on but
     * a negative one is not, and each flagged setting is applied in turn.
     */
    public final void addChild(SceneTransition child) {
        this.children.add(child);
        child.parent = this;
        long duration = this.duration;
        if (duration >= 0) {
            child.setDuration(duration);
        }
        if ((this.flags & 1) != 0) {
            child.setInterpolator(this.interpolator);
        }
        if ((this.flags & 2) != 0) {
            child.onPrepare();
        }
        if ((this.flags & 4) != 0) {
            child.setPathMotion(this.pathMotion);
        }
        if ((this.flags & 8) != 0) {
            child.setPropagation(this.propagation);
        }
    }

    @Override
    public final void addListener(PlaybackCallbacks listener) {
        super.addListener(listener);
    }

    @Override
    public final void addTarget(View targetId) {
        for (int i = 0; i < this.children.size(); i++) {
            ((SceneTransition) this.children.get(i)).addTarget(targetId);
        }
        // The set records the target as well as each child.
        this.targetViews.add(targetId);
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        // Children are offered the view only if the set accepts it; each child that accepts it and
        // captures is appended to transitionValues.children.
        if (isValidTarget(transitionValues.view)) {
            Iterator it = this.children.iterator();
            while (it.hasNext()) {
                SceneTransition t = (SceneTransition) it.next();
                if (t.isValidTarget(transitionValues.view)) {
                    t.captureStartValues(transitionValues);
                    transitionValues.children.add(t);
                }
            }
        }
    }

    @Override
    public final void onCaptureValues(TransitionValues transitionValues) {
        int numTransitions = this.children.size();
        for (int i = 0; i < numTransitions; i++) {
            ((SceneTransition) this.children.get(i)).onCaptureValues(transitionValues);
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        // Same filtering as captureStartValues, for end values.
        if (isValidTarget(transitionValues.view)) {
            Iterator it = this.children.iterator();
            while (it.hasNext()) {
                SceneTransition t = (SceneTransition) it.next();
                if (t.isValidTarget(transitionValues.view)) {
                    t.captureEndValues(transitionValues);
                    transitionValues.children.add(t);
                }
            }
        }
    }

    @Override
    public final SceneTransition clone() {
        TransitionSet2 clone = (TransitionSet2) super.clone();
        // A new list keeps the clone from sharing the original's children; each child is itself
        // cloned and given the clone as its parent.
        clone.children = new ArrayList();
        int numTransitions = this.children.size();
        for (int i = 0; i < numTransitions; i++) {
            SceneTransition childClone = ((SceneTransition) this.children.get(i)).clone();
            clone.children.add(childClone);
            childClone.parent = clone;
        }
        return clone;
    }

    @Override
    public final void createAnimators(ViewGroup sceneRoot, OutfitRotation startValues, OutfitRotation endValues, ArrayList startValuesList, ArrayList endValuesList) {
        long startDelay = this.startDelay;
        int numTransitions = this.children.size();
        for (int i = 0; i < numTransitions; i++) {
            SceneTransition t = (SceneTransition) this.children.get(i);
            // The set's delay goes to every child when playTogether is true, otherwise only to the
            // first, and is added to any positive delay of the child's own: 100 on the set and 50
            // on the child gives 150.
            if (startDelay > 0L && (this.playTogether || i == 0)) {
                long childStartDelay = t.startDelay;
                if (childStartDelay > 0) {
                    t.setStartDelay(childStartDelay + startDelay);
                } else {
                    t.setStartDelay(startDelay);
                }
            }
            // Every child adds its animators to the same value maps and lists.
            t.createAnimators(sceneRoot, startValues, endValues, startValuesList, endValuesList);
        }
    }

    @Override
    public final void pause2(View sceneRoot) {
        super.pause2(sceneRoot);
        int numTransitions = this.children.size();
        for (int i = 0; i < numTransitions; i++) {
            ((SceneTransition) this.children.get(i)).pause2(sceneRoot);
        }
    }

    @Override
    public final void removeListener(PlaybackCallbacks listener) {
        super.removeListener(listener);
    }

    @Override
    public final void removeTarget(View targetId) {
        for (int i = 0; i < this.children.size(); i++) {
            ((SceneTransition) this.children.get(i)).removeTarget(targetId);
        }
        this.targetViews.remove(targetId);
    }

    @Override
    public final void resume2(ViewGroup sceneRoot) {
        // Resumes in the same order as pause2: the set first, then each child.
        super.resume2(sceneRoot);
        int numTransitions = this.children.size();
        for (int i = 0; i < numTransitions; i++) {
            ((SceneTransition) this.children.get(i)).resume2(sceneRoot);
        }
    }

    @Override
    public final void runAnimators() {
        // An empty set still signals start and end at once, so its listeners see a complete
        // transition.
        if (this.children.isEmpty()) {
            beginTransition();
            endTransition();
            return;
        }
        // One listener is shared by all children and is given this set as its host.
        CountdownListener listener = new CountdownListener();
        listener.host = this;
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((SceneTransition) it.next()).addListener(listener);
        }
        this.pendingCount = this.children.size();
        if (!this.playTogether) {
            // Chain the children so each one starts when the previous one ends
            for (int i = 1; i < this.children.size(); i++) {
                SceneTransition previous = (SceneTransition) this.children.get(i - 1);
                SceneTransition current = (SceneTransition) this.children.get(i);
                previous.addListener(new TransitionCallback2(this, 2, current));
            }
            // Only the first child is started here; the rest wait for their predecessor.
            SceneTransition first = (SceneTransition) this.children.get(0);
            if (first != null) {
                first.runAnimators();
            }
        } else {
            Iterator it2 = this.children.iterator();
            while (it2.hasNext()) {
                ((SceneTransition) it2.next()).runAnimators();
            }
        }
    }

    @Override
    public final void setDuration(long duration) {
        // The set keeps even a negative duration, but children receive it only when it is
        // non-negative.
        this.duration = duration;
        if (duration >= 0) {
            if (this.children != null) {
                int numTransitions = this.children.size();
                for (int i = 0; i < numTransitions; i++) {
                    ((SceneTransition) this.children.get(i)).setDuration(duration);
                }
            }
        }
    }
}

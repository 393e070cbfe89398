/*
 * Starts a transition on a scene root before its next draw. transitionTo marks the root as
 * pending, pauses the transitions already running there, lets a clone capture the root's targets,
 * and leaves the current scene. It then registers a TransitionStarter that fires on the next
 * pre-draw. Running transitions are kept per thread, in a map held behind a weak reference.
 */
package app.pelsaren;

import android.view.ViewGroup;

import com.lorlenix.pelsaren.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public abstract class SceneTransitions {
    public static final TransitionSet2 defaultTransition;
    public static final ThreadLocal threadTransitions;
    public static final ArrayList pendingScenes;

    static {
        // The default is built once and shared; transitionTo only ever works on clones of it.
        TransitionSet2 group = new TransitionSet2();
        group.playTogether = false;
        group.addChild(new FadeTransition(2));
        group.addChild(new BoundsTransition());
        group.addChild(new FadeTransition(1));
        defaultTransition = group;
        threadTransitions = new ThreadLocal<>();
        pendingScenes = new ArrayList<>();
    }

    public static void transitionTo(ViewGroup sceneRoot, SceneTransition sceneTransition) {
        ArrayList pendingScenes = SceneTransitions.pendingScenes;
        // A root that is already pending is skipped, so repeated calls before it draws start
        // nothing new.
        if (!pendingScenes.contains(sceneRoot)) {
            WeakHashMap weakHashMap = ViewCompatCache.tagMap;
            if (ViewAttachCheck.isAttached(sceneRoot)) {
                pendingScenes.add(sceneRoot);
                // Cloning keeps both the shared defaultTransition and the caller's transition
                // unchanged by the capture and start steps that follow.
                SceneTransition sceneTransitionClone = (sceneTransition == null ? defaultTransition : sceneTransition).clone();
                ArrayList runningTransitions = (ArrayList) getRunningTransitions().getOrDefault(sceneRoot, null);
                if (runningTransitions != null && runningTransitions.size() > 0) {
                    for (SceneTransition runningTransition : (ArrayList<SceneTransition>) runningTransitions) {
                        // Transitions already running on this root are paused before the new
                        // targets are captured.
                        runningTransition.pause2(sceneRoot);
                    }
                }
                if (sceneTransitionClone != null) {
                    sceneTransitionClone.captureTargets(sceneRoot, true);
                }
                Scenes.exitCurrent(sceneRoot.getTag(R.id.transition_current_scene));
                sceneRoot.setTag(R.id.transition_current_scene, null);
                if (sceneTransitionClone != null) {
                    TransitionStarter transitionStarter = new TransitionStarter();
                    transitionStarter.transition = sceneTransitionClone;
                    transitionStarter.sceneRoot = sceneRoot;
                    // The starter is registered both for attach-state changes and for the next
                    // pre-draw, so it is also notified if the root is detached before it draws.
                    sceneRoot.addOnAttachStateChangeListener(transitionStarter);
                    sceneRoot.getViewTreeObserver().addOnPreDrawListener(transitionStarter);
                }
            }
        }
    }

    public static pd getRunningTransitions() {
        ThreadLocal threadTransitions = SceneTransitions.threadTransitions;
        Reference reference = (WeakReference) threadTransitions.get();
        // The map is held weakly and can be collected; when that happens, a fresh empty map takes
        // its place.
        if (reference != null) {
            pd transitionMap = (pd) reference.get();
            if (transitionMap != null) {
                return transitionMap;
            }
        }
        pd transitionMap = new pd();
        threadTransitions.set(new WeakReference<>(transitionMap));
        return transitionMap;
    }
}

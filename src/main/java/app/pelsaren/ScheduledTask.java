/*
 * Runs one scheduled step for an AnimationController or a Presenter, chosen by mode; token is
 * compared with the target's lastTime or generation. Modes 0 and 1 form a loop on the controller's
 * handler: mode 0 picks and starts the next animation name, then posts mode 1, which reposts mode
 * 0. Any other mode gathers the presenter's supplier state into a VoiceTurnTask. Changing lastTime
 * or generation makes older pending steps do nothing.
 */
package app.pelsaren;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ScheduledTask implements Runnable {
    public final int mode;
    public final Object target;
    public final long token;

    public ScheduledTask(Object obj, long j, int i) {
        this.mode = i;
        this.target = obj;
        this.token = j;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AnimationController animationController = (AnimationController) this.target;
                long j = this.token;
                d10.o(animationController, "this$0");
                // A step whose token no longer equals lastTime, or that arrives after playing is
                // cleared, returns without posting, which ends that chain.
                if (animationController.playing && animationController.lastTime == j) {
                    // finishedAction supplies the names currently allowed; a rebuilt queue comes
                    // from AudioSessionFactory.d on that set and restarts at index 0.
                    Set set = (Set) animationController.finishedAction.invoke();
                    // Rebuild the rotation when it is empty or holds a name that is no longer available.
                    if (animationController.queue.isEmpty()) {
                        List list = AnimationController.ANIMATION_NAMES;
                        animationController.queue = AudioSessionFactory.d(set);
                        animationController.index = 0;
                    } else {
                        Iterable iterable = animationController.queue;
                        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                            Iterator it = iterable.iterator();
                            while (it.hasNext()) {
                                if (!set.contains((String) it.next())) {
                                    List list2 = AnimationController.ANIMATION_NAMES;
                                    animationController.queue = AudioSessionFactory.d(set);
                                    animationController.index = 0;
                                    break;
                                }
                            }
                        }
                    }
                    // An empty queue even after rebuilding clears playing, so the matching mode 1
                    // step stops too.
                    if (animationController.queue.isEmpty()) {
                        animationController.playing = false;
                        return;
                    }
                    // The index wraps to 0 once past the end, such as after a rebuild gave a
                    // shorter queue, and advances after each pick so names play in queue order.
                    if (animationController.index >= animationController.queue.size()) {
                        animationController.index = 0;
                    }
                    String str = (String) animationController.queue.get(animationController.index);
                    animationController.index++;
                    Long l2 = (Long) animationController.stopAction.invoke(str);
                    // stopAction gives the name's duration, or 2200 ms on null. The result of
                    // d10.x with bounds 250 and 15000 feeds both ScopeContext and the delay.
                    long longValue = l2 != null ? l2.longValue() : 2200L;
                    long x = d10.x(longValue, 250L, 15000L);
                    animationController.startAction.invoke(new ScopeContext(str, x, "idle_calm", UtteranceSource2.INDEPENDENT, UtteranceCategory.TEST, 15, true, null, null, 1542));
                    // The mode 1 step follows after x plus 900 ms, so x = 2200 waits 3100 ms.
                    animationController.handler.postDelayed(new ScheduledTask(animationController, j, 1), x + 900L);
                    return;
                }
                return;
            case 1:
                AnimationController animationController2 = (AnimationController) this.target;
                long j2 = this.token;
                d10.o(animationController2, "this$0");
                if (animationController2.playing && animationController2.lastTime == j2) {
                    animationController2.handler.postDelayed(new ScheduledTask(animationController2, j2, 0), 0L);
                }
                return;
            default:
                Presenter presenter = (Presenter) this.target;
                long j3 = this.token;
                AudioSessionFactory audioSessionFactory = Presenter.z;
                d10.o(presenter, "this$0");
                // The presenter step runs only while active and not stopped, and only for the
                // generation it was scheduled for.
                if (presenter.active && presenter.generation == j3 && !presenter.stopped) {
                    Set set2 = (Set) presenter.excludedSupplier.b();
                    Collection collection = (Collection) presenter.preferredSupplier.b();
                    // The preferred collection is used when non-empty, otherwise the excluded set;
                    // either is cast to Set.
                    Set set3 = (Set) (!collection.isEmpty() ? collection : set2);
                    List recent = CollectionUtils3.Z1(presenter.recent);
                    boolean booleanValue = (Boolean) presenter.flagSupplier.b();
                    // A true flag calls presenter.b with the token and 12000 and starts no turn,
                    // so booleanValue is always false when VoiceTurnTask gets it.
                    if (booleanValue) {
                        presenter.b(j3, 12000L);
                        return;
                    }
                    SituationSnapshot situationSnapshot = (SituationSnapshot) presenter.snapshotSupplier.b();
                    PlaybackDirectorClient playbackDirectorClient = (PlaybackDirectorClient) presenter.clientSupplier.b();
                    String str2 = (String) presenter.sessionKeySupplier.b();
                    long currentTimeMillis = System.currentTimeMillis();
                    // Ages of recently sent items, preferring the local timestamps over the snapshot's.
                    BackingMap backingMap = new BackingMap();
                    Iterator it2 = presenter.localSent.entrySet().iterator();
                    while (it2.hasNext()) {
                        Map.Entry entry = (Map.Entry) it2.next();
                        String str3 = (String) entry.getKey();
                        long longValue2 = ((Number) entry.getValue()).longValue();
                        // Local timestamps of 0 or less are skipped. Others become now minus the
                        // timestamp before d10.s with 0; for example, now 10000 and sent at 7000
                        // gives 3000.
                        if (longValue2 > 0L) {
                            backingMap.put(str3, d10.s(currentTimeMillis - longValue2, 0L));
                        }
                    }
                    Iterator it3 = situationSnapshot.lastSent.entrySet().iterator();
                    while (it3.hasNext()) {
                        Map.Entry entry2 = (Map.Entry) it3.next();
                        // putIfAbsent keeps the local age when a key is in both; snapshot values
                        // go in without subtracting from now.
                        backingMap.putIfAbsent((String) entry2.getKey(), d10.s(((Number) entry2.getValue()).longValue(), 0L));
                    }
                    BackingMap sentAges = AppHelper.buildImmutableMap(backingMap);
                    // Same for recently spoken items.
                    BackingMap backingMap2 = new BackingMap();
                    Iterator it4 = presenter.localSpoken.entrySet().iterator();
                    while (it4.hasNext()) {
                        Map.Entry entry3 = (Map.Entry) it4.next();
                        String str4 = (String) entry3.getKey();
                        long longValue3 = ((Number) entry3.getValue()).longValue();
                        if (longValue3 > 0L) {
                            backingMap2.put(str4, d10.s(currentTimeMillis - longValue3, 0L));
                        }
                    }
                    Iterator it5 = situationSnapshot.lastSpoken.entrySet().iterator();
                    while (it5.hasNext()) {
                        Map.Entry entry4 = (Map.Entry) it5.next();
                        backingMap2.putIfAbsent((String) entry4.getKey(), d10.s(((Number) entry4.getValue()).longValue(), 0L));
                    }
                    BackingMap spokenAges = AppHelper.buildImmutableMap(backingMap2);
                    presenter.executor.execute(new VoiceTurnTask(playbackDirectorClient, str2, booleanValue, situationSnapshot, recent, set3, sentAges, spokenAges, presenter, j3));
                    return;
                }
                return;
        }
    }
}

/*
 * Inverts a map of observer methods to lifecycle events into one list of methods per event.
 * dispatchEvent takes one such list and calls each method on a target by reflection, walking from
 * the last entry to the first.
 */
package app.pelsaren;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObserverRegistry2 {

  public final Map eventsByObserver;
  public final HashMap observersByEvent;

  public ObserverRegistry2(HashMap eventsByObserver) {
    this.eventsByObserver = eventsByObserver;
    this.observersByEvent = new HashMap();
    // Methods that share an event end up in one list in the map's iteration order, which a HashMap
    // does not fix.
    for (Map.Entry entry : (Set<Map.Entry>) eventsByObserver.entrySet()) {
      LifecycleEvent event = (LifecycleEvent) entry.getValue();
      List list = (List) observersByEvent.get(event);
      if (list == null) {
        list = new ArrayList<>();
        observersByEvent.put(event, list);
      }
      list.add((MethodKey) entry.getKey());
    }
  }

  public static void dispatchEvent(List list, androidx.lifecycle.LifecycleOwner owner, LifecycleEvent event,
    Object target) {
    // A null list means no method is registered for that event, so nothing runs.
    if (list != null) {
      for (int i = list.size() - 1; i >= 0; i--) {
        MethodKey methodKey = (MethodKey) list.get(i);
        try {
          Method method = methodKey.method;
          // index selects the arguments: 0 calls with none, 1 passes the owner, 2 passes the owner
          // and the event; any other value calls nothing.
          switch (methodKey.index) {
            case 0:
              method.invoke(target);
              break;
            case 1:
              method.invoke(target, owner);
              break;
            case 2:
              method.invoke(target, owner, event);
              break;
          }
        } catch (InvocationTargetException e) {
          // The exception thrown by the observer itself becomes the cause, not the reflective
          // wrapper.
          throw new RuntimeException("Failed to call observer method", e.getCause());
        } catch (IllegalAccessException e) {
          throw new RuntimeException(e);
        }
      }
    }
  }
}

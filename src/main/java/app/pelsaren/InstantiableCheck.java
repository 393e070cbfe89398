/*
 * Three roles share this class. The first is a static check of whether a class can be
 * instantiated. The second is constructorFor, which picks how new instances of a type are made.
 * The third is a connectivity monitor created once by getInstance. In the monitor, the receiver
 * calls refresh on each connectivity broadcast, and refresh compares the fresh state with the
 * cached one and tells the listeners only on a change. Callers add a listener to the set before
 * calling onListenerAdded and remove it before calling onListenerRemoved, since both methods
 * decide by whether the set is empty.
 */
package app.pelsaren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Merged helper: the static instantiability check of the allocators, the instance constructors of
 * the map codecs, and the app-wide connectivity monitor (getInstance) whose listeners hear each
 * change of the connected state.
 */
public final class InstantiableCheck {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile InstantiableCheck instance;

    /**
     * Holds BooleanCallback objects, which refresh casts each entry to; as a HashSet it keeps a
     * listener added twice only once.
     */
    public final Set listeners = new HashSet();
    public final Context context;
    /**
     * The last connectivity state seen; refresh compares against it, so listeners hear only
     * changes.
     */
    public boolean connected;
    /**
     * Keeps onListenerAdded from registering the receiver twice and onListenerRemoved from
     * unregistering a receiver that is not registered.
     */
    public boolean registered;
    /**
     * The broadcast's contents are ignored: each broadcast only triggers refresh, which reads the
     * state from ConnectivityManager again.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            refresh();
        }
    };

    /**
     * Leaves context null, so refresh returns at once on such an instance.
     */
    public InstantiableCheck() {
        this.context = null;
    }

    private InstantiableCheck(Context context) {
        // Keeps the application context, so the long-lived single instance holds no shorter-lived
        // context such as an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static InstantiableCheck getInstance(Context context) {
        if (instance == null) {
            synchronized (InstantiableCheck.class) {
                if (instance == null) {
                    instance = new InstantiableCheck(context);
                }
            }
        }
        return instance;
    }

    /** Why the class cannot be instantiated, or null when it can. */
    public static String check(Class cls) {
        // Interfaces also carry the abstract modifier, so the interface test must come first to
        // give interfaces their own message.
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + cls.getName();
        }
        if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: " + cls.getName();
        }
        return null;
    }

    public static String describe(Class cls) {
        return check(cls);
    }

    /** Supplies new instances of the type: its no-argument constructor, a default collection or map, or an allocated instance. */
    public final ValueSupplier2 constructorFor(TypeKey typeToken) {
        // The order matters. A declared no-argument constructor of any access comes first, then
        // default collections and maps, then the instantiability check, then allocation. Example:
        // ArrayList has a no-argument constructor and uses it; List has no constructor, so it
        // falls through to the Collection branch and gets ArrayList.
        final Class raw = typeToken.rawClass;
        try {
            final Constructor constructor = raw.getDeclaredConstructor();
            // An abstract class with a no-argument constructor skips that constructor and falls
            // through to the checks below.
            if (!Modifier.isAbstract(raw.getModifiers())) {
                constructor.setAccessible(true);
                return () -> {
                    try {
                        return constructor.newInstance();
                    } catch (Exception e) {
                        throw new RuntimeException("Failed to invoke constructor '" + constructor + "' with no args", e);
                    }
                };
            }
        } catch (NoSuchMethodException ignored) {
        }
        if (Collection.class.isAssignableFrom(raw)) {
            // SortedSet and EnumSet are tested before Set because both are Sets. EnumSet is
            // refused because no element type is known, but only when the supplier is called.
            if (SortedSet.class.isAssignableFrom(raw)) {
                return TreeSet::new;
            }
            if (EnumSet.class.isAssignableFrom(raw)) {
                return () -> {
                    throw new AccessException("Invalid EnumSet type: " + typeToken);
                };
            }
            if (Set.class.isAssignableFrom(raw)) {
                return LinkedHashSet::new;
            }
            if (Queue.class.isAssignableFrom(raw)) {
                return ArrayDeque::new;
            }
            return ArrayList::new;
        }
        if (Map.class.isAssignableFrom(raw)) {
            // ConcurrentNavigableMap is both a ConcurrentMap and a SortedMap, so it must be tested
            // before either of them.
            if (ConcurrentNavigableMap.class.isAssignableFrom(raw)) {
                return ConcurrentSkipListMap::new;
            }
            if (ConcurrentMap.class.isAssignableFrom(raw)) {
                return ConcurrentHashMap::new;
            }
            if (SortedMap.class.isAssignableFrom(raw)) {
                return TreeMap::new;
            }
            return LinkedHashMap::new;
        }
        // Failures are put into the returned supplier, so building a supplier never throws; the
        // error appears only when an instance is asked for.
        final String problem = check(raw);
        if (problem != null) {
            return () -> {
                throw new AccessException(problem);
            };
        }
        return () -> {
            try {
                return ObjectAllocator.INSTANCE.allocateInstance(raw);
            } catch (Exception e) {
                throw new RuntimeException("Unable to create instance of " + raw + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
            }
        };
    }

    /** Starts watching connectivity with the first listener. */
    public final void onListenerAdded() {
        // Returns early if the receiver is already registered or the set is empty, so the caller
        // must add the listener first. The connected state is read before registering, so later
        // broadcasts compare against a fresh value.
        if (this.registered || this.listeners.isEmpty()) {
            return;
        }
        this.connected = isConnected();
        try {
            this.context.registerReceiver(this.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            this.registered = true;
        } catch (SecurityException e) {
            this.registered = false;
        }
    }

    /** Stops watching once no listener is left. */
    public final void onListenerRemoved() {
        // Unregisters only when registered and the set is empty, so the caller must remove the
        // listener first.
        if (!this.registered || !this.listeners.isEmpty()) {
            return;
        }
        this.context.unregisterReceiver(this.receiver);
        this.registered = false;
    }

    /** Reads the connected state again and tells the listeners when it changed. */
    public final void refresh() {
        if (this.context == null) {
            return;
        }
        // The state is read outside the lock, while the compare and update happen under it, so two
        // concurrent refreshes cannot both report the same change.
        boolean now = isConnected();
        ArrayList copy;
        synchronized (this) {
            if (now == this.connected) {
                return;
            }
            this.connected = now;
            copy = new ArrayList(this.listeners);
        }
        // Listeners are called on a copy outside the lock, so a callback can add or remove
        // listeners without a concurrent-modification error.
        for (Object listener : copy) {
            ((BooleanCallback) listener).onChanged(now);
        }
    }

    private boolean isConnected() {
        try {
            ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network counts as disconnected.
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            // Without the network-state permission the device is assumed to be online.
            return true;
        }
    }
}

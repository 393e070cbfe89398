/*
 * Keeps one process-wide registry that finds component classes in a metadata Bundle and creates
 * each one once, after its declared dependencies. getInstance builds the singleton lazily with
 * double-checked locking. discoverAndInitialize collects the classes whose metadata value equals
 * the startup string resource and passes each to doInitialize. doInitialize recurses through
 * dependencies() and caches each result in the initialized map, keyed by class. A per-run set of
 * classes in progress catches dependency cycles.
 */
package app.pelsaren;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.lorlenix.pelsaren.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static final Object LOCK = new Object();
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    public static volatile AppInitializer instance;
    public final Context context;
    public final HashMap initialized;
    public final HashSet discovered;

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            Object lock = LOCK;
            synchronized (lock) {
                if (instance == null) {
                    // Only the first caller's context is used; later calls get the same instance
                    // whatever context they pass.
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public AppInitializer(Context context) {
        // The application context is stored because this instance lives in a static field for the
        // rest of the process.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String string = this.context.getString(R.string.androidx_startup);
        // A null bundle does nothing: no classes are discovered or created.
        if (bundle != null) {
            try {
                HashSet set = new HashSet();
                Iterator keys = bundle.keySet().iterator();
                while (keys.hasNext()) {
                    String s = (String) keys.next();
                    // only metadata entries marked with the startup value name initializers
                    if (string.equals(bundle.getString(s, null))) {
                        // The metadata key itself is the class name. A missing class raises
                        // ClassNotFoundException, which is wrapped in sm0 below.
                        Class clazz = Class.forName(s);
                        // Classes that load but do not implement Initializer are skipped without
                        // error.
                        if (androidx.startup.Initializer.class.isAssignableFrom(clazz)) {
                            this.discovered.add(clazz);
                        }
                    }
                }
                // discovered is a field, so classes found by earlier calls are visited again;
                // initialized makes those repeat visits return the cached result.
                Iterator components = this.discovered.iterator();
                while (components.hasNext()) {
                    Class component = (Class) components.next();
                    doInitialize(component, set);
                }
            } catch (ClassNotFoundException e) {
                throw new sm0(e);
            }
        }
    }

    public final Object doInitialize(Class component, HashSet initializing) {
        boolean traceEnabled = s21.i0();
        try {
            if (traceEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // Reaching a class already in progress means the dependency path led back to it. For
            // example, if A needs B and B needs A, A is added, then B, and B's request for A
            // throws here.
            if (initializing.contains(component)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", component.getName()));
            }
            Object object;
            if (!this.initialized.containsKey(component)) {
                initializing.add(component);
                try {
                    androidx.startup.Initializer initializer = (androidx.startup.Initializer) component.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator iterator = dependencies.iterator();
                        while (iterator.hasNext()) {
                            Class dependency = (Class) iterator.next();
                            // Dependencies that already exist are skipped, so a shared dependency
                            // is created only once.
                            if (!this.initialized.containsKey(dependency)) {
                                doInitialize(dependency, initializing);
                            }
                        }
                    }
                    // create runs only after every dependency exists. The class then leaves the
                    // in-progress set, and its result is cached for later requests.
                    object = initializer.create(this.context);
                    initializing.remove(component);
                    this.initialized.put(component, object);
                } catch (Throwable e) {
                    // Any failure during construction or creation is wrapped in sm0, including a
                    // cycle error raised in a nested call.
                    throw new sm0(e);
                }
            } else {
                object = this.initialized.get(component);
            }
            return object;
        } finally {
            Trace.endSection();
        }
    }
}

/*
 * Type adapter factory that excludes anonymous and local classes from JSON handling by returning
 * an ExcludedTypeAdapter for them. For other types it runs the strategy lists, and when they are
 * empty, as in DEFAULT, it returns null.
 */
package app.pelsaren;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ClassExcluder implements TypeAdapterFactory, Cloneable {
    public static final ClassExcluder DEFAULT;
    public List serializationStrategies;
    public List deserializationStrategies;

    static {
        ClassExcluder excluder = new ClassExcluder();
        excluder.serializationStrategies = Collections.emptyList();
        excluder.deserializationStrategies = Collections.emptyList();
        DEFAULT = excluder;
    }

    /**
     * Modifier value 8 is Modifier.STATIC, so enums and static classes never count here, even when
     * they are anonymous or local.
     */
    public static boolean isAnonymousOrLocal(Class cls) {
        return !Enum.class.isAssignableFrom(cls) && (cls.getModifiers() & 8) == 0 && (cls.isAnonymousClass() || cls.isLocalClass());
    }

    @Override
    public final vp2 a(JsonEngine gson, cq2 typeKey) {
        boolean anonymousOrLocal = isAnonymousOrLocal(typeKey.a);
        boolean skipSerialize;
        if (!anonymousOrLocal) {
            applyStrategies(true);
            skipSerialize = false;
        } else {
            skipSerialize = true;
        }
        boolean skipDeserialize;
        if (!anonymousOrLocal) {
            applyStrategies(false);
            skipDeserialize = false;
        } else {
            skipDeserialize = true;
        }
        // Both skip flags equal anonymousOrLocal, so the result is either null or an adapter that
        // skips both directions.
        if (!skipSerialize && !skipDeserialize) {
            return null;
        }
        return new ExcludedTypeAdapter(this, skipDeserialize, skipSerialize, gson, typeKey);
    }

    public final void applyStrategies(boolean serialize) {
        Iterator iterator = (serialize ? serializationStrategies : deserializationStrategies).iterator();
        if (iterator.hasNext()) {
            IdGenerator.checkCast(iterator.next());
            throw null;
        }
    }

    @Override
    public final Object clone() {
        // Object.clone makes a shallow copy, so the clone shares the same strategy list objects;
        // the catch cannot normally run because the class implements Cloneable.
        try {
            return (ClassExcluder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

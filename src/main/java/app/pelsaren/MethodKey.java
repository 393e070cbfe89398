/*
 * Hash key that pairs an index with a reflected Method, which is made accessible when the key is
 * built.
 */
package app.pelsaren;

import java.lang.reflect.Method;

public final class MethodKey {
    public final int index;
    public final Method method;

    public MethodKey(int index, Method method) {
        this.index = index;
        this.method = method;
        method.setAccessible(true);
    }

    @Override
    public final boolean equals(Object aThat) {
         if (this == aThat) return true;
         if (!(aThat instanceof MethodKey)) return false;
         MethodKey that = (MethodKey)aThat;
         // Only index and method name take part, so overloads that share a name and an index count
         // as equal keys.
         return this.index == that.index && this.method.getName().equals(that.method.getName());
    }

    @Override
    public final int hashCode() {
         return index * 31 + method.getName().hashCode();
    }
}

/*
 * A lock-based version of the future's atomic helper. Each compare-and-set method locks the
 * FutureBase itself, compares the field by reference, and writes only when it matches, returning
 * whether it wrote. setNext and setThread are plain field writes. The record-support methods
 * report that records are unavailable: isRecord returns false and the others throw.
 */
package app.pelsaren;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectionAtomicHelper extends FutureAtomicHelper {
    @Override
    public void setNext(WaiterNode waiterNode, WaiterNode next) {
        waiterNode.next = next;
    }

    @Override
    public void setThread(WaiterNode waiterNode, Thread thread) {
        waiterNode.thread = thread;
    }

    @Override
    public boolean casListeners(FutureBase futureState, ListenerNode expected) {
        // Unlike the other two compare-and-set methods, this one takes no new value. When
        // listeners still equals expected, it always installs TOMBSTONE.
        ListenerNode tombstone = ListenerNode.TOMBSTONE;
        synchronized (futureState) {
            // Holding the future's monitor makes the check and the write a single step for every
            // caller that also goes through this helper.
            if (futureState.listeners != expected) {
                return false;
            }
            futureState.listeners = tombstone;
            return true;
        }
    }

    @Override
    public boolean casValue(FutureBase futureState, Object expected, Object value) {
        synchronized (futureState) {
            if (futureState.value != expected) {
                return false;
            }
            futureState.value = value;
            return true;
        }
    }

    @Override
    public boolean casWaiters(FutureBase futureState, WaiterNode expected, WaiterNode waiters) {
        synchronized (futureState) {
            if (futureState.waiters != expected) {
                return false;
            }
            futureState.waiters = waiters;
            return true;
        }
    }

    /**
     * Throws whenever it is called. Callers must check isRecord first, which here is always false.
     */
    public Method getAccessor(Class cls, Field field) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    public Constructor getCanonicalConstructor(Class cls) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    public String[] getComponentNames(Class cls) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    public boolean isRecord(Class cls) {
        return false;
    }
}

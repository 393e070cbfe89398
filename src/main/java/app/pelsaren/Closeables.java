package app.pelsaren;

import java.io.Closeable;
import java.util.List;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.io.CloseableKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * kotlin.io.CloseableKt and small stdlib helpers under the names callers use. The close members all
 * end a use block: they close the resource, adding a close failure to the block's failure. Not final:
 * the atomic and record helpers extend it.
 */
public class Closeables {

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** closeFinally of a resource that is only AutoCloseable. */
    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        AutoCloseableKt.closeFinally(closeable, cause);
    }

    public static void close(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void q(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeSafely(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeWithCause(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeQuietly(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeWithFailure(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeResourceFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** closeResourceFinally of a resource that is only AutoCloseable (e.g. an SQLiteOpenHelper). */
    public static void closeResourceFinally(AutoCloseable closeable, Throwable cause) {
        AutoCloseableKt.closeFinally(closeable, cause);
    }

    /** A buffered source reading from the given source (okio buffer). */
    public static BufferedByteSource buffer(Source source) {
        return new BufferedSourceImpl(source);
    }

    /** The two values as a pair (a to b). */
    public static Pair pairOf(Object first, Object second) {
        return new Pair(first, second);
    }

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static List listOf(Object... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static Set setOf(Object... elements) {
        return SetsKt.setOf(elements);
    }

    public static Set toSet(Object[] elements) {
        return ArraysKt.toSet(elements);
    }

    public static Iterable asIterable(Object[] elements) {
        return ArraysKt.asIterable(elements);
    }

    /**
     * Checks that a Kotlin function object takes the given number of arguments before it is called
     * (TypeIntrinsics). The app's own function types carry no arity and pass unchecked.
     */
    public static Object checkArity(int arity, Object function) {
        if (function instanceof kotlin.Function) {
            return TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
        }
        return function;
    }

    /** Throws the ClassCastException for a value that is not of the named Kotlin type. */
    public static void checkMutable(Object value, String typeName) {
        TypeIntrinsics.throwCce(value, typeName);
    }

    /** A coroutine's completion state as a result value: an exceptional state becomes a failure. */
    public static Object unwrapResult(Object state) {
        if (state instanceof Failure) {
            return ResultKt.createFailure(((Failure) state).cause);
        }
        return state;
    }

    /** Starts a named non-daemon thread running the block (kotlin.concurrent.thread). */
    public static Thread startThread(String name, Finishable block) {
        return ThreadsKt.thread(true, false, null, name, -1, () -> {
            block.call();
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Runs task once on a new background thread named name (fire and forget). */
    public static Thread submit(String name, Runnable task) {
        return startThread(name, () -> {
            task.run();
            return kotlin.Unit.INSTANCE;
        });
    }
}

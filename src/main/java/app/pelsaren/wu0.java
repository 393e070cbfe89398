package app.pelsaren;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.Collection;

/**
 * R8 merged helpers: the lifecycle scope of an owner, an int array from a list, and the okio
 * range check.
 */
public final class wu0 {
    private wu0() {
    }

    /** lifecycleScope of the owner. */
    public static LifecycleCoroutineScope G(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /** toIntArray: the numbers of the collection, in its order. */
    public static int[] k0(Collection numbers) {
        int[] result = new int[numbers.size()];
        int i = 0;
        for (Object number : numbers) {
            result[i++] = ((Number) number).intValue();
        }
        return result;
    }

    /** Throws unless offset and byteCount lie within size. */
    public static void s(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}

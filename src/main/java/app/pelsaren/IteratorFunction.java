/*
 * Singleton function reference that takes an ItemSource and returns its iterator(). The
 * constructor arguments record arity 1, the owner class, the method name and its JVM signature.
 */
package app.pelsaren;

public final class IteratorFunction extends FunctionReferenceBase implements SingleArgCallback {
    public static final IteratorFunction INSTANCE = new IteratorFunction(1, ItemSource.class, "iterator", "iterator()Ljava/util/Iterator;", 0);

    public IteratorFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        ItemSource p0 = (ItemSource) obj;
        d10.o(p0, "p0");
        return p0.iterator();
    }
}

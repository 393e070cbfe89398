/*
 * Abstract mapper; toString joins the simple class name, '@' and l70.N(this).
 */
package app.pelsaren;

public abstract class ValueMapper {
    public abstract Object apply(Object obj);

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "@" + l70.N(this);
    }
}

/*
 * Final VectorPathData subclass adding nothing; both constructors just call the superclass.
 */
package app.pelsaren;

public final class DefaultWrapper extends VectorPathData {
    public DefaultWrapper() {
    }

    public DefaultWrapper(VectorPathData vectorPathData) {
        super(vectorPathData);
    }
}

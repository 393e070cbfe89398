/*
 * Zero-argument factory that creates a new AudioStretcher from the stored count and weight on each
 * invoke.
 */
package app.pelsaren;

public final class SeededSupplier extends LambdaBase implements Finishable {
    public final int count;
    public final float weight;

    public SeededSupplier(final int count, final float weight) {
        super(0);
        this.count = count;
        this.weight = weight;
    }

    @Override
    public final Object invoke() {
        return new AudioStretcher(this.count, this.weight);
    }
}

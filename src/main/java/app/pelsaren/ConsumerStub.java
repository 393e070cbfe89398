/*
 * Implements FragmentConsumer by ignoring the passed fragment; accept only null-checks the stored
 * holder through getClass().
 */
package app.pelsaren;

public final class ConsumerStub implements FragmentConsumer {
    public final ContentFragment holder;

    public ConsumerStub(ContentFragment contentFragment) {
        this.holder = contentFragment;
    }

    @Override // app.pelsaren.FragmentConsumer
    public final void accept(ContentFragment contentFragment) {
        holder.getClass();
    }
}

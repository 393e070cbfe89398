/*
 * Returns the list given at construction on every invoke; the int constructor argument is not
 * used.
 */
package app.pelsaren;

import java.util.List;

public final class ListSupplier extends LambdaBase implements Finishable {

    public final List items;

    public ListSupplier(int placeholder, List items) {
        super(0);
        this.items = items;
    }

    @Override
    public final Object invoke() {
        return this.items;
    }
}

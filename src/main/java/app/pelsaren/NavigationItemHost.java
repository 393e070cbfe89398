/*
 * Creates one ItemHolder per instance, passing 3 and itself, and returns it from getSource.
 */
package app.pelsaren;

public final class NavigationItemHost implements ValueSource {
    public final ItemHolder holder;

    {
        this.holder = new ItemHolder(3, this);
    }

    @Override
    public final ItemState getSource() {
        return this.holder;
    }
}

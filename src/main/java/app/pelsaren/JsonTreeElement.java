package app.pelsaren;

/**
 * A node of a parsed JSON tree; scalar getters fail for node kinds that do not hold one.
 */
public abstract class JsonTreeElement {
    public boolean getFlag() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public int getCount() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public long getTimestamp() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public String getText() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }
}

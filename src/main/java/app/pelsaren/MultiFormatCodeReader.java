package app.pelsaren;

import java.util.Map;

/** A reader over several formats; hints stay null until setHints is called. */
public abstract class MultiFormatCodeReader implements RequestLoader {
    public Map hints;

    public abstract void setHints(Map hints);

    public abstract ResourceEntry decodeWithState(BinaryImage image) throws SearchFailedException;
}

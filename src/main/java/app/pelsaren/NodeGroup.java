package app.pelsaren;

import java.util.ArrayList;

/**
 * A group of nodes measured together; members holds each node once.
 */
public final class NodeGroup {
    public final ArrayList members = new ArrayList();

    /** Adds node unless it is already a member; returns whether it was added. */
    public final boolean add(Node node) {
        if (this.members.contains(node)) {
            return false;
        }
        this.members.add(node);
        return true;
    }
}

package app.pelsaren;

import java.util.ArrayList;

/**
 * Builds the groups of nodes that depend on each other along one orientation.
 */
public final class NodeGrouping {
    private NodeGrouping() {}

    /**
     * Puts node into group and records group in groups, each only once. Returns the group.
     */
    public static NodeGroup collectDependents(Node node, int orientation, ArrayList groups, NodeGroup group) {
        group.add(node);
        if (!groups.contains(group)) {
            groups.add(group);
        }
        return group;
    }
}

/*
 * A node that owns the first childCount entries of children. gatherChildren first adds each child
 * once to acc.members, then passes every child to NodeGrouping.collectDependents with the same
 * depth, output list and group.
 */
package app.pelsaren;

import java.util.ArrayList;

public abstract class ContainerNode extends Node implements NodeHelper {

    public Node[] children = new Node[4];
    public int childCount = 0;

    public final void gatherChildren(int depth, NodeGroup acc, ArrayList codegenOut) {
        // add each child to the group's members
        for (int i = 0; i < this.childCount; i++) {
            Node pos = this.children[i];
            ArrayList positions = acc.members;
            if (!positions.contains(pos)) {
                positions.add(pos);
            }
        }
        // Every child is registered in the group before dependents are collected for any of them.
        for (int i2 = 0; i2 < this.childCount; i2++) {
            Node child = this.children[i2];
            NodeGrouping.collectDependents(child, depth, codegenOut, acc);
        }
    }

    @Override
    public void update() {}
}

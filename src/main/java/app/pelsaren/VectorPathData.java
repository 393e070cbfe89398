/*
 * Holds a named path as an array of PathNodes. The copy constructor deep-copies the nodes, and
 * setPathData reuses the current arrays when the new data has the same shape.
 */
package app.pelsaren;

public abstract class VectorPathData extends OptionalCapability {
    public PathNode[] pathData = null;
    public int changingConfigurations = 0;
    public String pathName;
    public int pathFlags;

    public VectorPathData() {
    }

    public VectorPathData(VectorPathData vectorPathData) {
        this.pathName = vectorPathData.pathName;
        this.pathFlags = vectorPathData.pathFlags;
        // changingConfigurations is not copied and stays 0.
        this.pathData = AppUtils.deepCopy(vectorPathData.pathData);
    }

    /**
     * Returns the live array, not a copy, so a caller that edits it changes this path.
     */
    public PathNode[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    public void setPathData(PathNode[] nodes) {
        // Copy in place when the shapes match, otherwise replace with a deep copy.
        if (!AppUtils.sameShape(this.pathData, nodes)) {
            this.pathData = AppUtils.deepCopy(nodes);
            return;
        }
        PathNode[] current = this.pathData;
        // Copies in place, node by node. For example, three nodes of two params each are
        // overwritten value by value, and the same array objects are kept.
        for (int i = 0; i < nodes.length; i++) {
            current[i].type = nodes[i].type;
            int j = 0;
            while (true) {
                float[] params = nodes[i].params;
                if (j >= params.length) {
                    break;
                }
                current[i].params[j] = params[j];
                j++;
            }
        }
    }
}

package app.pelsaren;

/**
 * One command of vector path data: the command letter (M, L, C, Z ...) and its numeric
 * parameters.
 */
public class PathNode {
    public char type;
    public float[] params;

    public PathNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }
}

/*
 * Builds a shape outline from straight lines. It keeps the drawn edges in nodes and matching
 * shadow operations in segments, and it tracks the pen position and the heading in degrees. Each
 * lineTo adds an edge, turns the heading with an arc segment when the turn is at most 180 degrees,
 * then moves the pen. applyTo replays only the nodes into a Path.
 */
package app.pelsaren;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class VectorPathBuilder {
    public float baseAngle;
    public float currentAngle;
    public float penX;
    public float penY;
    public float startX;
    public float startY;
    public final ArrayList nodes = new ArrayList();
    public final ArrayList segments = new ArrayList();

    public VectorPathBuilder() {
        // Starts at the origin with heading 270 and no extra base rotation.
        reset(0.0f, 0.0f, 270.0f, 0.0f);
    }

    public final void applyTo(Matrix matrix, Path path) {
        ArrayList arrayList = this.nodes;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((LineEdgeTreatment) arrayList.get(i)).applyToPath(matrix, path);
        }
    }

    public final void lineTo(float f, float f2) {
        InvertedLineEdge line = new InvertedLineEdge();
        line.x = f;
        line.y = f2;
        this.nodes.add(line);
        ShadowEdgeOperation shadow = new ShadowEdgeOperation(line, this.penX, this.penY);
        // The new heading is the line's angle plus 270. The heading is set again below, because
        // rotateTo leaves it unchanged for turns over 180 degrees.
        float rotationDegrees = shadow.getAngle() + 270.0f;
        float rotationDegrees2 = shadow.getAngle() + 270.0f;
        rotateTo(rotationDegrees);
        this.segments.add(shadow);
        this.currentAngle = rotationDegrees2;
        this.penX = f;
        this.penY = f2;
    }

    public final void reset(float f, float f2, float f3, float f4) {
        this.startX = f;
        this.startY = f2;
        this.penX = f;
        this.penY = f2;
        this.currentAngle = f3;
        // Example: reset(0, 0, 270, 180) sets baseAngle to 450 % 360 = 90.
        this.baseAngle = (f3 + f4) % 360.0f;
        this.nodes.clear();
        this.segments.clear();
    }

    public final void rotateTo(float f) {
        float f2 = this.currentAngle;
        if (f2 == f) {
            return;
        }
        // The sweep is normalised to the range 0 to 360. Turning from 270 to 0 gives 90 and adds
        // an arc. Turning from 0 to 270 gives 270, which exceeds 180, so no arc is added and the
        // heading is left as it was.
        float f3 = ((f - f2) + 360.0f) % 360.0f;
        if (f3 > 180.0f) {
            return;
        }
        ArcCornerShape arc = new ArcCornerShape(this.penX, this.penY, this.penX, this.penY);
        arc.startAngle = this.currentAngle;
        arc.sweepAngle = f3;
        this.segments.add(new RadialShadowRenderer(arc));
        this.currentAngle = f;
    }
}

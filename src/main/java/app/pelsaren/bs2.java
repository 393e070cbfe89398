/*
 * Draws a tree of groups and paths onto a Canvas. Method a walks groups recursively, composing
 * each group's matrix onto its parent's. For each path child it rebuilds scratch path a,
 * optionally trims it, and maps it into scratch path b through matrix c. It then either clips the
 * canvas with b or fills and strokes b with Paints created on first need and reused. Coordinates
 * are scaled from j by k to the requested pixel size. The copy constructor copies the group tree
 * and both Paths and registers the copy in o under its name.
 */
package app.pelsaren;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.Shader;

public final class bs2 {

    public static final Matrix p = new Matrix();

    public final yr2 g;

    public final Path a;

    public final Path b;

    public final Matrix c = new Matrix();

    public Paint e;

    public Paint d;

    public PathMeasure f;

    public float h = 0.0f;

    public float i = 0.0f;

    /**
     * j and k are the width and height that a divides the pixel size by; with 0 the scale becomes
     * infinite.
     */
    public float j = 0.0f;

    public float k = 0.0f;

    /**
     * Root alpha on a 0 to 255 scale; setRootAlpha stores the int as given.
     */
    public int l = 255;

    public String m = null;

    public Boolean n = null;

    public final pd o = new pd();

    /**
     * The o field initializer has already run here, so the copied group tree can be handed this
     * instance's o.
     */
    public bs2(bs2 other) {
        this.g = new yr2(other.g, this.o);
        this.a = new Path(other.a);
        this.b = new Path(other.b);
        this.h = other.h;
        this.i = other.i;
        this.j = other.j;
        this.k = other.k;
        this.l = other.l;
        String name = other.m;
        this.m = name;
        if (name != null) {
            this.o.put(name, this);
        }
        this.n = other.n;
    }

    public final void a(yr2 group, Matrix matrix, Canvas canvas, int width, int height) {
        // The group's own matrix j is pre-concatenated onto the parent's, so a point is mapped by
        // j first and by the parent second; group.a is overwritten on every draw.
        group.a.set(matrix);
        Matrix groupMatrix = group.a;
        groupMatrix.preConcat(group.j);
        // Clips from clip children stay in force for later siblings and nested groups, and the
        // restore at the end drops them.
        canvas.save();
        for (int index = 0; index < group.b.size(); index++) {
            zr2 child = (zr2) group.b.get(index);
            if (child instanceof yr2) {
                a((yr2) child, groupMatrix, canvas, width, height);
            } else if (child instanceof as2) {
                as2 pathData = (as2) child;
                float scaleX = ((float) width) / this.j;
                float scaleY = ((float) height) / this.k;
                // For j and k of 24 drawn at 48 by 96, scaleX is 2, scaleY is 4 and minScale is 2.
                float minScale = Math.min(scaleX, scaleY);
                Matrix pathMatrix = this.c;
                pathMatrix.set(groupMatrix);
                pathMatrix.postScale(scaleX, scaleY);
                // Map two unit vectors to find how much the group matrix scales stroke widths
                float[] vectors = {0.0f, 1.0f, 1.0f, 0.0f};
                groupMatrix.mapVectors(vectors);
                float hypot = (float) Math.hypot(vectors[0], vectors[1]);
                float hypot2 = (float) Math.hypot(vectors[2], vectors[3]);
                float first = vectors[0];
                float second = vectors[1];
                // abs is the absolute determinant divided by the longer mapped vector, which for
                // an axis-aligned scale is the smaller factor. Scaling x by 3 and y by 2 maps the
                // vectors to (0,2) and (3,0), so cross is -6, max is 3 and abs is 2.
                float crossProduct = (first * vectors[3]) - (second * vectors[2]);
                float max = Math.max(hypot, hypot2);
                float abs = max > 0.0f ? Math.abs(crossProduct) / max : 0.0f;
                // A zero factor means the group matrix collapses the path to a line or point, so
                // the child is neither clipped nor drawn.
                if (abs != 0.0f) {
                    Path path = this.a;
                    path.reset();
                    pr1[] nodes = pathData.a;
                    if (nodes != null) {
                        pr1.b(nodes, path);
                    }
                    Path path2 = this.b;
                    path2.reset();
                    // wr2 children only restrict the clip; nothing is painted for them.
                    if (pathData instanceof wr2) {
                        path2.setFillType(pathData.c == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                        path2.addPath(path, pathMatrix);
                        canvas.clipPath(path2);
                    } else {
                        xr2 fullPath = (xr2) pathData;
                        float trimStart = fullPath.j;
                        if (!(trimStart == 0.0f && fullPath.k == 1.0f)) {
                            float offset = fullPath.l;
                            // The offset shifts both ends and modulo 1 wraps them. With start 0.5,
                            // end 0.9 and offset 0.3, start becomes 0.8 and end 0.2, so the
                            // two-segment branch takes 0.8L to L and then 0 to 0.2L. Start 0.2
                            // with end 1 and offset 0 wraps end to 0 and yields 0.2L to L.
                            float start = (trimStart + offset) % 1.0f;
                            float end = (fullPath.k + offset) % 1.0f;
                            if (this.f == null) {
                                this.f = new PathMeasure();
                            }
                            // forceClosed is false, so an open contour's length does not include a
                            // closing line.
                            this.f.setPath(path, false);
                            float length = this.f.getLength();
                            float startDistance = start * length;
                            float endDistance = end * length;
                            path.reset();
                            if (startDistance > endDistance) {
                                this.f.getSegment(startDistance, length, path, true);
                                this.f.getSegment(0.0f, endDistance, path, true);
                            } else {
                                this.f.getSegment(startDistance, endDistance, path, true);
                            }
                            path.rLineTo(0.0f, 0.0f);
                        }
                        path2.addPath(path, pathMatrix);
                        k10 fillColor = fullPath.g;
                        // Filling happens only if there is a shader or a non-zero color int.
                        if ((Shader) fillColor.b != null || fillColor.a != 0) {
                            if (this.e == null) {
                                Paint paint = new Paint(1);
                                this.e = paint;
                                paint.setStyle(Paint.Style.FILL);
                            }
                            Paint fillPaint = this.e;
                            Shader shader = (Shader) fillColor.b;
                            if (shader != null) {
                                shader.setLocalMatrix(pathMatrix);
                                fillPaint.setShader(shader);
                                fillPaint.setAlpha(Math.round(fullPath.i * 255.0f));
                            } else {
                                fillPaint.setShader((Shader) null);
                                fillPaint.setAlpha(255);
                                int color = fillColor.a;
                                float fillAlpha = fullPath.i;
                                PorterDuff.Mode mode = es2.j;
                                // Only the color's alpha is scaled by fill alpha: 0x80FF0000 with
                                // fill alpha 0.5 gets alpha 64, giving 0x40FF0000.
                                fillPaint.setColor((color & 0xffffff) | ((int) (((float) Color.alpha(color)) * fillAlpha) << 24));
                            }
                            fillPaint.setColorFilter(null);
                            path2.setFillType(fullPath.c == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                            canvas.drawPath(path2, fillPaint);
                        }
                        k10 strokeColor = fullPath.e;
                        if ((Shader) strokeColor.b != null || strokeColor.a != 0) {
                            if (this.d == null) {
                                Paint paint3 = new Paint(1);
                                this.d = paint3;
                                paint3.setStyle(Paint.Style.STROKE);
                            }
                            Paint strokePaint = this.d;
                            Paint.Join join = fullPath.n;
                            if (join != null) {
                                strokePaint.setStrokeJoin(join);
                            }
                            Paint.Cap cap = fullPath.m;
                            if (cap != null) {
                                strokePaint.setStrokeCap(cap);
                            }
                            strokePaint.setStrokeMiter(fullPath.o);
                            Shader shader2 = (Shader) strokeColor.b;
                            if (shader2 != null) {
                                shader2.setLocalMatrix(pathMatrix);
                                strokePaint.setShader(shader2);
                                strokePaint.setAlpha(Math.round(fullPath.h * 255.0f));
                            } else {
                                strokePaint.setShader((Shader) null);
                                strokePaint.setAlpha(255);
                                int color2 = strokeColor.a;
                                float strokeAlpha = fullPath.h;
                                PorterDuff.Mode mode2 = es2.j;
                                strokePaint.setColor((color2 & 0xffffff) | ((int) (((float) Color.alpha(color2)) * strokeAlpha) << 24));
                            }
                            strokePaint.setColorFilter(null);
                            // Stroke width scales by the group factor and the smaller pixel scale:
                            // width 2 with abs 1 and minScale 2 draws 4 pixels wide.
                            strokePaint.setStrokeWidth(fullPath.f * (abs * minScale));
                            canvas.drawPath(path2, strokePaint);
                        }
                    }
                }
            }
        }
        canvas.restore();
    }

    public float getAlpha() {
        return ((float) getRootAlpha()) / 255.0f;
    }

    public int getRootAlpha() {
        return this.l;
    }

    /**
     * Truncates, so 0.5 stores 127, which getAlpha reports as about 0.498.
     */
    public void setAlpha(float alpha) {
        setRootAlpha((int) (alpha * 255.0f));
    }

    public void setRootAlpha(int rootAlpha) {
        this.l = rootAlpha;
    }

    public bs2() {
        this.g = new yr2();
        this.a = new Path();
        this.b = new Path();
    }
}

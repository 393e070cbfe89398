/*
 * Horizontal run of a constraint solver that works in two phases. buildConstraints links this
 * run's start, end and dimension nodes to the nodes they depend on, and stores the widget's
 * horizontal behavior in d. resolve is called later, as dependencies settle, to compute the width
 * and then place start and end. With behavior 3, resolve sizes the width from a ratio (widget.W)
 * or from a fraction of the parent (widget.w). reset drops the links and values, while n clears
 * only the resolved values. m and the shared buffer k convert a span into a width/height pair.
 */
package app.pelsaren;

import java.util.ArrayList;

public final class py0 extends WidgetRun {
    /**
     * One two-slot buffer is shared by every instance. Each call to m overwrites it, and resolve
     * reads both slots immediately after.
     */
    public static final int[] k = new int[2];

    public py0(ConstraintHelperBase widget) {
        super(widget);
    }

    // Fits a ratio-constrained size into the available spans; result holds width, then height.
    public static void m(int[] result, int start, int end, int otherStart, int otherEnd, float ratio, int ratioSide) {
        // The spans are end minus start. With ratioSide -1 the size is fitted inside both spans:
        // with span 200, other span 100 and ratio 1.5, the fitted width is 150, which is within
        // 200, so the result is (150, 100). When neither fit works, and for ratioSide values other
        // than -1, 0 and 1, the buffer keeps its previous contents.
        int span = end - start;
        int otherSpan = otherEnd - otherStart;
        if (ratioSide != -1) {
            if (ratioSide != 0) {
                if (ratioSide == 1) {
                    result[0] = span;
                    result[1] = (int) (span * ratio + 0.5F);
                }
            } else {
                result[0] = (int) (otherSpan * ratio + 0.5F);
                result[1] = otherSpan;
            }
        } else {
            int fittedSpan = (int) (otherSpan * ratio + 0.5F);
            int fittedOtherSpan = (int) (span / ratio + 0.5F);
            if (fittedSpan <= span) {
                result[0] = fittedSpan;
                result[1] = otherSpan;
            } else if (fittedOtherSpan <= otherSpan) {
                result[0] = span;
                result[1] = fittedOtherSpan;
            }
        }
    }

    @Override
    public final void resolve(Visitable dependency) {
        if (IdGenerator.stateToMode(this.j) != 3) {
            DimensionDependency dimension = this.e;
            boolean resolved = dimension.j;
            DependencyNode start = this.h;
            DependencyNode end = this.i;
            ratioPass: {
                // Sizing runs only while the width is still unresolved and the stored behavior is
                // 3. Behavior 2 takes a fraction of the parent; behavior 3 uses the ratio.
                if (!resolved && d == 3) {
                    ConstraintHelperBase widget = this.b;
                    int behavior = widget.r;
                    if (behavior != 2) {
                        if (behavior == 3) {
                            int otherBehavior = widget.s;
                            // When the other axis's behavior (s) is neither 0 nor 3, the width
                            // comes straight from the vertical dimension value. For example, with
                            // a height of 100 and W = 2, ratioSide 0 gives 50, while -1 or 1 gives
                            // 200. Any other side gives 0.
                            if (otherBehavior != 0 && otherBehavior != 3) {
                                int ratioSide = widget.X;
                                int size;
                                float otherSize;
                                float ratio;
                                float scaled;
                                if (ratioSide != -1) {
                                    if (ratioSide == 0) {
                                        scaled = widget.e.e.g / widget.W;
                                        size = (int) (scaled + 0.5F);
                                    } else if (ratioSide != 1) {
                                        size = 0;
                                    } else {
                                        otherSize = widget.e.e.g;
                                        ratio = widget.W;
                                        scaled = otherSize * ratio;
                                        size = (int) (scaled + 0.5F);
                                    }
                                } else {
                                    otherSize = widget.e.e.g;
                                    ratio = widget.W;
                                    scaled = otherSize * ratio;
                                    size = (int) (scaled + 0.5F);
                                }
                                dimension.d(size);
                            } else {
                                WidgetRun verticalRun = widget.e;
                                DependencyNode verticalStart = verticalRun.h;
                                DependencyNode verticalEnd = verticalRun.i;
                                boolean hasLeft = widget.I.f != null;
                                boolean hasTop = widget.J.f != null;
                                boolean hasRight = widget.K.f != null;
                                boolean hasBottom = widget.L.f != null;
                                int ratioSide = widget.X;
                                if (hasLeft && hasTop && hasRight && hasBottom) {
                                    float ratio = widget.W;
                                    int[] size = py0.k;
                                    // When the vertical ends are already resolved, the horizontal
                                    // span is read from the targets of start and end. Nothing is
                                    // computed until both are connected, and the method returns
                                    // either way.
                                    if (verticalStart.j && verticalEnd.j) {
                                        if (start.c && end.c) {
                                            m(size, ((DependencyNode) start.l.get(0)).g + start.f, ((DependencyNode) end.l.get(0)).g - end.f,
                                                    verticalStart.g + verticalStart.f, verticalEnd.g - verticalEnd.f, ratio,
                                                    ratioSide);
                                            dimension.d(size[0]);
                                            this.b.e.e.d(size[1]);
                                        }
                                        return;
                                    }
                                    ArrayList verticalTargets = verticalStart.l;
                                    // When the horizontal ends are resolved, their own positions
                                    // give the span and the vertical targets give the other span.
                                    // Control then falls through to the check below, which
                                    // recomputes from all four targets if all are connected.
                                    if (start.j && end.j) {
                                        if (!verticalStart.c || !verticalEnd.c) {
                                            return;
                                        }
                                        m(size, start.g + start.f, end.g - end.f,
                                                ((DependencyNode) verticalTargets.get(0)).g + verticalStart.f,
                                                ((DependencyNode) verticalEnd.l.get(0)).g - verticalEnd.f, ratio, ratioSide);
                                        dimension.d(size[0]);
                                        this.b.e.e.d(size[1]);
                                    }
                                    if (!start.c || !end.c || !verticalStart.c || !verticalEnd.c) {
                                        return;
                                    }
                                    m(size, ((DependencyNode) start.l.get(0)).g + start.f, ((DependencyNode) end.l.get(0)).g - end.f,
                                            ((DependencyNode) verticalTargets.get(0)).g + verticalStart.f,
                                            ((DependencyNode) verticalEnd.l.get(0)).g - verticalEnd.f, ratio, ratioSide);
                                    dimension.d(size[0]);
                                    this.b.e.e.d(size[1]);
                                } else if (hasLeft && hasRight) {
                                    if (!start.c || !end.c) {
                                        return;
                                    }
                                    float ratio = widget.W;
                                    // The positions are the target value plus the node offset f.
                                    // End offsets are negative margins, as set in
                                    // buildConstraints, so to is already inside the right margin.
                                    int from = ((DependencyNode) start.l.get(0)).g + start.f;
                                    int to = ((DependencyNode) end.l.get(0)).g - end.f;
                                    // ratioSide -1 or 0 gives height = width * ratio, and side 1
                                    // gives height = width / ratio. If g changes the height, the
                                    // width is recomputed from the changed height. For example,
                                    // width 300 and ratio 0.5 on side 0 give height 150; if g
                                    // returns 120, the width becomes 240.
                                    if (ratioSide != -1 && ratioSide != 0) {
                                        if (ratioSide == 1) {
                                            int width = g(to - from, 0);
                                            int height = (int) (width / ratio + 0.5F);
                                            int limitedHeight = g(height, 1);
                                            dimension.d(height != limitedHeight ? (int) (limitedHeight * ratio + 0.5F) : width);
                                            this.b.e.e.d(limitedHeight);
                                        }
                                    } else {
                                        int width = g(to - from, 0);
                                        int height = (int) (width * ratio + 0.5F);
                                        int limitedHeight = g(height, 1);
                                        dimension.d(height != limitedHeight ? (int) (limitedHeight / ratio + 0.5F) : width);
                                        this.b.e.e.d(limitedHeight);
                                    }
                                } else if (hasTop && hasBottom) {
                                    if (!verticalStart.c || !verticalEnd.c) {
                                        return;
                                    }
                                    float ratio = widget.W;
                                    int from = ((DependencyNode) verticalStart.l.get(0)).g + verticalStart.f;
                                    int to = ((DependencyNode) verticalEnd.l.get(0)).g - verticalEnd.f;
                                    // Mirror of the left/right case, starting from the height.
                                    // Side 0 gives width = height * ratio, and sides -1 and 1 give
                                    // width = height / ratio. If g changes the width, the height
                                    // is recomputed from it. break ratioPass skips straight to the
                                    // positioning below.
                                    if (ratioSide != -1) {
                                        if (ratioSide == 0) {
                                            int height = g(to - from, 1);
                                            int width = (int) (height * ratio + 0.5F);
                                            int limitedWidth = g(width, 0);
                                            int finalHeight = width != limitedWidth ? (int) (limitedWidth / ratio + 0.5F) : height;
                                            dimension.d(limitedWidth);
                                            this.b.e.e.d(finalHeight);
                                            break ratioPass;
                                        }
                                        if (ratioSide != 1) {
                                            break ratioPass;
                                        }
                                    }
                                    int height = g(to - from, 1);
                                    int width = (int) (height / ratio + 0.5F);
                                    int limitedWidth = g(width, 0);
                                    int finalHeight = width != limitedWidth ? (int) (limitedWidth * ratio + 0.5F) : height;
                                    dimension.d(limitedWidth);
                                    this.b.e.e.d(finalHeight);
                                }
                            }
                        }
                    } else {
                        ConstraintHelperBase parent = widget.T;
                        if (parent != null) {
                            // The parent's dimension must already be resolved. The width is then
                            // its value times widget.w, rounded; for example, 400 * 0.25 gives
                            // 100.
                            DependencyNode parentDimension = parent.d.e;
                            if (parentDimension.j) {
                                float percent = widget.w;
                                dimension.d((int) (parentDimension.g * percent + 0.5F));
                            }
                        }
                    }
                }
            }
            // Positioning needs both start and end connected to targets. If start, end and width
            // are all resolved, there is nothing left to do.
            if (start.c && end.c) {
                if (start.j && end.j && dimension.j) {
                    return;
                }
                if (!dimension.j && d == 3) {
                    ConstraintHelperBase widget = this.b;
                    // With horizontal behavior 0 and y() false, the ends take their target
                    // positions plus offsets, and the width is the gap between them. For example,
                    // a start target at 0 with offset 16 and an end target at 400 with offset -16
                    // give 16 and 384, so the width is 368.
                    if (widget.r == 0 && !widget.y()) {
                        DependencyNode startTarget = (DependencyNode) start.l.get(0);
                        DependencyNode endTarget = (DependencyNode) end.l.get(0);
                        int startPos = startTarget.g + start.f;
                        int endPos = endTarget.g + end.f;
                        start.d(startPos);
                        end.d(endPos);
                        dimension.d(endPos - startPos);
                        return;
                    }
                }
                // When a is 1, the width is the available gap capped by dimension.m, raised to at
                // least widget.u, then capped by widget.v if v is positive. For example, a gap of
                // 300 with m 250 gives 250, which stays 250 with u 100 and drops to 200 with v
                // 200.
                if (!dimension.j && d == 3 && a == 1 && start.l.size() > 0 && end.l.size() > 0) {
                    DependencyNode startTarget = (DependencyNode) start.l.get(0);
                    DependencyNode endTarget = (DependencyNode) end.l.get(0);
                    int startPos = startTarget.g + start.f;
                    int available = Math.min(endTarget.g + end.f - startPos, dimension.m);
                    ConstraintHelperBase widget = this.b;
                    int maxSize = widget.v;
                    int size = Math.max(widget.u, available);
                    dimension.d(maxSize > 0 ? Math.min(maxSize, size) : size);
                }
                if (!dimension.j) {
                    return;
                }
                DependencyNode startTarget = (DependencyNode) start.l.get(0);
                DependencyNode endTarget = (DependencyNode) end.l.get(0);
                int startValue = startTarget.g;
                int startPos = start.f + startValue;
                int endValue = endTarget.g;
                int endPos = end.f + endValue;
                float bias = this.b.d0;
                // When both ends target the same node, the bias is forced to 0.5 and the raw
                // target position is used without offsets, which centers the run on that node.
                // Otherwise the bias comes from d0 and applies within the gap between the offset
                // positions.
                if (startTarget == endTarget) {
                    bias = 0.5F;
                } else {
                    startValue = startPos;
                    endValue = endPos;
                }
                // Start is placed by the bias and end sits one width later. For example, ends at
                // 16 and 384 with width 100 and bias 0.3 give 268 * 0.3 + 16.5 = 96.9, so start is
                // 96 and end is 196.
                start.d((int) ((endValue - startValue - dimension.g) * bias + (startValue + 0.5F)));
                end.d(start.g + dimension.g);
            }
            return;
        }
        ConstraintHelperBase widget = this.b;
        l(widget.I, widget.K, 0);
    }

    @Override
    public final void buildConstraints() {
        ConstraintHelperBase widget = this.b;
        // A measured widget (a) fixes the width to r() before any links are built.
        boolean measured = widget.a;
        DimensionDependency dimension = this.e;
        if (measured) {
            dimension.d(widget.r());
        }
        boolean resolved = dimension.j;
        DependencyNode end = this.i;
        DependencyNode start = this.h;
        if (!resolved) {
            ConstraintHelperBase owner = this.b;
            int behavior = owner.p0[0];
            // The behavior is stored in d, which resolve() and isResolvable() read on later passes.
            d = behavior;
            // Behavior 4 with a parent whose behavior is 1 or 4 fills the parent. The width is the
            // parent's r() minus both margins, and start and end are tied to the parent's start
            // and end with those margins. Behavior 1 takes r() as the width.
            if (behavior != 3) {
                if (behavior == 4) {
                    ConstraintHelperBase parent = owner.T;
                    if (parent != null) {
                        int parentBehavior = parent.p0[0];
                        if (parentBehavior == 1 || parentBehavior == 4) {
                            int size = parent.r() - this.b.I.e() - this.b.K.e();
                            WidgetRun.b(start, parent.d.h, this.b.I.e());
                            WidgetRun.b(end, parent.d.i, -this.b.K.e());
                            dimension.d(size);
                            return;
                        }
                    }
                }
                if (behavior == 1) {
                    dimension.d(owner.r());
                }
            }
        } else if (d == 4) {
            ConstraintHelperBase owner = this.b;
            ConstraintHelperBase parent = owner.T;
            if (parent != null) {
                int parentBehavior = parent.p0[0];
                if (parentBehavior == 1 || parentBehavior == 4) {
                    WidgetRun.b(start, parent.d.h, owner.I.e());
                    WidgetRun.b(end, parent.d.i, -this.b.K.e());
                    return;
                }
            }
        }
        // For a measured widget with a known width, links are made directly. With both anchors
        // targeted, y() true stores only the margin offsets. Otherwise each end is tied to its
        // target, and b is set on both ends. With one anchor, the other end is tied at plus or
        // minus the width.
        if (dimension.j) {
            ConstraintHelperBase owner = this.b;
            if (owner.a) {
                ConstraintAnchor[] anchors = owner.Q;
                ConstraintAnchor leftAnchor = anchors[0];
                ConstraintAnchor leftTarget = leftAnchor.f;
                if (leftTarget != null && anchors[1].f != null) {
                    if (owner.y()) {
                        start.f = this.b.Q[0].e();
                        end.f = -this.b.Q[1].e();
                        return;
                    }
                    DependencyNode startTarget = WidgetRun.h(this.b.Q[0]);
                    if (startTarget != null) {
                        WidgetRun.b(start, startTarget, this.b.Q[0].e());
                    }
                    DependencyNode endTarget = WidgetRun.h(this.b.Q[1]);
                    if (endTarget != null) {
                        WidgetRun.b(end, endTarget, -this.b.Q[1].e());
                    }
                    start.b = true;
                    end.b = true;
                    return;
                }
                if (leftTarget != null) {
                    DependencyNode startTarget = WidgetRun.h(leftAnchor);
                    if (startTarget != null) {
                        WidgetRun.b(start, startTarget, this.b.Q[0].e());
                        WidgetRun.b(end, start, dimension.g);
                    }
                    return;
                }
                ConstraintAnchor rightAnchor = anchors[1];
                if (rightAnchor.f != null) {
                    DependencyNode endTarget = WidgetRun.h(rightAnchor);
                    if (endTarget != null) {
                        WidgetRun.b(end, endTarget, -this.b.Q[1].e());
                        WidgetRun.b(start, end, -dimension.g);
                    }
                    return;
                }
                // With no horizontal anchor, the start is offset by s() from the parent's start.
                // This is skipped for Guideline instances and when anchor 7 has a target.
                if (!(owner instanceof Guideline) && owner.T != null && owner.j(7).f == null) {
                    ConstraintHelperBase current = this.b;
                    WidgetRun.b(start, current.T.d.h, current.s());
                    WidgetRun.b(end, start, dimension.g);
                }
                return;
            }
        }
        // Behavior 3 records dependencies rather than values. Each link is stored on both sides:
        // the node that reads another gets it in l, and the node being read gets the reader in k.
        if (d == 3) {
            ConstraintHelperBase owner = this.b;
            int behavior = owner.r;
            if (behavior != 2) {
                if (behavior == 3) {
                    // When both axes use ratio sizing, this run is set as the owner (a) of all
                    // five nodes. z() makes the horizontal and vertical dimensions depend on each
                    // other, and also on the vertical ends. y() links the two dimensions both ways
                    // without the vertical ends. Otherwise the vertical dimension only lists the
                    // horizontal one in l.
                    if (owner.s == 3) {
                        start.a = this;
                        end.a = this;
                        WidgetRun verticalRun = owner.e;
                        verticalRun.h.a = this;
                        verticalRun.i.a = this;
                        dimension.a = this;
                        if (owner.z()) {
                            dimension.l.add(this.b.e.e);
                            this.b.e.e.k.add(dimension);
                            WidgetRun vertical = this.b.e;
                            vertical.e.a = this;
                            dimension.l.add(vertical.h);
                            dimension.l.add(this.b.e.i);
                            this.b.e.h.k.add(dimension);
                            this.b.e.i.k.add(dimension);
                        } else if (this.b.y()) {
                            this.b.e.e.l.add(dimension);
                            dimension.k.add(this.b.e.e);
                        } else {
                            this.b.e.e.l.add(dimension);
                        }
                    } else {
                        // When only this axis uses ratio sizing, the width reads the vertical
                        // dimension and is notified by both vertical ends. In turn, the width
                        // notifies start and end.
                        DependencyNode verticalDimension = owner.e.e;
                        dimension.l.add(verticalDimension);
                        verticalDimension.k.add(dimension);
                        this.b.e.h.k.add(dimension);
                        this.b.e.i.k.add(dimension);
                        dimension.b = true;
                        dimension.k.add(start);
                        dimension.k.add(end);
                        start.l.add(dimension);
                        end.l.add(dimension);
                    }
                }
            } else {
                // Behavior 2 makes the width read parent.e.e and notify start and end, so resolve
                // can compute the fraction once the parent's value arrives.
                ConstraintHelperBase parent = owner.T;
                if (parent != null) {
                    DependencyNode parentDimension = parent.e.e;
                    dimension.l.add(parentDimension);
                    parentDimension.k.add(dimension);
                    dimension.b = true;
                    dimension.k.add(start);
                    dimension.k.add(end);
                }
            }
        }
        ConstraintHelperBase owner = this.b;
        ConstraintAnchor[] anchors = owner.Q;
        ConstraintAnchor leftAnchor = anchors[0];
        ConstraintAnchor leftTarget = leftAnchor.f;
        if (leftTarget != null && anchors[1].f != null) {
            // With both anchors targeted and y() false, this run registers with both targets, and
            // j is set to 4. This makes resolve go through l instead of the ratio and bias code.
            if (owner.y()) {
                start.f = this.b.Q[0].e();
                end.f = -this.b.Q[1].e();
            } else {
                DependencyNode startTarget = WidgetRun.h(this.b.Q[0]);
                DependencyNode endTarget = WidgetRun.h(this.b.Q[1]);
                if (startTarget != null) {
                    startTarget.b(this);
                }
                if (endTarget != null) {
                    endTarget.b(this);
                }
                this.j = 4;
            }
        } else if (leftTarget != null) {
            DependencyNode startTarget = WidgetRun.h(leftAnchor);
            if (startTarget != null) {
                WidgetRun.b(start, startTarget, this.b.Q[0].e());
                // With a single anchor, the free end is tied to the anchored one through c, with
                // direction 1 for end-after-start and -1 for start-before-end.
                c(end, start, 1, dimension);
            }
        } else {
            ConstraintAnchor rightAnchor = anchors[1];
            if (rightAnchor.f != null) {
                DependencyNode endTarget = WidgetRun.h(rightAnchor);
                if (endTarget != null) {
                    WidgetRun.b(end, endTarget, -this.b.Q[1].e());
                    c(start, end, -1, dimension);
                }
            } else if (!(owner instanceof Guideline)) {
                ConstraintHelperBase parent = owner.T;
                if (parent != null) {
                    // With no horizontal anchor, a non-Guideline widget that has a parent is
                    // placed at the parent's start plus s().
                    WidgetRun.b(start, parent.d.h, owner.s());
                    c(end, start, 1, dimension);
                }
            }
        }
    }

    @Override
    public final void updateParentDimension() {
        DependencyNode start = this.h;
        // The widget's b.Y is updated only once the start position is resolved.
        if (start.j) {
            b.Y = start.g;
        }
    }

    @Override
    public final void reset() {
        // Full reset: besides clearing c and the g flag, the start, end and dimension nodes are
        // cleared through c().
        c = null;
        h.c();
        i.c();
        e.c();
        g = false;
    }

    @Override
    public final boolean isResolvable() {
        // With behavior 3, the run counts as resolvable only when the horizontal behavior r is 0.
        // Every other behavior always counts as resolvable.
        if (d == 3) {
            return b.r == 0;
        }
        return true;
    }

    public final void n() {
        g = false;
        DependencyNode start = this.h;
        // Unlike reset, this keeps the links and clears only the resolved values and flags.
        start.c();
        start.j = false;
        DependencyNode end = this.i;
        end.c();
        end.j = false;
        // The dimension loses only its resolved flag; its value is not cleared here.
        e.j = false;
    }

    @Override
    public final String toString() {
        // The label uses the widget's h0 value.
        return "HorizontalRun " + b.h0;
    }
}

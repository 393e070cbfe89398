/*
 * Works on one ConstraintHelperBase (this.b) in the vertical direction, using three DependencyNode
 * objects (this.h, this.i and centerNode) and a DimensionDependency (this.e). buildConstraints
 * reads the helper's anchor array Q at indices 2, 3 and 4 and its parent T, and joins these nodes
 * to each other or to nodes of other runs through b(...) and c(...), with offsets taken from the
 * anchors' e() values. resolve later, when given a Visitable, passes integers derived from those
 * joins to d(...) on the nodes and the dimension. reset and clearResolution clear the nodes before
 * another pass, and updateParentDimension copies h's g back into the helper's Z.
 */
package app.pelsaren;

public final class VerticalRun extends WidgetRun {
    /**
     * Created once per run with this run passed to the DependencyNode constructor; reset and
     * clearResolution clear it together with h and i.
     */
    public DependencyNode centerNode = new DependencyNode(this);
    /**
     * Stays null until buildConstraints sees E set on the helper, and reset does not clear it.
     */
    public SimpleSourceWrapper simpleSource;

    @Override // app.pelsaren.WidgetRun
    public final void resolve(Visitable visitable) {
        float f;
        if (CollectionUtils2.F(this.j) != 3) {
            DimensionDependency dimensionDependency = this.e;
            // This branch runs only when the dimension's c flag is set, its j flag is clear and
            // this.d is 3. The helper's s then picks the source: 2 uses the parent T, 3 uses
            // this.b.d.e once that node's j is set.
            if (dimensionDependency.c && !dimensionDependency.j && this.d == 3) {
                ConstraintHelperBase constraintHelperBase = this.b;
                int s = constraintHelperBase.s;
                if (s != 2) {
                    if (s == 3 && constraintHelperBase.d.e.j) {
                        // X selects how W is applied: -1 and 1 divide g by W, 0 multiplies, any
                        // other value passes 0. Each result is rounded to nearest by adding 0.5
                        // before the int cast: g=100 and W=3 give 33.83, cast to 33, with X=1, and
                        // 300.5, cast to 300, with X=0.
                        int resolvedDimensionMode = constraintHelperBase.X;
                        if (resolvedDimensionMode != -1) {
                            if (resolvedDimensionMode != 0) {
                                if (resolvedDimensionMode == 1) {
                                    f = constraintHelperBase.d.e.g / constraintHelperBase.W;
                                    dimensionDependency.d((int) (f + 0.5f));
                                } else {
                                    dimensionDependency.d(0);
                                }
                            } else {
                                f = constraintHelperBase.d.e.g * constraintHelperBase.W;
                                dimensionDependency.d((int) (f + 0.5f));
                            }
                        } else {
                            f = constraintHelperBase.d.e.g / constraintHelperBase.W;
                            dimensionDependency.d((int) (f + 0.5f));
                        }
                    }
                } else {
                    ConstraintHelperBase constraintHelperBase2 = constraintHelperBase.T;
                    if (constraintHelperBase2 != null && constraintHelperBase2.e.e.j) {
                        // Takes the parent's e.e.g times z, rounded the same way: g=200 and z=0.25
                        // give 50.5, cast to 50. Nothing is passed if the parent is null or its
                        // e.e.j is clear.
                        dimensionDependency.d((int) ((constraintHelperBase2.e.e.g * constraintHelperBase.z) + 0.5f));
                    }
                }
            }
            DependencyNode dependencyNode = this.h;
            if (dependencyNode.c) {
                DependencyNode dependencyNode2 = this.i;
                if (dependencyNode2.c) {
                    // Once h, i and the dimension all have j set, there is nothing left to do.
                    if (dependencyNode.j && dependencyNode2.j && dimensionDependency.j) {
                        return;
                    }
                    if (!dimensionDependency.j && this.d == 3) {
                        ConstraintHelperBase constraintHelperBase3 = this.b;
                        // With r 0 and z() false, each node takes its first l entry's g plus its
                        // own f, and the dimension gets the difference. Entries at 10 and 110 with
                        // f values 8 and -8 give 18 and 102, and a dimension of 84.
                        if (constraintHelperBase3.r == 0 && !constraintHelperBase3.z()) {
                            DependencyNode dependencyNode3 = (DependencyNode) dependencyNode.l.get(0);
                            DependencyNode dependencyNode4 = (DependencyNode) dependencyNode2.l.get(0);
                            int i = dependencyNode3.g + dependencyNode.f;
                            int i2 = dependencyNode4.g + dependencyNode2.f;
                            dependencyNode.d(i);
                            dependencyNode2.d(i2);
                            dimensionDependency.d(i2 - i);
                            return;
                        }
                    }
                    // When a is 1, the dimension gets the smaller of the available span and its
                    // own m: a span of 300 with m 250 passes 250, and a span of 200 passes 200.
                    if (!dimensionDependency.j && this.d == 3 && this.a == 1 && dependencyNode.l.size() > 0 && dependencyNode2.l.size() > 0) {
                        DependencyNode dependencyNode5 = (DependencyNode) dependencyNode.l.get(0);
                        int i3 = (((DependencyNode) dependencyNode2.l.get(0)).g + dependencyNode2.f) - (dependencyNode5.g + dependencyNode.f);
                        int i4 = dimensionDependency.m;
                        if (i3 < i4) {
                            dimensionDependency.d(i3);
                        } else {
                            dimensionDependency.d(i4);
                        }
                    }
                    // The placement below needs j set on the dimension, so the method stops here
                    // otherwise.
                    if (!dimensionDependency.j) {
                        return;
                    }
                    if (dependencyNode.l.size() > 0 && dependencyNode2.l.size() > 0) {
                        DependencyNode dependencyNode6 = (DependencyNode) dependencyNode.l.get(0);
                        DependencyNode dependencyNode7 = (DependencyNode) dependencyNode2.l.get(0);
                        int i5 = dependencyNode6.g;
                        int i7 = dependencyNode.f + i5;
                        int i8 = dependencyNode7.g;
                        int i9 = dependencyNode2.f + i8;
                        float floatValue = this.b.e0;
                        // If both nodes share the same first l entry, the bias is forced to 0.5
                        // and the raw g values are used without f; otherwise the f-adjusted values
                        // and the helper's e0 are used. The start is start + (span - size) * bias,
                        // with 0.5 added before the cast, and the end is start + size. Bounds 0
                        // and 200, size 100 and bias 0.3 give 30.5, cast to 30, and an end of 130.
                        if (dependencyNode6 == dependencyNode7) {
                            f = 0.5f;
                        } else {
                            i5 = i7;
                            i8 = i9;
                            f = floatValue;
                        }
                        dependencyNode.d((int) ((((i8 - i5) - dimensionDependency.g) * f) + (i5 + 0.5f)));
                        dependencyNode2.d(dependencyNode.g + dimensionDependency.g);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        ConstraintHelperBase constraintHelperBase4 = this.b;
        l(constraintHelperBase4.J, constraintHelperBase4.L, 1);
    }

    @Override // app.pelsaren.WidgetRun
    public final void buildConstraints() {
        ConstraintHelperBase constraintHelperBase = this.b;
        boolean z = constraintHelperBase.a;
        DimensionDependency dimensionDependency = this.e;
        // When the helper's a flag is set, its l() is passed to the dimension's d before anything
        // else is read.
        if (z) {
            dimensionDependency.d(constraintHelperBase.l());
        }
        boolean z2 = dimensionDependency.j;
        DependencyNode dependencyNode = this.i;
        DependencyNode dependencyNode2 = this.h;
        if (!z2) {
            ConstraintHelperBase constraintHelperBase2 = this.b;
            // this.d is refreshed from p0[1] only while the dimension's j is clear. simpleSource
            // is created only when E is set; otherwise it is left as it was.
            this.d = constraintHelperBase2.p0[1];
            if (constraintHelperBase2.E) {
                this.simpleSource = new SimpleSourceWrapper(this);
            }
            int i = this.d;
            // For d 4 with a parent whose p0[1] is 1, the size is the parent's l() minus the e()
            // values of J and L, e.g. 500 - 16 - 24 = 460. h is tied to the parent's e.h with J's
            // e(), i to the parent's e.i with L's negated e(), and the method returns.
            if (i != 3) {
                if (i == 4) {
                    ConstraintHelperBase constraintHelperBase3 = this.b.T;
                    if (constraintHelperBase3 != null && constraintHelperBase3.p0[1] == 1) {
                        int l = constraintHelperBase3.l() - this.b.J.e();
                        ConstraintAnchor constraintAnchor = this.b.L;
                        int l2 = l - constraintAnchor.e();
                        b(dependencyNode2, constraintHelperBase3.e.h, this.b.J.e());
                        b(dependencyNode, constraintHelperBase3.e.i, -constraintAnchor.e());
                        dimensionDependency.d(l2);
                        return;
                    }
                }
                // For d 1, the helper's own l() goes straight to the dimension.
                if (i == 1) {
                    dimensionDependency.d(this.b.l());
                }
            }
        } else if (this.d == 4) {
            ConstraintHelperBase constraintHelperBase4 = this.b;
            ConstraintHelperBase constraintHelperBase5 = constraintHelperBase4.T;
            if (constraintHelperBase5 != null && constraintHelperBase5.p0[1] == 1) {
                b(dependencyNode2, constraintHelperBase5.e.h, constraintHelperBase4.J.e());
                b(dependencyNode, constraintHelperBase5.e.i, -this.b.L.e());
                return;
            }
        }
        // Every path inside this block returns, so when it applies, the check for an empty l list
        // at the end is skipped.
        if (dimensionDependency.j) {
            ConstraintHelperBase constraintHelperBase6 = this.b;
            if (constraintHelperBase6.a) {
                ConstraintAnchor[] constraintAnchorArr = constraintHelperBase6.Q;
                ConstraintAnchor constraintAnchor2 = constraintAnchorArr[2];
                ConstraintAnchor constraintAnchor3 = constraintAnchor2.f;
                DependencyNode dependencyNode3 = this.centerNode;
                // When both Q[2] and Q[3] have a non-null f and z() holds, h and i only take the
                // anchors' e() values as f, with Q[3]'s negated. Otherwise each node is passed to
                // b with the node that WidgetRun.h returns for its anchor, skipping a null one,
                // and both nodes get their b flag set.
                if (constraintAnchor3 != null && constraintAnchorArr[3].f != null) {
                    if (constraintHelperBase6.z()) {
                        dependencyNode2.f = this.b.Q[2].e();
                        dependencyNode.f = -this.b.Q[3].e();
                    } else {
                        DependencyNode h = WidgetRun.h(this.b.Q[2]);
                        if (h != null) {
                            b(dependencyNode2, h, this.b.Q[2].e());
                        }
                        DependencyNode h2 = WidgetRun.h(this.b.Q[3]);
                        if (h2 != null) {
                            b(dependencyNode, h2, -this.b.Q[3].e());
                        }
                        dependencyNode2.b = true;
                        dependencyNode.b = true;
                    }
                    ConstraintHelperBase constraintHelperBase7 = this.b;
                    if (constraintHelperBase7.E) {
                        // Whenever E is set, centerNode is passed to b with h and the helper's a0;
                        // the same step follows the other anchor cases below.
                        b(dependencyNode3, dependencyNode2, constraintHelperBase7.a0);
                        return;
                    }
                    return;
                }
                // Only Q[2] has f: h is placed from Q[2]'s node with its e(), then i from h with
                // the dimension's g.
                if (constraintAnchor2.f != null) {
                    DependencyNode h3 = WidgetRun.h(constraintAnchor2);
                    if (h3 != null) {
                        b(dependencyNode2, h3, this.b.Q[2].e());
                        b(dependencyNode, dependencyNode2, dimensionDependency.g);
                        ConstraintHelperBase constraintHelperBase8 = this.b;
                        if (constraintHelperBase8.E) {
                            b(dependencyNode3, dependencyNode2, constraintHelperBase8.a0);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Only Q[3] has f: i is placed first from Q[3] with negated e(), then h from i
                // with -g, mirroring the Q[2] case.
                ConstraintAnchor constraintAnchor4 = constraintAnchorArr[3];
                if (constraintAnchor4.f != null) {
                    DependencyNode h4 = WidgetRun.h(constraintAnchor4);
                    if (h4 != null) {
                        b(dependencyNode, h4, -this.b.Q[3].e());
                        b(dependencyNode2, dependencyNode, -dimensionDependency.g);
                    }
                    ConstraintHelperBase constraintHelperBase9 = this.b;
                    if (constraintHelperBase9.E) {
                        b(dependencyNode3, dependencyNode2, constraintHelperBase9.a0);
                        return;
                    }
                    return;
                }
                // Only Q[4] has f: centerNode takes that node with offset 0, h is centerNode with
                // -a0, and i is h with g.
                ConstraintAnchor constraintAnchor5 = constraintAnchorArr[4];
                if (constraintAnchor5.f != null) {
                    DependencyNode h5 = WidgetRun.h(constraintAnchor5);
                    if (h5 != null) {
                        b(dependencyNode3, h5, 0);
                        b(dependencyNode2, dependencyNode3, -this.b.a0);
                        b(dependencyNode, dependencyNode2, dimensionDependency.g);
                        return;
                    }
                    return;
                }
                // With no f on Q[2], Q[3] or Q[4], a Guideline, a helper without a parent T, or
                // one whose j(7) anchor has f stops here. Otherwise h is tied to the parent's e.h
                // with t(), and i to h with g.
                if ((constraintHelperBase6 instanceof Guideline) || constraintHelperBase6.T == null || constraintHelperBase6.j(7).f != null) {
                    return;
                }
                ConstraintHelperBase constraintHelperBase10 = this.b;
                b(dependencyNode2, constraintHelperBase10.T.e.h, constraintHelperBase10.t());
                b(dependencyNode, dependencyNode2, dimensionDependency.g);
                ConstraintHelperBase constraintHelperBase11 = this.b;
                if (constraintHelperBase11.E) {
                    b(dependencyNode3, dependencyNode2, constraintHelperBase11.a0);
                    return;
                }
                return;
            }
        }
        // For d 3 with j clear, s picks the node the dimension depends on: 2 uses the parent's
        // e.e, and 3 uses this.b.d.e unless z() holds or r is 3. The link is recorded both ways,
        // in the dimension's l and the source's k, and h and i go into the dimension's k; s 2 with
        // no parent adds nothing.
        if (!dimensionDependency.j && this.d == 3) {
            ConstraintHelperBase constraintHelperBase12 = this.b;
            int s = constraintHelperBase12.s;
            if (s != 2) {
                if (s == 3 && !constraintHelperBase12.z() && this.b.r != 3) {
                    DependencyNode dependencyNode4 = this.b.d.e;
                    dimensionDependency.l.add(dependencyNode4);
                    dependencyNode4.k.add(dimensionDependency);
                    dimensionDependency.b = true;
                    dimensionDependency.k.add(dependencyNode2);
                    dimensionDependency.k.add(dependencyNode);
                }
            } else {
                ConstraintHelperBase constraintHelperBase13 = constraintHelperBase12.T;
                if (constraintHelperBase13 != null) {
                    DependencyNode dependencyNode5 = constraintHelperBase13.e.e;
                    dimensionDependency.l.add(dependencyNode5);
                    dependencyNode5.k.add(dimensionDependency);
                    dimensionDependency.b = true;
                    dimensionDependency.k.add(dependencyNode2);
                    dimensionDependency.k.add(dependencyNode);
                }
            }
        } else {
            // Any other case passes this run to the dimension's b.
            dimensionDependency.b(this);
        }
        ConstraintHelperBase constraintHelperBase14 = this.b;
        ConstraintAnchor[] constraintAnchorArr2 = constraintHelperBase14.Q;
        ConstraintAnchor constraintAnchor6 = constraintAnchorArr2[2];
        ConstraintAnchor constraintAnchor7 = constraintAnchor6.f;
        DependencyNode dependencyNode6 = this.centerNode;
        // When Q[2] and Q[3] both have f and z() is false, this run itself, not its nodes, is
        // passed to each anchor node's b, and this.j becomes 4, the value resolve passes to
        // CollectionUtils2.F.
        if (constraintAnchor7 != null && constraintAnchorArr2[3].f != null) {
            if (constraintHelperBase14.z()) {
                dependencyNode2.f = this.b.Q[2].e();
                dependencyNode.f = -this.b.Q[3].e();
            } else {
                DependencyNode h6 = WidgetRun.h(this.b.Q[2]);
                DependencyNode h7 = WidgetRun.h(this.b.Q[3]);
                if (h6 != null) {
                    h6.b(this);
                }
                if (h7 != null) {
                    h7.b(this);
                }
                this.j = 4;
            }
            if (this.b.E) {
                c(dependencyNode6, dependencyNode2, 1, this.simpleSource);
            }
        } else if (constraintAnchor6.f != null) {
            DependencyNode h8 = WidgetRun.h(constraintAnchor6);
            if (h8 != null) {
                b(dependencyNode2, h8, this.b.Q[2].e());
                // In this block, c(...) takes 1 or -1 with the dimension or simpleSource in place
                // of the fixed offsets of the first block; -1 appears only where h is derived from
                // i or from centerNode.
                c(dependencyNode, dependencyNode2, 1, dimensionDependency);
                if (this.b.E) {
                    c(dependencyNode6, dependencyNode2, 1, this.simpleSource);
                }
                // With d 3, a positive W and this.b.d.d also 3, the dimension and this.b.d.e are
                // registered with each other and the dimension's a is set to this run. The branch
                // that falls back to the parent repeats the same step.
                if (this.d == 3) {
                    ConstraintHelperBase constraintHelperBase15 = this.b;
                    if (constraintHelperBase15.W > 0.0f && constraintHelperBase15.d.d == 3) {
                        constraintHelperBase15.d.e.k.add(dimensionDependency);
                        dimensionDependency.l.add(this.b.d.e);
                        dimensionDependency.a = this;
                    }
                }
            }
        } else {
            ConstraintAnchor constraintAnchor8 = constraintAnchorArr2[3];
            if (constraintAnchor8.f != null) {
                DependencyNode h9 = WidgetRun.h(constraintAnchor8);
                if (h9 != null) {
                    b(dependencyNode, h9, -this.b.Q[3].e());
                    c(dependencyNode2, dependencyNode, -1, dimensionDependency);
                    if (this.b.E) {
                        c(dependencyNode6, dependencyNode2, 1, this.simpleSource);
                    }
                }
            } else {
                ConstraintAnchor constraintAnchor9 = constraintAnchorArr2[4];
                if (constraintAnchor9.f != null) {
                    DependencyNode h10 = WidgetRun.h(constraintAnchor9);
                    if (h10 != null) {
                        b(dependencyNode6, h10, 0);
                        c(dependencyNode2, dependencyNode6, -1, this.simpleSource);
                        c(dependencyNode, dependencyNode2, 1, dimensionDependency);
                    }
                } else if (!(constraintHelperBase14 instanceof Guideline)) {
                    ConstraintHelperBase constraintHelperBase16 = constraintHelperBase14.T;
                    if (constraintHelperBase16 != null) {
                        b(dependencyNode2, constraintHelperBase16.e.h, constraintHelperBase14.t());
                        c(dependencyNode, dependencyNode2, 1, dimensionDependency);
                        if (this.b.E) {
                            c(dependencyNode6, dependencyNode2, 1, this.simpleSource);
                        }
                        if (this.d == 3) {
                            ConstraintHelperBase constraintHelperBase17 = this.b;
                            if (constraintHelperBase17.W > 0.0f && constraintHelperBase17.d.d == 3) {
                                constraintHelperBase17.d.e.k.add(dimensionDependency);
                                dimensionDependency.l.add(this.b.d.e);
                                dimensionDependency.a = this;
                            }
                        }
                    }
                }
            }
        }
        // A dimension with no dependencies is ready to be solved right away.
        if (dimensionDependency.l.size() == 0) {
            dimensionDependency.c = true;
        }
    }

    @Override // app.pelsaren.WidgetRun
    public final void updateParentDimension() {
        DependencyNode dependencyNode = this.h;
        if (dependencyNode.j) {
            this.b.Z = dependencyNode.g;
        }
    }

    @Override // app.pelsaren.WidgetRun
    public final void reset() {
        this.c = null;
        this.h.c();
        this.i.c();
        this.centerNode.c();
        this.e.c();
        this.g = false;
    }

    @Override // app.pelsaren.WidgetRun
    public final boolean isResolvable() {
        if (this.d != 3) {
            return true;
        }
        return this.b.s == 0;
    }

    public final void clearResolution() {
        // Besides calling c() on h, i and centerNode, it sets their j and the dimension's j to
        // false and clears g. It neither calls c() on the dimension nor clears this.c, both of
        // which reset does.
        this.g = false;
        DependencyNode dependencyNode = this.h;
        dependencyNode.c();
        dependencyNode.j = false;
        DependencyNode dependencyNode2 = this.i;
        dependencyNode2.c();
        dependencyNode2.j = false;
        DependencyNode dependencyNode3 = this.centerNode;
        dependencyNode3.c();
        dependencyNode3.j = false;
        this.e.j = false;
    }

    @Override
    public final String toString() {
        return "VerticalRun " + this.b.h0;
    }

    public VerticalRun(ConstraintHelperBase constraintHelperBase) {
        super(constraintHelperBase);
    }
}

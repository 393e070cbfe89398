/*
 * Turns a barrier helper into a node of a layout dependency graph and positions it from the
 * widgets it references. apply() wires the graph: the run's start node listens to one edge node of
 * each referenced widget, and it also feeds the helper widget's own start and end nodes. Once the
 * referenced nodes resolve, update() takes their minimum or maximum plus the margin.
 * applyToWidget() then copies that value onto the widget, and clear() resets the run so the wiring
 * can be rebuilt.
 */
package app.pelsaren;

import java.util.Iterator;

public final class BarrierHelper2 extends WidgetRun {
    public BarrierHelper2(ConstraintHelperBase constraintHelperBase) {
        super(constraintHelperBase);
    }

    /**
     * Makes start feed the given node: the node joins start's dependencies and start joins the
     * node's targets, the reverse of the links apply() makes to referenced widgets.
     */
    public final void addDependency(DependencyNode dependencyNode) {
        DependencyNode dependencyNode2 = this.start;
        dependencyNode2.dependencies.add(dependencyNode);
        dependencyNode.targets.add(dependencyNode2);
    }

    @Override
    public final void applyToWidget() {
        ConstraintHelperBase constraintHelperBase = this.widget;
        if (!(constraintHelperBase instanceof BarrierLayoutParams)) {
            return;
        }
        BarrierLayoutParams barrierLayoutParams = (BarrierLayoutParams) constraintHelperBase;
        int i = barrierLayoutParams.barrierType;
        DependencyNode dependencyNode = this.start;
        // Types 0 and 1 write horizontalPos and every other type writes verticalPos; the value is
        // whatever update() last resolved on start.
        if (i != 0 && i != 1) {
            constraintHelperBase.verticalPos = dependencyNode.value;
        } else {
            constraintHelperBase.horizontalPos = dependencyNode.value;
        }
    }

    @Override
    public final void clear() {
        // Dropping runGroup as well as clearing start leaves nothing from the previous pass
        // attached to this run.
        this.runGroup = null;
        this.start.clear();
    }

    @Override
    public final void update(Dependency dependency) {
        // Casts without the instanceof check that apply() makes, so calling this for a widget that
        // is not a BarrierLayoutParams throws ClassCastException.
        BarrierLayoutParams barrierLayoutParams = (BarrierLayoutParams) this.widget;
        int i2 = barrierLayoutParams.barrierType;
        DependencyNode dependencyNode = this.start;
        // i3 holds the minimum, with -1 meaning unset, and i4 holds the maximum starting from 0;
        // with no targets the result is margin - 1 or margin.
        int i3 = -1;
        int i4 = 0;
        // Track the smallest and largest resolved value of the referenced nodes
        Iterator it = dependencyNode.targets.iterator();
        while (it.hasNext()) {
            int i5 = ((DependencyNode) it.next()).value;
            if (i3 == -1 || i5 < i3) {
                i3 = i5;
            }
            if (i4 < i5) {
                i4 = i5;
            }
        }
        // Types 0 and 2 use the minimum and any other type uses the maximum; e.g. targets 10, 40
        // and 25 with margin 5 resolve to 15 for type 0 and 45 for type 1.
        if (i2 != 0 && i2 != 2) {
            dependencyNode.resolve(barrierLayoutParams.margin + i4);
        } else {
            dependencyNode.resolve(barrierLayoutParams.margin + i3);
        }
    }

    @Override
    public final boolean supportsWrapComputation() {
        return false;
    }

    @Override
    public final void apply() {
        ConstraintHelperBase constraintHelperBase = this.widget;
        if (!(constraintHelperBase instanceof BarrierLayoutParams)) {
            return;
        }
        DependencyNode dependencyNode = this.start;
        dependencyNode.delegateToWidgetRun = true;
        BarrierLayoutParams barrierLayoutParams = (BarrierLayoutParams) constraintHelperBase;
        int barrierType = barrierLayoutParams.barrierType;
        // When allowsGoneWidgets is false, referenced widgets with visibility 8 are left out, so
        // they do not affect the minimum or maximum.
        boolean z = barrierLayoutParams.allowsGoneWidgets;

        // Each barrier type sets its own node type (4 to 7) and reads one edge: 0 the vertical
        // run's start, 1 its end, 2 the horizontal run's start, 3 its end. Unknown types leave
        // start unlinked, and only the first referencedCount entries of referencedWidgets are
        // read.
        switch (barrierType) {
            case 0:
                dependencyNode.type = 4;
                for (int i = 0; i < barrierLayoutParams.referencedCount; i++) {
                    ConstraintHelperBase constraintWidget = barrierLayoutParams.referencedWidgets[i];
                    if (z || constraintWidget.visibility != 8) {
                        DependencyNode dependencyNode2 = constraintWidget.verticalRun.start;
                        dependencyNode2.dependencies.add(dependencyNode);
                        dependencyNode.targets.add(dependencyNode2);
                    }
                }
                // Besides listening to the references, start also notifies the helper widget's own
                // start and end nodes on the same axis.
                addDependency(this.widget.verticalRun.start);
                addDependency(this.widget.verticalRun.end);
                return;
            case 1:
                dependencyNode.type = 5;
                for (int i = 0; i < barrierLayoutParams.referencedCount; i++) {
                    ConstraintHelperBase constraintWidget2 = barrierLayoutParams.referencedWidgets[i];
                    if (z || constraintWidget2.visibility != 8) {
                        DependencyNode dependencyNode3 = constraintWidget2.verticalRun.end;
                        dependencyNode3.dependencies.add(dependencyNode);
                        dependencyNode.targets.add(dependencyNode3);
                    }
                }
                addDependency(this.widget.verticalRun.start);
                addDependency(this.widget.verticalRun.end);
                return;
            case 2:
                dependencyNode.type = 6;
                for (int i = 0; i < barrierLayoutParams.referencedCount; i++) {
                    ConstraintHelperBase constraintWidget3 = barrierLayoutParams.referencedWidgets[i];
                    if (z || constraintWidget3.visibility != 8) {
                        DependencyNode dependencyNode4 = constraintWidget3.horizontalRun.start;
                        dependencyNode4.dependencies.add(dependencyNode);
                        dependencyNode.targets.add(dependencyNode4);
                    }
                }
                addDependency(this.widget.horizontalRun.start);
                addDependency(this.widget.horizontalRun.end);
                return;
            case 3:
                dependencyNode.type = 7;
                for (int i = 0; i < barrierLayoutParams.referencedCount; i++) {
                    ConstraintHelperBase constraintWidget4 = barrierLayoutParams.referencedWidgets[i];
                    if (z || constraintWidget4.visibility != 8) {
                        DependencyNode dependencyNode5 = constraintWidget4.horizontalRun.end;
                        dependencyNode5.dependencies.add(dependencyNode);
                        dependencyNode.targets.add(dependencyNode5);
                    }
                }
                addDependency(this.widget.horizontalRun.start);
                addDependency(this.widget.horizontalRun.end);
                return;
            default:
                return;
        }
    }
}

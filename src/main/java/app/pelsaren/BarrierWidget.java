/*
 * Positions a single-anchor helper line inside a BarrierHelper container for a linear-system
 * solver. setBarrierType picks which of its own anchors is used (left for type 1, top otherwise)
 * and points every anchorArray slot at it. applyConstraints ties that anchor to the container's
 * matching start or end anchor, using the first of leftMargin, rightMargin or the margin fraction
 * that is set. resolve reads the solved value back into xPos or yPos and stretches the widget
 * across the container. setAnchorMargin sets a flag that makes the next applyConstraints on a
 * connected anchor use the anchor's own margin instead.
 */
package app.pelsaren;

/**
 * A helper widget with a single anchor, placed at a fixed distance from one side of its
 * container or at a fraction of it, either horizontally or vertically.
 */
public final class BarrierWidget extends ConstraintHelperBase {
    /**
     * Set by setAnchorMargin and cleared by applyConstraints once it has been used on a connected
     * anchor; isResolved and isResolvedVertically both report it.
     */
    public boolean allowsGoneWidgets;
    /**
     * -1 marks each of these three values as unset; applyConstraints checks leftMargin, then
     * rightMargin, then margin.
     */
    public float margin = -1.0f;
    public int leftMargin = -1;
    public int rightMargin = -1;
    /**
     * Starts as the top anchor to match the initial barrierType 0; setBarrierType switches it.
     */
    public ConstraintAnchor anchor = this.topAnchor;
    public int barrierType;

    @Override
    public final void applyConstraints(LinearSystem linearSystem, boolean optimizationLevel) {
        BarrierHelper parent = (BarrierHelper) this.container;
        if (parent == null) {
            return;
        }
        // Container anchors 2 and 4 with behaviour index 0 serve any type other than 0; type 0
        // switches to anchors 3 and 5 and index 1.
        ConstraintAnchor leftAnchor = parent.getAnchor(2);
        ConstraintAnchor rightAnchor = parent.getAnchor(4);
        ConstraintHelperBase parentWidget = this.container;
        boolean isParentWidth =
                parentWidget != null && parentWidget.dimensionBehaviors[0] == 2;
        if (this.barrierType == 0) {
            leftAnchor = parent.getAnchor(3);
            rightAnchor = parent.getAnchor(5);
            parentWidget = this.container;
            isParentWidth =
                    parentWidget != null && parentWidget.dimensionBehaviors[1] == 2;
        }
        // With the flag set and the anchor connected, the anchor's own margin fixes it, and only
        // the same bounding constraints as the matching branch below are added.
        if (this.allowsGoneWidgets) {
            if (this.anchor.connected) {
                SolverVariable barrier = linearSystem.createObjectVariable(this.anchor);
                linearSystem.addEquality(barrier, this.anchor.getMargin());
                if (this.leftMargin != -1) {
                    if (isParentWidth) {
                        linearSystem.addConstraint(linearSystem.createObjectVariable(rightAnchor), barrier, 0, 5);
                    }
                } else if (this.rightMargin != -1) {
                    if (isParentWidth) {
                        SolverVariable start = linearSystem.createObjectVariable(rightAnchor);
                        SolverVariable end = linearSystem.createObjectVariable(leftAnchor);
                        linearSystem.addConstraint(barrier, end, 0, 5);
                        linearSystem.addConstraint(start, barrier, 0, 5);
                    }
                }
                // Clearing the flag makes the next pass fall back to the margin fields.
                this.allowsGoneWidgets = false;
                return;
            }
        }
        if (this.leftMargin != -1) {
            SolverVariable barrier = linearSystem.createObjectVariable(this.anchor);
            SolverVariable end = linearSystem.createObjectVariable(leftAnchor);
            // Ties the anchor to the container's start anchor with offset leftMargin at strength
            // 8; when the container behaviour is 2, a strength-5 constraint to the end anchor is
            // added too.
            linearSystem.addEqualityOffset(barrier, end, this.leftMargin, 8);
            if (isParentWidth) {
                linearSystem.addConstraint(linearSystem.createObjectVariable(rightAnchor), barrier, 0, 5);
            }
        } else if (this.rightMargin != -1) {
            SolverVariable barrier = linearSystem.createObjectVariable(this.anchor);
            SolverVariable end = linearSystem.createObjectVariable(rightAnchor);
            // The offset is negated because it is taken from the container's end anchor, e.g.
            // rightMargin 16 gives offset -16.
            linearSystem.addEqualityOffset(barrier, end, -this.rightMargin, 8);
            if (isParentWidth) {
                SolverVariable start = linearSystem.createObjectVariable(leftAnchor);
                linearSystem.addConstraint(barrier, start, 0, 5);
                linearSystem.addConstraint(end, barrier, 0, 5);
            }
        } else if (this.margin != -1.0f) {
            SolverVariable barrier = linearSystem.createObjectVariable(this.anchor);
            SolverVariable end = linearSystem.createObjectVariable(rightAnchor);
            float biasAndMargin = margin;
            ArrayRow row = linearSystem.createRow();
            row.variables.put(barrier, -1.0f);
            row.variables.put(end, biasAndMargin);
            linearSystem.addRow(row);
        }
    }

    @Override
    public final boolean allowsResolution() {
        return true;
    }

    @Override
    public final ConstraintAnchor getAnchor(int location) {
        // Location 0 throws a NullPointerException, which is what throwing null does.
        if (location == 0) {
            throw null;
        }
        // After subtracting one, cases 1 and 3 (locations 2 and 4) return the anchor only for type
        // 1, and cases 2 and 4 (locations 3 and 5) only for type 0; every other location gives
        // null.
        switch (location - 1) {
            case 1:
            case 3:
                if (this.barrierType == 1) {
                    return this.anchor;
                }
                break;
            case 2:
            case 4:
                if (this.barrierType == 0) {
                    return this.anchor;
                }
                break;
        }
        return null;
    }

    @Override
    public final boolean isResolved() {
        return allowsGoneWidgets;
    }

    @Override
    public final boolean isResolvedVertically() {
        return allowsGoneWidgets;
    }

    {
        // Runs after the field initializers, so anchor is already topAnchor here; it becomes the
        // only listed anchor and fills every anchorArray slot.
        barrierType = 0;
        anchorList.clear();
        anchorList.add(this.anchor);
        ConstraintAnchor[] anchors = this.anchorArray;
        int size = anchors.length;
        for (int i = 0; i < size; i++) {
            anchors[i] = anchor;
        }
    }

    @Override
    public final void resolve(LinearSystem linearSystem, boolean optimizationLevel) {
        if (this.container == null) {
            return;
        }
        ConstraintAnchor anchor = this.anchor;
        // The solved value becomes x for type 1 or y otherwise, and the widget spans the container
        // in the other direction with zero thickness.
        int val = LinearSystem.getObjectVariableValue(anchor);
        if (this.barrierType == 1) {
            this.xPos = val;
            this.yPos = 0;
            setHeight(container.getHeight());
            setWidth(0);
        } else {
            this.xPos = 0;
            this.yPos = val;
            setWidth(container.getWidth());
            setHeight(0);
        }
    }

    public final void setAnchorMargin(int length) {
        this.anchor.setMargin(length);
        this.allowsGoneWidgets = true;
    }

    public final void setBarrierType(int barrierType) {
        // An unchanged type returns early, so the anchor list is not rebuilt.
        if (this.barrierType == barrierType) {
            return;
        }
        this.barrierType = barrierType;
        anchorList.clear();
        // Any type other than 1 selects the top anchor, matching the initializer's type 0.
        if (this.barrierType == 1) {
            anchor = this.leftAnchor;
        } else {
            anchor = this.topAnchor;
        }
        anchorList.add(anchor);
        ConstraintAnchor[] anchors = this.anchorArray;
        int length = anchors.length;
        for (int i = 0; i < length; i++) {
            anchors[i] = this.anchor;
        }
    }
}

/*
 * Places a barrier line at the outermost matching edge of the widgets it holds. For example, a
 * LEFT barrier sits at the smallest left edge among them. There are two ways it does this. In
 * graph resolution, updateBarrier links each referenced anchor node to the barrier's node and
 * records it in mReferences, and resolveBarrierPosition later takes the minimum or maximum once
 * all of them are resolved. In the linear solver, applyToSystem adds one inequality per widget.
 * updateBarrier must run before resolveBarrierPosition, because the latter reads only what
 * mReferences holds, and reset empties that list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A barrier for applying constraints on other widgets depending on its widgets
 */
public class Barrier extends ObjectList {

    /**
     * The side values also serve as indexes into anchors, which applyToSystem fills in the order
     * left, right, top, bottom.
     */
    public static final int LEFT = 0;

    public static final int RIGHT = 1;

    public static final int TOP = 2;

    public static final int BOTTOM = 3;

    /**
     * When false, any element whose canBeResolved returns false is skipped by both updateBarrier
     * and applyToSystem.
     */
    public boolean allowsGoneWidgets = true;

    /**
     * Filled by updateBarrier, read by resolveBarrierPosition, and cleared by updateBarrier and
     * reset.
     */
    public ArrayList<DependencyNode> mReferences = new ArrayList<>(4);

    /**
     * setBarrierSide does not check its value. Outside 0 to 3, updateBarrier and
     * resolveBarrierPosition return early, and applyToSystem stops after creating the anchor
     * variables.
     */
    public int side = LEFT;

    @Override
    public boolean canBeResolved() {
        return true;
    }

    /**
     * Marks the node of the barrier's side and attaches it to the matching nodes of the referenced widgets.
     */
    @Override
    public void updateBarrier(int value) {
        if (mParent == null) {
            return; // no parent, can't do type resolution.
        }
        ConstraintWidgetContainer container = (ConstraintWidgetContainer) mParent;
        if (!container.hasOptimization(2)) {
            return; // graph resolution needs this optimization enabled
        }
        DependencyNode barrierValue = null;
        switch(side){
            case LEFT:
                barrierValue = left.getNode();
                break;
            case RIGHT:
                barrierValue = right.getNode();
                break;
            case TOP:
                barrierValue = top.getNode();
                break;
            case BOTTOM:
                barrierValue = bottom.getNode();
                break;
            default:
                return;
        }
        // node type used for barriers
        barrierValue.setType(5);

        // The barrier's two sides across its axis are fixed at offset 0 with no target. A LEFT or
        // RIGHT barrier fixes top and bottom; a TOP or BOTTOM barrier fixes left and right.
        if (side == LEFT || side == RIGHT) {
            top.getNode().setResolved(null, 0);
            bottom.getNode().setResolved(null, 0);
        } else {
            left.getNode().setResolved(null, 0);
            right.getNode().setResolved(null, 0);
        }
        // The list is cleared before rebuilding, so repeated calls do not collect the same node
        // twice.
        mReferences.clear();
        for (int i = 0; i < size; i++) {
            ConstraintWidget value1 = elements[i];
            if (!allowsGoneWidgets && !value1.canBeResolved()) {
                continue;
            }
            AnchorNode parentNode = null;
            switch (side) {
                case LEFT:
                    parentNode = value1.left.getNode();
                    break;
                case RIGHT:
                    parentNode = value1.right.getNode();
                    break;
                case TOP:
                    parentNode = value1.top.getNode();
                    break;
                case BOTTOM:
                    parentNode = value1.bottom.getNode();
                    break;
            }
            // Only non-null nodes are recorded, so only these take part in resolveBarrierPosition.
            if (parentNode != null) {
                mReferences.add(parentNode);
                parentNode.addChild(barrierValue);
            }
        }
    }

    @Override
    public void applyToSystem(LinearSystem system) {
        anchors[0] = left;
        anchors[2] = top;
        anchors[1] = right;
        anchors[3] = bottom;
        for (int i = 0; i < anchors.length; i++) {
            anchors[i].solverVariable = system.createObjectVariable(anchors[i]);
        }
        if (side < 0 || side >= 4){
            return;
        }
        // Because of the anchor order above, side picks the barrier's own anchor on its chosen
        // edge.
        ConstraintAnchor key = anchors[side];
        boolean isResolved = false;
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = elements[i];
            if (!allowsGoneWidgets && !widget.canBeResolved()) {
                continue;
            }
            // If any included widget uses MATCH_CONSTRAINT on the barrier's axis, isResolved
            // becomes true and the scan stops at that widget.
            boolean isDimensionFixed = false;
            if ((side == LEFT || side == RIGHT) && widget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                isDimensionFixed = true;
            } else if ((side == TOP || side == BOTTOM) && widget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                isDimensionFixed = true;
            }
            if (isDimensionFixed) {
                isResolved = true;
                break;
            }
        }
        // allSolved is passed to every inequality, and it also decides whether the parent link
        // below is added. It is forced false when the parent wraps content on the barrier's axis.
        // Example: a LEFT barrier with one MATCH_CONSTRAINT child inside a fixed-width parent gets
        // true, so the link at strength 5 is skipped.
        boolean allSolved = isResolved;
        if (side == LEFT || side == RIGHT) {
            if (getParent().getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
                allSolved = false;
            }
        } else if (getParent().getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT) {
            allSolved = false;
        }
        for (int i = 0; i < size; i++) {
            ConstraintWidget widget = elements[i];
            if (!allowsGoneWidgets && !widget.canBeResolved()) {
                continue;
            }
            SolverVariable v1 = system.createObjectVariable(widget.anchors[side]);
            widget.anchors[side].solverVariable = v1;
            // A LEFT or TOP barrier must be at or before every widget's matching anchor. A RIGHT
            // or BOTTOM barrier must be at or after each one.
            if (side == LEFT || side == TOP) {
                system.addLowerOrEqual(key.solverVariable, v1, allSolved);
            } else {
                system.addGreaterOrEqual(key.solverVariable, v1, allSolved);
            }
        }
        // The opposite side is made equal to the barrier side at strength 6, giving the barrier
        // zero extent. When allSolved is false, a weaker equality at strength 5 pulls the barrier
        // toward the far parent edge, and the inequalities stop it at the outermost widget edge.
        if (side == LEFT) {
            system.addEquality(right.solverVariable, left.solverVariable, 0, 6);
            if (!allSolved) {
                system.addEquality(left.solverVariable, mParent.right.solverVariable, 0, 5);
            }
        } else if (side == RIGHT) {
            system.addEquality(left.solverVariable, right.solverVariable, 0, 6);
            if (!allSolved) {
                system.addEquality(left.solverVariable, mParent.left.solverVariable, 0, 5);
            }
        } else if (side == TOP) {
            system.addEquality(bottom.solverVariable, top.solverVariable, 0, 6);
            if (!allSolved) {
                system.addEquality(top.solverVariable, mParent.bottom.solverVariable, 0, 5);
            }
        } else if (side == BOTTOM) {
            system.addEquality(top.solverVariable, bottom.solverVariable, 0, 6);
            if (!allSolved) {
                system.addEquality(top.solverVariable, mParent.top.solverVariable, 0, 5);
            }
        }
    }

    /**
     * Change to true if you want the barrier to take into account gone widgets
     *
     * @param allowsGoneWidget setting this to true means the barrier will factor gone widgets
     */
    public void setAllowsGoneWidgets(boolean allowsGoneWidget) {
        allowsGoneWidgets = allowsGoneWidget;
    }

    /**
     * Sets the barrier's side
     *
     * @param side Use the following sides:
     *             {@link #LEFT}, {@link #RIGHT}, {@link #TOP}, {@link #BOTTOM}
     */
    public void setBarrierSide(int side) {
        this.side = side;
    }

    /**
     * Resets the widget and clears the referenced nodes.
     */
    @Override
    public void reset(){
        super.reset();
        // Dropping the references prevents a later resolveBarrierPosition from reading nodes from
        // an earlier pass.
        mReferences.clear();
    }

    /**
     * Resolves the position of the barrier from its resolved references.
     */
    @Override
    public void resolveBarrierPosition() {
        DependencyNode barrierValue = null;
        float barrierPosition = 0;
        switch (side) {
            case LEFT:
                barrierValue = left.getNode();
                // LEFT and TOP start at Float.MAX_VALUE, so any offset is smaller. RIGHT and
                // BOTTOM start at 0, so if every offset is 0 or less, the position stays 0 with a
                // null target.
                barrierPosition = Float.MAX_VALUE;
                break;
            case RIGHT:
                barrierValue = right.getNode();
                break;
            case TOP:
                barrierValue = top.getNode();
                barrierPosition = Float.MAX_VALUE;
                break;
            case BOTTOM:
                barrierValue = bottom.getNode();
                break;
            default:
                return;
        }
        DependencyNode target = null;
        int refCount = mReferences.size();
        // Example: a LEFT barrier with references at offsets 10, 4 and 7 ends at 4, with the
        // target of that node. With no references, a LEFT barrier ends at Float.MAX_VALUE with a
        // null target.
        for (int i = 0; i < refCount; i++) {
            DependencyNode node = mReferences.get(i);
            // every reference has to be resolved first
            if (node.state != 1) {
                // It returns without changing any node, so the barrier resolves only on a later
                // call, after all references are resolved.
                return;
            }
            if (side == LEFT || side == TOP) {
                if (node.resolvedOffset < barrierPosition) {
                    barrierPosition = node.resolvedOffset;
                    target = node.resolvedTarget;
                }
            } else if (node.resolvedOffset > barrierPosition) {
                barrierPosition = node.resolvedOffset;
                target = node.resolvedTarget;
            }
        }
        if (LinearSystem.getMetrics() != null) {
            LinearSystem.getMetrics().resolvedWidgets++;
        }
        barrierValue.resolvedTarget = target;
        barrierValue.resolvedOffset = barrierPosition;
        // The opposite side is resolved to the same target and position, which keeps the barrier's
        // extent at zero.
        barrierValue.start();
        switch (side) {
            case LEFT:
                right.getNode().setResolved(target, barrierPosition);
                break;
            case RIGHT:
                left.getNode().setResolved(target, barrierPosition);
                break;
            case TOP:
                bottom.getNode().setResolved(target, barrierPosition);
                break;
            case BOTTOM:
                top.getNode().setResolved(target, barrierPosition);
                break;
        }
    }
}

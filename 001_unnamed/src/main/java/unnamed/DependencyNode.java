/*
 * Resolves a layout anchor's position directly where it can: each node points at a target node
 * plus an offset. Once every node it reads is resolved (state 1), onStart turns that into a
 * resolvedTarget and a resolvedOffset. The setters and update wire nodes together and register
 * each node as a child of its target and dimension. bindListener and onStart retry resolution, and
 * applyToSystem then writes the result into a LinearSystem as a fixed value or an equality. The
 * type picks the rule, and CHAIN nodes are left unresolved.
 */
package unnamed;

public class DependencyNode extends StateNode {

    public static final int NONE = 0;

    // The DIRECT flag is for simple 'direct' connecting of dependencies.
    public static final int DIRECT = 1;

    // Use the CENTER flag for constraints that are 'centering' - i.e. have the same
    // constraints on each side, and thus should be centered between the anchors.
    public static final int CENTER = 2;

    // If a dependency is match constraint, use this flag.
    public static final int MATCH = 3;

    // Chain flag allow us to tag dependents that needs to be taken into consideration together.
    public static final int CHAIN = 4;

    // Barriers delegate the resolution to their widget.
    public static final int BARRIER = 5;

    /**
     * The node this one is positioned from, set by setTarget, setTypedTarget, setDimension or
     * update.
     */
    public DependencyNode target;
    /**
     * The distance from the target. While dimension is set, onStart replaces it with
     * dimensionMultiplier times dimension.value.
     */
    public float offset;
    public Alignment anchor;
    public int type = NONE;

    /**
     * An optional size that the offset depends on; while it is set and unresolved, onStart does
     * nothing.
     */
    public ValueNode dimension = null;
    public int dimensionMultiplier = 1;

    /**
     * Plays the same role as dimension, but feeds pairOffset instead of offset.
     */
    public ValueNode pairDimension = null;
    public int pairMultiplier = 1;

    public float pairOffset;
    public DependencyNode pairNode;
    /**
     * The node that the resolved position is measured from, with resolvedOffset as the distance; a
     * DIRECT node with no target points at itself.
     */
    public DependencyNode resolvedTarget;
    public float resolvedOffset;

    public float ratio;

    public DependencyNode(Alignment anchor) {
        this.anchor = anchor;
    }

    /**
     * When a dimension this node waits on is passed in, the reference is dropped so onStart stops
     * waiting for it, and the matching offset takes the multiplier's value. A ValueNode that
     * matches neither field only triggers the retry.
     */
    @Override
    public void bindListener(ValueNode valueNode) {
        if (dimension == valueNode) {
            dimension = null;
            offset = dimensionMultiplier;
        } else if (pairDimension == valueNode) {
            pairDimension = null;
            pairOffset = pairMultiplier;
        }
        onStart();
    }

    /**
     * Links the opposite side used by CENTER and MATCH; value becomes pairOffset directly, with no
     * dimension involved.
     */
    public void setPair(DependencyNode dependencyNode, float value) {
        pairNode = dependencyNode;
        pairOffset = value;
    }

    public float getResolvedOffset() {
        return resolvedOffset;
    }

    /**
     * Apply results to the system.
     *
     * @param linearSystem the containing linear system
     */
    public void applyToSystem(LinearSystem linearSystem) {
        SolverVariable start = anchor.getSolverVariable();
        // Without a resolved target, the anchor is fixed at the offset truncated to int, so 12.7
        // becomes 12. Otherwise it is tied to the resolved target's anchor variable with strength
        // argument 6.
        if (resolvedTarget == null) {
            linearSystem.fixVariable(start, (int)resolvedOffset);
        } else {
            SolverVariable end = linearSystem.getAnchorVariable(resolvedTarget.anchor);
            linearSystem.addEquality(start, end, (int)resolvedOffset, 6);
        }
    }

    /**
     * Returns every field to its initial value, including both multipliers to 1 and type to NONE,
     * so the node can be wired again from scratch.
     */
    @Override
    public void reset() {
        super.reset();
        target = null;
        offset = 0;
        dimension = null;
        dimensionMultiplier = 1;
        pairDimension = null;
        pairMultiplier = 1;
        resolvedTarget = null;
        resolvedOffset = 0;
        ratio = 0;
        pairNode = null;
        pairOffset = 0;
        type = NONE;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // State 1 is treated as resolved; a node resolved against itself prints only its offset.
        if (state == 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            sb.append(anchor);
            sb.append(", RESOLVED: ");
            if (resolvedTarget == this) {
                sb.append(resolvedOffset);
                sb.append("]  type: " + typeName(type));
            } else {
                sb.append(resolvedTarget);
                sb.append(":");
                sb.append(resolvedOffset);
                sb.append("] type: " + typeName(type));
            }
            return sb.toString();
        }
        return "{ " + anchor + " UNRESOLVED} type: " + typeName(type);
    }

    /**
     * Update the type flag depending on the direction of the connection
     */
    public void update() {
        Alignment anchorTarget = anchor.getTarget();
        // A node whose anchor is unconnected keeps its current type and target.
        if (anchorTarget == null) {
            return;
        }
        // Two anchors that target each other form a chain, and both nodes are tagged so that
        // onStart skips them.
        if (anchorTarget.getTarget() == anchor) {
            this.type = CHAIN;
            anchorTarget.getDependencyNode().type = CHAIN;
        }
        int margin = anchor.getMargin();
        // Right and bottom anchors sit before their target, so the margin is negated: a RIGHT
        // margin of 8 becomes an offset of -8.
        if (anchor.mType == Alignment.Type.RIGHT || anchor.mType == Alignment.Type.BOTTOM) {
            margin = -margin;
        }
        setTarget(anchorTarget.getDependencyNode(), margin);
    }

    /**
     * Resolve the dependency.
     */
    @Override
    public void onStart() {
        // Nodes that are already resolved and chain members are left alone.
        if (this.state == 1) {
            return;
        }
        if (type == CHAIN) {
            return;
        }
        // A dependent size must be resolved first; for example, multiplier -1 with dimension.value
        // 40 gives an offset of -40.
        if (dimension != null) {
            if (dimension.state != 1) {
                return;
            }
            offset = dimensionMultiplier * dimension.value;
        }
        if (pairDimension != null) {
            if (pairDimension.state != 1) {
                return;
            }
            pairOffset = pairMultiplier * pairDimension.value;
        }

        // DIRECT resolves at once when there is no target or the target is resolved. Without a
        // target, the node anchors to itself at offset. With a target resolved at 10 from node X
        // and an offset of 8, the result is 18 from X.
        if (type == DIRECT
                && (target == null
                || (target != null && target.state == 1))) {
            if (target == null) {
                resolvedTarget = this;
                resolvedOffset = offset;
            } else {
                resolvedTarget = target.resolvedTarget;
                resolvedOffset = target.resolvedOffset + offset;
            }
            start();
            return;
        }
        // CENTER needs both this node's target and the pair node's target resolved, and it
        // resolves both nodes together.
        if (type == CENTER
                && target != null
                && target.state == 1
                && pairNode != null
                && pairNode.target != null
                && pairNode.target.state == 1) {

            if (LinearSystem.getMetrics() != null) {
                LinearSystem.getMetrics().centerConnectionResolved++;
            }
            resolvedTarget = this.target.resolvedTarget;
            pairNode.resolvedTarget = pairNode.target.resolvedTarget;

            // For a right or bottom anchor, this node's target is the far side and the pair's
            // target the near side; the swap keeps distance as far minus near.
            boolean isStartDimension = anchor.mType == Alignment.Type.RIGHT
                    || anchor.mType == Alignment.Type.BOTTOM;

            float startTarget = isStartDimension
                    ? target.resolvedOffset : pairNode.target.resolvedOffset;
            float endTarget = isStartDimension
                    ? pairNode.target.resolvedOffset : target.resolvedOffset;

            float distance = startTarget - endTarget;
            float maxDimension;
            float dimensionRatio;
            // The free space is the gap between the two targets minus the widget's width or
            // height, and it is split by the horizontal or vertical bias.
            if (anchor.mType == Alignment.Type.LEFT
                    || anchor.mType == Alignment.Type.RIGHT) {
                maxDimension = distance - anchor.widget.getWidth();
                dimensionRatio = anchor.widget.horizontalBias;
            } else {
                maxDimension = distance - anchor.widget.getHeight();
                dimensionRatio = anchor.widget.verticalBias;
            }
            // distribute the free space between both sides
            int startMargin = anchor.getMargin();
            int endMargin = pairNode.anchor.getMargin();
            // When both sides point at the same anchor, margins are ignored and the bias is forced
            // to 0.5.
            if (anchor.getTarget() == pairNode.anchor.getTarget()) {
                startMargin = 0;
                endMargin = 0;
                dimensionRatio = 0.5f;
            }
            // Example for a LEFT anchor with targets at 0 and 200, width 50, margins 10 and 20,
            // and bias 0.5. The free space is 150, or 120 after margins, so this node gets 70 and
            // the pair gets 200-20-60=120, leaving exactly the width of 50 between them.
            float distributedDimension = maxDimension - startMargin - endMargin;
            if (isStartDimension) {
                pairNode.resolvedOffset = pairNode.target.resolvedOffset + endMargin +
                        distributedDimension * dimensionRatio;
                this.resolvedOffset = this.target.resolvedOffset - startMargin
                        - distributedDimension * (1 - dimensionRatio);
            } else {
                this.resolvedOffset = this.target.resolvedOffset + startMargin +
                        distributedDimension * dimensionRatio;
                pairNode.resolvedOffset = pairNode.target.resolvedOffset - endMargin
                        - distributedDimension * (1 - dimensionRatio);
            }
            start();
            pairNode.start();
            return;
        }
        // MATCH also needs both targets resolved. Each side takes its own target's offset plus its
        // own offset, so the size follows from the two ends.
        if (type == MATCH
                && target != null
                && target.state == 1
                && pairNode != null
                && pairNode.target != null
                && pairNode.target.state == 1) {

            if (LinearSystem.getMetrics() != null) {
                LinearSystem.getMetrics().matchConnectionResolved++;
            }

            resolvedTarget = this.target.resolvedTarget;
            pairNode.resolvedTarget = pairNode.target.resolvedTarget;
            resolvedOffset = this.target.resolvedOffset + offset;
            pairNode.resolvedOffset = pairNode.target.resolvedOffset + pairNode.offset;

            start();
            pairNode.start();
            return;
        }
        // A barrier does not resolve itself; it passes resolution to the anchor's widget.
        if (type == BARRIER) {
            anchor.widget.resolve();
        }
    }

    public void setPairWithDimension(
            DependencyNode pairDependencyNode, int m, ValueNode pairDimension) {
        this.pairNode = pairDependencyNode;
        this.pairDimension = pairDimension;
        this.pairMultiplier = m;
    }

    public void setResolved(DependencyNode referencedResolved, float value) {
        // Updates only when the node is still unresolved, or when both the referenced node and the
        // value differ from the current ones. A resolved node is invalidated before start runs
        // again.
        if (state == 0
                || (resolvedTarget != referencedResolved && resolvedOffset != value)) {
            resolvedTarget = referencedResolved;
            resolvedOffset = value;
            if (state == 1) {
                invalidate();
            }
            start();
        }
    }

    /**
     * Works like setTarget but also sets the type. otherNode must be non-null, because this node
     * registers as its child.
     */
    public void setTypedTarget(int type, DependencyNode otherNode, int m) {
        this.type = type;
        this.target = otherNode;
        this.offset = m;
        this.target.addChild(this);
    }

    /**
     * Registers this node as a child of otherNode, which therefore must be non-null.
     */
    public void setTarget(DependencyNode otherNode, int m) {
        this.target = otherNode;
        this.offset = m;
        this.target.addChild(this);
    }

    /**
     * Ties the offset to a size: onStart computes it as m times referenceDimension.value. The node
     * registers with both the target and the dimension.
     */
    public void setDimension(
            DependencyNode otherNode, int m, ValueNode referenceDimension) {
        this.target = otherNode;
        this.target.addChild(this);
        this.dimension = referenceDimension;
        this.dimensionMultiplier = m;
        this.dimension.addChild(this);
    }

    /**
     * Any unknown value, including NONE, is reported as UNCONNECTED.
     */
    public String typeName(int type) {
        switch (type){
            case DIRECT:
                return "DIRECT";
            case CENTER:
                return "CENTER";
            case MATCH:
                return "MATCH";
            case CHAIN:
                return "CHAIN";
            case BARRIER:
                return "BARRIER";
            default:
                return "UNCONNECTED";
        }
    }
}

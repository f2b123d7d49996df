/*
 * Lays out a container and its children by turning their constraints into a linear system and
 * solving it in repeated passes. layoutTree first lets nested LayoutGroup children lay themselves
 * out. Each pass then rebuilds the system from this container and every child, minimizes it and
 * copies the results back. Between passes the container may grow a WRAP_CONTENT side to fit
 * undersized MATCH_CONSTRAINT children, rise to minWidth or minHeight, or shrink a WRAP_CONTENT
 * side back to its size on entry, and it loops again after any such change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public class ConstraintLayout extends LayoutGroup {
    public static final boolean DEBUG = false;
    public static final boolean OPTIMIZE_ENABLED = true;
    /**
     * Caps only the growth step in layoutTree, which runs on passes 1 to 7; from pass 8 on,
     * undersized MATCH_CONSTRAINT children no longer enlarge the container.
     */
    public static final int MAX_PASSES = 8;
    public static final boolean USE_CACHE_DISABLED = false;
    public static final boolean FORCE_MEASURE_DISABLED = false;
    /**
     * Used slots in horizontalHelpers; layoutTree zeroes it without clearing the array, and
     * addChildrenToSystem solves horizontal chains only while it is above 0.
     */
    public int horizontalHelperCount = 0;
    public int verticalHelperCount = 0;
    public ConstraintChain[] verticalHelpers = new ConstraintChain[4];
    public ConstraintChain[] horizontalHelpers = new ConstraintChain[4];
    /**
     * Bit mask tested by hasOptimization; the default 3 leaves the bit value 8 clear, and 0 makes
     * layoutTree switch the solver's optimize flag off.
     */
    public int optimizationLevel = 3;
    /**
     * Set by layoutTree when a WRAP_CONTENT width grew past the width held on entry and was cut
     * back to it; cleared at the start of every layoutTree.
     */
    public boolean widthClamped = false;
    public boolean heightClamped = false;
    public boolean invalidated = false;
    public ConstraintWidgetState measurer;
    public LinearSystem linearSystem = new LinearSystem();
    public int paddingTop;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;
    public int passCount = 0;

    public ConstraintLayout() {
    }

    public ConstraintLayout(int width, int height) {
        super(width, height);
    }

    public ConstraintLayout(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    private void resetHelperCounts() {
        horizontalHelperCount = 0;
        verticalHelperCount = 0;
    }

    public void addHelper(ConstraintWidget helper, int orientation) {
        if (orientation == 0) {
            addHorizontalHelper(helper);
        } else if (orientation == 1) {
            addVerticalHelper(helper);
        }
    }

    private void addHorizontalHelper(ConstraintWidget helper) {
        // Grows one slot early: with length 4, adding when the count is 3 gives 3 + 1 >= 4, so the
        // array doubles to 8 before the store.
        if (horizontalHelperCount + 1 >= horizontalHelpers.length) {
            horizontalHelpers = Arrays.copyOf(horizontalHelpers, horizontalHelpers.length * 2);
        }
        horizontalHelpers[horizontalHelperCount] = new ConstraintChain(helper, 0, isInvalidated());
        horizontalHelperCount++;
    }

    private void addVerticalHelper(ConstraintWidget helper) {
        if (verticalHelperCount + 1 >= verticalHelpers.length) {
            verticalHelpers = Arrays.copyOf(verticalHelpers, verticalHelpers.length * 2);
        }
        verticalHelpers[verticalHelperCount] = new ConstraintChain(helper, 1, isInvalidated());
        verticalHelperCount++;
    }

    @Override
    public void layoutTree() {

        // Saved because a root container is solved at origin 0,0 and gets this position back after
        // the passes.
        int sourceOriginX = originX;
        int sourceOriginY = originY;
        // Size on entry, floored at 0, is the upper bound for WRAP_CONTENT sides; a 0 here turns
        // that clamping off, since the check needs a value above 0.
        int maxWidth = Math.max(0, getWidth());
        int maxHeight = Math.max(0, getHeight());
        widthClamped = false;
        heightClamped = false;

        if (mParent != null) {
            if (measurer == null) {
                measurer = new ConstraintWidgetState(this);
            }
            // With a parent, the position is set to the left and top padding and the anchors are
            // reset before solving; the padding is added to the solved size once the passes end.
            measurer.captureFrom(this);
            setX(paddingLeft);
            setY(paddingTop);
            resetAnchors();
            applyCache(linearSystem.getCache());
        } else {
            originX = originY = 0;
        }
        if (optimizationLevel != 0) {
            // resetSolvers and the applyOptimizations call inside applyConstraints both run only
            // while the bit value 8 is clear; with it set, earlier solver variables are kept and
            // only the left and top anchors are pinned to 0.
            if (!hasOptimization(8)) {
                resetSolvers();
            }
            applyConstraints();
            linearSystem.optimize = true;
        } else {
            linearSystem.optimize = false;
        }

        // Passes may switch these behaviours to FIXED or WRAP_CONTENT; they are put back after the
        // loop if any size was changed.
        DimensionBehaviour originalHorizontalBehaviour = dimensionBehaviors[0];
        DimensionBehaviour originalVerticalBehaviour = dimensionBehaviors[1];

        resetHelperCounts();

        // lay out nested containers first
        final int count = children.size();
        // Nested groups run their own layoutTree before any pass here, so addChildrenToSystem can
        // later hold WRAP_CONTENT nested ConstraintLayouts at their current size.
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            if (widget instanceof LayoutGroup) {
                ((LayoutGroup) widget).layoutTree();
            }
        }

        boolean needResolve = true;
        // set once a pass had to change this container's size
        boolean dimensionsChanged = false;
        int passes = 0;
        // run the solver passes
        while (needResolve) {
            passes++;
            try {
                // Each pass rebuilds the system from scratch: this container, then every child,
                // then addChildrenToSystem with its chains.
                linearSystem.reset();
                addToSolver(linearSystem);
                for (int i = 0; i < count; i++) {
                    children.get(i).addToSolver(linearSystem);
                }
                // addChildrenToSystem always returns true, so minimize runs on every pass that
                // reaches this point without an exception.
                needResolve = addChildrenToSystem(linearSystem);
                if (needResolve) {
                    linearSystem.minimize();
                }
            } catch (Exception e) {
                // The exception is printed and swallowed; the pass carries on, and needResolve
                // keeps its earlier value if the throw came before the assignment.
                e.printStackTrace();
                System.out.println("EXCEPTION : " + e);
            }

            if (needResolve) {
                // Copies solved values into this container and each child and recomputes the
                // static Optimizer.flags[2], which is true only when some MATCH_CONSTRAINT child
                // is narrower or shorter than its minimum.
                updateChildrenFlags(linearSystem, Optimizer.flags);
            } else {
                updateFromSolver(linearSystem);
                for (int i = 0; i < count; i++) {
                    ConstraintWidget widget = children.get(i);
                    if (widget.dimensionBehaviors[0] == DimensionBehaviour.MATCH_CONSTRAINT
                            && widget.getWidth() < widget.getMinWidth()) {
                        Optimizer.flags[2] = true;
                        break;
                    }
                    if (widget.dimensionBehaviors[1] == DimensionBehaviour.MATCH_CONSTRAINT
                            && widget.getHeight() < widget.getMinHeight()) {
                        Optimizer.flags[2] = true;
                        break;
                    }
                }
            }
            // Growth step: children ending at 10 + 50 = 60 and 20 + 30 = 50 with minWidth 40 give
            // maxWidgetX 60, so a WRAP_CONTENT width of 45 becomes 60 and the pass repeats.
            if (passes < MAX_PASSES && Optimizer.flags[2]) {
                int maxWidgetX = 0;
                int maxWidgetY = 0;
                for (int i = 0; i < count; i++) {
                    ConstraintWidget widget = children.get(i);
                    maxWidgetX = Math.max(maxWidgetX, widget.originX + widget.getWidth());
                    maxWidgetY = Math.max(maxWidgetY, widget.originY + widget.getHeight());
                }
                maxWidgetX = Math.max(minWidth, maxWidgetX);
                maxWidgetY = Math.max(minHeight, maxWidgetY);
                if (originalHorizontalBehaviour == DimensionBehaviour.WRAP_CONTENT && getWidth() < maxWidgetX) {
                    setWidth(maxWidgetX);
                    dimensionBehaviors[0] = DimensionBehaviour.WRAP_CONTENT;
                    needResolve = true;
                    dimensionsChanged = true;
                } else {
                    // needResolve is decided here by width alone; the height check below can only
                    // set it back to true.
                    needResolve = false;
                }
                if (originalVerticalBehaviour == DimensionBehaviour.WRAP_CONTENT && getHeight() < maxWidgetY) {
                    setHeight(maxWidgetY);
                    dimensionBehaviors[1] = DimensionBehaviour.WRAP_CONTENT;
                    needResolve = true;
                    dimensionsChanged = true;
                }
            } else {
                needResolve = false;
            }

            // Every pass enforces the minimum: width 30 with minWidth 40 becomes 40, marked FIXED
            // so the next pass solves with it.
            int neededWidth = Math.max(minWidth, getWidth());
            if (neededWidth > getWidth()) {
                setWidth(neededWidth);
                dimensionBehaviors[0] = DimensionBehaviour.FIXED;
                needResolve = true;
                dimensionsChanged = true;
            }
            int neededHeight = Math.max(minHeight, getHeight());
            if (neededHeight > getHeight()) {
                setHeight(neededHeight);
                dimensionBehaviors[1] = DimensionBehaviour.FIXED;
                needResolve = true;
                dimensionsChanged = true;
            }
            // dimensionsChanged is never cleared inside the loop, so clamping to the entry size
            // happens only while no size has changed yet, and at most once since it sets the flag
            // itself.
            if (!dimensionsChanged) {
                if (dimensionBehaviors[0] == DimensionBehaviour.WRAP_CONTENT && maxWidth > 0) {
                    if (getWidth() > maxWidth) {
                        widthClamped = true;
                        dimensionBehaviors[0] = DimensionBehaviour.FIXED;
                        setWidth(maxWidth);
                        needResolve = true;
                        dimensionsChanged = true;
                    }
                }
                if (dimensionBehaviors[1] == DimensionBehaviour.WRAP_CONTENT && maxHeight > 0) {
                    if (getHeight() > maxHeight) {
                        heightClamped = true;
                        dimensionBehaviors[1] = DimensionBehaviour.FIXED;
                        setHeight(maxHeight);
                        needResolve = true;
                        dimensionsChanged = true;
                    }
                }
            }
        }
        // The needed sizes are read before measurer.applyTo, so the solved size is what gets
        // padded: width 100, minWidth 80 and padding 8 on each side give 116.
        if (mParent != null) {
            int neededWidth = Math.max(minWidth, getWidth());
            int neededHeight = Math.max(minHeight, getHeight());
            measurer.applyTo(this);
            setWidth(neededWidth + paddingLeft + paddingRight);
            setHeight(neededHeight + paddingTop + paddingBottom);
        } else {
            originX = sourceOriginX;
            originY = sourceOriginY;
        }
        // Only a pass that changed a size overrode the behaviours; otherwise the entry values are
        // still in place.
        if (dimensionsChanged) {
            dimensionBehaviors[0] = originalHorizontalBehaviour;
            dimensionBehaviors[1] = originalVerticalBehaviour;
        }
        applyCache(linearSystem.getCache());
        // Only the root calls layoutChildren; nested containers reached through the earlier loop
        // skip it.
        if (this == getRootContainer()) {
            layoutChildren();
        }
    }

    /**
     * Built from the current children, not from horizontalHelpers: each HelperWidget child with
     * orientation 0, in child order, in a new list that is empty when none match.
     */
    public ArrayList<HelperWidget> getHorizontalHelpers() {
        ArrayList<HelperWidget> list = new ArrayList<HelperWidget>();
        final int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            if (widget instanceof HelperWidget) {
                HelperWidget helper = (HelperWidget) widget;
                if (helper.getOrientation() == 0) {
                    list.add(helper);
                }
            }
        }
        return list;
    }

    public ArrayList<HelperWidget> getVerticalHelpers() {
        ArrayList<HelperWidget> list = new ArrayList<HelperWidget>();
        final int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            if (widget instanceof HelperWidget) {
                HelperWidget helper = (HelperWidget) widget;
                if (helper.getOrientation() == 1) {
                    list.add(helper);
                }
            }
        }
        return list;
    }

    public boolean isHeightClamped() {
        return heightClamped;
    }

    public boolean isInvalidated() {
        return invalidated;
    }

    public boolean isWidthClamped() {
        return widthClamped;
    }

    /**
     * Pins the left and top anchor nodes to 0 in every case, after the per-widget optimizations
     * unless the bit value 8 is set.
     */
    public void applyConstraints() {
        if (!hasOptimization(8)) {
            applyOptimizations(optimizationLevel);
        }
        setLeftTopAnchorsToZero();
    }

    public void resetSolvers() {
        final int count = children.size();
        resetSolverVariables();
        for (int i = 0; i < count; i++) {
            children.get(i).resetSolverVariables();
        }
    }

    /**
     * Unlike applyConstraints, runs applyOptimizations regardless of the bit value 8 and leaves
     * the anchors alone.
     */
    public void resolveSystem() {
        resetSolvers();
        applyOptimizations(optimizationLevel);
    }

    /**
     * Differs from setLeftTopAnchorsToZero only by resetting both nodes before resolving them to 0
     * with no target.
     */
    public void clearLeftTopAnchors() {
        DependencyNode left = getAnchor(Alignment.Type.LEFT).getResolutionNode();
        DependencyNode top = getAnchor(Alignment.Type.TOP).getResolutionNode();
        left.reset();
        top.reset();
        left.setResolved(null, 0.0F);
        top.setResolved(null, 0.0F);
    }

    public void setLeftTopAnchorsToZero() {
        DependencyNode left = getAnchor(Alignment.Type.LEFT).getResolutionNode();
        DependencyNode top = getAnchor(Alignment.Type.TOP).getResolutionNode();
        left.setResolved(null, 0.0F);
        top.setResolved(null, 0.0F);
    }

    public void addSystemConstraint(ArrayRow arrayRow) {
        linearSystem.addConstraint(arrayRow);
    }

    @Override
    public void applyOptimizations(int optimizeFlags) {
        super.applyOptimizations(optimizeFlags);
        final int count = children.size();
        for (int i = 0; i < count; i++) {
            children.get(i).applyOptimizations(optimizeFlags);
        }
    }

    /**
     * flags[2] is cleared first and then set by any child below its minimum, so it reflects only
     * this pass; the scan covers all children instead of stopping at the first match.
     */
    public void updateChildrenFlags(LinearSystem system, boolean[] flags) {
        flags[2] = false;
        updateFromSolver(system);
        final int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            widget.updateFromSolver(system);
            if (widget.dimensionBehaviors[0] == DimensionBehaviour.MATCH_CONSTRAINT
                    && widget.getWidth() < widget.getMinWidth()) {
                flags[2] = true;
            }
            if (widget.dimensionBehaviors[1] == DimensionBehaviour.MATCH_CONSTRAINT
                    && widget.getHeight() < widget.getMinHeight()) {
                flags[2] = true;
            }
        }
    }

    /**
     * A side is resolved against the given maximum only when it is not WRAP_CONTENT and its
     * dimension object exists.
     */
    public void updateDimensionWidgets(int maxWidth, int maxHeight) {
        if (dimensionBehaviors[0] != DimensionBehaviour.WRAP_CONTENT && horizontalDimension != null) {
            horizontalDimension.resolve(maxWidth);
        }
        if (dimensionBehaviors[1] != DimensionBehaviour.WRAP_CONTENT && verticalDimension != null) {
            verticalDimension.resolve(maxHeight);
        }
    }

    /**
     * Nested ConstraintLayout children have WRAP_CONTENT sides switched to FIXED only while they
     * are added, so their current size is taken as given; other children go through
     * Optimizer.applyOptimized first. Chains are solved per orientation only when helpers of that
     * orientation are registered.
     */
    public boolean addChildrenToSystem(LinearSystem linearSystem) {
        addToSystem(linearSystem);
        final int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            if (widget instanceof ConstraintLayout) {
                DimensionBehaviour horizontalBehaviour = widget.dimensionBehaviors[0];
                DimensionBehaviour verticalBehaviour = widget.dimensionBehaviors[1];
                if (horizontalBehaviour == DimensionBehaviour.WRAP_CONTENT) {
                    widget.setHorizontalBehaviour(DimensionBehaviour.FIXED);
                }
                if (verticalBehaviour == DimensionBehaviour.WRAP_CONTENT) {
                    widget.setVerticalBehaviour(DimensionBehaviour.FIXED);
                }
                widget.addToSystem(linearSystem);
                if (horizontalBehaviour == DimensionBehaviour.WRAP_CONTENT) {
                    widget.setHorizontalBehaviour(horizontalBehaviour);
                }
                if (verticalBehaviour == DimensionBehaviour.WRAP_CONTENT) {
                    widget.setVerticalBehaviour(verticalBehaviour);
                }
            } else {
                Optimizer.applyOptimized(this, linearSystem, widget);
                widget.addToSystem(linearSystem);
            }
        }
        if (horizontalHelperCount > 0) {
            ChainSolver.solveChains(this, linearSystem, 0);
        }
        if (verticalHelperCount > 0) {
            ChainSolver.solveChains(this, linearSystem, 1);
        }
        return true;
    }

    public int getOptimizationLevel() {
        return optimizationLevel;
    }

    public LinearSystem getSystem() {
        return linearSystem;
    }

    public void setInvalidated(boolean invalidated) {
        this.invalidated = invalidated;
    }

    /**
     * True only when every bit of the argument is set: level 3 with 8 gives 3 & 8 = 0, false;
     * level 11 gives 11 & 8 = 8, true.
     */
    public boolean hasOptimization(int optimization) {
        return (optimizationLevel & optimization) == optimization;
    }

    @Override
    public void reset() {
        linearSystem.reset();
        paddingLeft = 0;
        paddingRight = 0;
        paddingTop = 0;
        paddingBottom = 0;
        super.reset();
    }

    public void setOptimizationLevel(int optimizationLevel) {
        this.optimizationLevel = optimizationLevel;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public boolean isVisualOnly() {
        return false;
    }

    @Override
    public String getType() {
        return "ConstraintLayout";
    }

}

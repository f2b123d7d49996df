/*
 * Lays out a WidgetContainer's children as a grid of equal cells for a constraint solver.
 * computeGrid counts the cells the children need, skipped ones included, derives the missing row
 * or column count from the fixed one according to verticalGrowth, and rebuilds the percent
 * guidelines that split the container. setChildrenConnections then anchors each child between the
 * borders of its cell, using cellPadding and its column's alignment. addToSolver runs computeGrid
 * before handing guidelines and children to the container's own solver system, and
 * updateFromSolver reads the guideline positions back from that same system.
 */
package unnamed;

import java.util.ArrayList;

public class ConstraintTableLayout extends WidgetContainer {
    /**
     * Column alignment codes kept in HorizontalSlice.alignment and written as C, L, R and F by the
     * string accessors.
     */
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int ALIGN_FULL = 3;
    /**
     * When true, numCols is fixed and the row count follows the children; when false, numRows is
     * fixed and the column count follows them.
     */
    public boolean verticalGrowth = true;
    public int numCols = 0;
    public int numRows = 0;
    /**
     * Margin used on every anchor connection between a child and its cell borders; setCellPadding
     * accepts only values above 1.
     */
    public int cellPadding = 8;
    /**
     * horizontalSlices has one entry per column, holding its left and right borders;
     * verticalSlices has one entry per row, holding its top and bottom borders.
     */
    public ArrayList<HorizontalSlice> horizontalSlices = new ArrayList<>();
    public ArrayList<VerticalSlice> verticalSlices = new ArrayList<>();
    /**
     * verticalGuidelines divide the columns and horizontalGuidelines divide the rows; after a
     * rebuild each list holds one fewer guideline than its slice list.
     */
    public ArrayList<GuidelineWidget> verticalGuidelines = new ArrayList<>();
    public ArrayList<GuidelineWidget> horizontalGuidelines = new ArrayList<>();
    /**
     * Set by setDebugSolverName; while it is null, guidelines get no debug names.
     */
    public SolverSystem debugSystem = null;

    public ConstraintTableLayout() {}

    public ConstraintTableLayout(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public ConstraintTableLayout(int width, int height) {
        super(width, height);
    }

    // Connects every child to the slice borders of the cell it falls into
    private void setChildrenConnections() {
        int count = children.size();
        int cell = 0;
        for (int i = 0; i < count; i++) {
            LayoutWidget child = children.get(i);
            // A child's skip count moves the cell index forward before placement, leaving that
            // many empty cells ahead of it; e.g. with numCols 3, a child reached at cell 2 with
            // skip 2 lands in cell 4, which is row 4 / 3 = 1 and column 4 % 3 = 1.
            cell += child.getSkipCount();
            int col = cell % numCols;
            int row = cell / numCols;
            VerticalSlice vertical = verticalSlices.get(row);
            HorizontalSlice horizontal = horizontalSlices.get(col);
            LayoutWidget left = horizontal.left;
            LayoutWidget right = horizontal.right;
            LayoutWidget top = vertical.top;
            LayoutWidget bottom = vertical.bottom;
            // The left border is the container for the first column and the previous guideline for
            // the others; in both cases its LEFT anchor is used.
            child.getAnchor(WidgetAnchor.Side.LEFT).connect(left.getAnchor(WidgetAnchor.Side.LEFT), cellPadding);
            // An inner right border is a guideline and is connected through its LEFT anchor; only
            // the last column's border is the container, connected through its RIGHT anchor.
            if (right instanceof GuidelineWidget) {
                child.getAnchor(WidgetAnchor.Side.RIGHT).connect(right.getAnchor(WidgetAnchor.Side.LEFT), cellPadding);
            } else {
                child.getAnchor(WidgetAnchor.Side.RIGHT).connect(right.getAnchor(WidgetAnchor.Side.RIGHT), cellPadding);
            }
            // Left and right alignment make one side strong and the other weak, so the child is
            // held against one border; full switches the width to MATCH_CONSTRAINT so it fills the
            // cell; center changes nothing here.
            switch (horizontal.alignment) {
                case ALIGN_LEFT:
                    child.getAnchor(WidgetAnchor.Side.LEFT).setStrength(WidgetAnchor.Strength.STRONG);
                    child.getAnchor(WidgetAnchor.Side.RIGHT).setStrength(WidgetAnchor.Strength.WEAK);
                    break;
                case ALIGN_RIGHT:
                    child.getAnchor(WidgetAnchor.Side.LEFT).setStrength(WidgetAnchor.Strength.WEAK);
                    child.getAnchor(WidgetAnchor.Side.RIGHT).setStrength(WidgetAnchor.Strength.STRONG);
                    break;
                case ALIGN_FULL:
                    child.setHorizontalBehaviour(LayoutWidget.SizeBehaviour.MATCH_CONSTRAINT);
                    break;
                default:
                    break;
            }
            // Rows follow the same scheme vertically: an inner bottom guideline is met at its TOP
            // anchor, and the container at its TOP and BOTTOM anchors.
            child.getAnchor(WidgetAnchor.Side.TOP).connect(top.getAnchor(WidgetAnchor.Side.TOP), cellPadding);
            if (bottom instanceof GuidelineWidget) {
                child.getAnchor(WidgetAnchor.Side.BOTTOM).connect(bottom.getAnchor(WidgetAnchor.Side.TOP), cellPadding);
            } else {
                child.getAnchor(WidgetAnchor.Side.BOTTOM).connect(bottom.getAnchor(WidgetAnchor.Side.BOTTOM), cellPadding);
            }
            // Each child takes one cell after any it skipped.
            cell++;
        }
    }

    private void setVerticalSlices() {
        verticalSlices.clear();
        horizontalGuidelines.clear();
        // Rows get equal shares of 100 percent; e.g. numRows 3 gives a step of 33.33 and
        // guidelines at 33 and 66 percent after the int cast, and the last row closes on the
        // container.
        float step = 100.0F / numRows;
        LayoutWidget previous = this;
        float percent = step;
        for (int i = 0; i < numRows; i++) {
            VerticalSlice slice = new VerticalSlice();
            // Each slice starts where the previous one ended, so the first row begins at the
            // container and neighbouring rows share one guideline.
            slice.top = previous;
            if (i < numRows - 1) {
                GuidelineWidget guideline = new GuidelineWidget();
                guideline.setOrientation(0);
                guideline.setParent(this);
                guideline.setPercent((int) percent);
                percent += step;
                slice.bottom = guideline;
                horizontalGuidelines.add(guideline);
            } else {
                slice.bottom = this;
            }
            previous = slice.bottom;
            verticalSlices.add(slice);
        }
        // Names are set again because the rebuild replaced the guideline objects.
        setGuidelinesDebugNames();
    }

    private void setHorizontalSlices() {
        horizontalSlices.clear();
        verticalGuidelines.clear();
        // Builds the columns the same way setVerticalSlices builds the rows, with orientation 1
        // guidelines collected in verticalGuidelines.
        float step = 100.0F / numCols;
        LayoutWidget previous = this;
        float percent = step;
        for (int i = 0; i < numCols; i++) {
            HorizontalSlice slice = new HorizontalSlice();
            slice.left = previous;
            if (i < numCols - 1) {
                GuidelineWidget guideline = new GuidelineWidget();
                guideline.setOrientation(1);
                guideline.setParent(this);
                guideline.setPercent((int) percent);
                percent += step;
                slice.right = guideline;
                verticalGuidelines.add(guideline);
            } else {
                slice.right = this;
            }
            previous = slice.right;
            horizontalSlices.add(slice);
        }
        setGuidelinesDebugNames();
    }

    private void setGuidelinesDebugNames() {
        if (debugSystem == null) {
            return;
        }
        int verticalCount = verticalGuidelines.size();
        for (int i = 0; i < verticalCount; i++) {
            // Names are the container's debug name plus .VG or .HG and the index, e.g. table.VG0
            // for the first column divider of a table named table.
            verticalGuidelines.get(i).setDebugSolverName(debugSystem, getDebugName() + ".VG" + i);
        }
        int horizontalCount = horizontalGuidelines.size();
        for (int i = 0; i < horizontalCount; i++) {
            horizontalGuidelines.get(i).setDebugSolverName(debugSystem, getDebugName() + ".HG" + i);
        }
    }

    @Override
    public ArrayList<GuidelineWidget> getHorizontalGuidelines() {
        return horizontalGuidelines;
    }

    @Override
    public ArrayList<GuidelineWidget> getVerticalGuidelines() {
        return verticalGuidelines;
    }

    public void inferGuidelinePercents() {
        // Asks every guideline in both lists to infer its own percent; the slices and child
        // connections are left as they are.
        int verticalCount = verticalGuidelines.size();
        for (int i = 0; i < verticalCount; i++) {
            verticalGuidelines.get(i).inferPercent();
        }
        int horizontalCount = horizontalGuidelines.size();
        for (int i = 0; i < horizontalCount; i++) {
            horizontalGuidelines.get(i).inferPercent();
        }
    }

    public String getColumnAlignments() {
        // Adds one letter per column in column order; a value outside the four codes adds nothing,
        // so the string can be shorter than the column count.
        int count = horizontalSlices.size();
        String result = "";
        for (int i = 0; i < count; i++) {
            int alignment = horizontalSlices.get(i).alignment;
            if (alignment == ALIGN_LEFT) {
                result = result + "L";
            } else if (alignment == ALIGN_CENTER) {
                result = result + "C";
            } else if (alignment == ALIGN_FULL) {
                result = result + "F";
            } else if (alignment == ALIGN_RIGHT) {
                result = result + "R";
            }
        }
        return result;
    }

    public int getNumCols() {
        return numCols;
    }

    public boolean isVerticalGrowth() {
        return verticalGrowth;
    }

    @Override
    public void setDebugSolverName(SolverSystem system, String name) {
        // Stored so that guidelines built by later slice rebuilds also get debug names.
        debugSystem = system;
        super.setDebugSolverName(system, name);
        setGuidelinesDebugNames();
    }

    // Derives the missing grid dimension from the number of cells the children need
    public void computeGrid() {
        int count = children.size();
        int skipped = 0;
        for (int i = 0; i < count; i++) {
            skipped += children.get(i).getSkipCount();
        }
        // Cells needed are the children plus all their skip counts; e.g. 5 children with 2 skips
        // in total need 7 cells.
        int cells = count + skipped;
        if (verticalGrowth) {
            // With no column count yet, one column is used; setNumCols rebuilds the column slices
            // and runs computeGrid itself before this call continues.
            if (numCols == 0) {
                setNumCols(1);
            }
            // Rows are the ceiling of cells over columns; e.g. 7 cells in 3 columns gives 2,
            // raised to 3 because 3 × 2 = 6 is less than 7.
            int rows = cells / numCols;
            if (numCols * rows < cells) {
                rows++;
            }
            // When the row count is unchanged and the column guidelines already match numCols,
            // nothing is rebuilt and the method returns before the children are reconnected.
            if (numRows == rows && verticalGuidelines.size() == numCols - 1) {
                return;
            }
            numRows = rows;
            setVerticalSlices();
        } else {
            // Mirrors the branch above, with rows fixed and the column count derived from them.
            if (numRows == 0) {
                setNumRows(1);
            }
            int cols = cells / numRows;
            if (numRows * cols < cells) {
                cols++;
            }
            if (numCols == cols && horizontalGuidelines.size() == numRows - 1) {
                return;
            }
            numCols = cols;
            setHorizontalSlices();
        }
        // Reached only after a slice rebuild, so children are reconnected to the new borders.
        setChildrenConnections();
    }

    @Override
    public void addToSolver(SolverSystem system) {
        super.addToSolver(system);
        int count = children.size();
        // An empty table adds only what the superclass adds, and no grid is computed.
        if (count == 0) {
            return;
        }
        computeGrid();
        // Guidelines and children go only into the container's own system; for any other system
        // only the superclass part and the grid computation take place.
        if (system == containerSystem) {
            int verticalCount = verticalGuidelines.size();
            for (int i = 0; i < verticalCount; i++) {
                GuidelineWidget guideline = verticalGuidelines.get(i);
                // Column dividers are relaxed when the width wraps its content, and row dividers
                // when the height does.
                guideline.setRelaxed(getHorizontalBehaviour() == LayoutWidget.SizeBehaviour.WRAP_CONTENT);
                guideline.addToSolver(system);
            }
            int horizontalCount = horizontalGuidelines.size();
            for (int i = 0; i < horizontalCount; i++) {
                GuidelineWidget guideline = horizontalGuidelines.get(i);
                guideline.setRelaxed(getVerticalBehaviour() == LayoutWidget.SizeBehaviour.WRAP_CONTENT);
                guideline.addToSolver(system);
            }
            for (int i = 0; i < count; i++) {
                children.get(i).addToSolver(system);
            }
        }
    }

    @Override
    public void updateFromSolver(SolverSystem system) {
        super.updateFromSolver(system);
        // Guideline positions are read back only from the system they were added to in
        // addToSolver.
        if (system == containerSystem) {
            int verticalCount = verticalGuidelines.size();
            for (int i = 0; i < verticalCount; i++) {
                verticalGuidelines.get(i).updateFromSolver(system);
            }
            int horizontalCount = horizontalGuidelines.size();
            for (int i = 0; i < horizontalCount; i++) {
                horizontalGuidelines.get(i).updateFromSolver(system);
            }
        }
    }

    public void setColumnAlignment(int column, int alignment) {
        // Columns beyond the current slice count are ignored; a valid change reconnects every
        // child, not only those in that column.
        if (column < horizontalSlices.size()) {
            horizontalSlices.get(column).alignment = alignment;
            setChildrenConnections();
        }
    }

    // One character per column: L, C, F or R; anything else means centered
    public void setColumnAlignments(String alignments) {
        // Characters beyond the column count reach setColumnAlignment's bounds check and change
        // nothing.
        int length = alignments.length();
        for (int i = 0; i < length; i++) {
            char c = alignments.charAt(i);
            if (c == 'L') {
                setColumnAlignment(i, ALIGN_LEFT);
            } else if (c == 'C') {
                setColumnAlignment(i, ALIGN_CENTER);
            } else if (c == 'F') {
                setColumnAlignment(i, ALIGN_FULL);
            } else if (c == 'R') {
                setColumnAlignment(i, ALIGN_RIGHT);
            } else {
                setColumnAlignment(i, ALIGN_CENTER);
            }
        }
    }

    public int getNumRows() {
        return numRows;
    }

    public int getCellPadding() {
        return cellPadding;
    }

    public void setVerticalGrowth(boolean verticalGrowth) {
        this.verticalGrowth = verticalGrowth;
    }

    // Cycles center -> right -> left -> center; full stays unchanged
    public void cycleColumnAlignment(int column) {
        // column must be below the column count; ArrayList.get throws IndexOutOfBoundsException
        // otherwise.
        HorizontalSlice slice = horizontalSlices.get(column);
        switch (slice.alignment) {
            case ALIGN_CENTER:
                slice.alignment = ALIGN_RIGHT;
                break;
            case ALIGN_LEFT:
                slice.alignment = ALIGN_CENTER;
                break;
            case ALIGN_RIGHT:
                slice.alignment = ALIGN_LEFT;
                break;
            default:
                break;
        }
        // Children are reconnected even when a full-aligned column kept its value.
        setChildrenConnections();
    }

    public String getColumnAlignment(int column) {
        int alignment = horizontalSlices.get(column).alignment;
        if (alignment == ALIGN_LEFT) {
            return "L";
        }
        if (alignment == ALIGN_CENTER) {
            return "C";
        }
        if (alignment == ALIGN_FULL) {
            return "F";
        }
        if (alignment == ALIGN_RIGHT) {
            return "R";
        }
        // Any other stored value reads back as !, while getColumnAlignments leaves such a column
        // out.
        return "!";
    }

    public void setNumCols(int numCols) {
        // Applies only while columns are the fixed dimension and the value changes; the column
        // slices are rebuilt first so that computeGrid derives the rows from the new count.
        if (verticalGrowth && this.numCols != numCols) {
            this.numCols = numCols;
            setHorizontalSlices();
            computeGrid();
        }
    }

    public void setNumRows(int numRows) {
        // Applies only while rows are the fixed dimension and the value changes, rebuilding the
        // row slices before computeGrid derives the columns.
        if (!verticalGrowth && this.numRows != numRows) {
            this.numRows = numRows;
            setVerticalSlices();
            computeGrid();
        }
    }

    public void setCellPadding(int cellPadding) {
        // Values of 1 or less are ignored, and the previous padding is kept.
        if (cellPadding > 1) {
            this.cellPadding = cellPadding;
        }
    }

    @Override
    public boolean handlesInternalConstraints() {
        return true;
    }

    @Override
    public String getType() {
        return "ConstraintTableLayout";
    }

    /**
     * One column's left and right borders and its alignment; new columns start left-aligned.
     */
    class HorizontalSlice {
        public LayoutWidget left;
        public int padding;
        public LayoutWidget right;
        public int alignment = ALIGN_LEFT;

        public HorizontalSlice() {}
    }

    /**
     * One row's top and bottom borders.
     */
    class VerticalSlice {
        public LayoutWidget bottom;
        public int padding;
        public LayoutWidget top;

        public VerticalSlice() {}
    }
}

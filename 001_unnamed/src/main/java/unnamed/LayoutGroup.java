/*
 * Keeps a tree of layout widgets: each group holds an ordered child list and sets itself as each
 * child's parent. layoutTree lays out this group's children and then recurses into child groups.
 * findChildAt hit-tests a point in draw coordinates, and getChildrenIn collects the direct
 * children whose draw rectangles meet a region. unionBounds computes the box that encloses a list
 * of widgets.
 */
package unnamed;

import java.util.ArrayList;

public class LayoutGroup extends LayoutWidget {
    /**
     * The order matters: findChildAt lets later matches replace earlier ones, so the last
     * overlapping child in the list wins.
     */
    public ArrayList<LayoutWidget> children = new ArrayList<>();

    public LayoutGroup() {
        super();
    }

    public LayoutGroup(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public LayoutGroup(int width, int height) {
        super(width, height);
    }

    /**
     * Returns an empty Bounds for an empty list. For example, edges of left 10, top 20, right 40,
     * bottom 60 and left 5, top 50, right 15, bottom 60 give x 5, y 20, width 35 and height 40.
     */
    public static Bounds unionBounds(ArrayList<LayoutWidget> widgets) {
        Bounds union = new Bounds();
        if (widgets.size() == 0) {
            return union;
        }
        int minLeft = Integer.MAX_VALUE;
        int minTop = Integer.MAX_VALUE;
        // The maxima start at 0, so if every right or bottom edge is negative, width and height
        // are measured up to 0.
        int maxRight = 0;
        int maxBottom = 0;
        int count = widgets.size();
        for (int i = 0; i < count; i++) {
            LayoutWidget widget = widgets.get(i);
            if (widget.getX() < minLeft) {
                minLeft = widget.getX();
            }
            if (widget.getY() < minTop) {
                minTop = widget.getY();
            }
            if (widget.getRight() > maxRight) {
                maxRight = widget.getRight();
            }
            if (widget.getBottom() > maxBottom) {
                maxBottom = widget.getBottom();
            }
        }
        union.setBounds(minLeft, minTop, maxRight - minLeft, maxBottom - minTop);
        return union;
    }

    /**
     * Walks up through every parent and keeps the last LayoutRoot it meets, so the outermost root
     * wins. Returns this when only this group is a root, and null when there is no root.
     */
    public LayoutRoot getRootContainer() {
        LayoutWidget widget = getParent();
        LayoutRoot container = null;
        if (this instanceof LayoutRoot) {
            container = (LayoutRoot) this;
        }
        while (widget != null) {
            LayoutWidget parent = widget.getParent();
            if (widget instanceof LayoutRoot) {
                container = (LayoutRoot) widget;
            }
            widget = parent;
        }
        return container;
    }

    /**
     * Lays out the children first, then calls layoutTree on each child group so nested subtrees
     * are handled.
     */
    public void layoutTree() {
        layoutChildren();
        if (children == null) {
            return;
        }
        int count = children.size();
        for (int i = 0; i < count; i++) {
            LayoutWidget widget = children.get(i);
            if (widget instanceof LayoutGroup) {
                LayoutGroup group = (LayoutGroup) widget;
                group.layoutTree();
            }
        }
    }

    public void clearChildren() {
        children.clear();
    }

    /**
     * After resizing itself, calls resize on each child with this group's root x and y.
     */
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            LayoutWidget child = children.get(i);
            child.resize(getRootX(), getRootY());
        }
    }

    /**
     * Checks only direct children, each by its draw position with its width and height; nested
     * groups are not searched.
     */
    public ArrayList<LayoutWidget> getChildrenIn(int x, int y, int width, int height) {
        ArrayList<LayoutWidget> found = new ArrayList<>();
        Bounds rect = new Bounds();
        rect.setBounds(x, y, width, height);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            LayoutWidget widget = children.get(i);
            Bounds bounds = new Bounds();
            bounds.setBounds(widget.getDrawX(), widget.getDrawY(), widget.getWidth(), widget.getHeight());
            if (rect.intersects(bounds)) {
                found.add(widget);
            }
        }
        return found;
    }

    /**
     * The widget is added before it leaves its old parent, and that parent is cast to LayoutGroup.
     * If the old parent is this group, removeChild drops the first entry, which is the earlier
     * one, and setParent(this) restores the link. The net effect is a move to the end of the list.
     */
    public void addChild(LayoutWidget widget) {
        children.add(widget);
        if (widget.getParent() != null) {
            LayoutGroup parent = (LayoutGroup) widget.getParent();
            parent.removeChild(widget);
        }
        widget.setParent(this);
    }

    /**
     * Returns the live list, so a caller's changes affect this group directly.
     */
    public ArrayList<LayoutWidget> getChildren() {
        return children;
    }

    public void removeChild(LayoutWidget widget) {
        children.remove(widget);
        widget.setParent(null);
    }

    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    /**
     * Resizes each child with this group's draw x and y, then lays out that child's children.
     * LayoutRoot children are resized but their children are not laid out here.
     */
    @Override
    public void layoutChildren() {
        super.layoutChildren();
        if (children == null) {
            return;
        }
        int count = children.size();
        for (int i = 0; i < count; i++) {
            LayoutWidget widget = children.get(i);
            widget.resize(getDrawX(), getDrawY());
            if (!(widget instanceof LayoutRoot)) {
                widget.layoutChildren();
            }
        }
    }

    /**
     * Starts with this group when the point is inside its draw rectangle, edges included, and lets
     * each later match replace it. Child groups are searched even when the point is outside this
     * group, so a nested hit can still be returned.
     */
    public LayoutWidget findChildAt(float x, float y) {
        LayoutWidget found = null;
        int x1 = getDrawX();
        int y1 = getDrawY();
        int x2 = x1 + getWidth();
        int y2 = y1 + getHeight();
        if (x >= x1 && x <= x2 && y >= y1 && y <= y2) {
            found = this;
        }
        int count = children.size();
        for (int i = 0; i < count; i++) {
            LayoutWidget widget = children.get(i);
            if (widget instanceof LayoutGroup) {
                LayoutGroup group = (LayoutGroup) widget;
                widget = group.findChildAt(x, y);
                if (widget != null) {
                    found = widget;
                }
            } else {
                x1 = widget.getDrawX();
                y1 = widget.getDrawY();
                x2 = x1 + widget.getWidth();
                y2 = y1 + widget.getHeight();
                if (x >= x1 && x <= x2 && y >= y1 && y <= y2) {
                    found = widget;
                }
            }
        }
        return found;
    }

    /**
     * Visits this widget first, then each child in list order; a child group continues the walk
     * into its own children.
     */
    @Override
    public void visit(DecodeCache visitor) {
        super.visit(visitor);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            LayoutWidget widget = children.get(i);
            widget.visit(visitor);
        }
    }
}

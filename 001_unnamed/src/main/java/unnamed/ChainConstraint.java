/*
 * Lays out its children as a horizontal chain: neighbours are joined edge to edge, each child is
 * stretched between the container's top and bottom, and the first and last children are tied to
 * the container's left and right edges. The style only sets how strongly those two end links hold,
 * and all links are made before the inherited pass runs.
 */
package unnamed;

/**
 * 将子控件从左到右依次连成一条链的布局容器。
 */
public class ChainConstraint extends WidgetContainer {

    /** 链的样式。 */
    public Style style = Style.MIDDLE;

    public ChainConstraint() {}

    /**
     * 将子控件首尾相连，并与容器的上下边对齐。
     */
    @Override
    public void applyConstraints(SolverSystem system) {
        // An empty container adds no links but still runs the inherited pass below.
        if (children.size() == 0) {
            // Nothing to do.
        } else {
            // Starting from the container itself sends the first child into the else branch, where
            // it attaches to the container's left edge.
            LayoutWidget previous = this;
            for (int i = 0, size = children.size(); i < size; i++) {
                final LayoutWidget next = children.get(i);
                if (previous != this) {
                    next.connect(Alignment.Side.LEFT, previous, Alignment.Side.RIGHT);
                    previous.connect(Alignment.Side.RIGHT, next, Alignment.Side.LEFT);
                } else {
                    Alignment.Strength strength = Alignment.Strength.STRONG;
                    // Only END weakens the start link and only BEGIN weakens the end link; every
                    // other style, TOP or LEFT included, keeps both links strong like MIDDLE.
                    if (style == Style.END) {
                        strength = Alignment.Strength.WEAK;
                    }
                    next.connect(Alignment.Side.LEFT, previous, Alignment.Side.LEFT, 0, strength);
                }
                next.connect(Alignment.Side.TOP, this, Alignment.Side.TOP);
                next.connect(Alignment.Side.BOTTOM, this, Alignment.Side.BOTTOM);
                previous = next;
            }
            if (previous != this) {
                Alignment.Strength strength = Alignment.Strength.STRONG;
                if (style == Style.BEGIN) {
                    strength = Alignment.Strength.WEAK;
                }
                previous.connect(Alignment.Side.RIGHT, this, Alignment.Side.RIGHT, 0,
                        strength);
            }
        }
        super.applyConstraints(system);
    }

    /**
     * @see WidgetContainer#WidgetContainer(int, int)
     */
    public ChainConstraint(int width, int height) {
        super(width, height);
    }

    /**
     * @see WidgetContainer#WidgetContainer(int, int, int, int)
     */
    public ChainConstraint(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Nested Class
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 链的样式。
     */
    public enum Style {

        BEGIN,

        MIDDLE,

        END,

        TOP,

        VERTICAL_MIDDLE,

        BOTTOM,

        LEFT,

        RIGHT
    }
}

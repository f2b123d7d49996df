/*
 * Snapshot of a layout widget's position, size and anchor connections that can be written back
 * onto the same widget or another one. The constructor records one Connection per anchor the
 * widget reports at that moment. applyTo restores the bounds and then reconnects each saved
 * anchor. captureFrom refreshes the snapshot in place but reuses the connection list built at
 * construction, so anchors added to the widget later are not picked up.
 */
package unnamed;

import java.util.ArrayList;

public class ConstraintWidgetState {
    public ArrayList<Connection> connections = new ArrayList<>();

    public int mHeight;

    public int mWidth;

    public int originX;

    public int originY;

    public ConstraintWidgetState(LayoutWidget widget) {
        this.originX = widget.getX();
        this.originY = widget.getY();
        this.mWidth = widget.getWidth();
        this.mHeight = widget.getHeight();
        ArrayList<Alignment> list = widget.getAnchors();
        int size = list.size();
        for (int pos = 0; pos < size; pos++) {
            Alignment alignment = list.get(pos);
            this.connections.add(new Connection(alignment));
        }
    }

    public void applyTo(LayoutWidget widget) {
        widget.setX(this.originX);
        widget.setY(this.originY);
        widget.setWidth(this.mWidth);
        widget.setHeight(this.mHeight);
        int size = this.connections.size();
        for (int pos = 0; pos < size; pos++) {
            this.connections.get(pos).applyTo(widget);
        }
    }

    public void captureFrom(LayoutWidget widget) {
        this.originX = widget.getX();
        this.originY = widget.getY();
        this.mWidth = widget.getWidth();
        this.mHeight = widget.getHeight();
        int size = this.connections.size();
        for (int pos = 0; pos < size; pos++) {
            this.connections.get(pos).updateFrom(widget);
        }
    }

    /**
     * Saved state of one anchor: source supplies the anchor type, and target, margin, strength and
     * creator are replayed through connect.
     */
    static class Connection {
        public Alignment source;
        public Alignment mTarget;
        public int margin;
        public Alignment.Strength strength;
        public int mCreator;

        public Connection(Alignment anchor) {
            this.source = anchor;
            this.mTarget = anchor.getTarget();
            this.margin = anchor.getMargin();
            this.strength = anchor.getStrength();
            this.mCreator = anchor.getConnectionCreator();
        }

        public void applyTo(LayoutWidget layoutWidget) {
            // Resolves the anchor by type on the given widget rather than reusing source, so a
            // snapshot can be applied to a different widget instance.
            layoutWidget.getAnchor(this.source.getType()).connect(this.mTarget, this.margin, this.strength, this.mCreator);
        }

        public void updateFrom(LayoutWidget layoutWidget) {
            Alignment anchor = layoutWidget.getAnchor(this.source.getType());
            if (anchor != null) {
                this.source = anchor;
                this.mTarget = this.source.getTarget();
                this.margin = this.source.getMargin();
                this.strength = this.source.getStrength();
                this.mCreator = this.source.getConnectionCreator();
                return;
            }
            // When the widget has no anchor of this type, the connection resets to no target, zero
            // margin, STRONG strength and creator 0. Source keeps the old anchor so its type is
            // still known.
            this.mTarget = null;
            this.margin = 0;
            this.strength = Alignment.Strength.STRONG;
            this.mCreator = 0;
        }
    }
}

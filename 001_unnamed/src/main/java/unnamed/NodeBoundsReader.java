/*
 * Fills the given Rect with a NodeInfo's bounds relative to its parent.
 */
package unnamed;

import android.graphics.Rect;

public final class NodeBoundsReader implements NodeVisitor.Callback<NodeInfo> {

	@Override
	public void readBounds(NodeInfo node, Rect bounds) {
		node.getBoundsInParent(bounds);
	}
}

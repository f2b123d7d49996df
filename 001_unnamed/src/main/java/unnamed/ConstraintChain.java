/*
 * Builds a chain of lb widgets along one orientation. It starts at a given widget and follows each
 * widget's outgoing anchor to the next widget, as long as that widget's incoming anchor points
 * back. compute runs the walk at most once. The walk records the first, last, visible and
 * match-constraint endpoints, links visible widgets through Ksa and match widgets through Jsa,
 * counts widgets, and sums positive weights while noting the weight signs. The getters return
 * these results once compute has run.
 */
package unnamed;

import java.util.ArrayList;

public class ConstraintChain {

    /**
     * Set to last for a packed chain with orientation 0, and to first in every other case.
     */
    public lb head;
    public lb first;
    public lb firstVisible;
    public lb firstMatch;
    public lb last;
    public lb lastVisible;
    public lb lastMatch;
    /**
     * Indexes the per-orientation arrays directly, and times two selects the anchor pair in Zra.
     */
    public int mOrientation;
    public boolean packed = false;
    public float totalWeight = 0.0f;
    /**
     * Holds only widgets that pass isMatchConstrained, so it can be smaller than matchCount. It
     * stays null when none qualify.
     */
    public ArrayList<lb> matchChildren;
    public int matchCount;
    public boolean hasNegativeWeight;
    public boolean hasPositiveWeight;
    public boolean hasMixedWeights;
    /**
     * Set by compute so that a second call does not walk again and double count, totalWeight and
     * the links.
     */
    public boolean computed;
    public int count;

    public ConstraintChain(lb widget, int orientation, boolean isPacked) {
        this.first = widget;
        this.mOrientation = orientation;
        this.packed = isPacked;
    }

    // Walks the chain from the first widget, following mutually connected anchors along mOrientation.
    private void computeChain() {

        boolean done;
        lb widget;
        lb next;
        // Zra[offset + 1] is the anchor a widget leaves from and Zra[offset] is the one the next
        // widget enters by. For example, orientation 1 uses Zra[3] and Zra[2].
        int offset = this.mOrientation * 2;
        widget = first;
        done = false;
        while (!done) {
            done = true;
            count++;
            // Each widget's forward links are cleared first, so the last visible and last match
            // widgets end up with null links instead of stale ones.
            widget.Ksa[this.mOrientation] = null;
            widget.Jsa[this.mOrientation] = null;
            // Widgets with visibility 8 are still counted and walked through, but are left out of
            // the visible and match bookkeeping.
            if (widget.getVisibility() != 8) {
                if (firstVisible == null) {
                    firstVisible = widget;
                }
                if (lastVisible != null) {
                    lastVisible.Ksa[this.mOrientation] = widget;
                }
                lastVisible = widget;
                if (widget.asa[this.mOrientation] == lb.score.MATCH_CONSTRAINT ) {
                    if ((widget.Hra[this.mOrientation] == 0)
                            || (widget.Hra[this.mOrientation] == 3)
                            || (widget.Hra[this.mOrientation] == 2)) {
                        // matchCount includes Hra value 2, but isMatchConstrained below does not,
                        // so such widgets are counted without joining matchChildren.
                        matchCount++;
                        // Only positive weights are summed. For example, weights 2, -1 and 3 give
                        // a totalWeight of 5 while both sign flags end up true.
                        if (widget.Isa[this.mOrientation] > 0) {
                            totalWeight += widget.Isa[this.mOrientation];
                        }
                        if (isMatchConstrained(widget, this.mOrientation)) {
                            if (widget.Isa[this.mOrientation] < 0) {
                                hasNegativeWeight = true;
                            } else {
                                hasPositiveWeight = true;
                            }
                            if (matchChildren == null) {
                                matchChildren = new ArrayList<lb>();
                            }
                            matchChildren.add(widget);
                        }
                        if (firstMatch == null) {
                            firstMatch = widget;
                        }
                        if (lastMatch != null) {
                            lastMatch.Jsa[this.mOrientation] = widget;
                        }
                        lastMatch = widget;
                    }
                }
            }
            hb targetAnchor = widget.Zra[offset + 1].mTarget;
            if (targetAnchor != null) {
                lb target = targetAnchor.wv;
                // A link is followed only if it is mutual. A one-way connection, or a target with
                // no incoming anchor, ends the chain at the current widget.
                if (target.Zra[offset].mTarget != null) {
                    if (target.Zra[offset].mTarget.wv != widget) {
                        target = null;
                    }
                } else {
                    target = null;
                }
                next = target;
            } else {
                next = null;
            }
            if (next != null) {
                widget = next;
                done = false;
            }
        }
        // last is the final widget walked, whether or not it is visible.
        last = widget;
        if (this.mOrientation == 0
                && (packed)) {
            head = last;
        } else {
            head = first;
        }
        hasMixedWeights = hasPositiveWeight && hasNegativeWeight;
    }

    /**
     * True only for a widget that is not visibility 8, is MATCH_CONSTRAINT in that orientation,
     * and has Hra value 0 or 3.
     */
    public static boolean isMatchConstrained(lb widget, int orientation) {
        if (widget.getVisibility() == 8) {
            return false;
        }
        if (widget.asa[orientation] == lb.score.MATCH_CONSTRAINT) {
            if ((widget.Hra[orientation] == 0)
                    || (widget.Hra[orientation] == 3)
                ) {
                return true;
            }
        }
        return false;
    }

    public lb getFirst() {
        return first;
    }

    public lb getLast() {
        return last;
    }

    public void compute() {
        if (!computed) {
            computeChain();
        }
        computed = true;
    }

    public lb getFirstMatch() {
        return firstMatch;
    }

    public lb getFirstVisible() {
        return firstVisible;
    }

    public lb getHead() {
        return head;
    }

    public lb getLastMatch() {
        return lastMatch;
    }

    public lb getLastVisible() {
        return lastVisible;
    }

    public float getTotalWeight() {
        return totalWeight;
    }

}

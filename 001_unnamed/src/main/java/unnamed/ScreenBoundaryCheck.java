/*
 * View predicate that delegates both checks to the nested boundary predicate when one is set.
 * Otherwise it hit-tests the view against anchorPoint through ScrollUtils. Only matchesViewAlt
 * passes the inclusive flag, which defaults to true.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

public class ScreenBoundaryCheck implements ViewPredicate {

    public PointF anchorPoint;
    public ViewPredicate boundary;
    public boolean inclusive = true;

    @Override
    public boolean matchesViewAlt(View view) {
        if (boundary != null) {
            return boundary.matchesViewAlt(view);
        } else {
            return ScrollUtils.hitTestScrollable(view, anchorPoint, inclusive);
        }
    }

    @Override
    public boolean matchesView(View view) {
        if (boundary != null) {
            return boundary.matchesView(view);
        } else {
            return ScrollUtils.hitTestScrollableReversed(view, anchorPoint);
        }
    }
}

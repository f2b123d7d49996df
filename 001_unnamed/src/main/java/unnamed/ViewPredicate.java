/*
 * Declares two boolean tests on a View, both left for implementers to define.
 */
package unnamed;

import android.view.View;

public interface ViewPredicate {

    /**
     * 用来判断当前视图,是不是研究的视图
     */
    boolean matchesView(View view);

    boolean matchesViewAlt(View view);

}

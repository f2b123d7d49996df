/*
 * Runnable that calls requestLayout on the stored view when run; the outer host is stored but not
 * used.
 */
package unnamed;

import android.view.View;

public class LayoutRequester implements Runnable {
    public final LayoutHost outer;

    public final View view;

    public LayoutRequester(LayoutHost outer, View view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}

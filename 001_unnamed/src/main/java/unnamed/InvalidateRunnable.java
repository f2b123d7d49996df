/*
 * Runnable that calls the tw method of the StaggeredGridLayoutManager it was created with,
 * whenever it is run.
 */
package unnamed;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class InvalidateRunnable implements Runnable {
    public final StaggeredGridLayoutManager layoutManager;

    public InvalidateRunnable(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void run() {
        layoutManager.tw();
    }
}

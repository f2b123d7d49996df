/*
 * Runnable that, when run, calls Qq on the DrawerLayout.seven given at construction.
 */
package unnamed;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerLayoutTask implements Runnable {
    public final DrawerLayout.seven owner;

    public DrawerLayoutTask(DrawerLayout.seven owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.Qq();
    }
}

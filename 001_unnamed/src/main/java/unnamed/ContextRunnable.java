/*
 * Runnable that calls owner.reload with the stored context and force flag when run, so a reload
 * can be posted or scheduled for later.
 */
package unnamed;

import android.content.Context;

public class ContextRunnable implements Runnable {
    public final ReloadableManager owner;
    public final Context context;
    public final boolean force;

    public ContextRunnable(ReloadableManager owner, Context context, boolean force) {
        this.owner = owner;
        this.context = context;
        this.force = force;
    }

    @Override
    public void run() {
        owner.reload(context, force);
    }
}

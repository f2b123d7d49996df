/*
 * Defers work so that, when run, the owning ReloadableManager handles the context and list
 * captured at construction.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class ListenerTask implements Runnable {

  public final Context context;
  public final ArrayList list;
  public final ReloadableManager owner;

  public ListenerTask(ReloadableManager owner, Context context, ArrayList list) {
    this.owner = owner;
    this.context = context;
    this.list = list;
  }

  @Override public void run() {
    ReloadableManager.handle(owner, context, list);
  }
}

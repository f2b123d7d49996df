/*
 * Runnable that passes its stored manager, context and account list to
 * ReloadableManager.processAccounts when run, so the call can be posted to an executor or handler.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public class DispatchTask
  implements Runnable
{
  public final ReloadableManager owner;
  public final Context context;
  public final ArrayList accounts;

  public DispatchTask(ReloadableManager owner, Context context, ArrayList accounts)
  {
    this.owner = owner;
    this.context = context;
    this.accounts = accounts;
  }

  @Override
  public void run()
  {
    ReloadableManager.processAccounts(owner, context, accounts);
  }
}

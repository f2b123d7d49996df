/*
 * Listener that forwards each changed set from SetNotifier to the owner's setHandler unchanged.
 */
package unnamed;

import java.util.Set;

public    class SetCallback extends  SetNotifier.Listener {
    public final SetOwner owner;

    public SetCallback(SetOwner owner) {
        this.owner = owner;
    }

    @Override public void onSetChanged(Set owed) {
        owner.setHandler.handleSet(owed);
    }
}

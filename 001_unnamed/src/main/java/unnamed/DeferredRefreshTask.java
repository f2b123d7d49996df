/*
 * When run, calls BlogApi.load with the owner field of the RefreshController, false, and a new
 * RefreshCallback wrapping this task.
 */
package unnamed;

/**
 * DeferredRefreshTask
 * 
 */
public class DeferredRefreshTask implements Runnable {
	public final RefreshController owner;
	public DeferredRefreshTask(RefreshController owner) {
		this.owner = owner;
	}
	
	@Override
    public void run() {
		BlogApi.load(owner.owner,false, new RefreshCallback(this));
    }
}

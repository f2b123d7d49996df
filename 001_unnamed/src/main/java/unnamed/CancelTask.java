/*
 * Runnable that delivers onCanceled to the listener held by a CancelAwareListener, if one is set.
 */
package unnamed;

public final class CancelTask implements Runnable {
    /**
     * CancelAwareListener对象.
     */
    public final CancelAwareListener owner;

    /**
     * 构造函数.
     *
     * @param owner CancelAwareListener对象
     */
    public CancelTask(CancelAwareListener owner) {
        this.owner = owner;
    }

    /**
     * 取消回调.
     */
    @Override
    public final void run() {
        // The null check and the onCanceled call both run under the owner's lock, and that lock
        // stays held while the callback runs.
        synchronized (CancelAwareListener.getLock(owner)) {
            if (CancelAwareListener.getListener(owner) != null) {
                CancelAwareListener.getListener(owner).onCanceled();
            }
        }
    }
}

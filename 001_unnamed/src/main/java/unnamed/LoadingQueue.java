/*
 * Throttles loads by moving keyed tasks from a pending table to an in-flight table, starting none
 * while the in-flight table already holds MaxSize entries, which is one. Subclasses do the work in
 * toStartLoading and finish through remove, which frees the slot and starts the next pending task.
 * Adding a task does not start it; startLoading must be called.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * 加载队列
 *
 */

public abstract class LoadingQueue<I, U> {

	public static final int MaxSize = 1;
	public Hashtable<I, U> mNewPics = new Hashtable<I, U>();
	public final Hashtable<I, U> mLoadingNewPics = new Hashtable<I, U>();
	
	abstract public void toStartLoading(I iu, U bean);

	public void addNewTask(I iu, U beanInfo) {
		if (mNewPics == null) {
			mNewPics = new Hashtable<I, U>();
		}
		// A repeated key replaces the earlier value, and Hashtable throws NullPointerException on
		// a null key or value.
		mNewPics.put(iu, beanInfo);
	}

	public void clearAll() {
		mNewPics.clear();
		mLoadingNewPics.clear();
	}

	public void remove(I id) {
		mLoadingNewPics.remove(id);
		startLoading();
	}



	public void startLoading() {
		while (ArrayUtils2.size(mLoadingNewPics) < MaxSize) {
			if (!ArrayUtils2.isEmpty5(mNewPics)) {
				LoadingQueue<I, U> pair = this;
				U beanInfo = null;
				Set<I> keys = pair.mNewPics.keySet();
				Iterator<I> i = keys.iterator();
				I iu = null;
				// Hashtable key order is unspecified, so pending tasks may not start in insertion
				// order.
				if (i.hasNext()) {
					iu = i.next();
					beanInfo = pair.mNewPics.get(iu);
					pair.mLoadingNewPics.put(iu, beanInfo);
					pair.mNewPics.remove(iu);
					pair.toStartLoading(iu, beanInfo);
				}
			} else {
				break;
			}
		}
	}


}

/*
 * Assigns transition names to paired lists of views. For each index below count, the source view
 * gets the source name and the target view gets the target name at that same index.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public class SharedElementApplier implements Runnable {

	private final TransitionSupport transitionImpl;
	private final int count;
	private final ArrayList sourceViews;
	private final ArrayList sourceNames;
	private final ArrayList targetViews;
	private final ArrayList targetNames;

	public SharedElementApplier(TransitionSupport transitionImpl, int count, ArrayList sourceViews, ArrayList sourceNames, ArrayList targetViews, ArrayList targetNames) {
		this.transitionImpl = transitionImpl;
		this.count = count;
		this.sourceViews = sourceViews;
		this.sourceNames = sourceNames;
		this.targetViews = targetViews;
		this.targetNames = targetNames;
	}

	@Override
	public void run() {
		// All four lists must hold at least count elements, or get throws
		// IndexOutOfBoundsException; elements are cast to View and String.
		for (int i = 0; i < this.count; ++i) {
			ViewCompatHelper.setTransitionName((View) this.sourceViews.get(i), (String) this.sourceNames.get(i));
			ViewCompatHelper.setTransitionName((View) this.targetViews.get(i), (String) this.targetNames.get(i));
		}

	}
}

/*
 * Retargets fragment transitions onto a single view. When an entering transition exists,
 * targetView is removed from it and the views gathered by TransitionHelper.collectEnteringViews
 * are appended to the caller's outViews list. When exitingViews is given, the exit transition's
 * targets are swapped to targetView and the list itself is reset to hold only targetView, so both
 * lists passed in are changed in place.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class FragmentTransitionRunnable implements Runnable {
    public final Object exitTransition;
    public final ArrayList exitingViews;
    public final Fragment inFragment;
    public final ArrayList inNames;
    public final Object transition;
    public final FragmentTransitionImpl transitionImpl;
    public final ArrayList outViews;
    public final View targetView;

    public FragmentTransitionRunnable(Object obj, FragmentTransitionImpl fragmentTransitionImpl, View view, Fragment fragment, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, Object obj2) {
        this.transition = obj;
        this.transitionImpl = fragmentTransitionImpl;
        this.targetView = view;
        this.inFragment = fragment;
        this.inNames = arrayList;
        this.outViews = arrayList2;
        this.exitingViews = arrayList3;
        this.exitTransition = obj2;
    }

    @Override // java.lang.Runnable
    public void run() {
        Object obj = this.transition;
        if (obj != null) {
            this.transitionImpl.removeTarget(obj, this.targetView);
            ArrayList<View> arrayList = TransitionHelper.collectEnteringViews(this.transitionImpl, this.transition, this.inFragment, this.inNames, this.targetView);
            this.outViews.addAll(arrayList);
        }
        if (this.exitingViews != null) {
            if (this.exitTransition != null) {
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(this.targetView);
                // This has to run before the clear below, because exitingViews is passed here as
                // the old target list.
                this.transitionImpl.replaceTargets(this.exitTransition, this.exitingViews, arrayList2);
            }
            this.exitingViews.clear();
            this.exitingViews.add(this.targetView);
        }
    }
}

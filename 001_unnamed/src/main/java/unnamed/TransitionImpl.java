/*
 * Adapts framework android.transition objects to the Object-typed methods of Ph, casting each
 * argument to Transition or TransitionSet. Some methods build sets, clone a transition or wrap it
 * in a set. Others add, swap or remove target views and recurse through TransitionSet children so
 * nested transitions change too. The rest attach epicenter callbacks and listener objects, and
 * a(ViewGroup, Object) starts a transition through TransitionManager.beginDelayedTransition.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(21)
public class TransitionImpl extends Ph {
    /**
     * Recurses into every child of a set; a leaf transition gets every listed view as a target
     * only when it has no id, name or type filters and its current targets pass the Ph.x check.
     */
    @Override
    public void a(Object obj, ArrayList<View> arrayList) {
        Transition transition = (Transition) obj;
        if (transition == null) {
            return;
        }
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            for (int i = 0; i < transitionCount; i++) {
                a(transitionSet.getTransitionAt(i), arrayList);
            }
        } else if (!hasTargetFilters(transition) && Ph.x(transition.getTargets())) {
            int size = arrayList.size();
            for (int i2 = 0; i2 < size; i2++) {
                transition.addTarget(arrayList.get(i2));
            }
        }
    }

    /**
     * Replaces the set's own targets, edited in place through getTargets, with the listed views
     * plus view. It also appends view to the caller's list, then calls a so that unfiltered
     * children receive the whole list.
     */
    @Override
    public void b(Object obj, View view, ArrayList<View> arrayList) {
        TransitionSet transitionSet = (TransitionSet) obj;
        List<View> targets = transitionSet.getTargets();
        targets.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Ph.a(targets, arrayList.get(i));
        }
        targets.add(view);
        arrayList.add(view);
        a(transitionSet, arrayList);
    }

    /**
     * Puts up to three transitions into one TransitionSet and skips nulls; the set's default
     * ordering runs them together, and with all three null an empty set is returned.
     */
    @Override
    public Object c(Object obj, Object obj2, Object obj3) {
        TransitionSet transitionSet = new TransitionSet();
        if (obj != null) {
            transitionSet.addTransition((Transition) obj);
        }
        if (obj2 != null) {
            transitionSet.addTransition((Transition) obj2);
        }
        if (obj3 != null) {
            transitionSet.addTransition((Transition) obj3);
        }
        return transitionSet;
    }

    /**
     * A null view does nothing; otherwise the inherited c(view, rect) is given a fresh Rect, which
     * the epicenter callback then keeps.
     */
    @Override
    public void d(Object obj, View view) {
        if (view != null) {
            Transition transition = (Transition) obj;
            Rect rect = new Rect();
            c(view, rect);
            transition.setEpicenterCallback(new TransitionEpicenterCallback(this, rect));
        }
    }

    @Override
    public boolean ea(Object obj) {
        return obj instanceof Transition;
    }

    @Override
    public Object fa(Object obj) {
        if (obj != null) {
            return ((Transition) obj).clone();
        }
        return null;
    }

    /**
     * Wraps one transition in a new set so it can be combined later; null stays null.
     */
    @Override
    public Object ga(Object obj) {
        if (obj == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) obj);
        return transitionSet;
    }

    @Override
    public void c(Object obj, View view) {
        if (obj != null) {
            ((Transition) obj).removeTarget(view);
        }
    }

    /**
     * When both the first and second are present, they go into one set with ordering 1; otherwise
     * whichever is non-null is used. The third is then joined to that result in a new set. For
     * example, A, B, C gives Set(Set(A, B), C), and A, null, null returns A unchanged.
     */
    @Override
    public Object b(Object obj, Object obj2, Object obj3) {
        Transition transition = (Transition) obj;
        Transition transition2 = (Transition) obj2;
        Transition transition3 = (Transition) obj3;
        if (transition == null || transition2 == null) {
            transition = transition != null ? transition : transition2 != null ? transition2 : null;
        } else {
            transition = new TransitionSet().addTransition(transition).addTransition(transition2).setOrdering(1);
        }
        if (transition3 == null) {
            return transition;
        }
        TransitionSet transitionSet = new TransitionSet();
        if (transition != null) {
            transitionSet.addTransition(transition);
        }
        transitionSet.addTransition(transition3);
        return transitionSet;
    }

    // true when the transition targets views by id, name or type
    public static boolean hasTargetFilters(Transition transition) {
        return !Ph.x(transition.getTargetIds()) || !Ph.x(transition.getTargetNames()) || !Ph.x(transition.getTargetTypes());
    }

    /**
     * obj must be non-null; the listener keeps this adapter, view and list for later callbacks.
     */
    @Override
    public void a(Object obj, View view, ArrayList<View> arrayList) {
        ((Transition) obj).addListener(new TransitionVisibilityListener(this, view, arrayList));
    }

    @Override
    public void a(ViewGroup viewGroup, Object obj) {
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) obj);
    }

    @Override
    public void a(Object obj, Object obj2, ArrayList<View> arrayList, Object obj3, ArrayList<View> arrayList2, Object obj4, ArrayList<View> arrayList3) {
        ((Transition) obj).addListener(new TransitionSetListener(this, obj2, arrayList, obj3, arrayList2, obj4, arrayList3));
    }

    /**
     * Swaps targets, recursing through sets. A filter-free leaf whose targets match the old views
     * in size and membership gets every new view added and then every old view removed. For
     * example, targets [v1,v2], old [v2,v1] and new [w] end as [w].
     */
    @Override
    public void a(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2) {
        Transition transition = (Transition) obj;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            for (int i = 0; i < transitionCount; i++) {
                a(transitionSet.getTransitionAt(i), arrayList, arrayList2);
            }
        } else if (!hasTargetFilters(transition)) {
            List<View> targets = transition.getTargets();
            if (targets != null && targets.size() == arrayList.size() && targets.containsAll(arrayList)) {
                // A null new list counts as empty, so a matching leaf simply loses its old
                // targets.
                int size = arrayList2 == null ? 0 : arrayList2.size();
                for (int i2 = 0; i2 < size; i2++) {
                    transition.addTarget(arrayList2.get(i2));
                }
                for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                    transition.removeTarget(arrayList.get(size2));
                }
            }
        }
    }

    /**
     * A null set is ignored; otherwise the set's own targets become the new views before the
     * children are swapped through a.
     */
    @Override
    public void b(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2) {
        TransitionSet transitionSet = (TransitionSet) obj;
        if (transitionSet != null) {
            transitionSet.getTargets().clear();
            transitionSet.getTargets().addAll(arrayList2);
            a(transitionSet, arrayList, arrayList2);
        }
    }

    @Override
    public void b(Object obj, View view) {
        if (obj != null) {
            ((Transition) obj).addTarget(view);
        }
    }

    @Override
    public void b(Object obj, Rect rect) {
        if (obj != null) {
            ((Transition) obj).setEpicenterCallback(new RectEpicenterCallback(this, rect));
        }
    }
}

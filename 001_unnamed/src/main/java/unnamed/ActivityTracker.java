/*
 * Keeps a process-wide list of Activity instances in a Vector owned by the static manager field,
 * which stays null until init() is called. Activities are appended in call order, so the end of
 * the Vector is the most recently added one. finishFrom and finishAll pop from that end, and
 * getActivities hands back a separate ArrayList copy so callers can iterate without touching the
 * shared Vector.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ActivityTracker {
    public static ActivityStack manager;

    public static final class ActivityStack {
        public final Vector<Activity> activities;

        public ActivityStack() {
            activities = new Vector<>();
        }

        public static Vector activitiesOf(ActivityStack stack) {
            return stack.activities;
        }

        public void removeActivity(@NonNull Activity activity) {
            activities.remove(activity);
        }

        public boolean containsActivityOfClass(Class cls) {
            Iterator<Activity> it = activities.iterator();
            while (it.hasNext()) {
                // Compares the exact runtime class with ==, so an instance of a subclass of cls
                // does not count as a match.
                if (it.next().getClass() == cls) {
                    return true;
                }
            }
            return false;
        }

        public void finishAll() {
            finishFrom(0);
        }

        public int getActivityCount() {
            return activities.size();
        }

        public void finishFrom(int i) {
            // Removes from the end until only indices below i remain; for example, with five
            // entries and i = 2 it removes indices 4, 3 and 2 and leaves two, and with i at or
            // above the size it removes nothing.
            while ((activities.size() - 1) >= i) {
                Vector<Activity> vector = activities;
                Activity remove = vector.remove(vector.size() - 1);
                if (!remove.isFinishing()) {
                    remove.finish();
                }
            }
        }

        public void addActivity(@NonNull Activity activity, Bundle bundle) {
            activities.add(activity);
        }
    }

    public static List<Activity> getActivities() {
        List<Activity> arrayList = new ArrayList<>();
        ActivityStack activities = manager;
        // Yields an empty list both when init() has not run and when the stack holds no
        // activities.
        if (activities != null && !ArrayUtils2.isEmpty(ActivityStack.activitiesOf(activities))) {
            arrayList.addAll(ActivityStack.activitiesOf(manager));
        }
        return arrayList;
    }

    public static final void init() {
        manager = new ActivityStack();
    }

    public static ActivityStack getManager() {
        return manager;
    }
}

/*
 * Reports the end of a fragment page view to the tracker's recorder, but only while the weak
 * reference has not been cleared. It sends the fragment's class name and simple name, the activity
 * title (empty when null) and System.currentTimeMillis() as the time value.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import java.lang.ref.WeakReference;

public class PageViewEndTask implements Runnable {
    public final Analytics tracker;
    public final WeakReference fragmentRef;
    public final Fragment fragment;
    public final Activity activity;
    public final Context context;

    public PageViewEndTask(Analytics tracker, WeakReference fragmentRef, Fragment fragment, Activity activity, Context context) {
        this.tracker = tracker;
        this.fragmentRef = fragmentRef;
        this.fragment = fragment;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        Fragment realFragment = (Fragment) this.fragmentRef.get();
        if (realFragment != null) {
            if (realFragment.getClass() != null) {
                // Names come from the strongly held fragment field; the weak reference only
                // decides whether anything is reported.
                String name = this.fragment.getClass().getName();
                String className = this.fragment.getClass().getSimpleName();
                CharSequence title = this.activity.getTitle();
                String titleStr = title == null ? "" : title.toString();
                StatSwitch.getInstance().log("End page view " + className);
                long duration = System.currentTimeMillis();
                Analytics.getRecorder(this.tracker).onPageEnd(this.context, name, className, titleStr, duration);
            }
        }
    }
}

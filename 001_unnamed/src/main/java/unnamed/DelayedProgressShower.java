/*
 * Runnable for a ContentLoadingProgressBar. It clears the bar's posted-show flag and, unless the
 * bar was dismissed in the meantime, records the show time and makes the bar visible.
 */
package unnamed;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

public class DelayedProgressShower implements Runnable {
    public final ContentLoadingProgressBar owner;

    public DelayedProgressShower(ContentLoadingProgressBar bar) {
        owner = bar;
    }

    @Override public void run() {
        owner.mPostedShow = false;
        if (!owner.mDismissed) {
            owner.mStartTime = System.currentTimeMillis();
            owner.setVisibility(View.VISIBLE);
        }
    }
}

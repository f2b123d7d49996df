/*
 * Holds the ScoreSubmitActivity and acts in onSingleClick from its DebouncedClickListener base,
 * ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.ScoreSubmitActivity;

/**
 * Click listener that finishes the score-submit activity.
 */
public class ScoreSubmitBackListener extends DebouncedClickListener {
    public final ScoreSubmitActivity activity;

    public ScoreSubmitBackListener(ScoreSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        this.activity.finish();
    }
}

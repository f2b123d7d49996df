/*
 * Click handler bound to one medal row: it passes that medal's id and owned flag to the activity,
 * then opens the wear dialog for the same position.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.MineMedalActivity;

public class MedalClickListener implements View.OnClickListener {
    public final MineMedalActivity activity;

    public final int position;

    public MedalClickListener(MineMedalActivity mineMedalActivity, int position) {
        this.activity = mineMedalActivity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The medal is looked up in the activity's list when the click happens, so the stored
        // position must still be a valid index at that time.
        MineMedalActivity.setMedal(this.activity, this.activity.medals.get(this.position).getMedalid(), this.activity.medals.get(this.position).isHaved());
        MineMedalActivity.openWearDialog(this.activity, this.position, this.activity.medals.get(this.position).getMedalid());
    }
}

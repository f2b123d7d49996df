package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.MineMedalActivity;

public class MedalClickListener implements View.OnClickListener {
    public final MineMedalActivity this$0;

    public final int val$position;

    public MedalClickListener(MineMedalActivity mineMedalActivity, int position) {
        this.this$0 = mineMedalActivity;
        this.val$position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the listener is built, so it must still be a valid index into
        // medals at click time, or get() throws.
        MineMedalActivity.setMedal(this.this$0, this.this$0.medals.get(this.val$position).getMedalid(), this.this$0.medals.get(this.val$position).isHaved());
        MineMedalActivity.openWearDialog(this.this$0, this.val$position, this.this$0.medals.get(this.val$position).getMedalid());
    }
}

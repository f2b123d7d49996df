package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.forum.fragment.ForumdFragment1;

/** The forum tab's message button opens the reminders, after a network check and sign-in. */
public class NoticeClickListener implements View.OnClickListener {
    public final ForumdFragment1 fragment;

    public NoticeClickListener(ForumdFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "mineremind");
        if (!NetworkUtils.isNetworkAvailable(HwFansApplication.getContext())) {
            ToastHelper.show(R.string.networking_tips);
            return;
        }
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
        } else {
            Intent intent = new Intent(ForumdFragment1.getAttachedActivity(fragment), MineUniversalActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }
}

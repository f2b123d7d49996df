package unnamed;

import android.view.View;

import com.huawei.fans.base.BaseActivity;

/** The action bar's home (back) button closes the screen, as the home menu item does. */
public class HomeClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public HomeClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

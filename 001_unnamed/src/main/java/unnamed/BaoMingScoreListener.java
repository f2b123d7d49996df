/*
 * Copies each option the user checks into the activity's value map and title map under the same
 * key, so checking another option with an existing key replaces both entries.
 */
package unnamed;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingActivity;
import com.huawei.fans.module.privatebeta.adapter.PrivateBetaBaoMingView;

/**
 * 选择监听
 */
public class BaoMingScoreListener implements PrivateBetaBaoMingView.OnCheckClickListener {
    public final PrivateBetaBaoMingActivity activity;
    public BaoMingScoreListener(PrivateBetaBaoMingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheck(String title, String key, String value) {
        this.activity.map.put(key, value);
        this.activity.titleMap.put(key, title);
    }
}

/*
 * Forwards each edited field to the activity, recording value and title under the field key before
 * the activity applies the value.
 */
package unnamed;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingEditActivity;
import com.huawei.fans.module.privatebeta.adapter.PrivateBetaBaoMingEditView;

public class ScoreChangeListener implements PrivateBetaBaoMingEditView.OnValueChangedListener {
    public final PrivateBetaBaoMingEditActivity privateBetaBaoMingEditActivity;

    public ScoreChangeListener(PrivateBetaBaoMingEditActivity privateBetaBaoMingEditActivity) {
        this.privateBetaBaoMingEditActivity = privateBetaBaoMingEditActivity;
    }

    @Override
    public void onValueChanged(String title, String key, String value) {
        // Both maps share the key, so editing a field again overwrites its earlier value and
        // title.
        privateBetaBaoMingEditActivity.map.put(key, value);
        privateBetaBaoMingEditActivity.titleMap.put(key, title);
        privateBetaBaoMingEditActivity.applyFieldValue(key, value);
    }
}

/*
 * Relays each value change from the edit view to the activity: q and answer are stored under the
 * view key in map and titleMap, then applyFieldValue receives that key and q.
 */
package unnamed;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingEditActivity;
import com.huawei.fans.module.privatebeta.adapter.PrivateBetaBaoMingEditView;

public class BaoMingEditListener implements PrivateBetaBaoMingEditView.OnValueChangedListener {

    public final PrivateBetaBaoMingEditActivity activity;

    public BaoMingEditListener(PrivateBetaBaoMingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(String answer, String view, String q) {
        activity.map.put(view, q);
        activity.titleMap.put(view, answer);
        activity.applyFieldValue(view, q);
    }
}

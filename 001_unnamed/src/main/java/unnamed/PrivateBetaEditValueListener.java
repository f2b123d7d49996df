/*
 * Records each edited sign-up field in the activity. The value and its title are stored under the
 * field name, replacing any earlier entry for that field, and the activity then applies the value.
 */
package unnamed;

import com.huawei.fans.module.privatebeta.activity.PrivateBetaBaoMingEditActivity;
import com.huawei.fans.module.privatebeta.adapter.PrivateBetaBaoMingEditView;

/**
 * Listener for value changes in the private beta sign-up edit view.
 */
public class PrivateBetaEditValueListener implements PrivateBetaBaoMingEditView.OnValueChangedListener {

    public final PrivateBetaBaoMingEditActivity activity;

    public PrivateBetaEditValueListener(PrivateBetaBaoMingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(String title, String fieldName, String value) {
        activity.map.put(fieldName, value);
        activity.titleMap.put(fieldName, title);
        activity.applyFieldValue(fieldName, value);
    }
}

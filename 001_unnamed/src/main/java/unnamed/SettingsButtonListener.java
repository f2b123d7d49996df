/*
 * Click handler that opens the system Settings screen from the stored WebActivity through the
 * android.settings.SETTINGS intent action.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.huawei.fans.base.WebActivity;

public class SettingsButtonListener implements View.OnClickListener {

    public final WebActivity activity;

    public SettingsButtonListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.settings.SETTINGS");
        // Clearing the selector means the intent is resolved by its action alone.
        intent.setSelector(null);
        this.activity.startActivity(intent);
    }
}

/*
 * Click handler that only dismisses the edit-address activity's backDialog and leaves the activity
 * open. backDialog must be non-null by the time of the click, because it is used unchecked.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.petalshop.activity.PetalShopEditAddressActivity;

public class EditAddressBackCancelListener implements View.OnClickListener
{
    public final PetalShopEditAddressActivity activity;
    
    public EditAddressBackCancelListener(PetalShopEditAddressActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.backDialog.dismiss();
    }
}

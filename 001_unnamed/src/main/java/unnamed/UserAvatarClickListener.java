/*
 * Opens HisCenterActivity for the clicked item's user. It builds and starts the intent with the
 * adapter's context and passes the user id under the key uid.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.smallvideolist.adapter.SmallVideoAdapter;

public class UserAvatarClickListener implements View.OnClickListener{
    public final SmallVideoAdapter adapter;
    public final ParseRecommenBean item;

    public UserAvatarClickListener(SmallVideoAdapter adapter, ParseRecommenBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(SmallVideoAdapter.getContext(this.adapter), HisCenterActivity.class);
        Bundle bundle = new Bundle();
        // The uid string must be a decimal integer; otherwise Integer.parseInt throws a
        // NumberFormatException and no activity starts.
        bundle.putInt("uid", Integer.parseInt(item.getUid()));
        intent.putExtras(bundle);
        SmallVideoAdapter.getContext(this.adapter).startActivity(intent);
    }
}

package com.huawei.fans.fanscircle;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends CircleAppTestBase {

    @Test
    public void sharingToWeChatWithoutWeChatSaysSo() throws Exception {
        login();
        final PluginAppActivity detail = openDetail(openMyCircle(startApp(), 0));
        waitUntil(() -> detail.findViewById(R.id.btn_manager).isShown());
        click(detail.findViewById(R.id.btn_share));
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView targets = (GridView) dialog.findViewById(R.id.gv_gridview);
        // the two WeChat tiles come first: moments, then a friend
        TextView friend = (TextView) targets.getAdapter().getView(1, null, targets).findViewById(R.id.tv_label);
        assertEquals(detail.getString(R.string.share_to_weixin_friend), friend.getText().toString());
        targets.performItemClick(null, 1, 0);
        idle();
        assertEquals(detail.getString(R.string.share_no_weixin), lastToast());
    }
}

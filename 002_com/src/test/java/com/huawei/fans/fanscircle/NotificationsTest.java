package com.huawei.fans.fanscircle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.fans.fanscircle.b.RemindMessage;
import com.huawei.fans.fanscircle.fragment.CircleManagerFragment;
import com.huawei.fans.fanscircle.fragment.FansCircleMessageFragment;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends CircleAppTestBase {

    @Test
    public void aJoinRequestNoticeLeadsToTheCircleManager() throws Exception {
        login();
        PluginAppActivity start = startApp();
        waitUntil(() -> start.findViewById(R.id.my_circle_message) != null);
        click(start.findViewById(R.id.my_circle_message));
        final PluginAppActivity messages = next(start);
        assertEquals(FansCircleMessageFragment.class, shown(messages).getClass());
        final ListView list = (ListView) messages.findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter().getCount() > 1 && list.getChildCount() > 2);
        RemindMessage first = (RemindMessage) list.getItemAtPosition(1);
        assertEquals("fan_erin asks to join Mate owners", first.getMsgNote());
        TextView note = (TextView) list.getChildAt(1).findViewById(R.id.tv_msg_note);
        assertEquals(messages.getResources().getColor(R.color.fans_circle_tab_message), note.getCurrentTextColor());

        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent intent = shadowOf(messages).peekNextStartedActivity();
        assertEquals(101, intent.getIntExtra("fid", -1));
        assertEquals(CircleManagerFragment.class, shown(next(messages)).getClass());
    }
}

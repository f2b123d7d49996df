package com.huawei.fans.myusercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The task centre and a task's detail, from my centre. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest extends MyCentreTestBase {

    @Test
    public void drawTheRewardOfAFinishedTaskAndShareIt() throws Exception {
        PluginAppActivity a = signedIn("fan_carla", "Carla").get();
        a.findViewById(R.id.rl_usercenter_task).performClick();
        final PluginAppActivity tasks = next(a).get();
        final ListView list = (ListView) tasks.findViewById(R.id.mycard_listview);
        waitUntil("the tasks", () -> rowWith(list, "Answer three questions") >= 0);
        // the reward's kind, then its prize and number
        String reward = app.getString(R.string.fans_task_detail_reward_money);
        assertEquals(rowWith(list, "Answer three questions"), rowWith(list, reward + "Petals:  20"));

        list.performItemClick(null, rowWith(list, "Answer three questions"), 0);
        final PluginAppActivity detail = next(tasks).get();
        waitUntil("the task", () -> "Answer three questions".equals(text(detail, R.id.tv_task_name)));
        assertEquals(app.getString(R.string.fans_task_btn_reward), text(detail, R.id.btn_apply));

        detail.findViewById(R.id.btn_apply).performClick();
        waitUntil("the reward", () -> app.getString(R.string.fans_task_btn_did).equals(text(detail, R.id.btn_apply)));

        detail.findViewById(R.id.btn_praise).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

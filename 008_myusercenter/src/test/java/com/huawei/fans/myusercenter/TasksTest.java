package com.huawei.fans.myusercenter;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
        tap(a.findViewById(R.id.rl_usercenter_task));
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

        tap(detail.findViewById(R.id.btn_apply));
        waitUntil("the reward", () -> app.getString(R.string.fans_task_btn_did).equals(text(detail, R.id.btn_apply)));

        tap(detail.findViewById(R.id.btn_praise));
        AlertDialog share = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        tap(share.findViewById(R.id.btn_copy_link_url));
        assertEquals(app.getString(R.string.copy_link_url_success), lastToast());
        assertFalse(share.isShowing());
    }

    @Test
    public void filterTheTasksAndApplyFromTheList() throws Exception {
        PluginAppActivity a = signedIn("fan_dan", "Dan").get();
        tap(a.findViewById(R.id.rl_usercenter_task));
        final PluginAppActivity tasks = next(a).get();
        final ListView list = (ListView) tasks.findViewById(R.id.mycard_listview);
        waitUntil("the tasks", () -> rowWith(list, "Post your first photo") >= 0);

        // Dan has no task in progress: the empty state shows, with its own filter.
        tap(tasks.findViewById(R.id.top_select));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil("the empty state", () -> tasks.findViewById(R.id.rl_task_empty).isShown());
        assertFalse(tasks.findViewById(R.id.sv_centent).isShown());
        assertEquals(app.getString(R.string.fans_task_doing), text(tasks, R.id.tv_top_select_empty));
        tap(tasks.findViewById(R.id.top_select_empty));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("all tasks", () -> rowWith(list, "Post your first photo") >= 0 && list.isShown());

        // The row's button applies; the task is then in progress.
        final android.widget.Button apply = (android.widget.Button) list.getChildAt(rowWith(list, "Post your first photo"))
                .findViewById(R.id.my_task_apply);
        assertEquals(app.getString(R.string.fans_task_btn_apply), apply.getText().toString());
        tap(apply);
        waitUntil("the application", () -> app.getString(R.string.fans_task_btn_doing).equals(apply.getText().toString()));
        tap(tasks.findViewById(R.id.top_select));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil("the task in progress", () -> list.isShown() && list.getAdapter().getCount() == 1);
        assertTrue(rowWith(list, "Post your first photo") == 0);
    }
}

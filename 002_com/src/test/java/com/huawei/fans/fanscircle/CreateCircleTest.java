package com.huawei.fans.fanscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;

import com.huawei.fans.fanscircle.c.CircleConfig;
import com.huawei.fans.fanscircle.fragment.ApplyCircleFragment;
import com.huawei.tep.framework.plugin.PluginAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Creating a circle, from the "create circle" cell after my circles. */
@RunWith(RobolectricTestRunner.class)
public class CreateCircleTest extends CircleAppTestBase {
    private PluginAppActivity apply;

    @Before
    public void openTheForm() throws Exception {
        login();
        PluginAppActivity start = startApp();
        final GridView grid = (GridView) start.findViewById(R.id.my_circle_list);
        waitUntil(() -> grid.getAdapter() != null);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        apply = next(start);
        assertEquals(ApplyCircleFragment.class, shown(apply).getClass());
        waitUntil(() -> apply.findViewById(R.id.top_main).isShown());
    }

    private void choose(int layoutId, int item) {
        click(apply.findViewById(layoutId));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, item, 0);
        dialog.dismiss();
        idle();
    }

    /** Fills the form with the name, in the first category, and sends it. */
    private void send(String name) {
        choose(R.id.rl_top_category, 0);
        choose(R.id.rl_sub_category, 0);
        ((EditText) apply.findViewById(R.id.ev_title)).setText(name);
        ((EditText) apply.findViewById(R.id.ev_content)).setText("Night and zoom shots");
        idle();
        android.view.View sure = apply.getActionBar().getCustomView().findViewById(R.id.actionbar_sure);
        assertTrue(sure.isEnabled());
        click(sure);
    }

    @Test
    public void aNewCircleInTheChosenCategory() throws Exception {
        send("Mate camera club");
        waitUntil(() -> apply.isFinishing());
        assertEquals(apply.getString(R.string.creat_circle_success), lastToast());
        assertTrue(CircleConfig.isCircleChanged(app));
    }

    @Test
    public void aTakenNameIsToldAndTheFormStays() throws Exception {
        send("Mate owners");
        waitUntil(() -> "A circle with this name exists".equals(lastToast()));
        assertTrue(apply.findViewById(R.id.ll_main_select).isShown());
        assertFalse(apply.isFinishing());
    }

    @Test
    public void anIntroductionOverTheLimitIsCutWithATip() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 310; i++) {
            text.append('x');
        }
        EditText content = (EditText) apply.findViewById(R.id.ev_content);
        content.setText(text);
        idle();
        assertEquals(apply.getString(R.string.circle_input_maximum_tips, 300), lastToast());
        assertEquals(300, content.getText().length());
        // no category yet: the form cannot be sent
        assertFalse(apply.getActionBar().getCustomView().findViewById(R.id.actionbar_sure).isEnabled());
    }
}

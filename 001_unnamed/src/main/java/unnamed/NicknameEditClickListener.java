package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.fragment.MineCenterFragment;

import java.util.HashMap;

/**
 * On click, sends the username field's current text as "newname" to the fragment's nickname-edit
 * URL, tagged "editnickname". The text is read at click time, not when the listener is built.
 */
public class NicknameEditClickListener implements View.OnClickListener {

    public final MineCenterFragment fragment;

    public NicknameEditClickListener(MineCenterFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("newname", MineCenterFragment.getUsernameEdit(fragment).getText().toString());
        fragment.requestPostData(MineCenterFragment.getEditNicknameUrl(fragment)
                ,params, "editnickname");
    }
}

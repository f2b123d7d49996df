/*
 * Long-pressing the nickname copies the current user's nickname to the clipboard through the
 * fragment.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.fragment.MineCenterFragment;

public class NicknameLongClickListener implements View.OnLongClickListener{
    public final MineCenterFragment fragment;

    public NicknameLongClickListener(MineCenterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        // User data is fetched twice. The null check only guards the first read.
        if (MineCenterFragment.getUserData(fragment) != null)
            fragment.copyToClipboard(MineCenterFragment.getUserData(fragment).getNickName());
        // Returning true consumes the long press even when nothing was copied, so no click follows
        // it.
        return true;
    }
}

/*
 * Click handler for the unfollow confirmation dialog of MineFollowFragment. It closes the
 * fragment's dialog, then calls the fragment's static cancelFollow with an index and position
 * fixed when the listener was built.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.fragment.MineFollowFragment;

public class FollowDialogClickListener implements View.OnClickListener
{
    public final MineFollowFragment fragment;

    public final int index;

    public final int position;

    public FollowDialogClickListener(MineFollowFragment fragment, int index,
            int position)
    {
        this.fragment = fragment;
        this.index = index;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // The dialog is closed before the unfollow runs, so it goes away no matter what
        // cancelFollow does.
        fragment.dialog.dismiss();
        MineFollowFragment.cancelFollow(fragment, index, position);
    }
}

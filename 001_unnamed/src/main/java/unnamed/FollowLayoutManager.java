package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fans.module.mine.fragment.MineFollowFragment;

/**
 * The vertical layout of the follow list.
 */
public class FollowLayoutManager extends LinearLayoutManager {
    public final MineFollowFragment fragment;

    public FollowLayoutManager(MineFollowFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}

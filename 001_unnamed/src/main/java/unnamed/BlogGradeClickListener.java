package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.module.forum.activity.BlogRewardUserActivity;
import com.huawei.fans.module.forum.adapter.holder.BlogGradeHolder;

/**
 * The rating section of a floor: "show all" folds or unfolds the rows; a tap elsewhere opens the
 * list of everyone who rated the floor.
 */
public class BlogGradeClickListener extends DebouncedClickListener {
    public final BlogGradeHolder holder;

    public BlogGradeClickListener(BlogGradeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == BlogGradeHolder.getShowAllButton(holder)) {
            holder.setExpanded(!BlogGradeHolder.isExpanded(holder));
            return;
        }
        BlogFloorInfo floor = BlogGradeHolder.getBlogFloorInfo(holder);
        if (floor != null) {
            v.getContext().startActivity(BlogRewardUserActivity.newIntent(floor.getTid(), floor.getPid()));
        }
    }
}

package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.mine.adapter.MinePkPostAdapter;
import com.huawei.fans.module.mine.bean.MinePkPostBean;

/**
 * The author's avatar of a PK post: opens the author's centre.
 */
public class PkPostAvatarClickListener implements View.OnClickListener {
    public final MinePkPostAdapter adapter;
    public final MinePkPostBean item;

    public PkPostAvatarClickListener(MinePkPostAdapter adapter, MinePkPostBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        HisCenterActivity.start(MinePkPostAdapter.getContext(adapter), StringUtils.getInteger(item.getThread_uid()));
    }
}

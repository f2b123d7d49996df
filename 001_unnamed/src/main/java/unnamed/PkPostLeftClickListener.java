package unnamed;

import com.huawei.fans.module.mine.adapter.MinePkPostAdapter;
import com.huawei.fans.module.mine.bean.MinePkPostBean;
import com.huawei.fans.module.mine.widget.PkPostView;

/**
 * pk 图进行投票的事件（蓝方）。
 */
public class PkPostLeftClickListener extends PkPostClickListener {

    public PkPostLeftClickListener(MinePkPostAdapter adapter, MinePkPostBean item, PkPostView pkPostView) {
        super(adapter, item, pkPostView);
    }

    /** The blue side (for). */
    @Override
    public int stand() {
        return 1;
    }
}

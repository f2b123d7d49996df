package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.adapter.HisCenterAdapter;
import com.huawei.fans.module.mine.adapter.MineBaseAdapter;
import com.huawei.fans.module.mine.bean.HisPostBean;

/**
 * Reply of a recommend from a user's centre: the row shows the thread liked with one more like; a
 * refusal shows the server's message.
 */
public class RecommendCallback extends TypedCallback<String> {
    public final HisCenterAdapter adapter;
    public final TextView countView;
    public final HisPostBean item;
    public final ImageView likeIcon;

    public RecommendCallback(HisCenterAdapter adapter, TextView countView, HisPostBean item, ImageView likeIcon) {
        this.adapter = adapter;
        this.countView = countView;
        this.item = item;
        this.likeIcon = likeIcon;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        if (MineBaseAdapter.getResult(response.body()) == 0) {
            countView.setText(String.valueOf(item.getRecommend_add() + 1));
            likeIcon.setImageResource(R.mipmap.ic_like_hl);
        } else {
            ToastHelper.showText(MineBaseAdapter.getResultMsg(response.body()));
        }
    }
}

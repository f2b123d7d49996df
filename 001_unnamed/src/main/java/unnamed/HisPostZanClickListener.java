package unnamed;

import android.view.View;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.adapter.HisPostAdapter;
import com.huawei.fans.module.mine.adapter.MineBaseAdapter;
import com.huawei.fans.module.mine.bean.MineHisPostBean;

/**
 * The like button of a post: recommends the thread once; the row then shows it liked with one more
 * like. Needs a signed-in user and a network.
 */
public class HisPostZanClickListener implements View.OnClickListener {
    public final HisPostAdapter adapter;
    public final MineHisPostBean item;
    public final BaseViewHolder holder;
    public final TextView countView;

    public HisPostZanClickListener(HisPostAdapter adapter, MineHisPostBean item, BaseViewHolder holder, TextView countView) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.countView = countView;
    }

    @Override
    public void onClick(View view) {
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
            return;
        }
        if (item.getAttitude() == 1) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(view.getContext())) {
            ToastHelper.show(R.string.networking_tips);
            return;
        }
        String url = UrlConfig.getUrl("addrecommend") + "&tid=" + item.getTid();
        ((GetRequest) HttpRequest2.get(url).tag(adapter)).execute(new TypedCallback<String>() {
            @Override
            public void onSuccess(HttpResult<String> response) {
                if (MineBaseAdapter.getResult(response.body()) != 0) {
                    ToastHelper.showText(MineBaseAdapter.getResultMsg(response.body()));
                    return;
                }
                item.setAttitude(1);
                item.setRecommend_add(String.valueOf(NetworkUtils2.parseInt(item.getRecommend_add()) + 1));
                adapter.notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }
}

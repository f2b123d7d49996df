package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.smallvideolist.adapter.SmallVideoAdapter;

/**
 * 点赞点击监听
 */
public class SmallVideoPraiseClickListener implements View.OnClickListener {

    public final SmallVideoAdapter adapter;
    public final ParseRecommenBean item;
    public final ImageView praiseIcon;
    public final ImageView praisedIcon;
    public final TextView countText;

    public SmallVideoPraiseClickListener(SmallVideoAdapter adapter, ParseRecommenBean item, ImageView praiseIcon, ImageView praisedIcon, TextView countText) {
        this.adapter = adapter;
        this.item = item;
        this.praiseIcon = praiseIcon;
        this.praisedIcon = praisedIcon;
        this.countText = countText;
    }

    @Override
    public void onClick(View view) {
        // Sends the item's tid as a string with its current praised flag; SmallVideoLikeCallback receives
        // this listener, giving it the adapter, item and count view.
        PraiseManager.praise(String.valueOf(item.getTid()), praiseIcon, praisedIcon,
                new SmallVideoLikeCallback(this), item.isPraised());
    }

}

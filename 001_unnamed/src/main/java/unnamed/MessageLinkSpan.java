/*
 * Makes a span of message text open its url through UrlUtils.openFansWebPage when tapped, fetching
 * the Context from the adapter on each use. The item is consulted only when drawing, to pick the
 * link colour by its item type.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.adapter.MineMessageDetailsAdapter;
import com.huawei.fans.module.mine.bean.MineMessageDetailsBean;

public class MessageLinkSpan extends ClickableSpan {
    public final MineMessageDetailsAdapter adapter;
    public final String url;
    public final MineMessageDetailsBean item;

    public MessageLinkSpan(MineMessageDetailsAdapter adapter, String url, MineMessageDetailsBean item) {
        this.adapter = adapter;
        this.url = url;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The item plays no part in the click; the third argument is null.
        UrlUtils.openFansWebPage(MineMessageDetailsAdapter.getContext(adapter), url, null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        //type=0 时使用有颜色的链接样式
        if (item.getItemType() == 0) {
            ds.setColor(MineMessageDetailsAdapter.getContext(adapter).getResources().getColor(R.color.tab_select_text_color));

        } else {
            // Any item type other than 0 gets a white link.
            ds.setColor(MineMessageDetailsAdapter.getContext(adapter).getResources().getColor(R.color.white));
        }

        // Underline is off for every item type, so colour alone marks the link.
        ds.setUnderlineText(false);
    }
}

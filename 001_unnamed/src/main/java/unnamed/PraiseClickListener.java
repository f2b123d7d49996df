/*
 * Click listener for one recommended item that starts a praise request. It holds the item, its two
 * praise image views, the count text and the adapter. It passes the item id as a string, both
 * images, a ParseRecommendCallback wrapping this listener and the item's current praised flag to
 * PraiseManager.praise.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.bean.photograph.ParseRecommenBean;

public class PraiseClickListener implements View.OnClickListener {

    public final ParseRecommenBean bean;
    public final ImageView praiseImage;
    public final ImageView praiseBackground;
    public final TextView countText;
    public final SingleLayoutListAdapter adapter;

    public PraiseClickListener(SingleLayoutListAdapter adapter, ParseRecommenBean bean,
                               ImageView praiseImage, ImageView praiseBackground, TextView countText) {
        this.adapter = adapter;
        this.bean = bean;
        this.praiseImage = praiseImage;
        this.praiseBackground = praiseBackground;
        this.countText = countText;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens on click unless ScreenUtils.isHwidLoginEnabled() returns true.
        if (ScreenUtils.isHwidLoginEnabled()) {
            PraiseManager.praise(String.valueOf(bean.getTid()),
                    praiseImage, praiseBackground,
                    new ParseRecommendCallback(this), bean.isPraised());
        }
    }

}

/*
 * List adapter that binds each topic bean into a row. A row shows the title, a badge on the right
 * chosen by the hot or new flag, and the view count followed by a localized suffix. widgetClick is
 * left empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.bean.RecommendBean;

import java.util.List;

public class TopicListAdapter extends BaseListAdapter<RecommendBean.ListBean.TopiclistBean> {

    public TopicListAdapter(Context context, List<RecommendBean.ListBean.TopiclistBean> datas, int item_layout_res) {
        super(context, datas, item_layout_res);
    }

    @Override
    public void bindView(ViewHolder holder, RecommendBean.ListBean.TopiclistBean bean) {
        holder.setText(R.id.recommend_topic_title, bean.getTopic_name());
        TextView tv = (TextView) holder.getView(R.id.recommend_topic_title);
        holder.setText(R.id.recommend_topic_views, bean.getViews());
        // Hot takes priority over new: a bean with both flags equal to 1 shows only the hot badge.
        // The final else clears the badge so none remains from an earlier bind.
        if (bean.getIs_hot() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_topic_huo);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
        } else if (bean.getIs_new() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_topic_xin);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
        } else {
            tv.setCompoundDrawables(null, null, null, null);
        }
        tv.setCompoundDrawablePadding(ScreenUtils.dpToPx(mContext, 4.0F));
        // Caps the title width at screen width minus 139dp. For example, a 1080 px screen at
        // density 3 gives about 1080 - 417 = 663 px.
        tv.setMaxWidth(DensityUtils.getScreenWidth() - ScreenUtils.dpToPx(mContext, 139.0F));

        // Replaces the views text set earlier with the count, a space and the localized suffix.
        holder.setText(R.id.recommend_topic_views, bean.getViews() + " " + mContext.getResources().getString(R.string.text_yuedu));


    }

    @Override
    public void widgetClick(View v) {

    }
}

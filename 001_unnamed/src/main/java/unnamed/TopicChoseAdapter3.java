/*
 * Binds topic beans into rows of a single layout. Each row gets the topic name, a line with post
 * and view counts, a hot or new marker, a checkbox that mirrors the bean's chosen flag, and a
 * background image sized to a third of the screen width.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean.DateBean.Bean;

import java.util.List;

/**
 * 话题选择适配器
 */

public class TopicChoseAdapter3 extends SingleLayoutListAdapter<Bean> {
    public Context mContext;// 上下文
    public String topicType;

    public TopicChoseAdapter3(Context context, List<Bean> Data, int layoutId, String topicType) {
        super(context, Data, layoutId);
        this.mContext = context;
        this.topicType = topicType;
    }

    @Override
    public void convert(ViewHolder holder, final Bean bean) {
        holder.setText(R.id.topic_chose_item_title, bean.getTopic_name());
        // Builds text like "12 <discuss label>·340 <read label>", with both labels taken from
        // string resources and a middle dot between the two counts.
        holder.setText(R.id.topic_chose_item_num, bean.getPosts() + " "
                + mContext.getResources().getString(R.string.text_taolun) + "\u00B7"
                + bean.getViews() + " " + mContext.getResources().getString(R.string.text_yuedu)
        );

        TextView textView = (TextView) holder.getView(R.id.topic_chose_item_num);
        // Hot takes precedence over new. The else branch clears any drawable already on the view,
        // so a row for a plain topic shows no marker.
        if (bean.getIs_hot() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_topic_huo);
            // setCompoundDrawables draws with the bounds the drawable already has, so they are set
            // here to its intrinsic minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        } else if (bean.getIs_new() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_topic_xin);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }

        CheckBox checkBox = (CheckBox) holder.getView(R.id.topic_chose_item_ischose);

        if (bean.isIschose()) {
            checkBox.setChecked(true);

        } else {
            checkBox.setChecked(false);
        }

        // The listener is attached after setChecked, so restoring the state from the bean is not
        // reported through this new listener.
        checkBox.setOnCheckedChangeListener(new TopicCheckListener(this));


        ImageView imageView = (ImageView) holder.getView(R.id.topic_chose_item_img);
        // Lays out three images across: screen width minus 33 dp, divided by 3. On a 1080 px
        // screen at 3x density that is (1080 − 99) / 3 = 327 px.
        int width = (DensityUtils.getScreenWidth() - DensityUtils
                .dpToPx(33.0F)) / 3;
        // Height keeps a fixed ratio to width; for 327 px wide, round(327 × 0.6789815) = 222 px.
        int height = Math.round(width*0.6789815f );
        imageView.getLayoutParams().height = height;
        imageView.getLayoutParams().width = width;
        ImageLoader.load(mContext, bean.getTopic_bg(), imageView, width, height, 8);
    }

    @Override
    public void widgetClick(View view) {

    }
}

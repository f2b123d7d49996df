/*
 * Binds topic entries into list rows. Each row shows the topic name wrapped in '#', the post and
 * view counts with a hot or new badge, a checkbox for the item's chosen flag and a cover image
 * sized for a three-column grid. Checkbox touches go to a TopicTouchListener built from this
 * adapter and the row position, and choseCallback is read back through the static
 * getChoseCallback. While emptyMode is true, getCount reports zero, so the list shows no rows but
 * the data is kept.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;

import java.util.List;

public class AllTopicsAdapter extends ViewHolderAdapter<TopicChoseBean.DateBean.Bean> {

    public Context mContext;
    public List<TopicChoseBean.DateBean.Bean> topics;
    // 为true时不显示任何条目
    public boolean emptyMode = false;
    /**
     * Receives chosen-item positions; it stays null until setChoseCallback is called.
     */
    public ItemChoseListener choseCallback;

    public void setEmptyMode(boolean emptyMode) {
        this.emptyMode = emptyMode;
    }

    @Override
    public int getCount() {
        if (this.emptyMode) {
            return 0;
        }
        return super.getCount();
    }

    public AllTopicsAdapter(Context context, List<TopicChoseBean.DateBean.Bean> datas, int
            layoutId) {
        super(context, datas, layoutId);
        mContext = context;
        topics = datas;
    }

    public static ItemChoseListener getChoseCallback(AllTopicsAdapter adapter) {
        return adapter.choseCallback;
    }

    public void setChoseCallback(ItemChoseListener choseCallback) {
        this.choseCallback = choseCallback;
    }

    @Override
    public void convert(ViewHolder holder, TopicChoseBean.DateBean.Bean item, int position) {
        holder.setText(R.id.topic_chose_item_title, "#" + item.getTopic_name() + "#");
        TextView numView = (TextView) holder.getView(R.id.topic_chose_item_num);
        TextView titleView = (TextView) holder.getView(R.id.topic_chose_item_title);
        //字体加粗
        TextPaint paint = titleView.getPaint();
        paint.setFakeBoldText(true);
        numView.setText(item.getPosts() + " " + mContext.getResources().getString(R
                .string.text_taolun) + " ·" + item.getViews() + " " + mContext.getResources().getString(R.string.text_yuedu));
        Drawable drawable;
        // Hot takes priority over new, so an item flagged as both shows only the hot badge.
        // setBounds is needed because setCompoundDrawables draws each drawable with the bounds it
        // already has.
        if (item.getIs_hot() == 1) {
            drawable = mContext.getResources().getDrawable(R.drawable.ic_topic_huo);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            numView.setCompoundDrawables(null, null, drawable, null);
        } else if (item.getIs_new() == 1) {
            drawable = mContext.getResources().getDrawable(R.drawable.ic_topic_xin);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            numView.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clearing the badge keeps a row view that is bound again for another item from
            // showing an earlier badge.
            numView.setCompoundDrawables(null, null, null, null);
        }
        numView.setCompoundDrawablePadding(20);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.topic_chose_item_ischose);
        // The checked state is set in both branches for the same reason, so a reused row never
        // keeps an earlier state.
        if (item.isIschose()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnTouchListener(new TopicTouchListener(this, position));

        // 初始化图片大小
        ImageView imageView = (ImageView) holder.getView(R.id.topic_chose_item_img);
        int screenWidth = DensityUtils.getScreenWidth();
        // 适配三列
        int imgWidth = (screenWidth - DensityUtils.dp2px(33.0F)) / 3;
        int imgHeight = Math.round(imgWidth * 0.6789815F);
        imageView.getLayoutParams().height = imgHeight;
        imageView.getLayoutParams().width = imgWidth;
        // An empty background falls back to the bundled default image; otherwise the image is
        // loaded at the computed width and height.
        if (StringUtils.isEmpty(item.getTopic_bg())) {
            //加载默认图片
            imageView.setImageResource(R.drawable.ic_paihang_moren);
        } else {
            //设置加载图片
            ImageLoader.loadImage(mContext, item.getTopic_bg(), imageView, imgWidth,
                    imgHeight, 8);
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * 选中话题时的回调
     */
    public interface ItemChoseListener {
        void onItemChose(int position);
    }
}

/*
 * List adapter for topic items. Each row shows a bold "#name#" title, post and view counts, a hot
 * or new badge, a checkbox for the chosen state, and a background image sized for three columns.
 * In search mode, the first case-insensitive match of the keyword in the title is colored blue.
 * The setters only change fields and trigger no redraw themselves.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.topicchose.bean.TopicChoseBean;

import java.util.List;

/**
 * 热门话题的适配器
 */
public class TopicChoseAdapter extends ViewHolderAdapter<TopicChoseBean.DateBean.Bean> {

    public Context mContext;
    public List<TopicChoseBean.DateBean.Bean> items;
    public boolean suppressed = false;
    public boolean searchMode;
    public String keyword;
    public TopicChoseAdapter(Context _context, List<TopicChoseBean.DateBean.Bean> dates, int layoutId) {
        super(_context, dates, layoutId);
        mContext = _context;
        items = dates;
    }

    public void setSearchMode(boolean searchMode){
        this.searchMode = searchMode;
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    /**
     * Reports zero rows while suppressed, hiding every item without clearing the list.
     */
    @Override
    public int getCount() {
        return suppressed ? 0 : super.getCount();
    }

    @Override
    public void widgetClick(View v) {

    }
    public ItemClickListener listener;
    public void setListener(ItemClickListener _listener) {
        this.listener = _listener;
    }

    public interface ItemClickListener {
        void onItemClick( int position);
    }

    @Override
    public void convert(ViewHolder holder, TopicChoseBean.DateBean.Bean model, final int position) {
        TextView tv_title = (TextView) holder.getView(R.id.topic_chose_item_title);
        tv_title.getPaint().setFakeBoldText(true);
        if (!searchMode){
            // For example, a topic named Travel shows as "#Travel#".
            String text = "#" + model.getTopic_name() + "#";
            tv_title.setText(text);
            tv_title.setTextColor(mContext.getResources().getColor(R.color.title_color));
        }else {
            String text = "#" + model.getTopic_name() + "#";
            tv_title.setTextColor(mContext.getResources().getColor(R.color.title_color));
            if (!TextUtils.isEmpty(text)) {
                SpannableString spannableString = new SpannableString(text);
                // The plain text is set first, so the title still shows when the keyword is empty
                // or does not match.
                tv_title.setText(spannableString);
                if (!TextUtils.isEmpty(keyword)) {
                    // Both strings are lowercased with the configuration locale for a
                    // case-insensitive search. The index counts the leading '#'. For example,
                    // "#Travel#" with keyword "AV" gives keyStart 3, and the span covers 3 to 5.
                    int keyStart = text.toLowerCase(mContext.getResources().getConfiguration().locale).indexOf(keyword.toLowerCase(mContext.getResources().getConfiguration().locale));
                    if (keyStart != -1) {
                        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)),
                                keyStart, keyStart + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // setText is called again after the span is added, so the colored version
                        // is displayed.
                        tv_title.setText(spannableString);
                    }else {
                        tv_title.setText(spannableString);
                    }
                }

            }
        }

        TextView tv_info = (TextView) holder.getView(R.id.topic_chose_item_num);
        // For example, 12 posts and 340 views give "12 <text_taolun> · 340 <text_yuedu>", using
        // the two string resources.
        String info = model.getPosts() + " " + mContext.getResources().getString(R.string.text_taolun) + " · " + model.getViews() + " " + mContext.getResources().getString(R.string.text_yuedu);
        tv_info.setText(info);
        Drawable drawable= null;
        // Hot takes priority over new; when neither applies, the right drawable is cleared.
        if(model.getIs_hot() ==1){
            drawable= mContext.getResources().getDrawable(R.drawable.ic_topic_huo);
            // setCompoundDrawables draws nothing unless bounds are set, so bounds are set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_info.setCompoundDrawables(null, null, drawable, null);
        }else if(model.getIs_new() == 1){
            drawable= mContext.getResources().getDrawable(R.drawable.ic_topic_xin);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_info.setCompoundDrawables(null, null, drawable, null);
        }else {
            tv_info.setCompoundDrawables(null, null, null, null);
        }
        // The padding is given in raw pixels, not dp.
        tv_info.setCompoundDrawablePadding(20);

        CheckBox cb_ischose = (CheckBox) holder.getView(R.id.topic_chose_item_ischose);
        // Both branches set the checked state explicitly, so each binding fully reflects the
        // model.
        if (model.isIschose()){
            cb_ischose.setChecked(true);
        }else {
            cb_ischose.setChecked(false);
        }

        ImageView iv_img = (ImageView) holder.getView(R.id.topic_chose_item_img);
        // 三列等宽（屏幕宽度减去 33dp 后三等分），高度 = 宽度 * 0.6789815
        int targetviewItemWight= (DensityUtils.getScreenWidth() - DensityUtils.dpToPx(33.0f))/3;
        // Example: a 1080px screen with 33dp equal to 99px gives width (1080-99)/3 = 327 and
        // height round(327*0.6789815) = 222.
        final int targetviewItemHeigh = Math.round(targetviewItemWight * 0.6789815f);
        ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
        layoutParams.height = targetviewItemHeigh;
        // Both sizes are written into the same LayoutParams object the view already holds.
        iv_img.getLayoutParams().width = targetviewItemWight;

        // An empty background URL shows the default image. Otherwise the URL is loaded at the
        // computed width and height.
        if (StringUtils.isEmpty(model.getTopic_bg())) {
            iv_img.setImageResource( R.drawable.ic_paihang_moren);
        } else {
            String url = model.getTopic_bg();
            ImageLoader.loadImage(mContext, url, iv_img,targetviewItemWight, targetviewItemHeigh, 8);
        }
    }
}

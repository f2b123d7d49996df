/*
 * Updates a small-video item's like display when its like state changes. The count text switches
 * between the selected and normal colors, the item's stored count moves up or down by one, and the
 * text is redrawn from the new count.
 */
package unnamed;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.ParseRecommenBean;

public class SmallVideoLikeCallback implements LikeCallback {

    public final SmallVideoPraiseClickListener listener;

    public SmallVideoLikeCallback(SmallVideoPraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLikeChanged(boolean isPraised) {
        listener.countText.setTextColor(
                HwFansApplication.getContext().getResources().getColor(isPraised ?
                        R.color.tab_select_text_color : R.color.title_color));
        // 对赞数量进行处理
        ParseRecommenBean bean = listener.item;
        // The count is stored as a string, so it is parsed, adjusted and written back before
        // formatting; for example "12" becomes "13" on like and "11" on unlike.
        bean.setPerfect(String.valueOf(isPraised ? (NetworkUtils2.parseInt(bean.getPerfect()) + 1) : (NetworkUtils2.parseInt(bean.getPerfect()) - 1)));
        final String praiseCount = listener.item.getPerfect();
        listener.countText.setText(ScreenUtils.formatCountOrDefault(praiseCount, "\u8d5e"));
        listener.item.setPraised(isPraised);
    }

    @Override
    public void onError() {

    }
}

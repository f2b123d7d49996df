/*
 * Reacts to a like toggle on a recommended post: records an analytics event, recolors and updates
 * the count text, and stores the new liked flag, all on the bean and count view held by the click
 * listener.
 */
package unnamed;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.ParseRecommenBean;

public class ParseRecommendCallback implements LikeCallback {

    public final PraiseClickListener listener;

    public ParseRecommendCallback(PraiseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLikeChanged(boolean status) {
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.PRAISE, null, String.valueOf(listener.bean.getTid()));
        listener.countText.setTextColor(HwFansApplication.getContext().getResources()
                .getColor(status ? R.color.tab_select_text_color : R.color.title_color));
        ParseRecommenBean recommenDate = listener.bean;
        // The count is parsed, moved by one and stored back as text; for example "5" becomes "6"
        // on like and "4" on unlike.
        recommenDate.setPerfect(String.valueOf(status ? NetworkUtils2.parseInt(recommenDate.getPerfect()) + 1 : NetworkUtils2.parseInt(recommenDate.getPerfect()) - 1));
        String perfect = listener.bean.getPerfect();
        // The stored count is formatted with a fixed suffix before display.
        listener.countText.setText(ScreenUtils.formatCountOrDefault(perfect, "\u8d5e"));
        this.listener.bean.setPraised(status);
    }

    /**
     * Errors leave the count, color and liked flag untouched.
     */
    @Override
    public void onError() {
    }

}

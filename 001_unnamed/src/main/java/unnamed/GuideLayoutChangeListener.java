package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.GuideActivity;
import com.huawei.fans.R;

/**
 * The guide pages' top block sits 16% of the screen height below the screen top, wherever the guide root starts;
 * its position is only known after layout, so margin and texts are applied on each layout pass.
 */
public class GuideLayoutChangeListener implements View.OnLayoutChangeListener {
    private static final int[] TOP_TEXTS = {R.string.welcome_text, R.string.guide_top_text_1, R.string.guide_top_text_2};
    private static final int[] BOTTOM_TEXTS = {R.string.app_name, R.string.guide_bottom_text_1, R.string.guide_bottom_text_2};

    public final GuideActivity activity;

    public GuideLayoutChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        topParams.setMargins(0, (int) Math.ceil(activity.height * 0.16) - location[1], 0, 0);
        for (int i = 0; i < activity.views.size() && i < TOP_TEXTS.length; i++) {
            View page = activity.views.get(i);
            LinearLayout guideText = page.findViewById(R.id.guid_text);
            page.findViewById(R.id.topview).setLayoutParams(topParams);
            ((TextView) guideText.findViewById(R.id.guide_top_text)).setText(TOP_TEXTS[i]);
            ((TextView) guideText.findViewById(R.id.guide_bottom_text)).setText(BOTTOM_TEXTS[i]);
        }
    }
}

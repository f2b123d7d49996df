/*
 * Opens the user center activity for the author of a photograph recommendation when their avatar
 * is tapped.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.mine.activity.HisCenterActivity;

public class PhotographAvatarClickListener implements View.OnClickListener {

    public final PhotographAdapter adapter;
    public final ParseRecommenBean recommendBean;

    public PhotographAvatarClickListener(PhotographAdapter adapter, ParseRecommenBean recommendBean){
        this.adapter = adapter;
        this.recommendBean = recommendBean;
    }

    @Override
    public void onClick(View view) {
        // getUid must hold a decimal integer; otherwise parseInt throws NumberFormatException on
        // the click.
        HisCenterActivity.start(PhotographAdapter.getContext(adapter), Integer.parseInt(recommendBean.getUid()));
    }
}

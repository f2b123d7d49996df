/*
 * Handles a tap on a row of the fans activity list by looking up the ActivityItemEntity at the
 * tapped position in the host activity's activityItems. Null entries and entries with an empty
 * point URL are ignored. When the entry's status is 0, updateViews is called with its tid and
 * position before the page opens. The URL is offered to UrlUtils.openFansWebPage first, and a
 * plain web page titled with fans_active opens only when that call returns false.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.fans.R;
import com.huawei.fans.base.WebActivity;
import com.huawei.fans.module.recommend.active.activity.FansActiveActivity;
import com.huawei.fans.module.recommend.active.bean.ActivityItemEntity;

public class FansActiveItemClickListener implements AdapterView.OnItemClickListener {

    public final FansActiveActivity fansActivity;

    public FansActiveItemClickListener(FansActiveActivity fansActivity) {
        this.fansActivity = fansActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityItemEntity topic = fansActivity.activityItems.get(position);
        if(topic!=null){
            String pointUrl = topic.getPointUrl();
            if(!TextUtils.isEmpty(pointUrl)){
                int status = topic.getStatus();
                // Only status 0 triggers updateViews, and it runs before the page is opened.
                if (status == 0){
                    FansActiveActivity.updateViews(fansActivity,topic.getTid(),position);
                }
                if(!UrlUtils.openFansWebPage(fansActivity,pointUrl,null)) {
                    WebActivity.startWebPageNoTag(fansActivity,pointUrl,fansActivity.getString(R.string.fans_active));
                }
            }
        }

    }
}

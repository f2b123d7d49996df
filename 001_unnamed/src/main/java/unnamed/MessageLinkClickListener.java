package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.base.WebActivity;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.mine.activity.MineMessagePublicActivity;

public class MessageLinkClickListener implements View.OnClickListener {
    public final MineMessagePublicActivity activity;
    public MessageLinkClickListener(MineMessagePublicActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        try {
            // Web URLs containing "tid=" open blog details; other web URLs open a page. Non-web
            // URLs go to ACTION_VIEW.
            if (UrlUtils.isPlainWebUrl(activity.url.trim())) {
                if(activity.url.contains("tid=")){
                    int pos=activity.url.indexOf("tid=");
                    // Everything after "tid=" must be a bare integer. "a?tid=12" gives 12, but
                    // "tid=12&x=1" throws, and the catch leaves the click with no effect.
                    int tid=
                    Integer.parseInt(activity.url.substring(pos+4,activity.url.length()));
                    // A tid of 0 opens nothing.
                    if (tid!=0){
                        BlogDetailsActivity.startByTidWithContext((Activity) activity, (long) tid);
                    }
                }else
                    WebActivity.startWebPageNoTag(activity, activity.url, activity.getString(R.string.message_details));
            } else {
                Uri uri = Uri.parse(activity.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Opens the link of a public message when its view is clicked. A plain web link with a tid=
 * parameter opens the blog with that id, and any other plain web link opens in the in-app web
 * page. Other links go to the system through an ACTION_VIEW intent. Any failure is logged, and
 * plain web links then fall back to the web page.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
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
            // The trim is used only for this check; the untrimmed url is used in every later step.
            if (UrlUtils.isPlainWebUrl(activity.url.trim())) {
                if(activity.url.contains("tid=")){
                    int pos=activity.url.indexOf("tid=");
                    // The digits right after "tid=" are the id. "a?tid=12" and "tid=12&x=1" give 12;
                    // if there are no digits, the catch opens the link as a web page.
                    int end=pos+4;
                    while (end<activity.url.length() && Character.isDigit(activity.url.charAt(end))) end++;
                    int tid=
                    Integer.parseInt(activity.url.substring(pos+4,end));
                    // A tid of 0 opens nothing and does not fall back to the web page.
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
            Log.w("MessageLinkClick", "Cannot open message link", e);
            if (activity.url != null && UrlUtils.isPlainWebUrl(activity.url.trim())) {
                try {
                    WebActivity.startWebPageNoTag(activity, activity.url, activity.getString(R.string.message_details));
                } catch (Exception e2) {
                    Log.w("MessageLinkClick", "Cannot open message link page", e2);
                }
            }
        }
    }
}

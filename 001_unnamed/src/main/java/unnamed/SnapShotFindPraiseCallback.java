/*
 * Handles the reply to a praise request for one forum thread in a list. On success it raises the
 * shown count, and on the item's first praise it also switches the icon, plays the animation,
 * recolours the count and records the new state on the item. Each outcome with a non-empty message
 * ends in one toast, built from a string resource or the server's resultmsg.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.snapshot.adapter.SnapShotFindAdpter;

import org.json.JSONException;
import org.json.JSONObject;

public class SnapShotFindPraiseCallback extends TypedCallback<String> {

    public final SnapShotFindAdpter adapter;
    public final ForumListResponse.ForumThread item;
    public final TextView countView;
    public final ImageView praiseIcon;
    public final ImageView praiseAnimView;

    public SnapShotFindPraiseCallback(SnapShotFindAdpter adapter, ForumListResponse.ForumThread item,
                           TextView countView, ImageView praiseIcon, ImageView praiseAnimView) {
        this.adapter = adapter;
        this.item = item;
        this.countView = countView;
        this.praiseIcon = praiseIcon;
        this.praiseAnimView = praiseAnimView;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        Logger5.e("addPerfectProcess error ");
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onSuccess(HttpResult<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            // getInt throws JSONException when result is missing or not a number, and that path
            // only prints the stack trace.
            int result = jsonObject.getInt("result");
            String tips = null;
            if (result == 0) {
                // A perfect value of "12" becomes "13". The text is updated even when the item was
                // already praised, but in that case the item keeps its stored count.
                String perfect = String.valueOf(NetworkUtils2.parseInt(item.getPerfect()) + 1);
                countView.setText(perfect);
                if (!item.isPraised()) {
                    praiseIcon.setImageResource(R.drawable.ic_zan_press);
                    PraiseManager.playPraiseAnimation(praiseIcon, praiseAnimView);
                    countView.setTextColor(HwFansApplication.getContext()
                            .getResources().getColor(R.color.tab_select_text_color));
                    item.setPraised(true);
                    item.setPerfect(perfect);
                }
                tips = SnapShotFindAdpter.getContext(adapter).getString(R.string.msg_praise_host_success);
            } else {
                Logger5.e("addPerfectProcess result  " + response.body());
                // Codes 7101 and 9004 both map to the pic_praised string. Any other code shows
                // resultmsg, and a missing resultmsg throws into the catch.
                if (result == 7101 || result == 9004) {
                    tips = SnapShotFindAdpter.getContext(adapter).getString(R.string.pic_praised);
                } else {
                    tips = jsonObject.getString("resultmsg");
                }
            }
            if (tips != null && !"".equals(tips)) {
                ToastHelper.showText(tips);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

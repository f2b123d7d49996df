/*
 * Handles the HTTP response to a praise request on a small-video item. On success it updates the
 * count text, the icon and the item state, and it shows a toast chosen by the result code. The
 * body is parsed as JSON and its integer result field selects the path; JSON failures are only
 * printed. Request errors go to the base callback and are logged.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.smallvideolist.adapter.SmallVideoAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class SmallVideoPraiseCallback extends TypedCallback<String> {
    public final ImageView praiseIcon;
    public final ImageView praiseIconRing;
    public final TextView praiseCountText;
    public final ParseRecommenBean item;
    public final SmallVideoAdapter adapter;

    public SmallVideoPraiseCallback( final  SmallVideoAdapter smallVideoAdapter,final ParseRecommenBean item, final TextView textView,
    final ImageView praiseIcon, final ImageView imageView){
        this.adapter = smallVideoAdapter;
        this.item = item;
        this.praiseCountText = textView;
        this.praiseIcon = praiseIcon;
        this.praiseIconRing = imageView;
    }
    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        Logger5.e("addPerfectProcess error ");
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public void onSuccess( HttpResult<String> response) {

        try {
            JSONObject json = new JSONObject(response.body());
            String toastText = null;
            int res = json.getInt("result");
            if (res == 0) {
                // The new count is the item's stored perfect value plus one, so "12" becomes "13".
                // The text is updated even when the item was already praised. Only an item not yet
                // praised gets the pressed icon, the animation, the highlight colour and the
                // stored new count.
                String perfect = String.valueOf((NetworkUtils2.parseInt(item.getPerfect()) + 1));
                praiseCountText.setText(perfect);
                if (!item.isPraised()) {
                    praiseIcon.setImageResource(R.drawable.ic_zan_press);
                    PraiseManager.playPraiseAnimation(praiseIcon, praiseIconRing);
                    praiseCountText.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.tab_select_text_color));
                    item.setPraised(true);
                    item.setPerfect(perfect);
                }
                toastText = SmallVideoAdapter.getContext(adapter).getString(R.string.msg_praise_host_success);
            } else {
                Logger5.e("addPerfectProcess result  " + response.body());
                // Result 7101 shows a local string resource. Every other non-zero code, 2
                // included, shows the server's resultmsg text.
                if(res == 7101){
                    toastText = SmallVideoAdapter.getContext(adapter).getString(R.string.pic_praised);
                }else if(res == 2){
                    toastText = json.getString("resultmsg");
                }else{
                    toastText = json.getString("resultmsg");
                }
            }
            // An empty message shows no toast.
            if (toastText != null && !"".equals(toastText)) {
                ToastHelper.showText(toastText);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}

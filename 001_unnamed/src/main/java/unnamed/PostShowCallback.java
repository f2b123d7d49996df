/*
 * Handles the JSON reply of a request tied to a topic detail screen. It reads result, msg and
 * postvideoshow, stores the flag on the shared TopicDetailFragmentHelper, and when result is 0
 * shows msg and sets the video layout's visibility from that flag. Malformed JSON is only printed;
 * onError does nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class PostShowCallback extends TypedCallback<String>
{
    public final TopicDetailFragmentHelper helper;

    public PostShowCallback(TopicDetailFragmentHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onSuccess(HttpResult<String> response)
    {
        Logger5.i("jdoe", response.body());
        try
        {
            JSONObject jsonObject = new JSONObject(response.body());
            // optInt yields 0 when "result" is absent, so a reply without it is handled the same
            // as result 0.
            int result = jsonObject.optInt("result");
            String msg = "";
            if (jsonObject.has("msg"))
            {
                msg = jsonObject.optString("msg");

            }
            if (jsonObject.has("postvideoshow"))
            {
                // If the reply lacks postvideoshow, helper.loading keeps its earlier value, and
                // that value still drives the visibility below.
                helper.loading = jsonObject.optBoolean("postvideoshow");
            }
            if (result == 0)
            {
                // The message is shown only when it is non-empty and the video layout exists.
                if (!TextUtils.isEmpty(msg) && helper.videoLayout != null)
                {
                    helper.post_msg.setText(msg);
                }
                if (helper.videoLayout != null)
                {
                    helper.videoLayout.setVisibility(helper.loading ? LinearLayout.VISIBLE : LinearLayout.GONE);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(HttpResult<String> response)
    {

    }
}

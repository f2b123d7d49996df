/*
 * Processes the red-dot status response for FirstFragment; on error it only shows a load-error
 * toast. On success it parses the body as JSON: if the owner's pushToFocus flag is set it turns
 * the stored red-dot preference off. Otherwise, when is_newdynamic equals "1", it marks with a red
 * dot each view pager tab whose welfare entry has type activity and url path focusfragment.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.fragment.FirstFragment;

import org.json.JSONObject;

public class FirstFragmentRedDotCallback extends TypedCallback<String> {
    public final FirstFragment owner;

    public FirstFragmentRedDotCallback(FirstFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(HttpResult<String> result) {
        super.onError(result);
        ToastHelper.show(R.string.load_photolist_error);
    }

    @Override
    public void onSuccess(HttpResult<String> result) {
        String response = result.body();
        // Any exception from parsing or from the tab updates is swallowed, leaving preferences and
        // tabs as they were.
        try {
            JSONObject json = new JSONObject(response);
            if (owner.pushToFocus) {
                FansPreferences.getInstance().setShowRedDot(false);
            } else {
                if(json.optString("is_newdynamic").equals("1")) {
                    for (int i = 0; i < owner.welfareList.size(); i++) {
                        if ("activity".equals(owner.welfareList.get(i).getType())){
                            if("focusfragment".equals(owner.welfareList.get(i).getUrlpath())){
                                owner.viewpagertab.setRedDot(true,i);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}

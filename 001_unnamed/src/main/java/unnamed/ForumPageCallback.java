/*
 * Handles the reply to a request made for a ForumPageFragment. While the request runs, a loading
 * dialog is built from the fragment's activity, which must be a BaseActivity. On success, the
 * result code decides how the fragment's in-group flag, plate details and details adapter are
 * updated. A null body is ignored.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Dialog;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.fragment.ForumPageFragment;

public class ForumPageCallback extends CircleApi.DialogCallback<BaseStateInfo> {
    /**
     * Result code on which the flag becomes 1, the topic list is reloaded and an event is posted.
     */
    public static final int RESULT_OK = 0;
    /**
     * Result code on which the flag becomes 2 and only the details and adapter are refreshed.
     */
    public static final int RESULT_ALREADY_JOINED = 8210;

    public final ForumPageFragment fragment;

    public ForumPageCallback(ForumPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Dialog initDialog() {
        return DialogUtils.createLoadingDialog((BaseActivity) fragment.getActivity());
    }

    @Override
    public void onError(HttpResult<BaseStateInfo> response) {
        // The base handling runs first, and the generic failure toast follows.
        super.onError(response);
        ToastHelper.show(R.string.msg_operation_fail);
    }

    @Override
    public void onSuccess(HttpResult<BaseStateInfo> response) {
        BaseStateInfo bodyXml = response.body();
        if (bodyXml != null) {
            switch (bodyXml.getResult()) {
                case RESULT_OK:
                    // The flag is set before setInthisgroup, because setInthisgroup reads the flag
                    // back through getInGroupFlag.
                    ForumPageFragment.setInGroupFlag(fragment, 1);
                    ForumPageFragment.getPlateDetails(fragment)
                            .setInthisgroup(ForumPageFragment.getInGroupFlag(fragment));
                    ForumPageFragment.getDetailsAdapter(fragment)
                            .updatePlateDetails(ForumPageFragment.getPlateDetails(fragment));
                    // Re-selecting the current topic type makes the fragment load its content
                    // again.
                    fragment.onTopicTypeSelected(ForumPageFragment.getTopicType(fragment));
                    EventBus.getDefault().post(new Event<>(1064992,
                            ForumPageFragment.getPlateInfo(fragment)));
                    break;
                case RESULT_ALREADY_JOINED:
                    ForumPageFragment.setInGroupFlag(fragment, 2);
                    ForumPageFragment.getPlateDetails(fragment)
                            .setInthisgroup(ForumPageFragment.getInGroupFlag(fragment));
                    ForumPageFragment.getDetailsAdapter(fragment)
                            .updatePlateDetails(ForumPageFragment.getPlateDetails(fragment));
                    break;
                default:
                    // Any other code shows the server message only when it is non-empty, and
                    // otherwise fails silently.
                    String msg = bodyXml.getMsg();
                    if (!StringUtils.isEmpty(msg)) {
                        ToastHelper.showText(msg);
                    }
                    break;
            }
        }
    }
}

package unnamed;

import com.huawei.fans.module.circle.activity.CircleManagerActivity;
import com.huawei.fans.module.circle.bean.CheckManagerBean;

/**
 * The answer to accepting or refusing a join request (checkuser): a handled request leaves the list, otherwise
 * the server's message shows.
 */
public class UpdateMemberRoleCallback extends TypedCallback<String> {
    public final CircleManagerActivity activity;
    public final int position;
    public final int targetUid;
    public final int operation;

    public UpdateMemberRoleCallback(CircleManagerActivity activity, int position, int targetUid, int operation) {
        this.activity = activity;
        this.position = position;
        this.targetUid = targetUid;
        this.operation = operation;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String body = response.body();
        ToastHelper.showText(CheckManagerBean.getResultMsg(body));
        if (CheckManagerBean.getResult(body) != 0) {
            return;
        }
        if (position >= 0 && position < activity.mData.size() && activity.mData.get(position).getUid() == targetUid) {
            activity.mData.remove(position);
            CircleManagerActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }
}

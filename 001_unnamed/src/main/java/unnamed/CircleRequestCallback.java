package unnamed;

import com.huawei.fans.module.circle.activity.CircleManagerActivity;

/*
    圈子管理数据的请求回调
 */
public class CircleRequestCallback extends TypedCallback<String> {

    public final CircleManagerActivity activity;

    public final int requestType;

    public CircleRequestCallback(CircleManagerActivity activity, int requestType) {
        super();

        this.activity = activity;

        this.requestType = requestType;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);

        // On failure the screen shows result 8196 (FAILED) with -1 and no data.

        CircleManagerActivity.showResult(activity, 8196, -1, null);
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        // The body is handled with the type given at construction.

        activity.handleListResponse(response.body(), requestType);
    }

}

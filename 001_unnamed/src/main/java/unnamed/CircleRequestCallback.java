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
    public void onError(ObtainResponse<String> response) {
        super.onError(response);

        // On failure the pending request is reported as failed before showing result 8196 with -1
        // and no data.
        CircleManagerActivity.onRequestFailed(activity, CircleManagerActivity.getPendingRequest(activity));

        CircleManagerActivity.showResult(activity, 8196, -1, null);
    }

    @Override
    public void onSuccess(ObtainResponse<String> response) {
        // The pending request is marked as succeeded before the body is handled with the type
        // given at construction.
        CircleManagerActivity.onRequestSucceeded(activity, CircleManagerActivity.getPendingRequest(activity));

        activity.handleResponse(response.body(), requestType);
    }

}

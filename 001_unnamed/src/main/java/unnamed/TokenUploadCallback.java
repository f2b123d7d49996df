/*
 * Handles the response to a push token upload. When a request error occurs, or the server returns
 * a nonzero result, and PushManager reports push support, it marks push as ready and shows a
 * toast. The toast shows the token on an error and the server message on a nonzero result.
 */
package unnamed;

import com.huawei.fans.bean.forum.BaseStateInfo;

public final class TokenUploadCallback extends TypedCallback<BaseStateInfo> {
    public final String token;

    public TokenUploadCallback(String token) {
        super();
        this.token = token;
    }

    @Override
    public void onError(HttpResult<BaseStateInfo> httpResult) {
        // The base class handles the error first, and the push handling below runs after it.
        super.onError(httpResult);
        if (PushManager.isPushSupported()) {
            PushManager.setPushReady(true);
            ToastHelper.showText("token 上传失败 （" + token + "）");
        }
    }

    @Override
    public void onSuccess(HttpResult<BaseStateInfo> httpResult) {
        BaseStateInfo apiRsp = httpResult.body();
        // A result of 0 counts as success; that branch only queries push support and changes no
        // state.
        if (apiRsp.getResult() == 0) {
            boolean unused = PushManager.isPushSupported();
        } else if (PushManager.isPushSupported()) {
            PushManager.setPushReady(true);
            ToastHelper.showText("token 上传失败 （" + apiRsp.getMsg() + "）");
        }
    }
}

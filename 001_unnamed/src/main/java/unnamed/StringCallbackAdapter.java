/*
 * Both callbacks have empty bodies, so success and error responses alike are ignored. The adapter
 * is only stored.
 */
package unnamed;

/**
 * 不处理结果的字符串请求回调。
 */
public class StringCallbackAdapter extends TypedCallback<String> {

    public final SingleLayoutListAdapter adapter;

    public StringCallbackAdapter(SingleLayoutListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(HttpResult<String> result) {

    }

    @Override
    public void onError(HttpResult<String> result) {

    }
}

/*
 * Link interceptor for the "/open" path. It claims an intent only when the data URI's scheme, host
 * and path all equal the interceptor's own values, and it always requests a fallback. The fallback
 * opens HwFansActivity and forwards the URI's source query parameter as the export_source extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.HwFansApplication;

public class OpenPathRouter extends OpenLinkInterceptor {
    /**
     * The no-argument form defaults showTip to true.
     */
    public OpenPathRouter() {
        super(true);
    }

    public OpenPathRouter(boolean showTip) {
        super(showTip);
    }

    @Override
    public String getPath() {
        return "/open";
    }

    @Override
    public boolean shouldFallback() {
        return true;
    }

    @Override
    public Intent prepareFallbackIntent(Intent intent, Context context) {
        Intent fallbackIntent = new Intent(HwFansApplication.getContext(), HwFansActivity.class);
        // 取出 uri 中的 source 参数并传递
        Uri uri = intent.getData();
        // A missing URI or a missing source parameter puts a null extra rather than failing.
        String source = uri == null ? null: uri.getQueryParameter("source");
        fallbackIntent.putExtra("export_source",source);
        return fallbackIntent;
    }

    @Override//open开头的跳转 只处理参数带scheme、host、path的
    public boolean matchesIntent(Intent intent) {
        if(intent == null) {
            return false;
        }
        Uri uri = intent.getData();
        if(uri == null) {
            return false;
        }
        // Equality is called on the interceptor's value, so a URI without a scheme, host or path
        // simply fails the match, provided getScheme and getHost return non-null values.
        if(!getScheme().equals(uri.getScheme())){
            return false;
        }
        if(!getHost().equals(uri.getHost())){
            return false;
        }
        // The path must match exactly: "/open/" or "/open/x" are rejected.
        if(!getPath().equals(uri.getPath())){
            return false;
        }
        return true;
    }
}

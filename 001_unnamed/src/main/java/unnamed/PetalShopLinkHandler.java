/*
 * Link interceptor for the /petal_shop path. matchesIntent accepts an intent only when the scheme,
 * host and path of its data URI equal the interceptor's own. prepareFallbackIntent builds an
 * intent for MineUniversalActivity with type "petalshop" and the link's source query parameter.
 * The no-argument constructor passes true to the base class.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.huawei.fans.module.mine.activity.MineUniversalActivity;

/**
 * 处理 /petal_shop 链接跳转
 */
public class PetalShopLinkHandler extends OpenLinkInterceptor {

    public static final String PATH = "/petal_shop";

    public PetalShopLinkHandler() {
        this(true);
    }

    public PetalShopLinkHandler(boolean needLoginMethodFor) {
        super(needLoginMethodFor);
    }

    @NonNull
    @Override
    public String getPath() {
        return PATH;
    }

    /**
     * Returns null when there is no intent or no data URI. Otherwise a link ending in
     * /petal_shop?source=x yields export_source "x", and a link without a source parameter yields
     * a null extra.
     */
    @Override
    public Intent prepareFallbackIntent(Intent originalIntent, Context context) {
        if (originalIntent == null) {
            return null;
        }

        Uri uri = originalIntent.getData();
        if (uri == null) {
            return null;
        }

        Intent intent = new Intent(context, MineUniversalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "petalshop");
        intent.putExtras(bundle);

        intent.putExtra("export_source", uri.getQueryParameter("source"));
        return intent;
    }

    @Override
    public boolean matchesIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Uri data = intent.getData();
        if (data == null) {
            return false;
        } else if (!getScheme().equals(data.getScheme())) {
            return false;
        } else if (!getHost().equals(data.getHost())) {
            return false;
        } else if (!getPath().equals(data.getPath())) {
            return false;
        } else {
            return true;
        }
    }
}

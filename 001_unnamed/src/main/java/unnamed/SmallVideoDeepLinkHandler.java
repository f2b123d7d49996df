/*
 * Deep-link interceptor that accepts intents whose data URI matches its scheme, its host and the
 * path /video_list, and turns such an intent into an EmptyActivity intent for the small-video
 * list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

/**
 * 功能:查看所有小视频
 */
public class SmallVideoDeepLinkHandler extends OpenLinkInterceptor {
    public static final String VIDEO_LIST_PATH = "/video_list";

    public SmallVideoDeepLinkHandler() {
        super(true);
    }

    public SmallVideoDeepLinkHandler(boolean enabled) {
        super(enabled);
    }

    @Override
    public Intent prepareFallbackIntent( Intent intent, Context context ) {
        if ( intent == null ) {
            return null;
        }
        Uri uri = intent.getData();
        if ( uri == null ) {
            return null;
        }
        // The title is resolved through the given context, but the new intent is built on the
        // HwFansApplication context.
        String title = context.getResources().getString(R.string.text_smallvideo_title);
        Intent videoIntent = new Intent( HwFansApplication.getContext(), EmptyActivity.class );
        videoIntent.putExtra("id", "videoshow");
        videoIntent.putExtra("title", title);
        // getQueryParameter gives null when the link has no source; e.g. ?source=push yields push.
        videoIntent.putExtra("export_source", uri.getQueryParameter("source"));
        return videoIntent;
    }

    @Override
    public boolean matchesIntent( Intent intent ) {
        if ( intent == null ) {
            return false;
        }

        Uri uri = intent.getData();

        if ( uri == null ) {
            return false;
        }

        // equals is called on this handler's values, so getScheme and getHost must not return
        // null; a URI without a scheme simply fails.
        if ( !this.getScheme().equals( uri.getScheme() ) ) {
            return false;
        }

        if ( !this.getHost().equals( uri.getHost() ) ) {
            return false;
        }

        // Exact match: /video_list/ with a trailing slash is rejected.
        if ( !this.getPath().equals( uri.getPath() ) ) {
            return false;
        }

        return true;
    }

    @NonNull
    @Override
    public String getPath() {
        return VIDEO_LIST_PATH;
    }
}

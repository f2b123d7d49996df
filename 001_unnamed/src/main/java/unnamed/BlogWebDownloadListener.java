/*
 * Bridges WebView download events to the blog web fragment. Every download the page starts is
 * copied field by field into a new DownLoadMode, which goes to the fragment's startDownload. The
 * URL, user agent, content disposition, MIME type and length pass through unchanged, and the
 * listener keeps no state of its own.
 */
package unnamed;

import android.webkit.DownloadListener;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;
import com.huawei.fans.utils.donwload.DownLoadMode;

public class BlogWebDownloadListener implements DownloadListener {

    public final BlogDetailsWebFragment fragment;

    public BlogWebDownloadListener(BlogDetailsWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DownLoadMode downLoadMode = new DownLoadMode();
        downLoadMode.setUrl(url);
        downLoadMode.setUserAgent(userAgent);
        downLoadMode.setContentDisposition(contentDisposition);
        downLoadMode.setMimetype(mimetype);
        downLoadMode.setContentLength(contentLength);
        fragment.startDownload(downLoadMode);
    }
}

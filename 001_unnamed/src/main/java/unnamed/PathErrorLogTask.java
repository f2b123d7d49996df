/*
 * Runnable that shows a toast about a rejected media path. When the path is non-empty the toast
 * shows the path itself; when it is empty, it shows a fixed prefix followed by the exception's
 * message.
 */
package unnamed;

import com.huawei.fans.module.forum.activity.publish.SelectorOfVideoToPublishActivity;

public class PathErrorLogTask implements Runnable {
    public final SelectorOfVideoToPublishActivity activity;
    public final IllegalArgumentException exception;
    public final String path;

    public PathErrorLogTask(SelectorOfVideoToPublishActivity activity2, String path2, IllegalArgumentException exception2) {
        this.activity = activity2;
        this.path = path2;
        this.exception = exception2;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (StringUtils.isEmpty(this.path)) {
            ToastHelper.showText("路径为空:" + this.exception.getMessage());
        } else {
            ToastHelper.showText(this.path);
        }
    }
}

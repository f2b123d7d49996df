/*
 * After the image URLs are checked, either reports failure code -6 to the callback or starts the
 * preview with the same activity, bundle and callback.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * 对图片地址判断后执行的回调<br>
 */
public class ImageUrlCallback implements ImageLoadCallback2 {

    public final ImagePreviewLauncher self;
    public final ResultCallback3 callback;
    public final Bundle data;
    public final Activity activity;

    public ImageUrlCallback(ImagePreviewLauncher self, ResultCallback3 callback, Bundle data, Activity activity) {
        this.self = self;
        this.callback = callback;
        this.data = data;
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        callback.onFailure(new ErrorResult(-6, "非法的图片地址!", null));
    }

    @Override
    public void onSuccess(int position, ArrayList<String> imageUrls) {
        // Only position 0 stores the list under "imageUrl"; other positions start the preview with
        // the bundle unchanged.
        if (position == 0) {
            data.putStringArrayList("imageUrl", imageUrls);
        }
        ImagePreviewLauncher.startPreview(self, activity, data, callback);
    }
}

package unnamed;

import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.module.mine.fragment.MineSettingsFragment;

/**
 * Empties the image caches off the main thread, then shows the new cache size and lets the
 * settings screen start another clear.
 */
public class ImageCacheClearTask extends AsyncTask<Void, Void, Void> {
    public final MineSettingsFragment fragment;

    public ImageCacheClearTask(MineSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void doInBackground(Void... params) {
        Glide.get(HwFansApplication.getContext()).clearDiskCache();
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        Glide.get(HwFansApplication.getContext()).clearMemory();
        fragment.mTask = null;
        fragment.tvCacheSize.setText(FileUtils2.formatFileSize(ImageLoader.getCacheSize()));
    }
}

/*
 * Saves a picture to storage on a background thread and reports the outcome as a toast.
 * doInBackground picks the URL, builds the target path and returns the code from saveToGallery, or
 * -2 when no save directory is available. onPostExecute runs on the UI thread afterwards and maps
 * that code to a message.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BrowserPic;
import com.huawei.fans.module.forum.adapter.BlogPicBrowserViewPagerAdapter;

import java.io.File;

public class SaveImageTask extends AsyncTask<Void, Void, Integer> {
    public final BlogPicBrowserViewPagerAdapter owner;
    public final BlogPicBrowserViewPagerAdapter.PicItem callback;
    public final BrowserPic pic;
    /**
     * Written in doInBackground and read in onPostExecute for the success message. It stays null
     * when the directory was empty.
     */
    public String path;

    public SaveImageTask(BlogPicBrowserViewPagerAdapter owner, BlogPicBrowserViewPagerAdapter.PicItem callback, BrowserPic pic) {
        this.owner = owner;
        this.callback = callback;
        this.pic = pic;
    }

    @Override
    public void onPostExecute(Integer resultCode) {
        super.onPostExecute(resultCode);
        // Codes -2 and -1 show the same failure text, 0 shows success with the saved path, and any
        // other code shows nothing.
        switch (resultCode) {
            case -2:
                ToastHelper.showText(BlogPicBrowserViewPagerAdapter.getActivity(this.owner).getString(R.string.save_pic_fail_no_data));
                return;
            case -1:
                ToastHelper.showText(BlogPicBrowserViewPagerAdapter.getActivity(this.owner).getString(R.string.save_pic_fail_no_data));
                return;
            case 0:
                ToastHelper.showText(BlogPicBrowserViewPagerAdapter.getActivity(this.owner).getString(R.string.save_pic_success, this.path));
                return;
            default:
                return;
        }
    }

    @Override
    public Integer doInBackground(Void... params) {
        int result;
        String url;
        // State 3 selects the original-size URL. Every other state saves the thumbnail URL.
        if (this.callback.getState() == 3) {
            url = this.pic.getOriginalUrl();
        } else {
            url = this.pic.getThumbUrl();
        }
        String directory = this.owner.getSaveDirectory();
        if (TextUtils.isEmpty(directory)) {
            result = -2;
        } else {
            // For example, a directory D and a file name N give D/N, since File.separator is / on
            // Android.
            this.path = directory + File.separator + this.owner.fileNameFromUrl(url);
            // String.valueOf turns a null URL into the text null instead of passing null on.
            result = this.owner.saveToGallery(String.valueOf(url), this.path);
        }
        return result;
    }
}
